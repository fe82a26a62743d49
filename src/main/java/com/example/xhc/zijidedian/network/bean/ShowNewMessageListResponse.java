/*
 * Holds a post-message list reply: a code, a message and read-only entries that give the sender,
 * the related entity, the text, the time and a numeric message type.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 商主秀消息列表的响应体
 */
public class ShowNewMessageListResponse {

    private int code;
    private String msg;
    private ArrayList<ShowNewMessageList> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ShowNewMessageList> getData() {
        return data;
    }

    /**
     * 一条消息；timeStamp为毫秒时间戳的字符串
     */
    public static class ShowNewMessageList {

        private String entityId;
        private String userName;
        private String userImage;
        private String content;
        /**
         * This is a String, so it must be parsed, for example with Long.parseLong, before it can
         * be compared or formatted as a time.
         */
        private String timeStamp;
        private int messageType;

        public String getEntityId() {
            return entityId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getContent() {
            return content;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public int getMessageType() {
            return messageType;
        }
    }
}
