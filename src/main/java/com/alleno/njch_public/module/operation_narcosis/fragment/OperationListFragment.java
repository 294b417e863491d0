/*
 * Supplies the hooks a refreshable list base class asks for so it can show Operation rows: a light
 * grey spacing decoration between rows and an adapter bound to the narcosis item layout.
 */
package com.alleno.njch_public.module.operation_narcosis.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseNewRefreshListFragment;
import com.alleno.njch_public.module.operation_narcosis.adapter.OperationAdapter;
import com.alleno.njch_public.module.operation_narcosis.model.Operation;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.njch_public.click.DividerDecoration;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

public class OperationListFragment extends BaseNewRefreshListFragment<Operation, Operation> {
    @Override
    public RecyclerView.ItemDecoration getLayoutManager() {
        // Despite the method name this returns an item decoration, not a layout manager: a divider
        // of size 10 in colour #f6f6f6 drawn between rows.
        return new DividerDecoration(getActivity(), 10, Color.parseColor("#f6f6f6"));
    }

    @Override
    public ExpandableAdapter<Operation> getAdapter() {
        // The adapter starts with ten new, empty Operation objects, so ten rows of the item layout
        // are shown.
        List<Operation> mList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mList.add(new Operation());
        }
        return new OperationAdapter(R.layout.item_list_narcosis, mList);
    }

    @Override
    public void requestData(HttpCallback<HttpResultNew<List<Operation>>> callback) {

    }

    @Override
    public List<Operation> convertList(List<Operation> data) {
        return null;
    }

    @Override
    public void onItemClick(ExpandableAdapter adapter, View view, int position) {

    }
}
