/*
 * Declares the calls the presenter makes to update the shopkeeper show screen, keyed by list
 * position and entity id. It also inherits BaseView, which supplies the bindLifecycle transformer
 * the model uses.
 */
package com.example.xhc.zijidedian.shopkeeper.show;

import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.network.bean.ShowNewMsgResponse;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentRequest;

public interface ShopKeeperShowView extends BaseView {
    /**
     * response is null when the load failed.
     */
    void showNewMsg(ShowNewMsgResponse response);

    void showCommentList(int position, CommentRequest request);

    void showCommentDialog(String entityId, CommentRequest request);

    void onPraised(String entityId, int position);

    void onUnpraised(String entityId, int position);

    void onDeleted(String entityId, int position);

}
