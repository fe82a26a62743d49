/*
 * Holds a response's code, message and user data. The nested LoginInfo adds no members and so has
 * exactly the fields of ResultReturn.DataBean.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 注册并登录(passport/regAndLogin)的响应体
 */
public class LoginInfoResponse {

    private int code;
    private String msg;
    private LoginInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginInfo getData() {
        return data;
    }

    /**
     * 登录后的用户信息
     */
    public static class LoginInfo extends ResultReturn.DataBean {
    }
}
