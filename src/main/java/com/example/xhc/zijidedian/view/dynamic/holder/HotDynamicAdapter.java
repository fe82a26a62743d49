/*
 * Feeds a RecyclerView with cards for a list of dynamics, or with a single placeholder row when
 * that list is null or empty. getItemCount and getItemViewType agree on that case: count 1 and
 * type 5566, which makes createHolder inflate the empty layout while bindViewHolder returns
 * without touching it. With data, each card's height is picked from a two-entry heights list by
 * position, and the image banner takes 8/11 of it. Taps on the card and on the praise area are
 * passed by position to listeners given through the setters, while taps on the user area open
 * ShopKeeperActivity directly.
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

public class HotDynamicAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener itemClickListener;
    private OnPraiseClickListener praiseListener;
    private ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics;
    /**
     * Only indexes 0 and 1 are read, so the list needs at least two entries before any data row is
     * bound.
     */
    private ArrayList<Integer> heights;

    /**
     * Both lists are kept by reference, so later changes made by the caller reach the screen only
     * after setDynamics or another notify call.
     */
    public HotDynamicAdapter(Context context, ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics, ArrayList<Integer> heights) {
        this.context = context;
        this.dynamics = dynamics;
        this.heights = heights;
    }

    /**
     * The 5566 type comes only from getItemViewType when there is no data; both layouts are
     * wrapped in the same holder type.
     */
    public HotViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 5566){
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_discover_dynamic_hot, parent, false);
        }
        return new HotViewHolder(view);
    }

    /**
     * The two early returns cover the placeholder row; otherwise position indexes dynamics
     * directly, so it must be below dynamics.size().
     */
    public void bindViewHolder(HotViewHolder holder, final int position) {
        if (dynamics == null) {
            return;
        }
        if (dynamics.size() == 0) {
            return;
        }
        final NearbyDynamicResponse.NearbyDynamic dynamic = dynamics.get(position);
        holder.userName.setText(dynamic.getUserName());
        Glide.with(context).load(dynamic.getUserImage())
                .apply(new RequestOptions().placeholder(R.mipmap.default_picture).transform(new RoundedCornersTransform(ViewUtils.dp2px(3.0F))))
                .into(holder.headIcon);
        // items at position 1 and at even positions above 0 use the second height
        int totalHeight;
        // Traced: positions 0, 3 and 5 take heights[0] with a title of up to two lines, and
        // positions 1, 2 and 4 take heights[1] with a one-line title.
        if ((position != 0 && (position % 2) == 0) || position == 1) {
            totalHeight = heights.get(1);
            holder.title.setSingleLine();
        } else {
            totalHeight = heights.get(0);
            holder.title.setMaxLines(2);
        }

        ViewGroup.LayoutParams layoutParams = holder.convertLayout.getLayoutParams();
        layoutParams.height = totalHeight;
        holder.convertLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams bannerLayoutParams = holder.banner.getLayoutParams();
        // The multiplication runs before the integer division, so 550 gives 4400 / 11 = 400 and
        // 300 gives 2400 / 11 = 218 after truncation.
        bannerLayoutParams.height = totalHeight * 8/11;

        ArrayList<String> image = dynamic.getImage();
        // An absent image list becomes an empty one, so the banner is always handed a list.
        if (image == null) {
            image = new ArrayList<>();
        }

        // start() is called last so the banner is built with the size, style, loader and images
        // set just before it; auto play is off, so the 2500 delay sets timing only.
        holder.banner.setLayoutParams(bannerLayoutParams);
        holder.banner.setBannerStyle(0);
        holder.banner.isAutoPlay(false);
        holder.banner.setImageLoader(new BannerImageLoader());
        holder.banner.setImages(image);
        holder.banner.setDelayTime(2500);
        holder.banner.start();

        // A total of zero or below is shown as "0", for example -1 gives "0" and 12 gives "12".
        holder.praiseCount.setText(dynamic.getLikeTotal()<=0 ? "0" : dynamic.getLikeTotal()+"");
        // Only the exact string "Y" shows the red heart; any other value shows the normal icon.
        if (dynamic.getIsLiked().equals("Y")) {
            holder.praiseIcon.setImageResource(R.mipmap.red_heart);
        } else {
            holder.praiseIcon.setImageResource(R.mipmap.praise_normal);
        }

        holder.title.setText(dynamic.getContent());

        // Listeners are set again on each bind so that they capture this bind's position. The null
        // check runs at tap time, so a listener set after binding still gets the tap.
        holder.convertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (praiseListener != null) {
                    praiseListener.onPraiseClick(position);
                }
            }
        });

        holder.userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is read from the current list at tap time using the bound position,
                // and it is passed under the "access_uid" extra.
                Intent intent = new Intent(context, ShopKeeperActivity.class);
                intent.putExtra("access_uid", dynamics.get(position).getUserId());
                context.startActivity(intent);
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPraiseListener(OnPraiseClickListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Replaces the list and redraws every row; passing null or an empty list switches the view to
     * the single placeholder row.
     */
    public void setDynamics(ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics) {
        this.dynamics = dynamics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row is reported with no data, so the placeholder still gets drawn.
        if (dynamics == null) {
            return 1;
        }
        if (dynamics.size() > 0) {
            return dynamics.size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 5566 marks the empty placeholder view
        if (dynamics == null || dynamics.size() == 0){
            return 5566;
        }
        // Data rows keep the default type from the base class, so they never match 5566.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only HotViewHolder instances.
        HotViewHolder holder1 = (HotViewHolder) holder;
        bindViewHolder(holder1, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class HotViewHolder extends RecyclerView.ViewHolder {
        public final ImageView headIcon;
        public final Banner banner;
        public final ImageView praiseIcon;
        public final TextView userName;
        public final TextView title;
        public final TextView praiseCount;
        public final LinearLayout praiseLayout;
        public final CornersRelativeLayout convertLayout;
        public final LinearLayout userInfoLayout;

        public HotViewHolder(View view) {
            super(view);
            headIcon = (ImageView) view.findViewById(R.id.headIv);
            banner = (Banner) view.findViewById(R.id.image_banner);
            praiseIcon = (ImageView) view.findViewById(R.id.iv_praise);
            userName = (TextView) view.findViewById(R.id.tv_user_name);
            title = (TextView) view.findViewById(R.id.tv_title);
            praiseCount = (TextView) view.findViewById(R.id.tv_praise_num);
            praiseLayout = (LinearLayout) view.findViewById(R.id.praise_layout);
            convertLayout = (CornersRelativeLayout) view.findViewById(R.id.convert_layout);
            userInfoLayout = (LinearLayout) view.findViewById(R.id.ll_user_info);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnPraiseClickListener {
        void onPraiseClick(int position);
    }

}
