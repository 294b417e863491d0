/*
 * A symptom's numeric id and name, with getters only, so they are filled by reflection.
 */
package com.alleno.njch_public.module.triage.model;

/**
 * 症状
 */
public class SymptomBean {
    private int symptom_id;
    private String symptom_name;

    public int getSymptom_id() {
        return symptom_id;
    }

    public String getSymptom_name() {
        return symptom_name;
    }
}
