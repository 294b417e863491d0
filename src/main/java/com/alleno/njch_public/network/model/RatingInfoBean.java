/*
 * Read-only; a missing level field leaves the default 0.
 */
package com.alleno.njch_public.network.model;

/**
 * 会话的评价，level 0 为未评价
 */
public class RatingInfoBean {
    private int level;

    public int getLevel() {
        return level;
    }
}
