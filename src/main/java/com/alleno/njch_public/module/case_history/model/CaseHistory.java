/*
 * Serializable record of one case history entry, exposing only its time string.
 */
package com.alleno.njch_public.module.case_history.model;

import java.io.Serializable;

/**
 * 病程记录的一条
 */
public class CaseHistory implements Serializable {
    private String time;

    public String getTime() {
        return time;
    }
}
