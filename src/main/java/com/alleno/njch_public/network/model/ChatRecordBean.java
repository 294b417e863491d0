package com.alleno.njch_public.network.model;

/**
 * 问诊会话记录
 */
public class ChatRecordBean {
}
