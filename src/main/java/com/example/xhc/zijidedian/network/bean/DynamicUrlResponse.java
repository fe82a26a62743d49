/*
 * Read-only holder for a response's status code, message and list of id and jump-link pairs, where
 * each page picks its link by matching the id.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 各页面动态链接(dynamic/url)的响应体
 */
public class DynamicUrlResponse {

    private int code;
    private String msg;
    private ArrayList<DynamicUrl> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DynamicUrl> getData() {
        return data;
    }

    /**
     * id与服务器约定，页面按id取跳转链接
     */
    public static class DynamicUrl {

        private int id;
        private String jumpUrl;

        public int getId() {
            return id;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
