/*
 * Passes each call unchanged to a NovelModel built for the given view, so the view, the user id
 * and the signature all live in the model. The model field is assigned once in the constructor and
 * never replaced, so none of the null checks ever skips a call. Replies reach the screen only
 * through the callbacks forwarded here.
 */
package com.example.xhc.zijidedian.mvp.novel;

import com.example.xhc.zijidedian.base.BaseView;

public class NovelPresenter {
    private NovelModel model;

    public NovelPresenter(BaseView view) {
        model = new NovelModel(view);
    }

    public void setContentCallback(NovelModel.NovelContentCallback callback) {
        if (model != null) {
            model.setContentCallback(callback);
        }
    }

    public void setDetailCallback(NovelModel.NovelDetailCallback callback) {
        if (model != null) {
            model.setDetailCallback(callback);
        }
    }

    public void setChaptersCallback(NovelModel.NovelChaptersCallback callback) {
        if (model != null) {
            model.setChaptersCallback(callback);
        }
    }

    public void loadNovelContent(String bookId) {
        if (model != null) {
            model.loadNovelContent(bookId);
        }
    }

    public void loadNovelChapters(String id, String chapterNum) {
        if (model != null) {
            model.loadNovelChapters(id, chapterNum);
        }
    }

    public void loadNovelDetail(String id) {
        if (model != null) {
            model.loadNovelDetail(id);
        }
    }
}
