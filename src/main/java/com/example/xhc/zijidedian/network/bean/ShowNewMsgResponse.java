/*
 * Holds the new-message hint reply: a code, a message and one object with a count and an image
 * address.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 商主秀新消息提示的响应体
 */
public class ShowNewMsgResponse {

    private int code;
    private String msg;
    private ShowNewMsg data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ShowNewMsg getData() {
        return data;
    }

    /**
     * 新消息条数和最新一条消息的头像
     */
    public static class ShowNewMsg {

        /**
         * Reads 0 until set, which is the same as no new messages.
         */
        private int count;
        private String image;

        public int getCount() {
            return count;
        }

        public String getImage() {
            return image;
        }
    }
}
