/*
 * Binds a list in which every entry is a Dept that plays one of two roles, chosen by isDept_show.
 * The same row layout holds a department header part and a patient part, and each bind shows one
 * and hides the other. Patient rows format the inpatient number, the admission date with stay
 * length and the diagnosis, colour the bed badge by gender and style the state label by critical
 * level.
 */
package com.alleno.njch_public.module.patient.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.njch_public.R;
import com.alleno.njch_public.module.patient.model.Dept;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.adapter.ExpandableAdapter;
import com.alleno.njch_public.utils.DensityUtils;
import com.alleno.njch_public.utils.StringUtils2;
import com.alleno.njch_public.widget.CircularbgOfTextview;

import java.util.List;

public class InPatientAdapter extends ExpandableAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to Dept, so the list may hold only Dept objects.
        convertDept(helper, (Dept) item);
    }

    public InPatientAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * 绑定科室
     */
    protected void convertDept(BaseViewHolder helper, Dept item) {
        // Both containers are set on every bind because row views are reused, so a row that showed
        // a header can later show a patient and the reverse.
        if (item.isDept_show()) {
            helper.setVisible(R.id.ll_patient_explv0, true);
            helper.setVisible(R.id.ll_list_my_patient, false);
            helper.setText(R.id.tv_dept0, item.getDept_name())
                    .setText(R.id.tv_dept_count, item.getPatient_size() + "人");
            helper.setImageResource(R.id.iv_patient_arrow0, R.mipmap.ic_collapse);
            helper.setBackgroundRes(R.id.ll_patient_explv0, R.drawable.horizontal_line_shape);
        } else {
            helper.setVisible(R.id.ll_list_my_patient, true);
            helper.setVisible(R.id.ll_patient_explv0, false);

            Patient patient = item.getPatient();
            String in_hospital_sn = patient.getIn_hospital_sn();
            String on = "";
            // Drops the first two characters of the inpatient number, e.g. ZY12345 becomes 12345;
            // a two-character value gives an empty string, and a null or shorter value leaves the
            // text empty.
            if (!TextUtils.isEmpty(in_hospital_sn) && in_hospital_sn.length() >= 2) {
                on = patient.getIn_hospital_sn().substring(2, patient.getIn_hospital_sn().length());
            }
            String in_time = patient.getIn_date();
            // Keeps the text before the last space and appends the stay length, e.g. with 3 days
            // 'D T' becomes 'D (3天)'; the text is expected to contain a space.
            if (!StringUtils2.isEmpty(in_time))
                in_time = in_time.substring(0, in_time.lastIndexOf(" ")) + " (" + patient.getIn_days() + "天)";
            String diagnosis = TextUtils.isEmpty(patient.getDiagnosis()) ? "--" : patient.getDiagnosis();
            helper.setText(R.id.tv_list_my_patient_name, patient.getName())
                    .setText(R.id.tv_list_my_patient_in_hospital_sn, on)
                    .setText(R.id.tv_list_my_patient_in_time, in_time)
                    .setText(R.id.tv_list_my_patient_diagnosis, "诊断：" + diagnosis);

            CircularbgOfTextview circularbgOfTextview = helper.getView(R.id.circular);
            circularbgOfTextview.setNumber((patient.getBed_no()));

            TextView tv = helper.getView(R.id.tv_state);
            // The tv_state background must be a GradientDrawable for this cast; its corners are
            // set to 5dp.
            GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground();
            gradientDrawable.setCornerRadius(DensityUtils.dp2px(tv.getContext(), 5));
            // Gender 0 and 1 each get a circle colour; any other value leaves the colour
            // unchanged.
            if (patient.getGender() == 0) {
                circularbgOfTextview.setCircleBgColor(Color.parseColor("#fc8080"));
            } else if (1 == patient.getGender()) {
                circularbgOfTextview.setCircleBgColor(Color.parseColor("#6baef4"));
            }
            // Only the three known level strings set the label text, a 1dp border colour and the
            // text colour; any other level changes none of them.
            if ("病危".equals(patient.getCritical_level())) {
                helper.setText(R.id.tv_state, "病危");
                gradientDrawable.setStroke(DensityUtils.dp2px(tv.getContext(), 1), Color.parseColor("#ff1515"));
                helper.setTextColor(R.id.tv_state, Color.parseColor("#ff1515"));
            } else if ("病重".equals(patient.getCritical_level())) {
                helper.setText(R.id.tv_state, "病重");
                gradientDrawable.setStroke(DensityUtils.dp2px(tv.getContext(), 1), Color.parseColor("#f6c022"));
                helper.setTextColor(R.id.tv_state, Color.parseColor("#f6c022"));
            } else if ("一般".equals(patient.getCritical_level())) {
                helper.setText(R.id.tv_state, "一般");
                gradientDrawable.setStroke(DensityUtils.dp2px(tv.getContext(), 1), Color.parseColor("#00c4c4"));
                helper.setTextColor(R.id.tv_state, Color.parseColor("#00c4c4"));
            }
        }
    }

}
