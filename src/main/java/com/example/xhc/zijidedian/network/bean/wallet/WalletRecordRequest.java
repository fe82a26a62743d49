/*
 * Holds five query values: timeYear, timeMonth, pageNo and pageSize, all strings, plus the int
 * isGetTotal. They are set through the five-argument constructor or one by one after the empty
 * constructor.
 */
package com.example.xhc.zijidedian.network.bean.wallet;

public class WalletRecordRequest {
    private String timeYear;
    private String timeMonth;
    /**
     * The paging values are strings, not ints, so no range check or arithmetic happens here.
     * Whatever text is set is kept as is, e.g. "1" and "20".
     */
    private String pageNo;
    private String pageSize;
    private int isGetTotal;

    public WalletRecordRequest() {
    }

    public WalletRecordRequest(String timeYear, String timeMonth, String pageNo, String pageSize, int isGetTotal) {
        this.timeYear = timeYear;
        this.timeMonth = timeMonth;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.isGetTotal = isGetTotal;
    }

    public int getIsGetTotal() {
        return isGetTotal;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTimeMonth() {
        return timeMonth;
    }

    public String getTimeYear() {
        return timeYear;
    }

    public void setIsGetTotal(int isGetTotal) {
        this.isGetTotal = isGetTotal;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTimeMonth(String timeMonth) {
        this.timeMonth = timeMonth;
    }

    public void setTimeYear(String timeYear) {
        this.timeYear = timeYear;
    }

    @Override
    public String toString() {
        // timeYear and timeMonth print quoted, while pageNo and pageSize print bare even though
        // all four are strings, e.g. pageNo=1, pageSize=20.
        return "WalletRecordRequest{" +
                "timeYear='" + timeYear + '\'' +
                ", timeMonth='" + timeMonth + '\'' +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", isGetTotal=" + isGetTotal +
                '}';
    }
}
