/*
 * Holds the decoded reply for a followed or follower user list: a status code, a message and a
 * list of user entries read through getters. Only the attention flag of an entry can be changed
 * after decoding.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 关注我的/我关注的用户列表的响应体
 */
public class MyLikeUserResponse {

    private int code;
    private String msg;
    private ArrayList<MyLikeUserInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the list object itself rather than a copy, so a flag changed on an entry stays
     * visible to everyone holding this response. It is null until set.
     */
    public ArrayList<MyLikeUserInfo> getData() {
        return data;
    }

    /**
     * 列表中的一个用户；isAttention为"Y"/"N"
     */
    public static class MyLikeUserInfo {

        private String id;
        private String username;
        private String image;
        private String age;
        private String sex;
        private String attentionDate;
        private String isAttention;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getImage() {
            return image;
        }

        public String getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public String getAttentionDate() {
            return attentionDate;
        }

        public String getIsAttention() {
            return isAttention;
        }

        /**
         * Lets a caller update the flag in place, for example to "N" after unfollowing, without
         * fetching the list again.
         */
        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }
    }
}
