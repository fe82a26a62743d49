/*
 * Connects the shopkeeper show view to its model: it forwards user actions as model requests and
 * turns each callback into a view update. The list position and entity id a caller passes in are
 * never sent to the server. The callbacks capture them and hand them back to the view, so the
 * right item is updated. Failures are ignored for delete and comment, shown as a toast for praise,
 * and turned into showNewMsg(null) for the new-message load.
 */
package com.example.xhc.zijidedian.shopkeeper.show;

import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.network.bean.ShowNewMsgResponse;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentRequest;

public class ShopKeeperShowPresenter {

    private ShopKeeperShowView view;
    private ShopKeeperShowModel model;
    private AppLogger logger = AppLogger.withTag("ShopKeeperShowPresenter");

    public ShopKeeperShowPresenter(ShopKeeperShowView view) {
        this.view = view;
        // The model is built from the same view, so its requests go through this view's
        // bindLifecycle transformer.
        this.model = new ShopKeeperShowModel(view);
    }

    public void loadShowNewMsg() {
        if (model != null) {
            model.loadShowNewMsg(new ShopKeeperShowModel.ShowNewMsgCallback() {
                @Override
                public void onSuccess(ShowNewMsgResponse response) {
                    logger.debug("MyShopLog: getShowNewMsg successful...   result = " + response);
                    view.showNewMsg(response);
                }

                @Override
                public void onFailure(String msg) {
                    logger.debug("MyShopLog:  getShowNewMsg failed...  reason = " + msg);
                    // A failure reaches the view as a null response, so showNewMsg implementations
                    // must handle null.
                    view.showNewMsg(null);
                }
            });
        }
    }

    /**
     * This is a pure pass-through to the view; no request is made.
     */
    public void showCommentList(int position, CommentRequest request) {
        view.showCommentList(position, request);
    }

    public void togglePraise(String show_id, final int position) {
        if (model != null) {
            model.togglePraise(show_id, new ShopKeeperShowModel.PraiseCallback() {

                @Override
                public void onSuccess(String entityId, int status) {
                    // Status 1 leads to onPraised and status 2 to onUnpraised; any other value
                    // leaves the view unchanged.
                    if (status == 1) {
                        view.onPraised(entityId, position);
                    } else if (status == 2) {
                        view.onUnpraised(entityId, position);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ViewUtils.showToast(ZJDDApplication.getAppContext(), msg);
                }
            });
        }
    }

    public void deleteShow(String show_id, final String entityId, final int position) {
        if (model != null) {
            model.deleteShow(show_id, new ShopKeeperShowModel.DeleteCallback() {
                @Override
                public void onSuccess() {
                    view.onDeleted(entityId, position);
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }

    public void submitComment(String show_id, final String entityId, final CommentRequest request) {
        if (model != null) {
            model.submitComment(show_id, new ShopKeeperShowModel.CommentCallback() {
                @Override
                public void onSuccess() {
                    // Only after the comment request succeeds is the view asked to open the
                    // comment dialog for entityId.
                    view.showCommentDialog(entityId, request);
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }
}
