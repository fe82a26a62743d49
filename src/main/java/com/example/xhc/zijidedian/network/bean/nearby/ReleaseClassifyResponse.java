/*
 * Holds the release category reply: a code, a message and a list of category entries read through
 * getData.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.util.ArrayList;

/**
 * 发布商品分类(nearby/classify)的响应体
 */
public class ReleaseClassifyResponse {

    private int code;
    private String msg;
    private ArrayList<ReleaseClassify> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ReleaseClassify> getData() {
        return data;
    }
}
