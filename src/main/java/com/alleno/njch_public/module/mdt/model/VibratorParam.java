package com.alleno.njch_public.module.mdt.model;

/**
 * 振动时长(毫秒)
 */
public class VibratorParam {
    /**
     * Defaults to 0 when never filled; read through a getter only.
     */
    private long milliseconds;

    public long getMilliseconds() {
        return milliseconds;
    }
}
