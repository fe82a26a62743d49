/*
 * Holds the nearby selling reply. The item list sits one level down inside the data object, so
 * callers read getData and then getSellings, and either step can be null until set.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.util.ArrayList;

/**
 * 附近在售商品的响应体
 */
public class NearbySellingResponse {

    private int code;
    private String msg;
    private SellingData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SellingData getData() {
        return data;
    }

    /**
     * 在售商品列表
     */
    public static class SellingData {

        private ArrayList<NearbySelling> sellings;

        public ArrayList<NearbySelling> getSellings() {
            return sellings;
        }
    }
}
