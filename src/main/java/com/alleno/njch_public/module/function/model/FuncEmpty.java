package com.alleno.njch_public.module.function.model;

/**
 * 功能列表中"常用"为空时占位的行
 */
public class FuncEmpty {
}
