/*
 * Holds only the status code and message of the mark-as-read reply, with no data.
 */
package com.example.xhc.zijidedian.network.bean.message;

/**
 * 标记赞与评论已读的响应体
 */
public class SignPraiseReadedResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
