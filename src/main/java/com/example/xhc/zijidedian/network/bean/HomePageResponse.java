/*
 * Models the home page payload: a status code, a message and a list of entries. Each entry can
 * hold its own list of child entries, so the entries form a tree. The nested entry class is
 * Serializable and keeps display fields (image, name, city, message), navigation fields (url,
 * homeUrl, sourceUrlId, clickType) and unread-message state. The outer class also defines seven
 * int id constants in the 1000xx range. Nothing here reads or derives values; every method stores
 * or returns a field.
 */
package com.example.xhc.zijidedian.network.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页数据
 */
public class HomePageResponse {

    /**
     * Plain int, so it reads 0 when never set.
     */
    private int code;

    /**
     * Is null until set, so an empty list and a missing list are different states.
     */
    private ArrayList<HomePageInfo> data;

    private String msg;

    public int getCode() {
        return code;
    }

    public ArrayList<HomePageInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<HomePageInfo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested and Serializable, so entries exist without an outer response. childs is an
     * ArrayList, which is itself Serializable, so a whole subtree serializes together with its
     * root.
     */
    public static class HomePageInfo implements Serializable{

        //id
        private int id;

        //图标
        private String image;

        //文字说明
        private String name;

        //跳转面
        private String url;

        //城市
        private String city;

        //提示
        private String message;

        /**
         * state, isTop and parentId are ints whose values are not checked against any fixed set
         * here, and each defaults to 0.
         */
        private int state;

        private int isTop;

        /**
         * parentId is stored apart from childs, and nothing keeps a child's parentId equal to its
         * parent's id.
         */
        private int parentId;

        //子类
        private ArrayList<HomePageInfo> childs;

        //转入使用的字段（可能页面跳转使用的字段）
        private String sourceUrlId;

        //点击类型
        private int clickType;

        //页面跳转用的URL
        private String homeUrl;

        /**
         * The getter is isHasUnReadMsg() and the setter is setHasUnReadMsg(), while the field
         * keeps the is prefix. Nothing ties this flag to unReadMsgCount, so true together with a
         * count of 0 is possible.
         */
        private boolean isHasUnReadMsg;

        private int unReadMsgCount;

        //消息获取时间
        private String pushTime;

        /**
         * Returns the live list, so adding to it changes this entry's tree.
         */
        public ArrayList<HomePageInfo> getChilds() {
            return childs;
        }

        public String getCity() {
            return city;
        }

        public int getClickType() {
            return clickType;
        }

        public String getHomeUrl() {
            return homeUrl;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public int getParentId() {
            return parentId;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getSourceUrlId() {
            return sourceUrlId;
        }

        public int getState() {
            return state;
        }

        public int getUnReadMsgCount() {
            return unReadMsgCount;
        }

        public String getUrl() {
            return url;
        }

        public boolean isHasUnReadMsg() {
            return isHasUnReadMsg;
        }

        public void setChilds(ArrayList<HomePageInfo> childs) {
            this.childs = childs;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setClickType(int clickType) {
            this.clickType = clickType;
        }

        public void setHasUnReadMsg(boolean hasUnReadMsg) {
            isHasUnReadMsg = hasUnReadMsg;
        }

        public void setHomeUrl(String homeUrl) {
            this.homeUrl = homeUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public void setSourceUrlId(String sourceUrlId) {
            this.sourceUrlId = sourceUrlId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUnReadMsgCount(int unReadMsgCount) {
            this.unReadMsgCount = unReadMsgCount;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Calls toString on childs, which calls it on each child in turn, so the output covers the
         * whole subtree. For example, a root with two children, each with one child, prints five
         * HomePageInfo blocks.
         */
        @Override
        public String toString() {
            return "HomePageInfo{" +
                    "id=" + id +
                    ", image='" + image + '\'' +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", city='" + city + '\'' +
                    ", message='" + message + '\'' +
                    ", state=" + state +
                    ", isTop=" + isTop +
                    ", parentId=" + parentId +
                    ", childs=" + childs +
                    ", sourceUrlId='" + sourceUrlId + '\'' +
                    ", clickType=" + clickType +
                    ", homeUrl='" + homeUrl + '\'' +
                    ", isHasUnReadMsg=" + isHasUnReadMsg +
                    ", unReadMsgCount=" + unReadMsgCount +
                    ", pushTime='" + pushTime + '\'' +
                    '}';
        }
    }

    /**
     流量购首页
     */
    public static final int BEIJING_EAST_COUPON_ID = 100002;

    /**
     景区优惠券首页
     */
    public static final int PREFERENTIAL_TICKETS_FOR_SCENIC_SPOTS_ID = 100003;

    /**
     * 消费购
     */
    public static final int SPEND_MORE_COUPONS_ID = 100001;
    /**
     * 书店优选
     */
    public static final int BOOKSTORE_PREFERENCE_ID = 100021;


    /**
     * 算命大集
     */
    public static final int FORTUNE_TELLING_COMPLETE_ID=100022;
    /**
     * 我的自习
     */
    public static final int MY_OWN_STUDY_ID = 100023;

    /**
     * 微课堂
     */
    public static final int MICRO_LESSON_TUDY_ID=100020;




}
