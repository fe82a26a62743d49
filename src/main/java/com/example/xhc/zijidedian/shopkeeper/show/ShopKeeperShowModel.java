package com.example.xhc.zijidedian.shopkeeper.show;

import b.a.m;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.network.NetworkApi;
import com.example.xhc.zijidedian.network.bean.ShowNewMsgResponse;
import com.example.xhc.zijidedian.utils.CommonUtils;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.utils.Logger;
import com.example.xhc.zijidedian.utils.SpUtils;

import java.util.Map;

public class ShopKeeperShowModel {

    private ShopKeeperShowView view;
    private Logger logger = Logger.getLogger("ShopKeeperShowModel");

    public ShopKeeperShowModel(ShopKeeperShowView view) {
        this.view = view;
    }

    /**
     * Fetches the new-message feed for the stored user; the callback may be null, in which case
     * results are dropped.
     */
    public void loadShowNewMsg(final ShowNewMsgCallback callback) {
        // An absent user id yields an empty string, so the request is still sent and signed over
        // the salt alone.
        String userId = (String) SpUtils.get(ZJDDApplication.getContext(), "user_id", "");
        // request signature derived from the user id
        String para = CommonUtils.hash(userId + "SIGN_SALT_PLACEHOLDER");
        // Binding to the view lifecycle ties the request to the screen, so results should not
        // arrive after it is torn down.
        NetworkApi.getShowNewMsg(userId, para)
                .a(view.bindLifecycle())
                .b(new m<ShowNewMsgResponse>() {
                    @Override
                    public void a(b.a.b.b_2 b_) {

                    }

                    @Override
                    public void a_(ShowNewMsgResponse response) {
                        handleShowNewMsg(response);
                    }

                    private void handleShowNewMsg(ShowNewMsgResponse response) {
                        int code = response.getCode();
                        String msg = response.getMsg();
                        if (callback != null) {
                            // Only code 0 counts as success; any other code is passed on with the
                            // server message, which may be null.
                            if (code == 0) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(msg);
                            }
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        if (callback != null) {
                            // Transport errors report the throwable message, which can be null for
                            // some exceptions.
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void a() {

                    }
                });

    }

    /**
     * Submits a comment on the given show for the stored user, signed the same way as the other
     * requests.
     */
    public void submitComment(String show_id, final CommentCallback callback) {
        String userId = (String) SpUtils.get(ZJDDApplication.getContext(), "user_id", "");
        String para = CommonUtils.hash(userId + "SIGN_SALT_PLACEHOLDER");

        NetworkApi.commentShow(show_id, userId, para)
                .a(view.bindLifecycle())
                .b(new m<String>() {
                    @Override
                    public void a(b.a.b.b_2 b_) {

                    }

                    @Override
                    public void a_(String result) {
                        handleResponse(result);
                    }

                    private void handleResponse(String result) {
                        Map<String, Object> map = JsonUtils.toMap(result);
                        // This unboxes the parsed code, so a response without a code field throws
                        // here instead of reaching onFailure.
                        int code = (int) map.get("code");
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
                    public void a(Throwable e) {
                        logger.log("MyShopLog: comment failed...   msg = " + e.toString());
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void a() {

                    }
                });
    }

    public void deleteShow(String show_id, final DeleteCallback callback) {
        String userId = (String) SpUtils.get(ZJDDApplication.getContext(), "user_id", "");
        String para = CommonUtils.hash(userId + "SIGN_SALT_PLACEHOLDER");

        NetworkApi.deleteShopKeeperShow(show_id, userId, para)
                .a(view.bindLifecycle())
                .b(new m<String>() {
                    @Override
                    public void a(b.a.b.b_2 b_) {

                    }

                    @Override
                    public void a_(String result) {
                        handleResponse(result);
                    }

                    // Same contract as the comment response: code 0 is success, anything else
                    // forwards the message.
                    private void handleResponse(String result) {
                        Map<String, Object> map = JsonUtils.toMap(result);

                        // A missing code makes this unboxing throw, so the callback is never
                        // reached for such a response.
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
                    public void a(Throwable e) {
                        logger.log("MyShopLog: delShopKeeperShow failed...   msg = " + e.toString());
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void a() {

                    }
                });
    }

    /**
     * Flips the praise state of a show; the server replies with the resulting state rather than
     * the client choosing it.
     */
    public void togglePraise(String show_id, final PraiseCallback callback) {
        String userId = (String) SpUtils.get(ZJDDApplication.getContext(), "user_id", "");
        String para = CommonUtils.hash(userId + "SIGN_SALT_PLACEHOLDER");

        NetworkApi.praiseShow(show_id, userId, para)
                .a(view.bindLifecycle())
                .b(new m<String>() {
                    @Override
                    public void a(b.a.b.b_2 b_) {

                    }

                    @Override
                    public void a_(String result) {
                        handleResponse(result);
                    }

                    @SuppressWarnings("unchecked")
                    private void handleResponse(String result) {
                        Map<String, Object> map = JsonUtils.toMap(result);

                        int code = ((Integer) map.get("code"));
                        String msg = (String) map.get("msg");

                        if (callback != null) {
                            if (code == 0) {
                                // The data object is read only on success, and a missing data map
                                // or status field would throw while unboxing.
                                Map<String, Object> data = (Map<String, Object>) map.get("data");
                                String entityId = (String) data.get("entityId");

                                // The presenter treats status 1 as praised and 2 as unpraised.
                                int status = (int) data.get("status");
                                callback.onSuccess(entityId, status);
                            } else {
                                callback.onFailure(msg);
                            }
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        logger.log("MyShopLog:  praise failed... onError  msg = " + e.toString());
                        if (callback != null) {
                            // Unlike the other requests, network errors here yield a localized
                            // generic message, because the presenter shows it to the user as a
                            // toast.
                            callback.onFailure(ZJDDApplication.getContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void a() {

                    }
                });
    }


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

    /**
     * Receives the entity id echoed by the server together with the new praise status.
     */
    public interface PraiseCallback {

        void onSuccess(String entityId, int status);

        void onFailure(String msg);
    }
}
