/*
 * Carries the data for publishing one product: icon URLs, name, price, postage, description, city,
 * support text and channel, held as strings or a string list. It only stores and returns values.
 * Prices stay as text, so nothing here parses them or checks a range. channel is the one field the
 * full constructor leaves out, and it must be set on its own.
 */
package com.example.xhc.zijidedian.network.bean;

import java.util.ArrayList;

public class CommodityReleaseRequest {
    //商品头图地址集合
    private ArrayList<String> productIcon;
    //地点
    private String productCity;
    //支持
    private String productSupport;
    //商品名称
    private String productName;
    //商品价格
    private String productPrice;
    //邮费价格
    private String postFee;
    //商品描述
    private String productDescription;
    //渠道
    private String channel;

    /**
     * Leaves every field null until setters run.
     */
    public CommodityReleaseRequest() {
    }

    /**
     * Parameter order differs from field order, because city and support come last, after
     * description. Six of the seven parameters are String, so swapping two of them compiles
     * without error. channel stays null here until setChannel is called.
     */
    public CommodityReleaseRequest(ArrayList<String> productIcon, String productName, String productPrice, String postFee, String productDescription, String productCity, String productSupport) {
        this.productIcon = productIcon;
        this.productName = productName;
        this.productPrice = productPrice;
        this.postFee = postFee;
        this.productDescription = productDescription;
        this.productCity = productCity;
        this.productSupport = productSupport;
    }

    public String getChannel() {
        return channel;
    }

    public String getPostFee() {
        return postFee;
    }

    public String getProductCity() {
        return productCity;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public ArrayList<String> getProductIcon() {
        return productIcon;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductSupport() {
        return productSupport;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPostFee(String postFee) {
        this.postFee = postFee;
    }

    public void setProductCity(String productCity) {
        this.productCity = productCity;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setProductIcon(ArrayList<String> productIcon) {
        this.productIcon = productIcon;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductSupport(String productSupport) {
        this.productSupport = productSupport;
    }

    /**
     * Lists channel last, after the fields the constructor fills.
     */
    @Override
    public String toString() {
        return "CommodityReleaseRequest{" +
                "productIcon=" + productIcon +
                ", productName='" + productName + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", postFee='" + postFee + '\'' +
                ", productDescription='" + productDescription + '\'' +
                ", productCity='" + productCity + '\'' +
                ", productSupport='" + productSupport + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
