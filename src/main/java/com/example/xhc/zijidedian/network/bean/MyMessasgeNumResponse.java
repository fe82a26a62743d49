/*
 * Carries the reply for the user's read flags and pending order counts: a status code, a message
 * and one data object with two read flags and two counts, all exposed read-only through getters.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 我的消息数与订单数(userInfo/isRead)的响应体
 */
public class MyMessasgeNumResponse {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 已读状态("Y"/"N")与待处理的买卖订单数
     */
    public static class DataBean {

        private String isRead;
        private String publishIsRead;
        /**
         * Until set, both counts are 0, which reads the same as no pending orders.
         */
        private int totalBuy;
        private int totalSell;

        public String getIsRead() {
            return isRead;
        }

        public String getPublishIsRead() {
            return publishIsRead;
        }

        public int getTotalBuy() {
            return totalBuy;
        }

        public int getTotalSell() {
            return totalSell;
        }
    }
}
