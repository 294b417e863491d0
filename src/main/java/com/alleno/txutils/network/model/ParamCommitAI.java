/*
 * Write-only request body with setters but no getters, so the class itself offers no way to read
 * the values back; the extra list holds untyped entries and may stay null.
 */
package com.alleno.txutils.network.model;

import java.util.List;

/**
 * 推送 AI 方案的请求
 */
public class ParamCommitAI {
    private String queue_id;
    private String diagnosis_name;
    private String diagnosis_id;
    private List<Object> other;

    public void setQueue_id(String queue_id) {
        this.queue_id = queue_id;
    }

    public void setDiagnosis_name(String diagnosis_name) {
        this.diagnosis_name = diagnosis_name;
    }

    public void setDiagnosis_id(String diagnosis_id) {
        this.diagnosis_id = diagnosis_id;
    }

    public void setOther(List<Object> other) {
        this.other = other;
    }
}
