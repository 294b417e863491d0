package com.alleno.njch_public.module.mdt.model;

/**
 * The prompt's arguments from a page: title, placeholder, preset value and an optional length limit.
 */
public class DialogInputParams {
    private String title;
    private String placeHolder;
    private String value;
    private Integer maxLength;

    public String getTitle() {
        return title;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public String getValue() {
        return value;
    }

    public Integer getMaxLength() {
        return maxLength;
    }
}
