/*
 * Shows the symptoms for one body part and gender as a list under the triage_symptom title.
 * newInstance packs the part and gender into the intent extras. executeRequest reads them back and
 * sends them as strings to TriageApi.getSymptoms, keeping the request in currentRequest. The base
 * class takes its adapter from createAdapter and its list from parseList, which passes the server
 * list through unchanged. Tapping a row opens SymptomDetailActivity with that row's symptom id.
 */
package com.alleno.njch_public.module.triage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.old_base.BaseListTitleActivity;
import com.alleno.njch_public.module.triage.adapter.SymptomAdapter;
import com.alleno.njch_public.module.triage.model.SymptomBean;
import com.alleno.njch_public.network.request.TriageApi;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.network.callback.DataCallback;

import java.util.List;

public class SymptomActivity extends BaseListTitleActivity<SymptomBean, List<SymptomBean>> {

    private static final String EXTRA_PART = "extra_part";
    private static final String EXTRA_GENDER = "extra_gender";

    /**
     * TriageActivity calls this with its gender field, which it only ever sets to 1 or 0.
     */
    public static void newInstance(Context context, String part, int gender) {
        Intent intent = new Intent(context, SymptomActivity.class);
        Bundle args = new Bundle();
        args.putString(EXTRA_PART, part);
        args.putInt(EXTRA_GENDER, gender);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter<SymptomBean> createAdapter() {
        return new SymptomAdapter(items);
    }

    @Override
    protected void executeRequest(DataCallback<List<SymptomBean>> callback) {
        // A missing part extra gives null, and a missing gender extra falls back to 0, which is
        // sent as "0".
        this.currentRequest = TriageApi.getSymptoms(getIntent().getStringExtra(EXTRA_PART), String.valueOf(getIntent().getIntExtra(EXTRA_GENDER, 0)), callback);
    }

    @Override
    public void onItemClick(View v, int position) {
        SymptomDetailActivity.newInstance(this, items.get(position).getSymptom_id());
    }

    @Override
    protected void setTitleText(TextView tvTitle) {
        tvTitle.setText(getString(R.string.triage_symptom));
    }

    @Override
    protected List<SymptomBean> parseList(List<SymptomBean> beans) {
        return beans;
    }

}
