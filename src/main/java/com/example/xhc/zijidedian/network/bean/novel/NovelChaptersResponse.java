/*
 * Holds one chapter reply: an int code and a msg string wrap a single NovelChapter in data, and
 * each field is reached only through its getter and setter. The nested chapter carries its own id,
 * number, name, book id and full text. The outer toString embeds the chapter's toString, so one
 * call renders the whole reply.
 */
package com.example.xhc.zijidedian.network.bean.novel;

public class NovelChaptersResponse {

    private int code;
    private String msg;
    private NovelChapter data;

    public int getCode() {
        return code;
    }

    public NovelChapter getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(NovelChapter data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Inner, not static, so each NovelChapter belongs to an outer NovelChaptersResponse. Code
     * outside must create one as response.new NovelChapter(), and a chapter held elsewhere keeps
     * its response reachable.
     */
    public class NovelChapter{
        private String id;
        private int chapterNum;
        private String chapterName;
        private String bookId;
        private String chapterContent;

        public String getBookId() {
            return bookId;
        }

        public String getChapterContent() {
            return chapterContent;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getChapterNum() {
            return chapterNum;
        }

        public String getId() {
            return id;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setChapterContent(String chapterContent) {
            this.chapterContent = chapterContent;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public void setChapterNum(int chapterNum) {
            this.chapterNum = chapterNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            // chapterNum is an int yet is wrapped in quotes like the string fields, so chapter 3
            // prints as chapterNum='3'. chapterContent is printed whole, so the string grows with
            // the chapter text.
            return "NovelChapter{" +
                    "id='" + id + '\'' +
                    ", chapterNum='" + chapterNum + '\'' +
                    ", chapterName='" + chapterName + '\'' +
                    ", bookId='" + bookId + '\'' +
                    ", chapterContent='" + chapterContent + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // data is appended through string concatenation, so an unset chapter prints as data=null
        // instead of throwing.
        return "NovelChaptersResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
