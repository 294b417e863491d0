/*
 * A mutable holder for one string value, given at construction and replaceable later.
 */
package com.alleno.txutils.model;

public class LabelHolder {
    private String value;

    public LabelHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
