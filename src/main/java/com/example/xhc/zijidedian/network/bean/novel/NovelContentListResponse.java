/*
 * Holds a book's chapter list: code and msg sit beside a NovelContentSupporter, which pairs a
 * chapterSize count with an ArrayList of NovelContent entries. Each entry names a chapter by id,
 * number and name and adds two strings, bookAuthority and bookCharge, but carries no chapter text.
 * chapterSize is stored apart from the list, and nothing here keeps it equal to the list's size.
 */
package com.example.xhc.zijidedian.network.bean.novel;

import java.util.ArrayList;

public class NovelContentListResponse {
    private int code;
    private String msg;
    private NovelContentSupporter data;

    public int getCode() {
        return code;
    }

    public NovelContentSupporter getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(NovelContentSupporter data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Inner class, so a supporter can exist only through an enclosing NovelContentListResponse
     * instance.
     */
    public class NovelContentSupporter {
        private int chapterSize;
        private ArrayList<NovelContent> bookChapterModelList;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this object. It is null until set.
         */
        public ArrayList<NovelContent> getBookChapterModelList() {
            return bookChapterModelList;
        }

        public int getChapterSize() {
            return chapterSize;
        }

        public void setBookChapterModelList(ArrayList<NovelContent> bookChapterModelList) {
            this.bookChapterModelList = bookChapterModelList;
        }

        public void setChapterSize(int chapterSize) {
            this.chapterSize = chapterSize;
        }

        @Override
        public String toString() {
            // The list is rendered by ArrayList.toString, which calls each NovelContent.toString,
            // e.g. bookChapterModelList=[NovelContent{...}, NovelContent{...}].
            return "NovelContentSupporter{" +
                    "chapterSize=" + chapterSize +
                    ", bookChapterModelList=" + bookChapterModelList +
                    '}';
        }
    }

    /**
     * Unlike NovelChapter, id here is an int, so it reads 0 when never set rather than null.
     */
    public class NovelContent {
        private int id;
        private int chapterNum;
        private String chapterName;
        private String bookId;
        private String bookAuthority;

        public String getBookAuthority() {
            return bookAuthority;
        }

        public String getBookCharge() {
            return bookCharge;
        }

        /**
         * Declared after its getter; field order in Java does not affect access, and toString
         * still prints bookCharge last.
         */
        private String bookCharge;

        public String getBookId() {
            return bookId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getChapterNum() {
            return chapterNum;
        }

        public int getId() {
            return id;
        }

        public void setBookAuthority(String bookAuthority) {
            this.bookAuthority = bookAuthority;
        }

        public void setBookCharge(String bookCharge) {
            this.bookCharge = bookCharge;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public void setChapterNum(int chapterNum) {
            this.chapterNum = chapterNum;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            // Numbers print bare and strings in quotes, e.g. id=5, chapterNum=5,
            // chapterName='...'.
            return "NovelContent{" +
                    "id=" + id +
                    ", chapterNum=" + chapterNum +
                    ", chapterName='" + chapterName + '\'' +
                    ", bookId='" + bookId + '\'' +
                    ", bookAuthority='" + bookAuthority + '\'' +
                    ", bookCharge='" + bookCharge + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "NovelContentListResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
