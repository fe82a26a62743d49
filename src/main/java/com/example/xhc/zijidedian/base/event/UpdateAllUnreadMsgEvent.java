package com.example.xhc.zijidedian.base.event;

/**
 * EventBus 通知：所有未读消息数需要重新统计。事件本身不带数据，订阅者收到后自行刷新。
 */
public class UpdateAllUnreadMsgEvent {
}
