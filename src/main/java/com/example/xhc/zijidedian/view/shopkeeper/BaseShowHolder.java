/*
 * Base holder for feed rows: the constructor first lets the subclass fill the row's ViewStub with
 * its own content, then looks up the shared widgets. These are avatar, name, expandable text,
 * time, delete, praise and comment lists, divider, and the new-message bar. Subclasses supply the
 * stub content and the per-row binding.
 */
package com.example.xhc.zijidedian.view.shopkeeper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.view.weight.ExpandTextView;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentListView;
import com.example.xhc.zijidedian.view.weight.praiseListView.PraiseListView;

/**
 * 文件描述: RecyclerView中带有文字信息的ViewHolder的基类
 */

public abstract class BaseShowHolder extends RecyclerView.ViewHolder {
    private int layoutId;
    public ImageView headImage;
    public TextView userName;
    public ExpandTextView contentView;
    public ImageView commentIcon;
    public TextView timeText;
    public TextView deleteText;
    public PraiseListView praiseList;
    public LinearLayout praiseContainer;
    public CommentListView commentList;
    public View divider;
    public LinearLayout newMsgContainer;
    public ImageView newMsgImage;
    public TextView newMsgText;

    public BaseShowHolder(View itemView, int layoutId) {
        super(itemView);

        this.layoutId = layoutId;
        // inflateStub runs from this constructor before any subclass field initializers or
        // constructor body. Subclass fields it sets must have no initializer, or the initializer
        // would overwrite them afterwards.
        ViewStub stub = (ViewStub) itemView
                .findViewById(R.id.view_stub);
        inflateStub(layoutId, stub);

        // The shared lookups come after the stub is inflated, so the stub content is already part
        // of the row's view tree.
        headImage = itemView.findViewById(R.id.headIv);
        userName = itemView.findViewById(R.id.tv_user_name);
        contentView = itemView.findViewById(R.id.expand_text);
        commentIcon = itemView.findViewById(R.id.iv_commentaries_commentaries);
        timeText = itemView.findViewById(R.id.tv_time_show);
        deleteText = itemView.findViewById(R.id.tv_delete);
        praiseList = itemView.findViewById(R.id.praise_list);
        praiseContainer = itemView.findViewById(R.id.ll_praise_comment);
        commentList = itemView.findViewById(R.id.comment_list);
        divider = itemView.findViewById(R.id.view_line);
        newMsgContainer = itemView.findViewById(R.id.ll_show_msg);
        newMsgImage = itemView.findViewById(R.id.iv_new_msg_image);
        newMsgText = itemView.findViewById(R.id.tv_show_new_msg);
    }

    /**
     * layoutId is the code passed by the subclass, and stub is the row's ViewStub, which may be
     * null if the layout has none.
     */
    protected abstract void inflateStub(int layoutId, ViewStub stub);

    /**
     * Called to fill the row from one show entry.
     */
    protected abstract void bindInfo(OwnShopkeeperShowResponse.ShopKeeperShowInfo info);
}
