/*
 * Shows the details of one case-history entry that the launching intent provides. The title text
 * comes from the "title" extra, and the time text comes from the CaseHistory object serialized
 * under "key1". onCreate calls ButterKnife.bind after super.onCreate so that the four annotated
 * TextView fields are filled from the layout named by getLayoutId.
 */
package com.alleno.njch_public.module.case_history.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.case_history.model.CaseHistory;

public class CaseDetailActivity extends BaseTitleActivity {


    @BindView(R.id.tv_case_detail_time)
    TextView tvCaseDetailTime;
    @BindView(R.id.tv_case_detail_doctor)
    TextView tvCaseDetailDoctor;
    @BindView(R.id.tv_case_detail_type)
    TextView tvCaseDetailType;
    @BindView(R.id.tv_case_detail_detail)
    TextView tvCaseDetailDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_detail;
    }

    @Override
    public void initView() {
        Intent intent =getIntent();
        // The cast expects a CaseHistory stored under "key1"; if the extra is absent,
        // getSerializableExtra returns null.
        CaseHistory caseHistory = (CaseHistory) intent.getSerializableExtra("key1");
        tvCaseDetailTime.setText(caseHistory.getTime());

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void initTitle(TextView textView) {
        Intent intent =getIntent();
        textView.setText(intent.getStringExtra("title"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields through CaseDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
