/*
 * Holds the single int id of the system message to mark as read.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 标记系统消息已读的请求体
 */
public class SignSystemMsgReadedRequest {

    private int msgId;

    public SignSystemMsgReadedRequest(int msgId) {
        this.msgId = msgId;
    }
}
