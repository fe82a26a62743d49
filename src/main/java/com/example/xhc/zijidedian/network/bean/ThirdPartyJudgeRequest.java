/*
 * Holds one or both third-party ids. The empty constructor and the two setters let a caller fill
 * only the id for one platform and leave the other null.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 判断第三方(微信/QQ)账号是否已绑定的请求体
 */
public class ThirdPartyJudgeRequest {

    private String wxOpenId;
    private String qqOpenId;

    public ThirdPartyJudgeRequest() {
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }
}
