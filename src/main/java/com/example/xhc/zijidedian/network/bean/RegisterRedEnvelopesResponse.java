/*
 * Holds the registration red-envelope reply: a code, a message and one data object with a
 * description and two amounts.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 注册红包信息的响应体
 */
public class RegisterRedEnvelopesResponse {

    private int code;
    private String msg;
    private RegisterRedEnvelopesInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RegisterRedEnvelopesInfo getData() {
        return data;
    }

    /**
     * 红包说明与金额
     */
    public static class RegisterRedEnvelopesInfo {

        private String topDesc;
        /**
         * The amounts are Strings, so they display exactly as received and must be parsed before
         * any arithmetic.
         */
        private String mostPrice;
        private String monthPrice;

        public String getTopDesc() {
            return topDesc;
        }

        public String getMostPrice() {
            return mostPrice;
        }

        public String getMonthPrice() {
            return monthPrice;
        }
    }
}
