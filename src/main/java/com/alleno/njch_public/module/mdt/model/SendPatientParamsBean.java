/*
 * The patient cards to send, as PatientMsgItem entries, plus an int type code; both are read-only
 * here.
 */
package com.alleno.njch_public.module.mdt.model;

import java.util.List;

import cn.rongcloud.contactcard.patient.PatientMsgItem;

/**
 * 发送患者卡片的参数; type 为 1 时为危急值推送
 */
public class SendPatientParamsBean {
    private List<PatientMsgItem> patients;
    private int type;

    public List<PatientMsgItem> getPatients() {
        return patients;
    }

    public int getType() {
        return type;
    }
}
