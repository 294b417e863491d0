/*
 * Serializable holder for three strings (funcName, channel and pay_params), reached through its
 * getters and setters. It sets no defaults, so each field stays null until its setter is called.
 */
package com.alleno.njch_public.module.unifyPay;

import java.io.Serializable;

public class PayInfoParams implements Serializable {

    private String funcName;
    private String channel;
    private String pay_params;

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPay_params() {
        return pay_params;
    }

    public void setPay_params(String pay_params) {
        this.pay_params = pay_params;
    }
}
