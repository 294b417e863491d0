package com.alleno.njch_public.module.session.model;

/** A custom attachment's type code, read off its JSON. */
public class AttachmentBean {
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
