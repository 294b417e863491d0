package com.alleno.txutils.network.model;

/**
 * 云信用户资料中的扩展信息
 */
public class IMUserExtraBean {
}
