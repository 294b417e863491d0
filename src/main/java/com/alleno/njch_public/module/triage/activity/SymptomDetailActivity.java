/*
 * Lists the diseases linked to one symptom, under the triage_symptom_detail title, through
 * SymptomDetailAdapter. newInstance stores the symptom id in the intent. The base class runs
 * executeRequest, which passes that id to TriageApi.getDiseases and keeps the request in
 * currentRequest. parseList hands the server list on unchanged.
 */
package com.alleno.njch_public.module.triage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.old_base.BaseListTitleActivity;
import com.alleno.njch_public.module.triage.adapter.SymptomDetailAdapter;
import com.alleno.njch_public.module.triage.model.SymptomDetailBean;
import com.alleno.njch_public.network.request.TriageApi;
import com.alleno.txutils.adapter.base.BaseQuickAdapter;
import com.alleno.txutils.network.callback.DataCallback;

import java.util.List;

public class SymptomDetailActivity extends BaseListTitleActivity<SymptomDetailBean, List<SymptomDetailBean>> {

    private static final String EXTRA_SYMPTOM_ID = "extra_symptom_id";

    /**
     * SymptomActivity passes the symptom id of the row the user tapped.
     */
    public static void newInstance(Context context, int symptomId) {
        Intent intent = new Intent(context, SymptomDetailActivity.class);
        Bundle args = new Bundle();
        args.putInt(EXTRA_SYMPTOM_ID, symptomId);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter<SymptomDetailBean> createAdapter() {
        return new SymptomDetailAdapter(items);
    }

    @Override
    protected void executeRequest(DataCallback<List<SymptomDetailBean>> callback) {
        // The id goes out as a decimal string; without the extra it is 0, so the request asks for
        // "0".
        this.currentRequest = TriageApi.getDiseases(String.valueOf(getIntent().getIntExtra(EXTRA_SYMPTOM_ID, 0)), callback);
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    protected void setTitleText(TextView tvTitle) {
        tvTitle.setText(getString(R.string.triage_symptom_detail));
    }

    @Override
    protected List<SymptomDetailBean> parseList(List<SymptomDetailBean> beans) {
        return beans;
    }

}
