/*
 * Serializable, read-only holder for a patient's medical record front page. It carries identity
 * and contact details, the admission number and dates, several diagnosis texts and the total fee.
 * The class defines getters only, with no setters or constructor.
 */
package com.alleno.njch_public.module.case_history.model;

import java.io.Serializable;

/**
 * 病案首页
 */
public class MedicalRecord implements Serializable {
    private String name;
    private int gender;
    /**
     * age is held as text, not as a number.
     */
    private String age;
    private String phone;
    private String birthday;
    private String address;
    private String contact_name;
    private String contact_phone;
    private String in_hospital_sn;
    private String in_date;
    private String out_date;
    private String diagnosis;
    private String clinic_diagnosis;
    private String process_diagnosis;
    /**
     * total_fee is a double, so sums or comparisons of fees are subject to floating-point
     * rounding.
     */
    private double total_fee;

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getIn_hospital_sn() {
        return in_hospital_sn;
    }

    public String getIn_date() {
        return in_date;
    }

    public String getOut_date() {
        return out_date;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getClinic_diagnosis() {
        return clinic_diagnosis;
    }

    public String getProcess_diagnosis() {
        return process_diagnosis;
    }

    public double getTotal_fee() {
        return total_fee;
    }
}
