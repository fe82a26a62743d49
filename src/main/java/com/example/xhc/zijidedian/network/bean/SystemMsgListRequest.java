/*
 * Holds the page size and page number as ints. The constructor takes the size first, unlike the
 * String paging requests, which take the page first.
 */
package com.example.xhc.zijidedian.network.bean;

/**
 * 系统消息列表(userInfo/sysMsg)的分页请求体
 */
public class SystemMsgListRequest {

    private int pageSize;
    private int pageNo;

    public SystemMsgListRequest(int pageSize, int pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }
}
