/*
 * Holds a system notice's display fields as plain strings, plus extra, which is a Gson
 * JsonElement.
 */
package com.alleno.njch_public.module.message.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** A system notice's data: its extra (JSON handed to the detail page), colour, icon, title, template and type. */
public class IMExtraBean {
    /**
     * Typed JsonElement so it can hold any JSON shape (object, array or primitive) as received. A
     * value set through setExtra, however, is always a string primitive: setExtra("{\"a\":1}")
     * stores the quoted string, not an object.
     */
    private JsonElement extra;
    private String color;
    private String icon;
    private String title;
    private String tpl;
    private String type;

    public JsonElement getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        // A null argument stays Java null rather than becoming JsonNull.
        this.extra = extra == null ? null : new JsonPrimitive(extra);
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTpl() {
        return tpl;
    }

    public void setTpl(String tpl) {
        this.tpl = tpl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
