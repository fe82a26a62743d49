/*
 * Holds a page's book id, title, start and end positions, with toString for logging.
 */
package com.example.xhc.zijidedian.novel;

public class TxtPage {

    String bookId;
    String title;
    long startPos;
    long endPos;

    @Override
    public String toString() {
        return "TxtPage{" +
                "bookId='" + bookId + '\'' +
                ", title='" + title + '\'' +
                ", start=" + startPos +
                ", end=" + endPos +
                '}';
    }

}
