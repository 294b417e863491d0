package com.alleno.txutils.event;

/**
 * EventBus 事件: 登录状态变化
 */
public class LoginStateEvent {
}
