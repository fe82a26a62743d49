/*
 * Holds a user list reply: a code, a message and read-only entries. Every entry field, including
 * age and distance, is a String, so callers must parse numbers themselves and should expect null
 * for any value that was not set.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 用户列表(关注列表、热门搜索)的响应体
 */
public class UserInfoResponse {

    private int code;
    private String msg;
    private ArrayList<UserInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<UserInfo> getData() {
        return data;
    }

    /**
     * 列表中的一个用户
     */
    public static class UserInfo {

        private String followUserId;
        private String userName;
        private String image;
        private String age;
        private String sex;
        private String autograph;
        private String distance;
        /**
         * Kept separate from distance, so a display that combines the two must do the joining
         * itself.
         */
        private String distanceSign;
        private String intervalTime;

        public String getFollowUserId() {
            return followUserId;
        }

        public String getUserName() {
            return userName;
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

        public String getAutograph() {
            return autograph;
        }

        public String getDistance() {
            return distance;
        }

        public String getDistanceSign() {
            return distanceSign;
        }

        public String getIntervalTime() {
            return intervalTime;
        }
    }
}
