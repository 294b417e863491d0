package com.alleno.njch_public.module.patient.model;

/**
 * 按验证码查到的就诊卡
 */
public class MedicalCardBean {
}
