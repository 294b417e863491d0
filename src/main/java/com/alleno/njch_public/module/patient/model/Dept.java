/*
 * Plain list-row model with item type 0. It carries a department code and name, a show flag, one
 * attached Patient and an integer patient count that callers set.
 */
package com.alleno.njch_public.module.patient.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Dept implements MultiItemEntity {
    private String dept_code;
    private String dept_name;
    private boolean dept_show;
    private Patient patient;
    private int patient_size;

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public boolean isDept_show() {
        return dept_show;
    }

    public void setDept_show(boolean dept_show) {
        this.dept_show = dept_show;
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

    public int getPatient_size() {
        return patient_size;
    }

    public void setPatient_size(int patient_size) {
        this.patient_size = patient_size;
    }

    /**
     * Returns 0, which differs from the 1 used by DeptLevel1 and Patient, so a multi-type adapter
     * can choose a separate layout for this row.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
