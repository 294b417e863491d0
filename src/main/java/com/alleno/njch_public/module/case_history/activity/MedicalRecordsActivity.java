/*
 * Shows a patient's front-page medical record, fetched with CaseHistoryApi.getHomePage for the
 * inpatient serial number held by PatientSnEditor. initView reads the Patient from "key1" and
 * binds the editor to the title's right icon. Both the editor's callback and initEvent call reset,
 * which sends the request. The FrameLayout that holds the scroll view and the error text stays
 * invisible until the call finishes. Then either the filled scroll view or the error message is
 * brought to the front.
 */
package com.alleno.njch_public.module.case_history.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.case_history.api.CaseHistoryApi;
import com.alleno.njch_public.module.case_history.model.MedicalRecord;
import com.alleno.njch_public.module.patient.helper.PatientSnEditor;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

public class MedicalRecordsActivity extends BaseTitleActivity {


    @BindView(R.id.scroll_view)
    View scroll_view;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.frame_medical)
    FrameLayout frameLayout;
    private CaseHistoryApi recordService;
    private PatientSnEditor patientHelper;

    @Override
    public void initView() {
        // INVISIBLE keeps the frame's layout space but hides both children until onFinish reveals
        // them.
        frameLayout.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        Patient item = (Patient) intent.getSerializableExtra("key1");


        // reset reads patientHelper, so the helper must exist before reset is first called.
        patientHelper = new PatientSnEditor();
        patientHelper.bind(this, item, rightIcon, new PatientSnEditor.SnEditCallback() {
            @Override
            public void onClick() {
                // When the serial number is edited, the record is requested again for the new
                // number.
                reset();
            }
        });
    }

    @Override
    public void initEvent() {
        reset();
    }

    public void reset() {
        recordService = ServiceFactory.createService(CaseHistoryApi.class);
        // Each call replaces currentRequest with a new request for the helper's current serial
        // number.
        currentRequest = recordService.getHomePage(patientHelper.getInHospitalSn());
        currentRequest.enqueue(new HttpCallback<HttpResultNew<MedicalRecord>>(this) {
            @Override
            public void onSuccess(HttpResultNew<MedicalRecord> result) {
                bindResult(result);
            }

            @Override
            public void onStart(retrofit2.Call call) {
                // The dialog is shown when the call starts and is dismissed in bindResult after a
                // response is handled.
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after super.onFinish for both success and error, so the frame is shown in
                // either case.
                frameLayout.setVisibility(View.VISIBLE);
            }

            public void bindResult(HttpResultNew<MedicalRecord> baseEntity) {
                MedicalRecord record = baseEntity.getData();
                // A response without data is treated as an error, and TxException wraps the
                // response so that its detail message reaches tvError.
                if (record != null) {
                    bindRecord(record);
                    // scroll_view and tvError are siblings in the frame, and bringChildToFront
                    // chooses which one is drawn on top.
                    frameLayout.bringChildToFront(scroll_view);
                } else {
                    onError(new TxException(baseEntity));
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(TxException e) {
                tvError.setText(e.getDetailMessage());
                frameLayout.bringChildToFront(tvError);
            }
        });
    }

    /**
     * 创建错误提示view
     */
    protected View createErrorView(String errorString) {
        // The view is inflated with a null root, so the XML root's layout params are dropped and
        // are set explicitly below.
        View tvError = LayoutInflater.from(this).inflate(R.layout.tx_error_view, null, false);
        TextView tvEmptyContent = (TextView) tvError.findViewById(R.id.tv_error);
        tvEmptyContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvEmptyContent.setBackgroundColor(Color.WHITE);
        tvEmptyContent.setGravity(Gravity.CENTER);
        tvEmptyContent.setText(errorString);
        // Matches the parent in both directions and centers vertically when the view is placed in
        // a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tvError.setLayoutParams(layoutParams);
        return tvError;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_list_medical_record;
    }

    @Override
    protected void initTitle(TextView textView) {
        textView.setText(R.string.medical_records_title);
    }

    /**
     * Unchecked cast: T is inferred from the caller's cast or assignment, and a type mismatch
     * surfaces there as a ClassCastException.
     */
    public <T extends View> T findView(int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * Each view is looked up by id on every call. A gender of 0 shows "女" and any other value
     * shows "男". String.valueOf never returns an empty string, so the fee is never replaced by the
     * placeholder.
     */
    private void bindRecord(MedicalRecord data) {
        ((TextView) findView(R.id.tv_medical_name)).setText(formatValue(data.getName()));
        ((TextView) findView(R.id.tv_medical_gender)).setText(data.getGender() == 0 ? "女" : "男");
        ((TextView) findView(R.id.tv_medical_age)).setText(formatValue(data.getAge()));
        ((TextView) findView(R.id.tv_medical_phone)).setText(formatValue(data.getPhone()));
        ((TextView) findView(R.id.tv_medical_birth)).setText(formatValue(data.getBirthday()));
        ((TextView) findView(R.id.tv_medical_address)).setText(formatValue(data.getAddress()));
        ((TextView) findView(R.id.tv_medical_contact_name)).setText(formatValue(data.getContact_name()));
        ((TextView) findView(R.id.tv_medical_contact_phone)).setText(formatValue(data.getContact_phone()));
        ((TextView) findView(R.id.tv_medical_in_hospital_sn)).setText(formatValue(data.getIn_hospital_sn()));
        ((TextView) findView(R.id.tv_medical_in_time)).setText(formatValue(data.getIn_date()));
        ((TextView) findView(R.id.tv_medical_out_time)).setText(formatValue(data.getOut_date()));
        ((TextView) findView(R.id.tv_medical_diagnosis)).setText(formatValue(data.getDiagnosis()));
        ((TextView) findView(R.id.tv_medical_clinic_diagnosis)).setText(formatValue(data.getClinic_diagnosis()));
        ((TextView) findView(R.id.tv_medical_process_diagnosis)).setText(formatValue(data.getProcess_diagnosis()));
        ((TextView) findView(R.id.tv_medical_total_fee)).setText(formatValue(String.valueOf(data.getTotal_fee())));

    }

    /**
     * TextUtils.isEmpty covers both null and "", so for example both a null phone and an empty
     * address display "暂无".
     */
    private String formatValue(String value) {
        return TextUtils.isEmpty(value) ? "暂无" : value;
    }
}
