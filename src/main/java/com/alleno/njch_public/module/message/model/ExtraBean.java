package com.alleno.njch_public.module.message.model;

/** A notice's extra data: the inpatient stay it is about. */
public class ExtraBean {
    private String inpatient_seq;


    public String getInpatient_seq() {
        return inpatient_seq;
    }

    public void setInpatient_seq(String inpatient_seq) {
        this.inpatient_seq = inpatient_seq;
    }
}
