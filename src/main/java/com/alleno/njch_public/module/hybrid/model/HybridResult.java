/*
 * A generic response envelope with a string code, message, payload and developer message,
 * defaulting to code "0" and message "OK" when a constructor does not set them. Setters return the
 * same instance so calls can be chained. Serialization goes through GsonUtils, either straight to
 * a JSON string or parsed back into a fastjson JSONObject for APIs that take one.
 */
package com.alleno.njch_public.module.hybrid.model;

import com.alibaba.fastjson.JSONObject;
import com.alleno.txutils.util.GsonUtils;

public class HybridResult<T> {
    /**
     * These defaults hold for the single-argument and two-argument constructors, which set only
     * data or code and data.
     */
    private String code = "0";
    private String message = "OK";
    private T data;
    private String dev_message;

    private HybridResult() {
    }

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

    public HybridResult(String code,String message, String dev_message, T data) {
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
        return this    ;
    }

    public T getData() {
        return data;
    }

    public HybridResult setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * Convert object to JSONObject.
     * @return JSONObject.
     */
    public JSONObject toJSONObject(){
        // Serializes with Gson and then parses with fastjson, so the JSONObject carries exactly
        // the keys the Gson output produced.
        return (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(GsonUtils.toJson(this));
    }

    /**
     * Convert object to json string.
     * @return json string.
     */
    public String toJSONString(){
        return GsonUtils.toJson(this);
    }
}
