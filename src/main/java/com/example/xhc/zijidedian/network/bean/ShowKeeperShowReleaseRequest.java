/*
 * Carries a new post's coordinates, text, image list and product icon list. Only the two lists can
 * be replaced after construction.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

/**
 * 发布商主秀的请求体，图片先上传，再用返回的地址替换本地路径
 */
public class ShowKeeperShowReleaseRequest {

    private String longitude;
    private String latitude;
    private ArrayList<String> image;
    private String content;
    private ArrayList<String> productIcon;

    /**
     * productIcon is not a constructor parameter, so it stays null until its setter is called.
     */
    public ShowKeeperShowReleaseRequest(String longitude, String latitude, ArrayList<String> image, String content) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.image = image;
        this.content = content;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public ArrayList<String> getProductIcon() {
        return productIcon;
    }

    /**
     * Stores the given list itself, so later changes to that list also change this request.
     */
    public void setImage(ArrayList<String> image) {
        this.image = image;
    }

    public void setProductIcon(ArrayList<String> productIcon) {
        this.productIcon = productIcon;
    }
}
