package com.alleno.txutils.network.model;

/**
 * 通知列表项
 */
public class NotifyBean {
}
