/*
 * Fetches a novel's content list, one chapter and its detail from the server, each as a single
 * RxJava request. Each request is built from a small JSON parameter string plus the user id and
 * signature, which the constructor reads once. Every reply goes to one of three optional callbacks
 * held in fields. A response code of 0 hands over the response data, any other code hands over the
 * server's message, and a stream error hands over the error's text. Each observer reads its
 * callback field only when the reply arrives, so a callback set while a request runs still
 * receives it, and a null one leaves the reply only logged.
 */
package com.example.xhc.zijidedian.mvp.novel;

import io.reactivex.Observer;

import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.network.bean.novel.NovelChaptersResponse;
import com.example.xhc.zijidedian.network.bean.novel.NovelContentListResponse;
import com.example.xhc.zijidedian.network.bean.novel.NovelDetailResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

public class NovelModel {
    /**
     * Each callback is read inside the observers at reply time, so replacing one also affects
     * requests already in flight, and a null one makes replies be logged and dropped.
     */
    private NovelContentCallback       contentCallback;
    private NovelDetailCallback        detailCallback;
    private NovelChaptersCallback      chaptersCallback;
    /**
     * Every request composes this view's bindLifecycle transformer into its stream before
     * subscribing.
     */
    private BaseView                   view;
    /**
     * Both are fixed for this instance: a user id stored after construction is not picked up, so
     * signing with it needs a new model.
     */
    private String                     userId;
    private String                     sign;
    private AppLogger logger = AppLogger.withTag("NovelModel");


    public NovelModel(BaseView view) {
        this.view = view;
        // The cast requires the stored user_id to be a String; any other stored type fails here
        // with a ClassCastException.
        userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        // request signature built from the user id and a fixed salt
        sign = ViewUtils.encrypt(userId + "SIGN_SALT_PLACEHOLDER");
    }

    /**
     * The three setters only replace a field; none of them starts or repeats a request.
     */
    public void setContentCallback(NovelContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void setDetailCallback(NovelDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    public void setChaptersCallback(NovelChaptersCallback chaptersCallback) {
        this.chaptersCallback = chaptersCallback;
    }

    /**
     * 获取小说内容列表
     */
    public void loadNovelContent(String bookId) {
        // If put throws, the exception is passed to ThrowableExtension.printStackTrace and the request is still sent with
        // whatever params were built.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bookId", bookId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // With bookId "42" this yields {"bookId":"42"}; Android's JSONObject removes a key whose
        // value is null, so a null bookId leaves an empty object.
        String params = jsonObject.toString();
        // The same userId and sign go with every request; the JSON string is the only part that
        // changes per call.
        RetrofitApi.getNovelContentList(params, userId, sign)
                .compose(view.<NovelContentListResponse>bindLifecycle())
                .subscribe(new Observer<NovelContentListResponse>() {
                    // The Disposable is not stored, so this class has no way to cancel the
                    // request; any cut-off depends on the bindLifecycle transformer.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(NovelContentListResponse result) {
                        logger.debug("dev  ==>>  获取小说章节数量成功  result = " + result.toString());
                        // Without a content callback the reply is only logged.
                        if (contentCallback != null) {
                            int code = result.getCode();
                            String msg = result.getMsg();
                            // Only code 0 counts as success: code 0 passes getData() on, while
                            // code 5 with msg "bad id" calls onContentFailed("bad id").
                            if (code == 0) {
                                contentCallback.onContentLoaded(result.getData());
                            } else {
                                contentCallback.onContentFailed(msg);
                            }
                        }
                    }

                    // Transport and parsing failures land here instead of onNext, and the callback
                    // gets the Throwable's toString, which starts with its class name, rather than
                    // a server message.
                    @Override
                    public void onError(Throwable e) {
                        logger.debug("dev  ==>>  获取小说章节失败  msg = " + e.toString());
                        if (contentCallback != null) {
                            contentCallback.onContentFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取小说内容章节
     */
    public void loadNovelChapters(String id, String chapterNum) {
        // For id "7" and chapterNum "3" the params are {"id":"7","chapterNum":"3"}; if the first
        // put threw, the second would be skipped and the request sent without chapterNum.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("chapterNum", chapterNum);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        String params = jsonObject.toString();
        // Replies follow the same code-0 rule as loadNovelContent but go to chaptersCallback,
        // whose success method receives a single NovelChapter.
        RetrofitApi.getNovelChapters(params, userId, sign)
                .compose(view.<NovelChaptersResponse>bindLifecycle())
                .subscribe(new Observer<NovelChaptersResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(NovelChaptersResponse result) {
                        logger.debug("dev  ==>>  获取小说内容章节   result = " + result.toString());
                        if (chaptersCallback != null) {
                            int code = result.getCode();
                            String msg = result.getMsg();
                            if (code == 0) {
                                chaptersCallback.onChaptersLoaded(result.getData());
                            } else {
                                chaptersCallback.onChaptersFailed(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("dev  ==>>  获取小说内容章节出错   msg = " + e.toString());
                        if (chaptersCallback != null) {
                            chaptersCallback.onChaptersFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取小说详情
     */
    public void loadNovelDetail(String id) {
        // Sends only the id; the reply follows the same code-0 rule and goes to detailCallback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        String params = jsonObject.toString();
        RetrofitApi.getNovelDetail(params, userId, sign)
                .compose(view.<NovelDetailResponse>bindLifecycle())
                .subscribe(new Observer<NovelDetailResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(NovelDetailResponse result) {
                        logger.debug("dev  ==>>  获取小说详情成功   result = " + result);
                        if (detailCallback != null) {
                            int code = result.getCode();
                            String msg = result.getMsg();
                            if (code == 0) {
                                detailCallback.onDetailLoaded(result.getData());
                            } else {
                                detailCallback.onDetailFailed(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("dev  ==>>  获取小说详情失败   msg = " + e.toString());
                        if (detailCallback != null) {
                            detailCallback.onDetailFailed(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each interface pairs a success method that takes the response data with a failure method
     * that takes text; for one reply at most one of the two runs, and only if that callback is
     * set.
     */
    public interface NovelContentCallback {
        void onContentLoaded(NovelContentListResponse.NovelContentSupporter supporter);

        void onContentFailed(String msg);
    }

    public interface NovelDetailCallback {
        void onDetailLoaded(NovelDetailResponse.NovelDetail detail);

        void onDetailFailed(String msg);
    }

    public interface NovelChaptersCallback {
        void onChaptersLoaded(NovelChaptersResponse.NovelChapter chapter);

        void onChaptersFailed(String msg);
    }
}
