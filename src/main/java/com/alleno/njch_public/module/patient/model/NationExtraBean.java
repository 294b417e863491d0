/*
 * The nation and nationality codes as strings, read-only.
 */
package com.alleno.njch_public.module.patient.model;

/**
 * 就诊人 extra 里的民族、国籍编码
 */
public class NationExtraBean {
    private String nation;
    private String nationality;

    public String getNation() {
        return nation;
    }

    public String getNationality() {
        return nationality;
    }
}
