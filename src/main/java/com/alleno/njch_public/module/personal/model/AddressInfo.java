package com.alleno.njch_public.module.personal.model;

/**
 * 用户地址
 */
public class AddressInfo {
}
