/*
 * Carries the eleven String parameters of a nearby-people query: a user id, two area codes, a
 * distance, longitude and latitude, a minimum and maximum age, page size and index, and sex. A
 * caller either fills every field at once through the eleven-argument constructor or starts from
 * the empty one and calls setters. Nothing checks or converts the values, so numbers reach the
 * getters in exactly the text form the caller gave them.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

/**
 *   附近人员服务端请求参数数据实体类。
 */

public class NearbyPeopleRequest {

    private String userId;
    private String cityCode;
    private String adCode;
    private String distance;
    private String longitude;
    private String latitude;
    /**
     * minAge and maxAge are separate strings, and nothing here enforces minAge ≤ maxAge. Compared
     * as text, "9" sorts after "10", so any check must parse both first.
     */
    private String minAge;
    private String maxAge;
    private String pageSize;
    private String pageIndex;
    private String sex;

    /**
     * Leaves every field null. Setters then fill only what a query needs, and any field left unset
     * stays null.
     */
    public NearbyPeopleRequest() {
    }

    /**
     * Arguments follow declaration order and all have type String. Swapping two of them, such as
     * longitude and latitude, still compiles and stores each value in the wrong field.
     */
    public NearbyPeopleRequest(String userId, String cityCode, String adCode, String distance,
                               String longitude, String latitude, String minAge, String maxAge,
                               String pageSize, String pageIndex, String sex) {
        this.userId = userId;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.distance = distance;
        this.longitude = longitude;
        this.latitude = latitude;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.sex = sex;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside quotes, e.g. userId='null'. A logged request
        // therefore cannot tell an unset field from one holding that text.
        return "NearbyPeopleRequest{" +
                "userId='" + userId + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", adCode='" + adCode + '\'' +
                ", distance='" + distance + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", minAge='" + minAge + '\'' +
                ", maxAge='" + maxAge + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", pageIndex='" + pageIndex + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
