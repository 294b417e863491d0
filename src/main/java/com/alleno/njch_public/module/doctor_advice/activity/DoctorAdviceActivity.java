/*
 * Shows a patient's doctor's orders as two swipeable tabs. Each tab is a LongAdviceFragment, one
 * of type TYPE_LONG and one of type TYPE_TEMP, and both get the in-hospital number of the Patient
 * passed in the launching intent under "key1". A PatientSnEditor is bound to the title's right
 * icon. When its callback fires, it posts the editor's new number as a String on RxBus, and each
 * tab's subscription receives it and reloads.
 */
package com.alleno.njch_public.module.doctor_advice.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.common.base.BaseTitleActivity;
import com.alleno.njch_public.module.doctor_advice.fragment.LongAdviceFragment;
import com.alleno.njch_public.module.patient.helper.PatientSnEditor;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.rxbus.RxBus;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class DoctorAdviceActivity extends BaseTitleActivity {
    @BindView(R.id.stl_patient)
    SlidingTabLayout stlPatient;
    @BindView(R.id.vp_patient)
    ViewPager vpPatient;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient;
    }

    @Override
    public void initView() {
        // If the intent has no "key1" extra this is null, and the getIn_hospital_sn calls below
        // then throw a NullPointerException.
        final Patient serializableExtra = (Patient) getIntent().getSerializableExtra("key1");
        final PatientSnEditor editor = new PatientSnEditor();
        editor.bind(this, serializableExtra, rightIcon, new PatientSnEditor.SnEditCallback() {
            @Override
            public void onClick() {
                // Tell the order lists to reload for the newly chosen in-hospital number
                RxBus.getInstance().post(editor.getInHospitalSn());
            }
        });
        stlPatient.setIndicatorWidth(120);
        String[] titles = {"长期医嘱", "临时医嘱"};
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(LongAdviceFragment.newInstance(serializableExtra.getIn_hospital_sn(), LongAdviceFragment.TYPE_LONG));
        list.add(LongAdviceFragment.newInstance(serializableExtra.getIn_hospital_sn(), LongAdviceFragment.TYPE_TEMP));

        // Titles and fragments are paired by index, so both must keep the same length and order.
        stlPatient.setViewPager(vpPatient, titles, this, list);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void initTitle(TextView title3) {
        title3.setText("医嘱执行");
    }
}
