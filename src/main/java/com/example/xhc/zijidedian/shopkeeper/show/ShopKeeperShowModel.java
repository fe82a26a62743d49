/*
 * Sends four signed network requests for the shopkeeper show screen: loading new-message info,
 * commenting on a show, deleting a show and praising a show. Each outcome is reported through a
 * matching callback interface. Each public method reads the stored user id and builds a signature
 * parameter from it. It then passes the request through the view's bindLifecycle transformer and
 * subscribes an anonymous Observer. That Observer counts a response code of 0 as success, and
 * treats any other code or a stream error as failure with a message. The view given at
 * construction is shared by all four requests.
 */
package com.example.xhc.zijidedian.shopkeeper.show;

import io.reactivex.Observer;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.network.bean.ShowNewMsgResponse;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;

import java.util.Map;

public class ShopKeeperShowModel {

    /**
     * Used only for its bindLifecycle transformer, which every request is composed with; no other
     * view method is called here.
     */
    private ShopKeeperShowView view;
    private AppLogger logger = AppLogger.withTag("ShopKeeperShowModel");

    public ShopKeeperShowModel(ShopKeeperShowView view) {
        this.view = view;
    }

    /**
     * Unlike the other three requests, the reply arrives already typed as ShowNewMsgResponse, so
     * no JSON map parsing is needed. With a null callback the result is silently dropped.
     */
    public void loadShowNewMsg(final ShowNewMsgCallback callback) {
        // The user id is read from stored preferences under user_id, with an empty-string default,
        // and cast to String.
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        // request signature derived from the user id
        String para = ViewUtils.sign(userId + "SIGN_SALT_PLACEHOLDER");
        RetrofitApi.fetchShowNewMsg(userId, para)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ShowNewMsgResponse>() {
                    // The Disposable is not stored, so none of these methods can cancel their own
                    // request.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b_) {

                    }

                    @Override
                    public void onNext(ShowNewMsgResponse response) {
                        handleShowNewMsg(response);
                    }

                    private void handleShowNewMsg(ShowNewMsgResponse response) {
                        // Code 0 hands the whole response to onSuccess; for any other code only
                        // the server msg is passed on, e.g. code 3 with msg "busy" calls
                        // onFailure("busy").
                        int code = response.getCode();
                        String msg = response.getMsg();
                        if (callback != null) {
                            if (code == 0) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Only the show id, user id and signature are sent; no comment text is part of this request.
     */
    public void submitComment(String show_id, final CommentCallback callback) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String para = ViewUtils.sign(userId + "SIGN_SALT_PLACEHOLDER");

        RetrofitApi.commentShow(show_id, userId, para)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b_) {

                    }

                    @Override
                    public void onNext(String result) {
                        handleResponse(result);
                    }

                    private void handleResponse(String result) {
                        // The reply is a raw JSON string parsed into a map, and code is cast
                        // straight to int, so the parser must produce an Integer under code for
                        // this to work.
                        Map<String, Object> map = JsonUtils.parseJsonToMap(result);
                        int code = (int) map.get("code");
                        String msg = (String) map.get("msg");

                        if (callback != null) {
                            if (code == 0) {
                                // Success carries no payload, while failure passes on the server
                                // msg.
                                callback.onSuccess();
                            } else {
                                callback.onFailure(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged at debug level before being reported, whereas
                        // loadShowNewMsg only forwards them.
                        logger.debug("MyShopLog: comment failed...   msg = " + e.toString());
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reply handling mirrors submitComment: a JSON code of 0 counts as success and anything else
     * passes the server msg to onFailure.
     */
    public void deleteShow(String show_id, final DeleteCallback callback) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String para = ViewUtils.sign(userId + "SIGN_SALT_PLACEHOLDER");

        RetrofitApi.deleteShowFeed(show_id, userId, para)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b_) {

                    }

                    @Override
                    public void onNext(String result) {
                        handleResponse(result);
                    }

                    private void handleResponse(String result) {
                        Map<String, Object> map = JsonUtils.parseJsonToMap(result);

                        int code = ((Integer) map.get("code"));
                        String msg = (String) map.get("msg");

                        if (callback != null) {
                            if (code == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog: delShopKeeperShow failed...   msg = " + e.toString());
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The server's data.status is passed up unchanged; the presenter decides what status 1 and
     * status 2 mean for the list item.
     */
    public void togglePraise(String show_id, final PraiseCallback callback) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String para = ViewUtils.sign(userId + "SIGN_SALT_PLACEHOLDER");

        RetrofitApi.praiseShow(show_id, userId, para)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b_) {

                    }

                    @Override
                    public void onNext(String result) {
                        handleResponse(result);
                    }

                    // The nested data object is read only on code 0, so failure replies need no
                    // data field. On success, data must be a map with a String entityId and an
                    // Integer status, e.g. {"code":0,"data":{"entityId":"e1","status":1}} calls
                    // onSuccess("e1", 1).
                    @SuppressWarnings("unchecked")
                    private void handleResponse(String result) {
                        Map<String, Object> map = JsonUtils.parseJsonToMap(result);

                        int code = ((Integer) map.get("code"));
                        String msg = (String) map.get("msg");

                        if (callback != null) {
                            if (code == 0) {
                                Map<String, Object> data = (Map<String, Object>) map.get("data");
                                String entityId = (String) data.get("entityId");

                                int status = (int) data.get("status");
                                callback.onSuccess(entityId, status);
                            } else {
                                callback.onFailure(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  praise failed... onError  msg = " + e.toString());
                        if (callback != null) {
                            // Unlike the other requests, the Throwable's message is not forwarded;
                            // the callback gets the localized network_exception string, which the
                            // presenter shows as a toast.
                            callback.onFailure(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * For each callback interface, onSuccess follows code 0 and onFailure follows any other code
     * or an error; neither is called when the callback passed in is null.
     */
    public interface ShowNewMsgCallback {

        void onSuccess(ShowNewMsgResponse response);

        void onFailure(String msg);
    }

    public interface CommentCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    public interface DeleteCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    public interface PraiseCallback {

        void onSuccess(String entityId, int status);

        void onFailure(String msg);
    }
}
