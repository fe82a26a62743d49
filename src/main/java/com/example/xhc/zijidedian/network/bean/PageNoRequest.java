/*
 * Holds the page number and page size, both as Strings, fixed at construction with no getters or
 * setters.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 按页码分页的请求体
 */
public class PageNoRequest {

    private String pageNo;
    private String pageSize;

    public PageNoRequest(String pageNo, String pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
