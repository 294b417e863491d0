/*
 * Holds one check result as six read-only strings; with no setters or constructor arguments, the
 * fields are filled only by reflection, such as by a JSON parser, and stay null otherwise.
 * Serializable lets it be put into an Intent or Bundle.
 */
package com.alleno.njch_public.module.examine_check.model;

import java.io.Serializable;

/**
 * 检查结果
 */
public class CheckResult implements Serializable {
    private String time;
    private String doctor_name;
    private String item_name;
    private String check_point;
    private String desc;
    private String diagnosis;

    public String getTime() {
        return time;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getCheck_point() {
        return check_point;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiagnosis() {
        return diagnosis;
    }
}
