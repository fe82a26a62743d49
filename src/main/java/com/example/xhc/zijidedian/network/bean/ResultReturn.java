/*
 * Holds the reply shared by login, registration and profile calls: a code, a message and one data
 * object describing the user. The third-party check reply extends this data type, so both replies
 * expose the same getters.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 通用的返回结果：登录、注册、验证码、找回密码、获取个人信息等接口共用
 */
public class ResultReturn {

    private int code;
    private String msg;
    /**
     * Null until set, so read the code before dereferencing it.
     */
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
     * 登录用户的信息
     */
    public static class DataBean {

        private String tel;
        private String access_uid;
        private String access_token;
        private String username;
        private String sex;
        private String image;
        private String tigaseUserName;
        private String constellation;
        private String autograph;
        // 生日的毫秒时间戳
        private long birthTime;
        // 粉丝数
        private int follower;
        // 用户角色
        private int role;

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

        public String getConstellation() {
            return constellation;
        }

        public String getAutograph() {
            return autograph;
        }

        /**
         * Returns 0 until set, which a date formatter would show as the epoch start rather than as
         * blank.
         */
        public long getBirthTime() {
            return birthTime;
        }

        public int getFollower() {
            return follower;
        }

        /**
         * This is an int that reads 0 until set, so a 0 cannot be told apart from an absent role.
         */
        public int getRole() {
            return role;
        }
    }
}
