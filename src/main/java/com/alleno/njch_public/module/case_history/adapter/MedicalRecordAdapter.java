/*
 * Fills a list row with the fields of a MedicalRecord, using the same view ids that
 * MedicalRecordsActivity fills on its single screen. Every value passes through formatValue, so a
 * null or empty string shows the "暂无" placeholder instead of blank text. The setText calls are
 * chained because each one returns the same holder.
 */
package com.alleno.njch_public.module.case_history.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.module.case_history.model.MedicalRecord;

import java.util.List;

public class MedicalRecordAdapter extends ExpandableAdapter<MedicalRecord>{

    public MedicalRecordAdapter(int layoutResId, List<MedicalRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalRecord item) {
        // Gender is shown here as its raw number through String.valueOf, whereas
        // MedicalRecordsActivity maps it to 女/男. String.valueOf output is never empty, so neither
        // gender nor total fee ever shows the placeholder.
        helper.setText(R.id.tv_medical_name,formatValue(item.getName()))
                .setText(R.id.tv_medical_gender,formatValue(String.valueOf(item.getGender())))
                .setText(R.id.tv_medical_age,formatValue(item.getAge()))
                .setText(R.id.tv_medical_phone,formatValue(item.getPhone()))
                .setText(R.id.tv_medical_birth,formatValue(item.getBirthday()))
                .setText(R.id.tv_medical_address,formatValue(item.getAddress()))
                .setText(R.id.tv_medical_contact_name,formatValue(item.getContact_name()))
                .setText(R.id.tv_medical_contact_phone,formatValue(item.getContact_phone()))
                .setText(R.id.tv_medical_in_hospital_sn,formatValue(item.getIn_hospital_sn()))
                .setText(R.id.tv_medical_in_time,formatValue(item.getIn_date()))
                .setText(R.id.tv_medical_out_time,formatValue(item.getOut_date()))
                .setText(R.id.tv_medical_diagnosis,formatValue(item.getDiagnosis()))
                .setText(R.id.tv_medical_clinic_diagnosis,formatValue(item.getClinic_diagnosis()))
                .setText(R.id.tv_medical_process_diagnosis,formatValue(item.getProcess_diagnosis()))
                .setText(R.id.tv_medical_total_fee,formatValue(String.valueOf(item.getTotal_fee())));
    }

    /**
     * For example, a record with a null birthday shows "暂无" in tv_medical_birth, while a non-empty
     * value is shown unchanged.
     */
    private String formatValue(String value) {
        return TextUtils.isEmpty(value) ? "暂无" : value;
    }
}
