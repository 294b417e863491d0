package com.alleno.njch_public.module.examine_check.model;

/**
 * 病理报告详情
 */
public class PathologicalReportDetailBean {
}
