/*
 * Wraps a result payload together with a string code and message, which default to 0 and OK, plus
 * an optional dev_message. The whole object can be turned into JSON text or a JSONObject.
 */
package com.alleno.njch_public.module.mdt.model;

import com.alibaba.fastjson.JSONObject;
import com.alleno.txutils.util.GsonUtils;

public class HybridResult<T> {

    private String code = "0";
    private String message = "OK";
    /**
     * dev_message has no getter or setter, so only the four-argument constructor sets it.
     */
    private String dev_message;
    private T data;

    /**
     * Private, so every caller must go through a constructor that takes data. Any code or message
     * left out keeps its default.
     */
    private HybridResult() {}

    public HybridResult(T data) {
        this.data = data;
    }

    public HybridResult(String code, T data) {
        this.code = code;
        this.data = data;
    }

    public HybridResult(String code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public HybridResult(String code, String message, String dev_message, T data) {
        this.code = code;
        this.dev_message = dev_message;
        this.message = message;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public HybridResult setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public HybridResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public T getData() {
        return data;
    }

    public HybridResult setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * Serializes with GsonUtils.toJson and then parses that text with fastjson, so the object goes
     * through a JSON string before it becomes a JSONObject.
     */
    public JSONObject toJSONObject(){
        return (JSONObject) JSONObject.parse(GsonUtils.toJson(this));
    }

    public String toJSONString(){
        return GsonUtils.toJson(this);
    }
}
