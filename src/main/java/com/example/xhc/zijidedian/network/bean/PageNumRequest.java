/*
 * Same as the page-number request, except that the page field is named pageNum, which matters
 * wherever field names become request keys.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 按页码分页的请求体
 */
public class PageNumRequest {

    private String pageNum;
    private String pageSize;

    public PageNumRequest(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
