package com.example.xhc.zijidedian.xmpp;

/**
 * 聊天相关事件的共同父类。EventBus 按继承关系投递，订阅 XmppEvent 的页面（如主页刷新未读数）
 * 会收到所有子类事件：收到新消息（UnreadMessageEvent）、会话内容变化（ChatEvent）。
 */
public class XmppEvent {
}
