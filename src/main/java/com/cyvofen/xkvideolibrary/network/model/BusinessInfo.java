/*
 * Data holder for one conversation id, a long with a plain getter and setter.
 */
package com.cyvofen.xkvideolibrary.network.model;

/**
 * cc视频业务信息
 */

public class BusinessInfo {
    /**
     * 会话id
     */
    private long convection_id;

    public long getConvection_id() {
        return convection_id;
    }

    public void setConvection_id(long convection_id) {
        this.convection_id = convection_id;
    }
}
