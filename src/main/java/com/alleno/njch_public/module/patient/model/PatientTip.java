/*
 * A group header in an expandable multi-type list; the Patient children come from
 * AbstractExpandableItem, and time is the group's date text. getItemType and getLevel both return
 * 0, so every header is item type 0 at the top level.
 */
package com.alleno.njch_public.module.patient.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 出院患者按日期分组的组头，子项是该组的患者
 */
public class PatientTip extends AbstractExpandableItem<Patient> implements MultiItemEntity {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
