/*
 * Pairs an event label with an unread count; both are set once in the constructor and only read
 * afterwards, since no setters exist.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 未读消息数的EventBus事件，postEvent区分消息和聊天
 */
public class MessageNumInfoBean {

    private String postEvent;
    private int unread_num_message;

    public MessageNumInfoBean(String postEvent, int unread_num_message) {
        this.postEvent = postEvent;
        this.unread_num_message = unread_num_message;
    }

    public String getPostEvent() {
        return postEvent;
    }

    public int getUnread_num_message() {
        return unread_num_message;
    }
}
