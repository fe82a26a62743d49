/*
 * Adapter for the nearby-dynamics feed. It chooses a row type per item (empty placeholder,
 * text-only or with images) and creates the matching holder on the shared row layout.
 * `onBindViewHolder` lets the holder bind its own part, then fills the shared author, distance,
 * sex/age, like and comment views. Comment lists are kept in a second list aligned by position
 * with the dynamics, so `updateData` must supply both together. Likes and comments go to the
 * `ShopKeeperShowPresenter` together with the row position, and taps on avatars or commenter names
 * open `ShopKeeperActivity`.
 */
package com.example.xhc.zijidedian.view.dynamic.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.network.bean.nearby.CommentUser;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyDynamicResponse;
import com.example.xhc.zijidedian.shopkeeper.show.ShopKeeperShowPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentItem;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentListView;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyDynamicAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics;
    /**
     * Indexed by the same position as `dynamics`; `onBindViewHolder` reads `get(position)`. It is
     * only set by `updateData`, so it must be set, and cover every position, before a non-empty
     * list is bound.
     */
    private ArrayList<ArrayList<CommentItem>> commentLists;
    /**
     * Holds the comment list of whichever row was bound last; it is overwritten on each bind.
     */
    private ArrayList<CommentItem> commentsOfDynamic;
    private Context context;
    /**
     * Read once from the user preferences in the constructor. It decides whether the distance is
     * hidden and how a tap on a comment is handled.
     */
    private String currentUserId;
    private ShopKeeperShowPresenter commentSender;
    private OnCommentUserClickListener commentUserListener;
    private OnDynamicEmptyCallback dynamicListener;
    private OnDynamicActionListener actionListener;
    private AppLogger logger = AppLogger.withTag("NearbyDynamicAdapter");

    public NearbyDynamicAdapter(Context context, ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics, ShopKeeperShowPresenter commentSender) {
        this.context = context;
        this.dynamics = dynamics;
        this.commentSender = commentSender;
        currentUserId = (String) UserInfoPrefs.get(context, "user_id", "");
    }

    public ArrayList<NearbyDynamicResponse.NearbyDynamic> getDynamics() {
        return dynamics;
    }

    public void setCommentUserListener(OnCommentUserClickListener commentUserListener) {
        this.commentUserListener = commentUserListener;
    }

    public void setActionListener(OnDynamicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDynamicListener(OnDynamicEmptyCallback dynamicListener) {
        this.dynamicListener = dynamicListener;
    }


    /**
     * Replaces both parallel lists at once and refreshes every row, which keeps positions aligned
     * between dynamics and comments.
     */
    public void updateData(ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics, ArrayList<ArrayList<CommentItem>> commentLists) {
        this.dynamics = dynamics;
        this.commentLists = commentLists;
        notifyDataSetChanged();
    }

    public ArrayList<ArrayList<CommentItem>> getCommentLists() {
        return commentLists;
    }

    @Override
    public int getItemCount() {
        // Returns 1 for null or empty data so that the placeholder row has a slot.
        if (dynamics != null) {
            if (dynamics.size() <= 0) {
                return 1;
            }
            return dynamics.size();
        } else {
            return 1;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (dynamics == null) {
            return 199;
        } else if (dynamics.size() == 0) {
            return 199;
        }
        if (dynamics != null) {
            NearbyDynamicResponse.NearbyDynamic dynamic = dynamics.get(position);
            if (dynamic.getImage() == null || dynamic.getImage().size() == 0) {
                return 200;
            }
            if (dynamic.getImage().size() > 0) {
                return 202;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row returns here, before the cast, because an `EmptyDynamicHolder` is
        // not a `BaseDynamicHolder`.
        if (dynamics == null) {
            return;
        }
        if (dynamics.size() == 0) {
            return;
        }
        BaseDynamicHolder baseDynamicHolder = (BaseDynamicHolder) holder;
        final NearbyDynamicResponse.NearbyDynamic dynamic = dynamics.get(position);
        // The subclass binds first so that its stub part is filled before the shared views are
        // set.
        baseDynamicHolder.bind(dynamic);
        baseDynamicHolder.timeText.setText(dynamic.getIntervalTime());
        baseDynamicHolder.userName.setText(dynamic.getUserName());
        // The distance is hidden on the current user's own dynamics and shown on everyone else's.
        if (currentUserId.equals(dynamic.getUserId())) {
            baseDynamicHolder.distanceLayout.setVisibility(View.GONE);
        } else {
            baseDynamicHolder.distanceLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(dynamic.getContent())) {
            baseDynamicHolder.content.setVisibility(View.GONE);
        } else {
            baseDynamicHolder.content.setVisibility(View.VISIBLE);
            baseDynamicHolder.content.setText(dynamic.getContent());
        }
        Glide.with(context)
                .load(dynamic.getUserImage())
                .apply(new RequestOptions().placeholder(R.mipmap.default_picture).transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F))))
                .into(baseDynamicHolder.avatar);
        baseDynamicHolder.distanceText.setText(dynamic.getDistance() + "");
        baseDynamicHolder.unitsText.setText(dynamic.getUnits());
        // The age text is written only when the value is non-empty.
        if (!TextUtils.isEmpty(dynamic.getAge())) {
            baseDynamicHolder.ageText.setText(dynamic.getAge());
        }
        // A sex value of "0" gets the woman badge; any other value, including null, gets the man
        // badge.
        if ("0".equals(dynamic.getSex())) {
            baseDynamicHolder.sexAgeLayout.setBackgroundResource(R.drawable.corners_nearby_sex_woman_btn);
            baseDynamicHolder.sexIcon.setImageResource(R.mipmap.female_white1);
        } else {
            baseDynamicHolder.sexAgeLayout.setBackgroundResource(R.drawable.corners_nearby_sex_man_btn);
            baseDynamicHolder.sexIcon.setImageResource(R.mipmap.man_white1);
        }
        // When the value is "Y", the praised icon is shown and the button offers to cancel the
        // like; otherwise it offers to like.
        if (dynamic.getIsLiked().equals("Y")) {
            baseDynamicHolder.praiseIcon.setImageResource(R.mipmap.praised);
            baseDynamicHolder.praiseText.setText(R.string.cancel_text);
        } else {
            baseDynamicHolder.praiseIcon.setImageResource(R.mipmap.unpraise);
            baseDynamicHolder.praiseText.setText(R.string.praise);
        }
        // When the list at this position is null, the visibility of the comment area and the
        // comment list is left as it was.
        commentsOfDynamic = commentLists.get(position);
        if (commentsOfDynamic != null) {
            if (commentsOfDynamic.size() > 0) {
                baseDynamicHolder.praiseCommentLayout.setVisibility(View.VISIBLE);
            } else {
                baseDynamicHolder.praiseCommentLayout.setVisibility(View.GONE);
            }
            if (commentsOfDynamic.size() > 0) {
                baseDynamicHolder.commentList.setData(commentsOfDynamic);
                baseDynamicHolder.commentList.setVisibility(View.VISIBLE);
                // Tapping one's own comment goes to `commentUserListener` with the row position.
                // Tapping someone else's comment opens a reply: a type-2 request built from the
                // circle id and the comment's id, with the replied-to user attached.
                baseDynamicHolder.commentList.setOnItemClickListener(new CommentListView.OnCommentItemClickListener() {
                    @Override
                    public void onItemClick(CommentUser commentUser) {
                        String userid = commentUser.getUserid();
                        if (currentUserId.equals(userid)) {
                            if (commentUserListener != null) {
                                commentUserListener.onCommentUserClick(commentUser, position);
                            }
                        } else {
                            if (commentSender != null) {
                                CommentRequest commentRequest = new CommentRequest(2, dynamic.getCircleId(), commentUser.getId(), position);
                                commentRequest.setReplyUser(commentUser);
                                commentSender.showCommentList(0, commentRequest);
                            }
                        }
                    }
                });
                // Tapping a commenter's name opens that user's shop-keeper screen.
                baseDynamicHolder.commentList.setOnUserClick(new CommentListView.OnCommentUserClickListener() {
                    @Override
                    public void onUserClick(CommentUser commentUser) {
                        openShopKeeper(commentUser.getUserid());
                    }
                });
                baseDynamicHolder.commentList.setOnItemLongClickListener(new CommentListView.ItemLongClickListener() {
                    @Override
                    public void onItemLongClick(CommentUser commentUser) {
                        // Long press on a comment does nothing
                    }
                });
            } else {
                baseDynamicHolder.commentList.setVisibility(View.GONE);
            }
        }

        baseDynamicHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopKeeper(dynamic.getUserId());
            }
        });
        // Sends the body {"entityId": circleId} and the row position to the presenter's
        // `togglePraise`, then notifies `actionListener`. Each of the two steps runs only when its
        // own target is non-null.
        baseDynamicHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentSender != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("entityId", dynamic.getCircleId());
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    commentSender.togglePraise(jsonObject.toString(), position);
                }
                if (actionListener != null) {
                    actionListener.onPraiseClick();
                }
            }
        });
        // Opens the comment input as a type-1 request, with the circle id passed in both id slots.
        baseDynamicHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentSender != null) {
                    commentSender.showCommentList(0, new CommentRequest(1, dynamic.getCircleId(), dynamic.getCircleId(), position));
                }
                if (actionListener != null) {
                    actionListener.onCommentClick();
                }
            }
        });
    }


    /**
     * Opens the shop-keeper screen for `user_id`, marked as coming from "search_result".
     */
    private void openShopKeeper(String user_id) {
        Intent intent = new Intent(context, ShopKeeperActivity.class);
        intent.putExtra("from_activity", "search_result");
        intent.putExtra("access_uid", user_id);
        context.startActivity(intent);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_base_nearby_dynamic, parent, false);
        if (viewType == 203) {

        } else if (viewType == 201) {

        } else if (viewType == 202) {
            holder = (VH) new ImageDynamicHolder(context, view);
        } else if (viewType == 200) {
            holder = (VH) new TextDynamicHolder(view);
        } else if (viewType == 199) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_dynamic_view, parent, false);
            holder = (VH) new EmptyDynamicHolder(emptyView);
        }
        return holder;
    }

    /**
     * Notified after the like or comment action has been handed to the presenter.
     */
    public interface OnDynamicActionListener {

        void onPraiseClick();

        void onCommentClick();

    }

    /**
     * Declares no methods; `setDynamicListener` only stores the instance.
     */
    public interface OnDynamicEmptyCallback {

    }

    /**
     * Receives taps on the current user's own comments, together with the row position.
     */
    public interface OnCommentUserClickListener {

        void onCommentUserClick(CommentUser commentUser, int position);

    }

}
