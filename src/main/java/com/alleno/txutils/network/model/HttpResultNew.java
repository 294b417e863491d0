/*
 * Generic envelope read through getters; isSuccess only checks the code, never whether data is
 * present.
 */
package com.alleno.txutils.network.model;

/**
 * 接口返回的统一结构 {code, message, data}, code 0 为成功
 */
public class HttpResultNew<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * A result that was never filled has code zero, so it reports success.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
