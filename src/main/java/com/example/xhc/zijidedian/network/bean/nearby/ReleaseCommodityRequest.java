/*
 * Gathers the data for publishing one product. This covers an image list plus a separate
 * masterUrl, a name and description, a location given as longitude, latitude, cityName and
 * distinctName, and an isNew flag. It also covers price, activityPrice and postFee, a phone type,
 * a wxAppId, first and second classification names, and a stock count. A request can be built
 * empty and filled by setters, or in one step through a seventeen-argument constructor whose
 * parameter order differs from the field order. Nothing validates or derives values, so each
 * getter returns exactly what was stored.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.util.ArrayList;

/**
 *  发布商品请求服务端实体类。
 */

public class ReleaseCommodityRequest {

    /**
     * imageUrl and masterUrl are independent fields, and nothing here requires masterUrl to be one
     * of the entries in imageUrl.
     */
    private ArrayList<String> imageUrl;
    private String masterUrl;
    private String goodsName;
    private String goodsDesc;
    /**
     * Coordinates are Strings, as in NearbyPeopleRequest, while the money fields below are doubles
     * and isNew and stock are ints.
     */
    private String longitude;
    private String latitude;
    private String cityName;
    private String distinctName;
    private int isNew;
    /**
     * price, activityPrice and postFee are doubles with no rounding applied. A value like 19.99 is
     * stored as the nearest binary double, and Double.toString still prints it as 19.99.
     */
    private double price;
    private double activityPrice;
    private double postFee;
    private String phoneType;
    private String wxAppId;
    private String firstClassifyName;
    private String secondClassifyName;
    /**
     * stock stays 0 when the empty constructor is used and setStock is never called.
     */
    private int stock;

    /**
     * All references start null and numbers start at 0 or 0.0. A request built this way and only
     * partly filled still returns and prints those defaults for the missing fields.
     */
    public ReleaseCommodityRequest() {
    }

    /**
     * masterUrl is the sixteenth parameter and stock the seventeenth, even though masterUrl is the
     * second field. Positional calls must follow this parameter list, e.g. new
     * ReleaseCommodityRequest(images, name, desc, lng, lat, city, distinct, 1, 99.0, 79.0, 0.0,
     * phone, appId, first, second, master, 5).
     */
    public ReleaseCommodityRequest(ArrayList<String> imageUrl, String goodsName, String goodsDesc,
                                   String longitude, String latitude, String cityName, String distinctName,
                                   int isNew, double price, double activityPrice, double postFee,
                                   String phoneType, String wxAppId, String firstClassifyName,
                                   String secondClassifyName, String masterUrl,int stock) {
        // The image list is stored by reference, so later edits to the caller's ArrayList change
        // this request's contents.
        this.imageUrl = imageUrl;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.longitude = longitude;
        this.latitude = latitude;
        this.cityName = cityName;
        this.distinctName = distinctName;
        this.isNew = isNew;
        this.price = price;
        this.activityPrice = activityPrice;
        this.postFee = postFee;
        this.phoneType = phoneType;
        this.wxAppId = wxAppId;
        this.firstClassifyName = firstClassifyName;
        this.secondClassifyName = secondClassifyName;
        this.masterUrl = masterUrl;
        this.stock = stock;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistinctName() {
        return distinctName;
    }

    public String getFirstClassifyName() {
        return firstClassifyName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public ArrayList<String> getImageUrl() {
        return imageUrl;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMasterUrl() {
        return masterUrl;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public double getPostFee() {
        return postFee;
    }

    public double getPrice() {
        return price;
    }

    public String getSecondClassifyName() {
        return secondClassifyName;
    }

    public int getStock() {
        return stock;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistinctName(String distinctName) {
        this.distinctName = distinctName;
    }

    public void setFirstClassifyName(String firstClassifyName) {
        this.firstClassifyName = firstClassifyName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setImageUrl(ArrayList<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMasterUrl(String masterUrl) {
        this.masterUrl = masterUrl;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPostFee(double postFee) {
        this.postFee = postFee;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSecondClassifyName(String secondClassifyName) {
        this.secondClassifyName = secondClassifyName;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, not constructor order, so masterUrl appears second.
        // imageUrl prints via ArrayList.toString, e.g. imageUrl=[a.jpg, b.jpg].
        return "ReleaseCommodityRequest{" +
                "imageUrl=" + imageUrl +
                ", masterUrl='" + masterUrl + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsDesc='" + goodsDesc + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", cityName='" + cityName + '\'' +
                ", distinctName='" + distinctName + '\'' +
                ", isNew=" + isNew +
                ", price=" + price +
                ", activityPrice=" + activityPrice +
                ", postFee=" + postFee +
                ", phoneType='" + phoneType + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", firstClassifyName='" + firstClassifyName + '\'' +
                ", secondClassifyName='" + secondClassifyName + '\'' +
                ", stock=" + stock +
                '}';
    }
}
