/*
 * Holds one label and value pair with a selected flag, for use as a selectable option. setValue
 * and setSelected return the same object so that calls can be chained.
 */
package com.alleno.njch_public.module.login.model;

/**
 * desc : 个人信息Form
 */
public class UserInfoForm {

    public String label;
    public String value;
    public boolean selected;

    /**
     * With this constructor, label stays null and selected stays false until their setters are
     * called.
     */
    public UserInfoForm(String value) {
        this.value = value;
    }

    public UserInfoForm(String label, String value, boolean selected) {
        this.label = label;
        this.value = value;
        this.selected = selected;
    }
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public UserInfoForm setValue(String value) {
        this.value = value;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public UserInfoForm setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
