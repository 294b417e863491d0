package com.alleno.njch_public.network.model;

/**
 * 会话消息记录
 */
public class ChatRecordDetailBean {
}
