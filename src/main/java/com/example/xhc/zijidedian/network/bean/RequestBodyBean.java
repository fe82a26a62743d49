/*
 * One request type is shared by several account calls. Each constructor or setter fills only the
 * fields that a call needs and leaves the rest null.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 登录、注册、验证码、找回密码、按昵称搜索等接口共用的请求体；没有设置的字段为null，Gson不会发送
 */
public class RequestBodyBean {

    private String tel;
    private String msg_code;
    private String password;
    private String new_password;
    private String name;
    private String openid;
    private String image;
    private String birth;
    private String sex;
    // 推荐人ID
    private String proxyeeId;

    public RequestBodyBean() {
    }

    /**
     * Sets only the phone number; every other field stays null.
     */
    public RequestBodyBean(String tel) {
        this.tel = tel;
    }

    /**
     * Sets the phone number and password; the code and profile fields stay null.
     */
    public RequestBodyBean(String tel, String password) {
        this.tel = tel;
        this.password = password;
    }

    /**
     * The nine parameters are all Strings, so the arguments must follow this exact order. The
     * compiler cannot catch a swapped pair such as name and openid.
     */
    public RequestBodyBean(String tel, String msg_code, String password, String name, String openid, String image, String birth, String sex, String proxyeeId) {
        this.tel = tel;
        this.msg_code = msg_code;
        this.password = password;
        this.name = name;
        this.openid = openid;
        this.image = image;
        this.birth = birth;
        this.sex = sex;
        this.proxyeeId = proxyeeId;
    }

    public String getPassword() {
        return password;
    }

    public String getImage() {
        return image;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    /**
     * new_password has no constructor parameter, so a caller that changes a password must set it
     * here.
     */
    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
