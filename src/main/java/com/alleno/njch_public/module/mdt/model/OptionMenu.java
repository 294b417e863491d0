/*
 * Describes a menu item by title, icon, color and type strings. Each field has a setter that
 * returns this.
 */
package com.alleno.njch_public.module.mdt.model;

public class OptionMenu {

    String title;
    String icon;
    String color;
    String type;

    /**
     * getText and setText read and write the title field, so text and title name the same value.
     */
    public String getText() {
        return title;
    }

    public OptionMenu setText(String title) {
        this.title = title;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public OptionMenu setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getColor() {
        return color;
    }

    public OptionMenu setColor(String color) {
        this.color = color;
        return this;
    }

    public String getType() {
        return type;
    }

    public OptionMenu setType(String type) {
        this.type = type;
        return this;
    }
}
