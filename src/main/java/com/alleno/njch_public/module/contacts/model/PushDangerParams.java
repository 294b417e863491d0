/*
 * Carries the fields of one forwarded alert, set once in the constructor; with no getters or
 * setters, the private field names, such as send_center, are what reflection-based JSON conversion
 * would emit as keys.
 */
package com.alleno.njch_public.module.contacts.model;

import java.util.List;

/**
 * Body of a danger-value alert forwarded to doctors (hospital/danger/transpond).
 */
public class PushDangerParams {
    private String send_user_name;
    private String target_id;
    private String patient_id;
    /**
     * The caller's list is stored as the same reference, so later changes to it show up here.
     */
    private List<String> send_center;
    private String remark;

    public PushDangerParams(String send_user_name, String target_id, String patient_id, List<String> send_center, String remark) {
        this.send_user_name = send_user_name;
        this.target_id = target_id;
        this.patient_id = patient_id;
        this.send_center = send_center;
        this.remark = remark;
    }
}
