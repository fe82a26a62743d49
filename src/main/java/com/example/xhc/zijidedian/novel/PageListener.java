/*
 * Callbacks to the reader host; PageFactory calls onChapterChanged with the chapter index.
 */
package com.example.xhc.zijidedian.novel;

public interface PageListener {
    void onChapterChanged(int chapterId);

    void onPageRefresh();

    void onPageClick();

    void onMenuToggle();
}
