/*
 * Serializable inpatient record with snake_case-named private fields behind getters and setters, a
 * few of which rename or reshape the stored value. It extends AbstractExpandableItem of Patient,
 * so it can sit in a multi-type expandable list as a type 1, level 0 row and carry Patient
 * children. InpatientListFragment places these records under a PatientTip heading. getTimesArray
 * derives a list of hospital-stay labels from the admission serial number.
 */
package com.alleno.njch_public.module.patient.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class Patient extends AbstractExpandableItem<Patient> implements MultiItemEntity, Serializable {
    /**
     * admit_date and time are public, unlike the other fields, so they can be assigned directly as
     * well as through setAdmit_date and setTime.
     */
    public String admit_date;
    private String age;
    private String attend_doctor_code;
    private String attend_doctor_name;
    private String bed_no;
    private String care_level;
    private String charge_doctor_code;
    private String charge_doctor_name;
    private String clinic_path;
    private String critical_level;
    private String dept_code;
    private String dept_name;
    private String dept_type;
    private String diagnosis;
    private int gender;
    private String in_diagnosis;
    private String in_doctor_code;
    private String in_doctor_name;
    private int in_hospital_days;
    private String in_hospital_sn;
    private String in_source;
    private String in_time;
    private String inpatient_id;
    /**
     * Selection state read by isSelect and changed by setSelect; a new instance starts false.
     */
    private boolean isSelect;
    private String is_signal;
    private String medical_limit;
    private String medical_type;
    private String name;
    private String nurse_code;
    private String nurse_name;
    private String out_time;
    private String patient_id;
    private double pre_fee;
    private String pro_doctor_code;
    private String pro_doctor_name;
    public String time;
    private double total_fee;
    private String ward_code;
    private String ward_name;

    public String getInpatient_id() {
        return inpatient_id;
    }

    public void setInpatient_id(String inpatient_id) {
        this.inpatient_id = inpatient_id;
    }

    public String getAdmit_date() {
        return admit_date;
    }

    public void setAdmit_date(String admit_date) {
        this.admit_date = admit_date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBed_no() {
        return bed_no;
    }

    public void setBed_no(String bed_no) {
        this.bed_no = bed_no;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDept_type() {
        return dept_type;
    }

    public void setDept_type(String dept_type) {
        this.dept_type = dept_type;
    }

    /**
     * Alias for in_time: getIn_date/setIn_date and getIn_time/setIn_time read and write the same
     * field, so setting through either pair changes what both getters return.
     */
    public String getIn_date() {
        return in_time;
    }

    public void setIn_date(String in_time) {
        this.in_time = in_time;
    }

    /**
     * This accessor pair is the only way this class reads or writes in_hospital_days.
     */
    public int getIn_days() {
        return in_hospital_days;
    }

    public void setIn_days(int in_hospital_days) {
        this.in_hospital_days = in_hospital_days;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getIn_diagnosis() {
        return in_diagnosis;
    }

    public void setIn_diagnosis(String in_diagnosis) {
        this.in_diagnosis = in_diagnosis;
    }

    public String getCritical_level() {
        return critical_level;
    }

    public void setCritical_level(String critical_level) {
        this.critical_level = critical_level;
    }

    public String getIn_doctor_code() {
        return in_doctor_code;
    }

    public void setIn_doctor_code(String in_doctor_code) {
        this.in_doctor_code = in_doctor_code;
    }

    public String getIn_doctor_name() {
        return in_doctor_name;
    }

    public void setIn_doctor_name(String in_doctor_name) {
        this.in_doctor_name = in_doctor_name;
    }

    public String getCharge_doctor_code() {
        return charge_doctor_code;
    }

    public void setCharge_doctor_code(String charge_doctor_code) {
        this.charge_doctor_code = charge_doctor_code;
    }

    public String getCharge_doctor_name() {
        return charge_doctor_name;
    }

    public void setCharge_doctor_name(String charge_doctor_name) {
        this.charge_doctor_name = charge_doctor_name;
    }

    public String getAttend_doctor_code() {
        return attend_doctor_code;
    }

    public void setAttend_doctor_code(String attend_doctor_code) {
        this.attend_doctor_code = attend_doctor_code;
    }

    public String getAttend_doctor_name() {
        return attend_doctor_name;
    }

    public void setAttend_doctor_name(String attend_doctor_name) {
        this.attend_doctor_name = attend_doctor_name;
    }

    public String getPro_doctor_code() {
        return pro_doctor_code;
    }

    public void setPro_doctor_code(String pro_doctor_code) {
        this.pro_doctor_code = pro_doctor_code;
    }

    public String getPro_doctor_name() {
        return pro_doctor_name;
    }

    public void setPro_doctor_name(String pro_doctor_name) {
        this.pro_doctor_name = pro_doctor_name;
    }

    public String getNurse_code() {
        return nurse_code;
    }

    public void setNurse_code(String nurse_code) {
        this.nurse_code = nurse_code;
    }

    public String getNurse_name() {
        return nurse_name;
    }

    public void setNurse_name(String nurse_name) {
        this.nurse_name = nurse_name;
    }

    public String getWard_code() {
        return ward_code;
    }

    public void setWard_code(String ward_code) {
        this.ward_code = ward_code;
    }

    public String getWard_name() {
        return ward_name;
    }

    public void setWard_name(String ward_name) {
        this.ward_name = ward_name;
    }

    public String getIn_hospital_sn() {
        return in_hospital_sn;
    }

    public void setIn_hospital_sn(String in_hospital_sn) {
        this.in_hospital_sn = in_hospital_sn;
    }

    public String getCare_level() {
        return care_level;
    }

    public void setCare_level(String care_level) {
        this.care_level = care_level;
    }

    /**
     * Concatenating with an empty string means this never returns null. A null clinic_path comes
     * back as the four-character text "null", which TextUtils.isEmpty does not treat as empty.
     */
    public String getClinic_path() {
        return "" + clinic_path;
    }

    public void setClinic_path(String clinic_path) {
        this.clinic_path = clinic_path;
    }

    public String getMedical_type() {
        return medical_type;
    }

    public void setMedical_type(String medical_type) {
        this.medical_type = medical_type;
    }

    public String getIs_signal() {
        return is_signal;
    }

    public void setIs_signal(String is_signal) {
        this.is_signal = is_signal;
    }

    public String getMedical_limit() {
        return medical_limit;
    }

    public void setMedical_limit(String medical_limit) {
        this.medical_limit = medical_limit;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public double getPre_fee() {
        return pre_fee;
    }

    /**
     * This overload takes an int and widens it to double, so setPre_fee(5) stores 5.0, the same as
     * the double overload.
     */
    public void setPre_fee(int fee) {
        pre_fee = fee;
    }

    public String getIn_source() {
        return in_source;
    }

    public void setIn_source(String in_source) {
        this.in_source = in_source;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public void setPre_fee(double pre_fee) {
        this.pre_fee = pre_fee;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Builds one label per admission, 第N次住院 meaning the Nth hospital stay, numbered from 1. A null
     * or empty serial, or one with three characters or fewer, returns an empty list.
     */
    public ArrayList<String> getTimesArray() {
        ArrayList<String> times = new ArrayList<>();
        // The length check guarantees that substring(2, 4) ends inside the string.
        if (!TextUtils.isEmpty(in_hospital_sn) && in_hospital_sn.length() > 3) {
            // the third and fourth characters of the serial number hold the admission count
            int admissionCount = Integer.valueOf(in_hospital_sn.substring(2, 4));
            // If characters 2 and 3 are "03", admissionCount is 3 and the labels are 第1次住院, 第2次住院
            // and 第3次住院, while "00" gives an empty list. If those two characters are not a number,
            // Integer.valueOf throws NumberFormatException.
            for (int i = 1; i <= admissionCount; i++) {
                times.add("第" + i + "次住院");
            }
        }
        return times;
    }

    /**
     * Returns 1, the same type value as DeptLevel1, so an adapter that picks layouts by type alone
     * cannot tell the two apart.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Fixed at 0, marking every patient as a top-level item for the expandable adapter's
     * level-based expand and collapse.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
