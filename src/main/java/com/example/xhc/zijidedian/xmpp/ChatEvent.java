/*
 * Immutable event that carries the latest state of one conversation; its public final fields are
 * assigned only by the constructor.
 */
package com.example.xhc.zijidedian.xmpp;

/**
 * 与某个聊天对象的会话有了变化（发出、发送失败或清空记录），用于刷新会话列表的最后一条消息。
 */
public class ChatEvent extends XmppEvent {
    /** 聊天对象的用户 id */
    public final String chatUserId;
    /** 最后一条消息的内容，清空记录时为空串 */
    public final String content;
    public final long time;
    /** 这条消息是否发送失败 */
    public final boolean sendFailed;
    /** 消息类型（0 文字、1 图片、2 语音、3 商品），清空记录时为 -1 */
    public final int type;

    /**
     * Stores the arguments as given, with no checks and no defaults.
     */
    public ChatEvent(String chatUserId, String content, long time, boolean sendFailed, int type) {
        this.chatUserId = chatUserId;
        this.content = content;
        this.time = time;
        this.sendFailed = sendFailed;
        this.type = type;
    }
}
