/*
 * Holds a shopkeeper profile reply: a code, a message and one profile object. The profile type is
 * also the base of the nearby search entry, so changing its fields affects both replies.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 店主详细信息的响应体
 */
public class ShopkeeperDetailInfoResponse {

    private int code;
    private String msg;
    private ShopkeeperInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ShopkeeperInfo getData() {
        return data;
    }

    /**
     * 店主资料；follow为1表示已关注
     */
    public static class ShopkeeperInfo {

        private String id;
        private String username;
        private String sex;
        private String constellation;
        private String autograph;
        /**
         * Age and distance are ints here, while the user list types keep them as Strings, so
         * values cannot pass between those types without conversion.
         */
        private int age;
        private int distance;
        /**
         * This reads 0 until set, and the class comment gives a meaning only to the value 1.
         */
        private int follow;
        /**
         * All three image lists are returned as the list objects themselves and are null until
         * set, so callers must check for null before iterating.
         */
        private ArrayList<String> seller_images;
        private ArrayList<String> seller_shows;
        private ArrayList<String> seller_goods;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getAutograph() {
            return autograph;
        }

        public int getDistance() {
            return distance;
        }

        public int getFollow() {
            return follow;
        }

        public ArrayList<String> getSeller_images() {
            return seller_images;
        }

        public ArrayList<String> getSeller_shows() {
            return seller_shows;
        }

        public ArrayList<String> getSeller_goods() {
            return seller_goods;
        }
    }
}
