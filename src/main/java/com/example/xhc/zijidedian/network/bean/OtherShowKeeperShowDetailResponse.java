/*
 * Wraps the reply for one post's detail, reusing the entry type of the post list reply so that a
 * detail and a list item expose the same getters.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 一条商主秀详情的响应体
 */
public class OtherShowKeeperShowDetailResponse {

    private int code;
    private String msg;
    private OwnShopkeeperShowResponse.ShopKeeperShowInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OwnShopkeeperShowResponse.ShopKeeperShowInfo getData() {
        return data;
    }
}
