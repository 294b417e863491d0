/*
 * Lists discharged patients grouped under one expandable heading. requestData enqueues PatientApi
 * getOutHospitalPatients, convertList wraps the whole response in a single PatientTip labelled 今天
 * ("today"), and bindAdapter expands that group so patients show without a tap. initView also lays
 * a tip view over the refresh frame, and the pull-to-refresh callbacks show or hide it.
 * onItemClick opens PatientDetailActivity with the tapped patient's in_hospital_sn.
 */
package com.alleno.njch_public.module.patient.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.common.base.BaseNewRefreshListFragment;
import com.alleno.njch_public.module.patient.activity.PatientDetailActivity;
import com.alleno.njch_public.module.patient.adapter.LeavePatientAdapter;
import com.alleno.njch_public.module.patient.api.PatientApi;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.module.patient.model.PatientTip;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.HttpResultNew;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InpatientListFragment extends BaseNewRefreshListFragment<MultiItemEntity, Patient> {

    private String todayDate;
    private String tomorrowDate;
    private View leaveTipView;

    @Override
    public ExpandableAdapter<MultiItemEntity> getAdapter() {
        return new LeavePatientAdapter(items, xrv);
    }

    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        return null;
    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<Patient>>> callback) {
        request = ServiceFactory.createService(PatientApi.class).getOutHospitalPatients();
        request.enqueue(callback);
    }

    @Override
    public void initView() {
        super.initView();
        // Both date strings come from the device clock at view creation, in yyyy-MM-dd form.
        // Adding one day through Calendar rolls over the ends of months and years.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        todayDate = formatter.format(date);
        calendar.add(Calendar.DATE, 1);
        date = calendar.getTime();
        tomorrowDate = formatter.format(date);
        // The view is inflated with no parent, so the explicit MATCH_PARENT by WRAP_CONTENT params
        // set its size inside flBaseRefresh. It stays hidden until notPullRefresh finds items.
        leaveTipView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_leave_patient_explv0, null);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flBaseRefresh.addView(leaveTipView, layoutParam);
        leaveTipView.setVisibility(View.GONE);
        xrv.setPullRefresh(new XRecyclerView.onPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                //下拉后 出院cell 隐藏
                leaveTipView.setVisibility(View.GONE);
            }

            @Override
            public void notPullRefresh() {
                //出院患者不为空，显示 出院cell
                leaveTipView.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public List<MultiItemEntity> convertList(List<Patient> t) {
        List<MultiItemEntity> expandableItems = new ArrayList<>();
        // An empty response still yields one PatientTip with no children, so the result always has
        // exactly one entry, and t keeps its order as the child order.
        PatientTip tip = new PatientTip();
        tip.setTime("今天");
        tip.setSubItems(t);
        expandableItems.add(tip);
        return expandableItems;
    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {
        // Only patient rows react; the heading row falls through. The extra is read from items at
        // the same position, and if that entry is not a Patient the activity starts without
        // in_hospital_sn.
        if (adapter.getItem(position) instanceof Patient) {
            Intent intent = new Intent(getActivity(), PatientDetailActivity.class);
            MultiItemEntity mInnerItem = items.get(position);
            if (mInnerItem instanceof Patient) {
                Patient p = (Patient) mInnerItem;
                intent.putExtra("in_hospital_sn", p.getIn_hospital_sn());
            }
            startActivityWithIntent(intent);
        }
    }

    @Override
    public void bindAdapter(ExpandableAdapter<MultiItemEntity> listAdapter) {
        // getItemCount is read again on every pass, so rows inserted by an expansion are visited
        // too. Patient also extends AbstractExpandableItem, so patient rows are passed to expand
        // as well. The header count is added because expand takes an adapter position.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof AbstractExpandableItem) {
                adapter.expand(adapter.getHeaderCount() + i);
            }
        }
    }
}
