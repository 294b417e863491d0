/*
 * Carries a bar title string, and setTitle returns this for chaining.
 */
package com.alleno.njch_public.module.mdt.model;

public class BarTitle {

    String title;
    String color;

    public String getTitle() {
        return title;
    }

    public BarTitle setTitle(String title) {
        this.title = title;
        return this;
    }
}
