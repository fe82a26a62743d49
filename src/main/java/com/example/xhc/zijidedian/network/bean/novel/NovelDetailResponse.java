/*
 * Holds the detail reply for one book: code and msg wrap a single NovelDetail in data. NovelDetail
 * is a flat record of sixteen fields, mostly strings, with storySerial, onlineNum and viewNum as
 * ints and createTime as a long. Every field has a matching getter and setter, and no method reads
 * one field to derive another. Values stay at Java defaults, 0 for numbers and null for strings,
 * until set. The outer toString nests the detail's toString to show everything at once.
 */
package com.example.xhc.zijidedian.network.bean.novel;

public class NovelDetailResponse {

    private int code;
    private String msg;
    private NovelDetail data;

    /**
     * Returns the raw int with no check; this class gives no meaning to any value.
     */
    public int getCode() {
        return code;
    }

    public NovelDetail getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(NovelDetail data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Inner, not static, so creating a NovelDetail needs an existing NovelDetailResponse, written
     * as response.new NovelDetail().
     */
    public class NovelDetail {
        private String id;
        private String bookName;
        private String bookDes;
        private String bookCategory;
        private String bookImage;
        private String authorName;
        private int storySerial;
        /**
         * Kept as a long, so values above the int limit of 2147483647 fit; no unit or conversion
         * is applied anywhere in this class.
         */
        private long createTime;
        private String sex;
        private String yumaoBookId;
        private String productId;
        /**
         * rebatePercent and bookScore are strings, so any arithmetic on them needs parsing by the
         * caller, and a missing value is null rather than 0.
         */
        private String rebatePercent;
        private String extDesc;
        /**
         * onlineNum and viewNum are ints; they read 0 both when the value is zero and when it was
         * never set, and the two cases cannot be told apart.
         */
        private int onlineNum;
        private int viewNum;
        private String bookScore;

        public String getAuthorName() {
            return authorName;
        }

        public String getBookCategory() {
            return bookCategory;
        }

        public String getBookDes() {
            return bookDes;
        }

        public String getBookImage() {
            return bookImage;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookScore() {
            return bookScore;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getExtDesc() {
            return extDesc;
        }

        public String getId() {
            return id;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public String getProductId() {
            return productId;
        }

        public String getRebatePercent() {
            return rebatePercent;
        }

        public String getSex() {
            return sex;
        }

        public int getStorySerial() {
            return storySerial;
        }

        public int getViewNum() {
            return viewNum;
        }

        public String getYumaoBookId() {
            return yumaoBookId;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setBookCategory(String bookCategory) {
            this.bookCategory = bookCategory;
        }

        public void setBookDes(String bookDes) {
            this.bookDes = bookDes;
        }

        public void setBookImage(String bookImage) {
            this.bookImage = bookImage;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setBookScore(String bookScore) {
            this.bookScore = bookScore;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setExtDesc(String extDesc) {
            this.extDesc = extDesc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setRebatePercent(String rebatePercent) {
            this.rebatePercent = rebatePercent;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setStorySerial(int storySerial) {
            this.storySerial = storySerial;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public void setYumaoBookId(String yumaoBookId) {
            this.yumaoBookId = yumaoBookId;
        }

        @Override
        public String toString() {
            // Prints all sixteen fields in declaration order. Strings are quoted, while the three
            // ints and createTime are bare, e.g. storySerial=0, createTime=0 for an empty detail.
            // bookDes and extDesc are printed in full.
            return "NovelDetail{" +
                    "id='" + id + '\'' +
                    ", bookName='" + bookName + '\'' +
                    ", bookDes='" + bookDes + '\'' +
                    ", bookCategory='" + bookCategory + '\'' +
                    ", bookImage='" + bookImage + '\'' +
                    ", authorName='" + authorName + '\'' +
                    ", storySerial=" + storySerial +
                    ", createTime=" + createTime +
                    ", sex='" + sex + '\'' +
                    ", yumaoBookId='" + yumaoBookId + '\'' +
                    ", productId='" + productId + '\'' +
                    ", rebatePercent='" + rebatePercent + '\'' +
                    ", extDesc='" + extDesc + '\'' +
                    ", onlineNum=" + onlineNum +
                    ", viewNum=" + viewNum +
                    ", bookScore='" + bookScore + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // An unset detail prints as data=null, since concatenation turns a null reference into the
        // text null.
        return "NovelDetailResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
