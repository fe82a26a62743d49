/*
 * Carries paging and filter values for a message-list request: page size, page number, entity type
 * and a text getTotal value. The only constructor takes all four, so a request cannot be built
 * without them; setters allow later changes.
 */
package com.example.xhc.zijidedian.network.bean.message;

public class ReceiveMsgRequest {
    private int pageSize;
    private int pageNo;
    private int entityType;
    /**
     * Kept as a String, not a boolean. Its getter is getGetTotal because the field name already
     * starts with get.
     */
    private String getTotal;

    public ReceiveMsgRequest(int pageSize, int pageNo, int entityType, String getTotal) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.entityType = entityType;
        this.getTotal = getTotal;
    }

    public int getEntityType() {
        return entityType;
    }

    public String getGetTotal() {
        return getTotal;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setGetTotal(String getTotal) {
        this.getTotal = getTotal;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // Wraps even the int values in single quotes.
        return "ReceiveMsgRequest{" +
                "pageSize='" + pageSize + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", entityType='" + entityType + '\'' +
                ", getTotal='" + getTotal + '\'' +
                '}';
    }
}
