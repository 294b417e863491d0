/*
 * One disease a symptom may point to: its name, body part, description and department. Four
 * strings with getters only, filled by reflection.
 */
package com.alleno.njch_public.module.triage.model;

/**
 * 症状可能对应的疾病
 */
public class SymptomDetailBean {
    private String disease_name;
    private String part;
    private String content;
    private String medical_dept;

    public String getDisease_name() {
        return disease_name;
    }

    public String getPart() {
        return part;
    }

    public String getContent() {
        return content;
    }

    public String getMedical_dept() {
        return medical_dept;
    }
}
