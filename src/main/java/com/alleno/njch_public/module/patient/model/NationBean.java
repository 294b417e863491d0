/*
 * A nation option: a display label and its his_code, read-only.
 */
package com.alleno.njch_public.module.patient.model;

/**
 * 民族（配置项）
 */
public class NationBean {
    private String label;
    private String his_code;

    public String getLabel() {
        return label;
    }

    public String getHis_code() {
        return his_code;
    }
}
