package com.cyvofen.xkvideolibrary.network.model;

/**
 * A result of the video service: its code and message.
 */
public class BaseResult {

    private String code;
    private String message;

    public BaseResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
