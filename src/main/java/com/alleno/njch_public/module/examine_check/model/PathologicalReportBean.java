/*
 * Holds a pathology report's text, time and reporting doctor as strings, plus print_status as an
 * int whose values are not interpreted here; all four are read-only.
 */
package com.alleno.njch_public.module.examine_check.model;

import java.io.Serializable;

/**
 * 病理报告
 */
public class PathologicalReportBean implements Serializable {
    private String report_content;
    private String report_time;
    private String report_doctor_name;
    private int print_status;

    public String getReport_content() {
        return report_content;
    }

    public String getReport_time() {
        return report_time;
    }

    public String getReport_doctor_name() {
        return report_doctor_name;
    }

    public int getPrint_status() {
        return print_status;
    }
}
