/*
 * Builds a paging request for a user's own posts. The constructor fixes the page size, user id and
 * page number as Strings, and the image and product icon lists stay null until their setters are
 * called.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 获取自己的商主秀(circlefriends/pullFeeds)的请求体，上传图片后写回图片地址
 */
public class MySelfShowShopResponse {

    private String pageSize;
    private String userId;
    private String pageNo;
    private ArrayList<String> image;
    private ArrayList<String> productIcon;

    public MySelfShowShopResponse(String pageSize, String userId, String pageNo) {
        this.pageSize = pageSize;
        this.userId = userId;
        this.pageNo = pageNo;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public ArrayList<String> getProductIcon() {
        return productIcon;
    }

    /**
     * Stores the given list itself, not a copy, so later edits to that list change what this
     * object holds.
     */
    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    public void setProductIcon(ArrayList<String> productIcon) {
        this.productIcon = productIcon;
    }
}
