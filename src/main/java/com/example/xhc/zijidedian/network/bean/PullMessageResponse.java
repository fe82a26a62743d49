/*
 * Holds the reply of the push-message check: a code, a message and a list of entries that each
 * carry only a content string.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 推送消息检测(message/az)的响应体
 */
public class PullMessageResponse {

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
     * 一条推送消息
     */
    public static class DataBean {

        /**
         * This is the entry's only field, and it is null until set.
         */
        private String msgContent;

        public String getMsgContent() {
            return msgContent;
        }
    }
}
