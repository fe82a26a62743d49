/*
 * An immutable holder of the profile values the user filled in: name, image, birth date, sex and
 * two third-party ids.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 完善资料页填写的第三方用户资料，通过粘性事件交给注册页
 */
public class UserBean {

    private String name;
    private String image;
    private String birth;
    private String sex;
    /**
     * unionid is stored but has no getter, so holders of this object can read every value except
     * this one.
     */
    private String unionid;
    private String openid;

    public UserBean(String name, String image, String birth, String sex, String unionid, String openid) {
        this.name = name;
        this.image = image;
        this.birth = birth;
        this.sex = sex;
        this.unionid = unionid;
        this.openid = openid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBirth() {
        return birth;
    }

    public String getSex() {
        return sex;
    }

    public String getOpenid() {
        return openid;
    }
}
