/*
 * Holds a reply made of an int code, a message and a list of NearbyPeople entries. Each entry
 * describes one person with profile fields, a distance with its units, a follow value, an interval
 * time and three string lists. Both classes are plain holders with getters, setters and toString
 * and no other logic. getData stays null until setData is called.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.util.ArrayList;

/**
 *   附近人员信息响应数据实体类。
 */

public class NearbyPeopleResponse {

    /**
     * code defaults to 0 when never set, so this class alone cannot tell a 0 from the server apart
     * from an unset code.
     */
    private int code;
    private String msg;
    /**
     * The list is stored and returned by reference. setData keeps the caller's ArrayList and
     * getData hands back the same object, so edits through either side change what this response
     * holds.
     */
    private ArrayList<NearbyPeople> data;

    public int getCode() {
        return code;
    }

    public ArrayList<NearbyPeople> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<NearbyPeople> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // data prints through ArrayList.toString, which calls each NearbyPeople.toString, giving
        // e.g. data=[NearbyPeople{...}, NearbyPeople{...}]. A null list prints as data=null.
        return "NearbyPeopleResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * As a non-static inner class, each instance holds a reference to an enclosing
     * NearbyPeopleResponse. Plain new NearbyPeople() compiles only inside an instance of the outer
     * class; code elsewhere must write outer.new NearbyPeople().
     */
    public class NearbyPeople {

        private String userId;
        private String username;
        private String sex;
        private String autograph;
        /**
         * age is an int and defaults to 0, while distance and the other scalar fields are Strings
         * that stay null when absent.
         */
        private int age;
        private String constellation;
        private String distance;
        private String units;
        private String follow;
        private String intervalTime;
        /**
         * The getters and setters repeat the snake_case names of the three seller lists, e.g.
         * getSeller_goods. Each list is kept and returned by reference, like data in the outer
         * class.
         */
        private ArrayList<String> seller_goods;
        private ArrayList<String> seller_images;
        private ArrayList<String> seller_shows;

        public int getAge() {
            return age;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getDistance() {
            return distance;
        }

        public String getFollow() {
            return follow;
        }

        public String getIntervalTime() {
            return intervalTime;
        }

        public ArrayList<String> getSeller_goods() {
            return seller_goods;
        }

        public ArrayList<String> getSeller_images() {
            return seller_images;
        }

        public ArrayList<String> getSeller_shows() {
            return seller_shows;
        }

        public String getSex() {
            return sex;
        }

        public String getUnits() {
            return units;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public void setIntervalTime(String intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setSeller_goods(ArrayList<String> seller_goods) {
            this.seller_goods = seller_goods;
        }

        public void setSeller_images(ArrayList<String> seller_images) {
            this.seller_images = seller_images;
        }

        public void setSeller_shows(ArrayList<String> seller_shows) {
            this.seller_shows = seller_shows;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            // Lists print through ArrayList.toString, e.g. seller_goods=[a, b], and age prints as
            // a bare number. A null list prints as null.
            return "NearbyPeople{" +
                    "userId='" + userId + '\'' +
                    ", username='" + username + '\'' +
                    ", sex='" + sex + '\'' +
                    ", autograph='" + autograph + '\'' +
                    ", age=" + age +
                    ", constellation='" + constellation + '\'' +
                    ", distance=" + distance +
                    ", units='" + units + '\'' +
                    ", follow='" + follow + '\'' +
                    ", intervalTime='" + intervalTime + '\'' +
                    ", seller_goods=" + seller_goods +
                    ", seller_images=" + seller_images +
                    ", seller_shows=" + seller_shows +
                    '}';
        }
    }
}
