package com.cyvofen.xksocket.bean;

import com.google.gson.Gson;

/**
 * A message of the video socket service. Its JSON form (toString) is the payload that is emitted;
 * code and msg are the service's answer ("0" = ok).
 */
public class BaseBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
