/*
 * RxBus message carrying a department list, which DeptListFragment copies into its items; the
 * field starts as an empty list, not null.
 */
package com.alleno.njch_public.module.patient.event;

import com.alleno.njch_public.module.patient.model.Dept;

import java.util.ArrayList;
import java.util.List;

public class DeptListEvent {

    private List<Dept> depts=new ArrayList<>();

    public List<Dept> getDepts() {
        return depts;
    }

    public void setDepts(List<Dept> depts) {
        this.depts = depts;
    }

}
