/*
 * An immutable set of search filters for nearby shopkeepers, in which every value, including the
 * coordinates, the distance and the age range, is passed and kept as a String.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 搜索附近店主的请求体
 */
public class NearbySearchRequest {

    private String userId;
    private String city;
    private String longitude;
    private String latitude;
    private String distance;
    private String sex;
    private String minAge;
    private String maxAge;

    /**
     * Argument order matters because all eight parameters are Strings, so swapping longitude and
     * latitude, or minAge and maxAge, still compiles.
     */
    public NearbySearchRequest(String userId, String city, String longitude, String latitude, String distance, String sex, String minAge, String maxAge) {
        this.userId = userId;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        this.sex = sex;
        this.minAge = minAge;
        this.maxAge = maxAge;
    }
}
