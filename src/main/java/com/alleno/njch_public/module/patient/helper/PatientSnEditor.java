/*
 * Lets the user change the admission-count part of a patient's in-hospital serial number. bind
 * copies the number and shows a more icon only when in_days is over 1. Tapping the icon opens a
 * TopListPopup of the patient's getTimesArray entries. Picking one rewrites the copy, then runs
 * the callback, after which the caller reads getInHospitalSn.
 */
package com.alleno.njch_public.module.patient.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.widget.popup.TopListPopup;

import java.text.DecimalFormat;

public class PatientSnEditor {
    private String inHospitalSn;
    private Activity activity;
    private Patient patient;
    private ImageView imageView;

    public void bind(Activity act, Patient patient,ImageView moreIv, SnEditCallback callback){
        this.activity=act;
        this.patient=patient;
        this.imageView=moreIv;
        // With a null patient nothing is set up, and getInHospitalSn returns null.
        if (patient!=null){
            inHospitalSn=patient.getIn_hospital_sn();
            moreIv.setVisibility(patient.getIn_days()>1 ? View.VISIBLE:View.INVISIBLE);
            moreIv.setImageResource(R.mipmap.ic_three_dot);
            moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimesDialog(callback);
                }
            });
        }
    }

    private void showTimesDialog(SnEditCallback callback){
        TopListPopup popup=new TopListPopup(activity);
        popup.setItems(patient.getTimesArray());
        popup.setItemClick(new TopListPopup.OnTopItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // The 00 pattern pads to two digits: position 0 gives 01 and position 11 gives 12.
                // A value of 100 or more gives three digits and lengthens the string.
                DecimalFormat format=new DecimalFormat("00");

                // For example, picking position 2 on AB01XYZ gives 03 and the result AB03XYZ.
                String currTimes = format.format(pos + 1);
                // the two characters at index 2..3 hold the admission count
                inHospitalSn = inHospitalSn.substring(0,2) + currTimes + inHospitalSn.substring(4, inHospitalSn.length());
                callback.onClick();
            }
        });
        popup.show(imageView);
    }

    public String getInHospitalSn() {
        return inHospitalSn;
    }

    public interface SnEditCallback{
        void onClick();
    }
}
