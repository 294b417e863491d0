/*
 * Shows one inpatient's summary above a grid of four record entries. initView builds the grid at
 * once, and initEvent then fetches the patient by in_hospital_sn and fills the summary. A grid tap
 * calls open, which does nothing until that fetch has stored a patient. The tapped position then
 * picks the screen to start and what patient data to pass.
 */
package com.alleno.njch_public.module.patient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.case_history.activity.CaseListActivity;
import com.alleno.njch_public.module.case_history.activity.MedicalRecordsActivity;
import com.alleno.njch_public.module.doctor_advice.activity.DoctorAdviceActivity;
import com.alleno.njch_public.module.operation_narcosis.activity.OperationActivity;
import com.alleno.njch_public.module.patient.adapter.PatientItemAdapter;
import com.alleno.njch_public.module.patient.api.PatientApi;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.module.patient.model.PatientItem;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.ArrayList;
import java.util.List;

/**
 * One inpatient, found by "in_hospital_sn": a summary and the entries to the records of the stay
 * (home page, progress notes, orders, operations).
 */
public class PatientDetailActivity extends BaseTitleActivity {
    /**
     * Null until the fetch succeeds with data; open checks it before building any intent.
     */
    private Patient patient;
    private TextView tvName;
    private TextView tvInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_detail;
    }

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText("患者详情");
    }

    @Override
    public void initView() {
        tvName = findViewById(R.id.tv_name);
        tvInfo = findViewById(R.id.tv_info);
        // The order of these items is the position order open switches on: 0
        // MedicalRecordsActivity, 1 CaseListActivity, 2 DoctorAdviceActivity, 3 OperationActivity.
        List<PatientItem> items = new ArrayList<>();
        items.add(new PatientItem(R.drawable.bg_patient_item, getString(R.string.medical_records_title)));
        items.add(new PatientItem(R.drawable.bg_patient_item, getString(R.string.case_history_title)));
        items.add(new PatientItem(R.drawable.bg_patient_item, "医嘱"));
        items.add(new PatientItem(R.drawable.bg_patient_item, "手术安排"));
        PatientItemAdapter adapter = new PatientItemAdapter(R.layout.item_patient_entry, items);
        adapter.setOnItemClickListener((a, view, position) -> open(position));
        RecyclerView rv = findViewById(R.id.rv);
        // A span count of 4 places all four entries on one row.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        String sn = getIntent().getStringExtra("in_hospital_sn");
        currentRequest = ServiceFactory.createService(PatientApi.class).getPatientByInHospitalSn(sn);
        currentRequest.enqueue(new HttpCallback<HttpResultNew<Patient>>(this) {
            @Override
            public void onSuccess(HttpResultNew<Patient> result) {
                patient = result.getData();
                // A success without data leaves the summary blank and the entries inert.
                if (patient == null) return;
                tvName.setText(patient.getName());
                // For example, dept 内科, bed 12 and number A1 give "内科 12床 住院号 A1", with the
                // diagnosis on a second line. Any null part shows as the text "null".
                tvInfo.setText(patient.getDept_name() + " " + patient.getBed_no() + "床 住院号 " + patient.getIn_hospital_sn()
                        + "\n" + patient.getDiagnosis());
            }

            @Override
            public void onError(TxException e) {
                // The error text replaces the info line; patient stays null, so taps keep doing
                // nothing.
                tvInfo.setText(e.getDetailMessage());
            }
        });
    }

    private void open(int position) {
        if (patient == null) return;
        Intent intent;
        switch (position) {
            case 0:
                // This target and DoctorAdviceActivity get the whole Patient under key1, while
                // CaseListActivity gets only the in-hospital number.
                intent = new Intent(this, MedicalRecordsActivity.class).putExtra("key1", patient);
                break;
            case 1:
                intent = new Intent(this, CaseListActivity.class).putExtra("key1", patient.getIn_hospital_sn());
                break;
            case 2:
                intent = new Intent(this, DoctorAdviceActivity.class).putExtra("key1", patient);
                break;
            default:
                // Position 3, and any other position, opens the operation schedule with no patient
                // extras.
                intent = new Intent(this, OperationActivity.class);
        }
        startActivityWithIntent(intent);
    }
}
