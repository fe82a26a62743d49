/*
 * Shows nearby dynamics as cards in a RecyclerView, each with the author's avatar and name, an
 * image banner, a like count and a title. When the list is null or empty, one placeholder row is
 * shown instead. The `heights` list supplies two card heights, which alternate by position, and
 * the banner is sized from that card height. `setDynamics` replaces the data and refreshes every
 * row. Clicks on a card or on its like area are passed by position to the two listener interfaces,
 * and a click on the avatar opens `ShopKeeperActivity` directly.
 */
package com.example.xhc.zijidedian.view.dynamic.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.image.BannerImageLoader;
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyDynamicResponse;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.example.xhc.zijidedian.view.weight.CornersRelativeLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class BannerDynamicAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Only indexes 0 and 1 are read, in `bindHolder`, so the list must hold at least two heights
     * in pixels.
     */
    private ArrayList<Integer> heights;
    /**
     * Set only through `setDynamics`; stays null until then, which makes the adapter show the
     * placeholder row.
     */
    private ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics;
    private OnBannerItemClickListener itemClickListener;
    private OnBannerCommentClickListener commentClickListener;

    public BannerDynamicAdapter(Context context, ArrayList<Integer> heights) {
        this.context = context;
        this.heights = heights;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * View type 5566 comes from `getItemViewType` when there is no data, so this path inflates the
     * empty layout. `bindHolder` returns before it touches any view in that case, so the card
     * fields of that holder are never used.
     */
    public BannerHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 5566) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_discover_dynamic_attention, parent, false);
        }
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BannerHolder) holder, position);
    }

    public void bindHolder(BannerHolder holder, int position) {
        // These checks match `getItemCount`, which reports one row for null or empty data; without
        // them, position 0 of the placeholder would be looked up in a list that has no item at 0.
        if (dynamics == null) {
            return;
        }
        if (dynamics.size() == 0) {
            return;
        }
        // From here on the holder is known to be a card built from the dynamic layout, because a
        // non-empty list makes `getItemViewType` return the default type.
        NearbyDynamicResponse.NearbyDynamic dynamic = dynamics.get(position);
        holder.userName.setText(dynamic.getUserName());
        Glide.with(context)
                .load(dynamic.getUserImage())
                .apply(new RequestOptions().placeholder(R.mipmap.default_picture).transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F))))
                .into(holder.avatar);
        int height;
        // Positions 1, 2, 4, 6, … get `heights[1]` and a single-line title. Positions 0, 3, 5, 7,
        // … get `heights[0]` and up to two lines. For example, position 3 is odd and not 1, so it
        // takes the else branch.
        if ((position != 0 && position % 2 == 0) || position == 1) {
            height = heights.get(1);
            holder.titleText.setSingleLine();
        } else {
            holder.titleText.setMaxLines(2);
            height = heights.get(0);
        }
        ViewGroup.LayoutParams params = holder.convertLayout.getLayoutParams();
        params.height = height;
        holder.convertLayout.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = holder.banner.getLayoutParams();
        // The banner takes 8/11 of the card height, with integer division after the multiply; a
        // 550 px card gives a 400 px banner.
        params2.height = height * 8 / 11;
        ArrayList<String> images = dynamic.getImage();
        // A null image list is replaced so that the banner always receives a list; with an empty
        // list it simply has nothing to show.
        if (images == null) {
            images = new ArrayList<>();
        }
        holder.banner.setLayoutParams(params2);
        // The banner is fully reconfigured and restarted on every bind, because the holder may be
        // recycled from a card with different images.
        holder.banner.setBannerStyle(0);
        holder.banner.isAutoPlay(false);
        holder.banner.setImageLoader(new BannerImageLoader());
        holder.banner.setImages(images);
        holder.banner.setDelayTime(2500);
        holder.banner.start();
        // Only the exact value "Y" counts as liked and shows the red heart. Both branches show the
        // same like total.
        if (dynamic.getIsLiked().equals("Y")) {
            holder.praiseIcon.setImageResource(R.mipmap.red_heart);
            holder.praiseNumText.setText(dynamic.getLikeTotal() + "");
        } else {
            holder.praiseIcon.setImageResource(R.mipmap.praise);
            holder.praiseNumText.setText(dynamic.getLikeTotal() + "");
        }
        holder.titleText.setText(dynamic.getContent());
        // Each listener captures the position of this bind. A later bind of the same holder
        // installs new listeners, which replace these.
        holder.convertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(position);
                }
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is read from `dynamics` at click time and passed under "access_uid"
                // to the shop-keeper screen.
                Intent intent = new Intent(context, ShopKeeperActivity.class);
                intent.putExtra("access_uid", dynamics.get(position).getUserId());
                context.startActivity(intent);
            }
        });

    }

    public void setItemClickListener(OnBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCommentClickListener(OnBannerCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Only the reference is stored, and the whole adapter is refreshed. If the caller later
     * changes the same list, it must notify the adapter again.
     */
    public void setDynamics(ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics) {
        this.dynamics = dynamics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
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
        // Both the null and the empty case map to the placeholder type 5566. Otherwise the default
        // type from the superclass is returned, and `createHolder` treats it as a normal card.
        if (dynamics == null) {
            return 5566;
        } else if (dynamics.size() == 0) {
            return 5566;
        }
        return super.getItemViewType(position);
    }

    public interface OnBannerItemClickListener {

        void onItemClick(int position);

    }

    public interface OnBannerCommentClickListener {

        void onCommentClick(int position);

    }

    /**
     * Looks up the card's child views once per holder so that `bindHolder` can reuse them on every
     * recycle.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {

        public final ImageView avatar;
        public final Banner banner;
        public final ImageView praiseIcon;
        public final TextView praiseNumText;
        public final LinearLayout praiseLayout;
        public final CornersRelativeLayout convertLayout;
        public final TextView userName;
        public final TextView titleText;

        public BannerHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.headIv);
            convertLayout = itemView.findViewById(R.id.convert_layout);
            banner = itemView.findViewById(R.id.image_banner);
            praiseIcon = itemView.findViewById(R.id.iv_praise);
            userName = itemView.findViewById(R.id.tv_user_name);
            titleText = itemView.findViewById(R.id.tv_title);
            praiseNumText = itemView.findViewById(R.id.tv_praise_num);
            praiseLayout = itemView.findViewById(R.id.praise_layout);
        }

    }
}
