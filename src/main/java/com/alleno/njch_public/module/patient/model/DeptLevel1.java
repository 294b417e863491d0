/*
 * Row model with item type 1 holding a department name, a child department name and the position
 * of its parent row. The fields are public as well as exposed by accessors, so they can be written
 * either way.
 */
package com.alleno.njch_public.module.patient.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DeptLevel1 implements MultiItemEntity {
    public String childDeptName;
    public String deptName;
    public int parentPosition;

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getChildDeptName() {
        return childDeptName;
    }

    public void setChildDeptName(String childDeptName) {
        this.childDeptName = childDeptName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
