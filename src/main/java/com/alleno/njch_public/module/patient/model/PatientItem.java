/*
 * An immutable grid entry; pic is a drawable resource id, which PatientDetailActivity fills from
 * R.drawable.
 */
package com.alleno.njch_public.module.patient.model;

/**
 * 患者详情里的一个入口：图标和标题
 */
public class PatientItem {
    private int pic;
    private String title;

    public PatientItem(int pic, String title) {
        this.pic = pic;
        this.title = title;
    }

    public int getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
