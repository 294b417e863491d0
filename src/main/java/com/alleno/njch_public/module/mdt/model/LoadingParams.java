/*
 * Holds a loading message and a duration stored as a long. Both setters return this, and duration
 * defaults to 0.
 */
package com.alleno.njch_public.module.mdt.model;

public class LoadingParams {

    String msg;
    long duration;

    public String getMsg() {
        return msg;
    }

    public LoadingParams setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public LoadingParams setDuration(long duration) {
        this.duration = duration;
        return this;
    }
}
