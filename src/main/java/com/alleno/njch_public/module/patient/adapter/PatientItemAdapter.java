/*
 * Binds each PatientItem to a row by setting its picture resource and its title text.
 */
package com.alleno.njch_public.module.patient.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.patient.model.PatientItem;
import com.alleno.txutils.db.log.LogUtils2;

import java.util.List;

public class PatientItemAdapter extends BaseQuickAdapter<PatientItem, BaseViewHolder> {

    public PatientItemAdapter(int layoutResId, List<PatientItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientItem item) {
        // getPic must return a drawable resource id, since it is passed straight to
        // setImageResource.
        helper.setImageResource(R.id.iv_patient, item.getPic());
        helper.setText(R.id.tv_title, item.getTitle());
        TextView textView = helper.getView(R.id.tv_title);
        // Measures the title with both specs 0, which is MeasureSpec.UNSPECIFIED, then logs the
        // view's width.
        textView.measure(0, 0);
        LogUtils2.log(textView.getWidth() + "ssss");
    }
}
