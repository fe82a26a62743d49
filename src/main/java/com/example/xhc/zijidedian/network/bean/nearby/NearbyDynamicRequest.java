/*
 * Holds the query for nearby posts: location, search distance, age range, paging, sex, whether to
 * include comments, and a sort type. Every value except sortType is a String, so numbers such as
 * coordinates and the page index are sent as text. There are three constructors: empty,
 * eight-value and ten-value. The eight-value one leaves isGetComment null and sortType 0.
 */
package com.example.xhc.zijidedian.network.bean.nearby;

public class NearbyDynamicRequest {

    private String longitude;
    private String latitude;
    private String distance;
    private String minAge;
    private String maxAge;
    private String pageSize;
    private String pageIndex;
    private String sex;
    /**
     * Text flag rather than a boolean. It is null unless given by the ten-value constructor or its
     * setter.
     */
    private String isGetComment;
    /**
     * The only int field; it stays 0 when the eight-value or empty constructor is used.
     */
    private int sortType;

    /**
     * All fields stay null, and sortType stays 0, until setters run.
     */
    public NearbyDynamicRequest() {
    }

    /**
     * Leaves isGetComment and sortType unset, so a request built here differs from the ten-value
     * form only by those two defaults.
     */
    public NearbyDynamicRequest(String longitude, String latitude, String distance, String minAge, String maxAge, String pageSize, String pageIndex, String sex) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.sex = sex;
    }

    /**
     * Sets all ten fields, the only way to give isGetComment and sortType values without calling
     * setters.
     */
    public NearbyDynamicRequest(String longitude, String latitude, String distance, String minAge, String maxAge, String pageSize, String pageIndex, String sex, String isGetComment, int sortType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.sex = sex;
        this.isGetComment = isGetComment;
        this.sortType = sortType;
    }

    public String getDistance() {
        return distance;
    }

    public String getIsGetComment() {
        return isGetComment;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public String getMinAge() {
        return minAge;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getSex() {
        return sex;
    }

    public int getSortType() {
        return sortType;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsGetComment(String isGetComment) {
        this.isGetComment = isGetComment;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public String toString() {
        // Prints only the first eight fields. isGetComment and sortType do not appear, so this
        // output cannot show them.
        return "NearbyDynamicRequest{" +
                "longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", distance='" + distance + '\'' +
                ", minAge='" + minAge + '\'' +
                ", maxAge='" + maxAge + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", pageIndex='" + pageIndex + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
