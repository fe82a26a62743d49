/*
 * Holds the reply for another user's post list: a code, a message and a list of read-only entries
 * with an id, text, a detail link, a creation time and an image list.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 他人商主秀列表的响应体
 */
public class OtherShowKeeperShowResponse {

    private int code;
    private String msg;
    private ArrayList<ItemData> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ItemData> getData() {
        return data;
    }

    /**
     * 一条商主秀；createTime为毫秒时间戳
     */
    public static class ItemData {

        private String id;
        private String content;
        private String detailUrl;
        /**
         * This is a long rather than an int because millisecond timestamps exceed the int range.
         * It is 0 until set.
         */
        private long createTime;
        /**
         * Null until set, so callers cannot assume that a post has images.
         */
        private ArrayList<String> image;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public ArrayList<String> getImage() {
            return image;
        }
    }
}
