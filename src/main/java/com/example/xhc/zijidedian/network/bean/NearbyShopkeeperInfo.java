/*
 * Wraps a nearby shopkeeper search reply: a code, a message and a list whose entry type adds
 * nothing to the shared shopkeeper profile type, so this reply and the profile reply read their
 * entries the same way.
 */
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
    public static class NearbyShopkeeperDetailInfo extends ShopkeeperDetailInfoResponse.ShopkeeperInfo {
    }
}
