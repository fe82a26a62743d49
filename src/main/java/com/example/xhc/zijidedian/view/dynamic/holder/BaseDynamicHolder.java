/*
 * Base view holder for rows of the nearby-dynamic list, which share one outer layout. That layout
 * has a `ViewStub` for the part that differs by type. The constructor hands the stub to the
 * subclass's `inflateStub` first, then looks up the shared views: header, content, like/comment
 * controls, comment list, distance and sex/age badge. The adapter calls `bind` so that the
 * subclass fills its own part, and then sets the shared views itself.
 */
package com.example.xhc.zijidedian.view.dynamic.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyDynamicResponse;
import com.example.xhc.zijidedian.view.weight.ExpandTextView;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentListView;

public abstract class BaseDynamicHolder extends RecyclerView.ViewHolder {
    public ImageView avatar;
    public TextView userName;
    public ExpandTextView content;
    public TextView timeText;
    public TextView deleteText;
    public LinearLayout praiseCommentLayout;
    public CommentListView commentList;
    public LinearLayout showMsgLayout;
    public ImageView newMsgImage;
    public TextView newMsgText;
    public LinearLayout praiseLayout;
    public LinearLayout commentLayout;
    public ImageView praiseIcon;
    public TextView praiseText;
    public TextView distanceText;
    public TextView unitsText;
    public LinearLayout sexAgeLayout;
    public TextView ageText;
    public ImageView sexIcon;
    public LinearLayout distanceLayout;

    /**
     * Kept as passed by the subclass and handed to `inflateStub`; nothing else in this class reads
     * it.
     */
    private int layoutType;

    public BaseDynamicHolder(View itemView, int layoutType) {
        super(itemView);

        this.layoutType = layoutType;

        ViewStub viewStub = itemView.findViewById(R.id.view_stub);

        // This call runs inside the superclass constructor, before the subclass constructor body
        // and the subclass field initializers run. The subclass's `inflateStub` therefore cannot
        // rely on fields that the subclass constructor sets. Any subclass field assigned here that
        // also has an initializer would be overwritten once the superclass constructor returns.
        inflateStub(layoutType, viewStub);

        avatar = itemView.findViewById(R.id.headIv);
        userName = itemView.findViewById(R.id.tv_user_name);
        content = itemView.findViewById(R.id.expand_text);
        timeText = itemView.findViewById(R.id.tv_time_show);
        deleteText = itemView.findViewById(R.id.tv_delete);
        praiseCommentLayout = itemView.findViewById(R.id.ll_praise_comment);
        commentList = itemView.findViewById(R.id.comment_list);
        showMsgLayout = itemView.findViewById(R.id.ll_show_msg);
        newMsgImage = itemView.findViewById(R.id.iv_new_msg_image);
        newMsgText = itemView.findViewById(R.id.tv_show_new_msg);
        praiseLayout = itemView.findViewById(R.id.praise_layout);
        commentLayout = itemView.findViewById(R.id.comment_layout);
        praiseIcon = itemView.findViewById(R.id.iv_praise);
        praiseText = itemView.findViewById(R.id.praise_tv);
        distanceText = itemView.findViewById(R.id.tv_distance);
        unitsText = itemView.findViewById(R.id.tv_units);
        sexAgeLayout = itemView.findViewById(R.id.ll_sex_age_layout);
        ageText = itemView.findViewById(R.id.age_text);
        sexIcon = itemView.findViewById(R.id.sex_icon);
        distanceLayout = itemView.findViewById(R.id.distance_layout);

    }

    /**
     * Must inflate the type-specific layout into `stub`, which is null if the row layout has no
     * `view_stub` id.
     */
    protected abstract void inflateStub(int layoutType, ViewStub stub);

    /**
     * Fills only the views the subclass inflated. The adapter calls it before it binds the shared
     * fields.
     */
    protected abstract void bind(NearbyDynamicResponse.NearbyDynamic nearbyDynamic);
}
