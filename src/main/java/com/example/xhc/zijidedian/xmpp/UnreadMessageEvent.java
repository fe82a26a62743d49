/*
 * Immutable event that pairs a chat partner's user id with the unread count for that partner.
 */
package com.example.xhc.zijidedian.xmpp;

/**
 * 收到了某个聊天对象的新消息，带上与他的未读消息数。
 */
public class UnreadMessageEvent extends XmppEvent {
    public final String chatUserId;
    public final int unreadCount;

    public UnreadMessageEvent(String chatUserId, int unreadCount) {
        this.chatUserId = chatUserId;
        this.unreadCount = unreadCount;
    }
}
