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
    public static class LoginInfo {

        private String tel;
        private String access_uid;
        private String access_token;
        private String username;
        private String sex;
        private String image;
        private String tigaseUserName;

        public String getTel() {
            return tel;
        }

        public String getAccess_uid() {
            return access_uid;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        public String getImage() {
            return image;
        }

        public String getTigaseUserName() {
            return tigaseUserName;
        }
    }
}
