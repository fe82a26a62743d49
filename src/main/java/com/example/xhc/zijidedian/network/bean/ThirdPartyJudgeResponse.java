/*
 * Holds the third-party check reply. Its data type adds nothing to the login data type, and it
 * offers only code and data, with no message getter.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 判断第三方账号是否已绑定的响应体，已绑定时data为登录信息
 */
public class ThirdPartyJudgeResponse {

    private int code;
    private String msg;
    private ThirdPartyJudge data;

    public int getCode() {
        return code;
    }

    public ThirdPartyJudge getData() {
        return data;
    }

    /**
     * 已绑定账号的登录信息
     */
    public static class ThirdPartyJudge extends ResultReturn.DataBean {
    }
}
