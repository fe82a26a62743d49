/*
 * Carries a third-party login's id, nickname, sex, avatar address and platform type, filled one
 * field at a time through setters after the no-argument constructor.
 */
package com.example.xhc.zijidedian.network.bean;

import java.io.Serializable;

/**
 * 第三方登录(微信/QQ)返回的用户信息，也作为EventBus事件和Intent参数传递
 */
public class ThirdPartyUser implements Serializable {

    private String openid;
    private String nickname;
    private String sex;
    private String headimgurl;
    // 1：微信，2：QQ
    private int type;
    // 提现方式
    private int takeCashType;

    public ThirdPartyUser() {
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getType() {
        return type;
    }

    /**
     * No setter exists for this field, so code shown here never changes it from 0.
     */
    public int getTakeCashType() {
        return takeCashType;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
