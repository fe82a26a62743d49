/*
 * Holds one record that pairs a user's id, name, image, sex and age with a product's id, image
 * list, name, description, two prices, new flag, classification id and detail URL. It also carries
 * a distance with units, an interval time, a like count, a liked value and an object type. With no
 * declared constructor, only the implicit no-argument one exists, so every value arrives through
 * setters. The Strings and the list start null, and the int and double fields start at 0 and 0.0.
 * No method computes or checks anything, so each getter returns exactly what its setter received.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

import java.util.ArrayList;

/**
 *   附近卖家信息响应数据实体类。
 */

public class NearbySelling {

    private String userId;
    private String userName;
    private String userImage;
    private String sex;
    /**
     * age is a String here, unlike the int age of NearbyPeople, so any numeric use must parse it
     * first.
     */
    private String age;
    private String productId;
    /**
     * setGoodsImageUrl keeps the caller's list and getGoodsImageUrl returns that same object, so
     * changes to it show through this record.
     */
    private ArrayList<String> goodsImageUrl;
    private String goodsName;
    private String goodsDesc;
    /**
     * Both prices are doubles, so decimal amounts are held in binary floating point. For example,
     * 0.1 + 0.2 gives 0.30000000000000004, which matters if prices are summed or compared for
     * equality.
     */
    private double price;
    private double activityPrice;
    /**
     * isNew and likeTotal are ints that default to 0, while isLiked is a String that stays null
     * when unset. The two yes/no-style values must therefore be read in different ways.
     */
    private int isNew;
    private String distance;
    private String units;
    private String intervalTime;
    private String firstClassifyId;
    private String productDetailUrl;
    private int likeTotal;
    private String isLiked;
    /**
     * objectType defaults to 0 when never set, and this class defines no allowed values for it.
     */
    private int objectType;

    public double getActivityPrice() {
        return activityPrice;
    }

    public String getAge() {
        return age;
    }

    public String getDistance() {
        return distance;
    }

    public String getFirstClassifyId() {
        return firstClassifyId;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public ArrayList<String> getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public int getObjectType() {
        return objectType;
    }

    public double getPrice() {
        return price;
    }

    public String getProductDetailUrl() {
        return productDetailUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getSex() {
        return sex;
    }

    public String getUnits() {
        return units;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFirstClassifyId(String firstClassifyId) {
        this.firstClassifyId = firstClassifyId;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsImageUrl(ArrayList<String> goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setLikeTotal(int likeTotal) {
        this.likeTotal = likeTotal;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductDetailUrl(String productDetailUrl) {
        this.productDetailUrl = productDetailUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. Doubles go through Double.toString, so a price
        // of 12 shows as price=12.0, and the image list prints as goodsImageUrl=[u1, u2].
        return "NearbySelling{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userImage='" + userImage + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", productId='" + productId + '\'' +
                ", goodsImageUrl=" + goodsImageUrl +
                ", goodsName='" + goodsName + '\'' +
                ", goodsDesc='" + goodsDesc + '\'' +
                ", price=" + price +
                ", activityPrice=" + activityPrice +
                ", isNew=" + isNew +
                ", distance='" + distance + '\'' +
                ", units='" + units + '\'' +
                ", intervalTime='" + intervalTime + '\'' +
                ", firstClassifyId='" + firstClassifyId + '\'' +
                ", productDetailUrl='" + productDetailUrl + '\'' +
                ", likeTotal=" + likeTotal +
                ", isLiked='" + isLiked + '\'' +
                ", objectType=" + objectType +
                '}';
    }
}
