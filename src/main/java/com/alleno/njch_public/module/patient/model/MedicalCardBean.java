/*
 * A medical card's number and type as strings, read-only.
 */
package com.alleno.njch_public.module.patient.model;

/**
 * 按验证码查到的就诊卡
 */
public class MedicalCardBean {
    private String card_no;
    private String card_type;

    public String getCard_no() {
        return card_no;
    }

    public String getCard_type() {
        return card_type;
    }
}
