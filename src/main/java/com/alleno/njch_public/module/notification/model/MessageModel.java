package com.alleno.njch_public.module.notification.model;

/**
 * 消息列表的一行; 列表目前不读取其内容
 */
public class MessageModel {
}
