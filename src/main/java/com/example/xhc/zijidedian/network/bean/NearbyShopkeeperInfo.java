package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 附近店主搜索的响应体
 */
public class NearbyShopkeeperInfo {

    private int code;
    private String msg;
    private ArrayList<NearbyShopkeeperDetailInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<NearbyShopkeeperDetailInfo> getData() {
        return data;
    }

    /**
     * 一个附近的店主；distance单位为米
     */
    public static class NearbyShopkeeperDetailInfo {

        private String id;
        private String username;
        private String sex;
        private String constellation;
        private String autograph;
        private int age;
        private int distance;
        private ArrayList<String> seller_images;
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

        public ArrayList<String> getSeller_images() {
            return seller_images;
        }

        public ArrayList<String> getSeller_goods() {
            return seller_goods;
        }
    }
}
