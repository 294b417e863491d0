/*
 * Shows a fixed empty-state list. loadData turns off pull-to-refresh, adds a header reading 暂无相关数据
 * ("no related data") and redraws the adapter. requestData enqueues nothing and convertList
 * returns null, so no rows come from the server here.
 */
package com.alleno.njch_public.module.patient.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseNewRefreshListFragment;
import com.alleno.njch_public.module.patient.adapter.LeavePatientAdapter;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

public class EmptyPatientFragment extends BaseNewRefreshListFragment<MultiItemEntity, Patient> {
    @Override
    public void loadData() {
        xrv.setPullRefreshEnabled(false);
        // A new header is added each time loadData runs. It goes in before notifyDataSetChanged so
        // that the redraw includes it.
        xrv.addSingleHeaderView(createErrorView("暂无相关数据"));
        adapter.notifyDataSetChanged();
    }

    @Override
    public ExpandableAdapter<MultiItemEntity> getAdapter() {
        return new LeavePatientAdapter(items, xrv);
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        return null;
    }

    @Override
    public List<MultiItemEntity> convertList(List<Patient> t) {
        return null;
    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<Patient>>> callback) {

    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {

    }
}
