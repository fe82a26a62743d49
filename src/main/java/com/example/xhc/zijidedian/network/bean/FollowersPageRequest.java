/*
 * Carries page number, page size and the caller's longitude and latitude, all as strings fixed at
 * construction; the class has no getters or setters.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 关注列表的分页请求体，带当前位置
 */
public class FollowersPageRequest {

    private String pageNo;
    private String pageSize;
    private String longitude;
    private String latitude;

    public FollowersPageRequest(String pageNo, String pageSize, String longitude, String latitude) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
