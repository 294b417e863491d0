/*
 * An immutable code and message pair, set once in the constructor and read through getters.
 */
package com.alleno.njch_public.module.mdt.model;

/**
 * 会议等原生操作的结果, 以 JSON 交给网页
 */
public class CommonResult {
    private int code;
    private String message;

    public CommonResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
