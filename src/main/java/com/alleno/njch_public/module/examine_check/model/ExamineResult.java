/*
 * Holds a lab result's name and execution date as read-only strings; the date is not parsed here.
 */
package com.alleno.njch_public.module.examine_check.model;

import java.io.Serializable;

/**
 * 检验结果
 */
public class ExamineResult implements Serializable {
    private String execute_date;
    private String name;

    public String getExecute_date() {
        return execute_date;
    }

    public String getName() {
        return name;
    }
}
