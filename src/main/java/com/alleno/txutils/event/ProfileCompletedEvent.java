package com.alleno.txutils.event;

/**
 * EventBus 事件: 资料已完善
 */
public class ProfileCompletedEvent {
}
