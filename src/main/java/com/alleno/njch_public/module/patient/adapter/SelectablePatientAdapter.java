/*
 * Binds patients to rows that can optionally show a selection mark, chosen once when the adapter
 * is built. Each row shows the name, a number cut from the patient id, the admission date with
 * stay length and the diagnosis, plus a bed badge coloured by gender and a state badge, border and
 * text colour set by critical level.
 */
package com.alleno.njch_public.module.patient.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.utils.DensityUtils;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.njch_public.widget.CircularbgOfTextview;

import java.util.List;

/**
 * 可选择患者列表适配器
 */

public class SelectablePatientAdapter extends ExpandableAdapter<Patient> {
    //是否可选择
    private boolean selectable;

    public SelectablePatientAdapter(int layoutResId, List<Patient> data, boolean selectable) {
        super(layoutResId, data);
        this.selectable = selectable;
    }

    /**
     * Without the flag the adapter is built non-selectable.
     */
    public SelectablePatientAdapter(int layoutResId, List<Patient> data) {
        this(layoutResId, data, false);
    }


    @Override
    protected void convert(BaseViewHolder helper, Patient patient) {
        // The mark is hidden when not selectable; when shown, its selected state mirrors isSelect
        // on each bind.
        helper.setVisible(R.id.rbt_select, selectable);
        if (selectable) {
            ImageView checkBox = helper.getView(R.id.rbt_select);
            checkBox.setSelected(patient.isSelect());
        }
        // Takes the patient id, not the inpatient number, and drops its first four characters,
        // e.g. AB0012345 becomes 12345; exactly four characters give an empty string.
        String in_hospital_sn = patient.getPatient_id();
        String on = "";
        if (!TextUtils.isEmpty(in_hospital_sn) && in_hospital_sn.length() >= 4) {
            on = in_hospital_sn.substring(4, in_hospital_sn.length());
        }
        String in_time = patient.getAdmit_date();
        // Keeps the text before the last space, or all of it when there is none, then appends the
        // stay length, e.g. 'D T' with 3 days becomes 'D (3天)'.
        if (!StringUtils2.isEmpty(in_time))
            in_time = (in_time.lastIndexOf(" ") >= 0 ? in_time.substring(0, in_time.lastIndexOf(" ")) : in_time) + " (" + patient.getIn_days() + "天)";
        //诊断为空时显示 "--"
        String diagnosis = TextUtils.isEmpty(patient.getDiagnosis()) ? "--" : patient.getDiagnosis();
        helper.setText(R.id.tv_list_my_patient_name, patient.getName())
                .setText(R.id.tv_list_my_patient_in_hospital_sn, on)
                .setText(R.id.tv_list_my_patient_in_time, in_time)
                .setText(R.id.tv_list_my_patient_diagnosis, "诊断：" + diagnosis);

        CircularbgOfTextview circularbgOfTextview = helper.getView(R.id.circular);
        circularbgOfTextview.setNumber(patient.getBed_no());

        TextView tv = helper.getView(R.id.tv_state);
        // mutate gives this view its own drawable state, so the radius and stroke set here do not
        // change other views that share the same background.
        GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground().mutate();
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(tv.getContext(), 5));


        // Gender 0 and 1 each get a circle colour; any other value leaves the colour unchanged.
        if (patient.getGender() == 0) {
            circularbgOfTextview.setCircleBgColor(Color.parseColor("#B03A33"));
        } else if (1 == patient.getGender()) {
            circularbgOfTextview.setCircleBgColor(Color.parseColor("#2E949B"));
        }
        // Each known level sets its badge image, a 1dp border colour and a matching text colour.
        if ("病危".equals(patient.getCritical_level())) {
            helper.setBackgroundRes(R.id.iv_state, R.mipmap.bg_patient_state_level_2);
            gradientDrawable.setStroke(DensityUtils.dp2px(tv.getContext(), 1), Color.parseColor("#ff1515"));
            helper.setTextColor(R.id.tv_state, Color.parseColor("#ff1515"));
        } else if ("病重".equals(patient.getCritical_level())) {
            helper.setBackgroundRes(R.id.iv_state, R.mipmap.bg_patient_state_level_1);
            gradientDrawable.setStroke(DensityUtils.dp2px(tv.getContext(), 1), Color.parseColor("#f6c022"));
            helper.setTextColor(R.id.tv_state, Color.parseColor("#f6c022"));
        } else if ("一般".equals(patient.getCritical_level())) {
            helper.setBackgroundRes(R.id.iv_state, R.mipmap.bg_patient_state_level_0);
            gradientDrawable.setStroke(DensityUtils.dp2px(tv.getContext(), 1), Color.parseColor("#00c4c4"));
            helper.setTextColor(R.id.tv_state, Color.parseColor("#00c4c4"));
        } else {
            // Other levels get no badge and the layout's grey border, so a recycled row does not
            // keep the level of the patient it showed before.
            helper.setBackgroundRes(R.id.iv_state, 0);
            gradientDrawable.setStroke(DensityUtils.dp2px(tv.getContext(), 1), Color.parseColor("#999999"));
        }

    }
}
