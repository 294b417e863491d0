/*
 * Passes a row layout and a list of Operation items to ExpandableAdapter, which runs the list;
 * convert is the per-row binding hook for each Operation.
 */
package com.alleno.njch_public.module.operation_narcosis.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.operation_narcosis.model.Operation;

import java.util.List;

public class OperationAdapter  extends ExpandableAdapter<Operation> {

    public OperationAdapter(int layoutResId, List<Operation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Operation item) {
    }
}
