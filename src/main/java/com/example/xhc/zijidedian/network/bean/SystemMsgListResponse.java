/*
 * Holds a system message list reply: a code, a message and entries whose read status is the only
 * field that can change after decoding.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 系统消息列表的响应体
 */
public class SystemMsgListResponse {

    private int code;
    private String msg;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * 一条系统消息；msgStatus为"Y"/"N"(已读/未读)
     */
    public static class DataBean {

        private String msgTitle;
        private String msgName;
        private String msgImage;
        private String msgStatus;
        /**
         * This is a String, unlike the long timestamps in some other reply types.
         */
        private String createTime;
        /**
         * An int id, the same type that the mark-read request takes, so it can be passed straight
         * to that request.
         */
        private int id;
        private String msgUrl;

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgName() {
            return msgName;
        }

        public String getMsgImage() {
            return msgImage;
        }

        public String getMsgStatus() {
            return msgStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        /**
         * 消息详情 H5 页面
         */
        public String getMsgUrl() {
            return msgUrl;
        }

        /**
         * Lets the list show a message as read at once, for example by setting "Y" after the
         * mark-read call, without reloading.
         */
        public void setMsgStatus(String msgStatus) {
            this.msgStatus = msgStatus;
        }
    }
}
