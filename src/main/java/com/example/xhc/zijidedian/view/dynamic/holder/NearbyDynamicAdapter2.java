/*
 * Shows nearby dynamics as cards in a RecyclerView, falling back to one placeholder row of type
 * 5566 when the list is null or empty. Item count, view type and the early return in
 * bindViewHolder keep that placeholder row unbound. For a data row, a height is chosen from the
 * two-entry heights list by position and split between the card and its banner, and then likes,
 * distance and content are filled in. Card and praise taps go to listeners set through the
 * setters, and a tap on the avatar opens ShopKeeperActivity for the poster.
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

public class NearbyDynamicAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener itemClickListener;
    private OnPraiseClickListener praiseListener;
    private ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics;
    /**
     * Read only at index 0 and 1, so it must hold two sizes before the first data row is bound.
     */
    private ArrayList<Integer> heights;

    /**
     * The lists are stored by reference; refresh after changing them, for example through
     * setDynamics.
     */
    public NearbyDynamicAdapter2(Context context, ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics, ArrayList<Integer> heights) {
        this.context = context;
        this.dynamics = dynamics;
        this.heights = heights;
    }

    /**
     * View type 5566 appears only when there is no data; the empty layout is still wrapped in a
     * NearbyViewHolder.
     */
    public NearbyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 5566){
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_discover_dynamic_nearby, parent, false);
        }
        return new NearbyViewHolder(view);
    }

    /**
     * Nothing is bound for the placeholder row; for data rows, position must be a valid index into
     * dynamics.
     */
    public void bindViewHolder(NearbyViewHolder holder, final int position) {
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
        // For example, position 0 → heights[0] with two title lines, positions 1 and 2 →
        // heights[1] with one line, position 3 → heights[0], and position 4 → heights[1].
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
        // Integer arithmetic with the multiplication first: a 440 card gives a 320 banner, and a
        // 500 card gives 4000 / 11 = 363.
        bannerLayoutParams.height = totalHeight * 8/11;

        ArrayList<String> image = dynamic.getImage();
        // A missing image list is swapped for an empty one before it reaches the banner.
        if (image == null) {
            image = new ArrayList<>();
        }

        // Every banner setting is applied before start(), which builds the pages from them;
        // because auto play is off, the pages change only when swiped.
        holder.banner.setLayoutParams(bannerLayoutParams);
        holder.banner.setBannerStyle(0);
        holder.banner.isAutoPlay(false);
        holder.banner.setImageLoader(new BannerImageLoader());
        holder.banner.setImages(image);
        holder.banner.setDelayTime(2500);
        holder.banner.start();

        // Only "Y" counts as liked. Both branches print the raw like total, so, unlike the hot
        // list, a negative total would be shown as it is.
        if (dynamic.getIsLiked().equals("Y")) {
            holder.praiseIcon.setImageResource(R.mipmap.red_heart);
            holder.praiseCount.setText(dynamic.getLikeTotal()+"");
        } else {
            holder.praiseIcon.setImageResource(R.mipmap.praise);
            holder.praiseCount.setText(dynamic.getLikeTotal()+"");
        }

        // The distance string is shown exactly as the response gives it, with no formatting here.
        holder.distance.setText(dynamic.getDistance());
        holder.title.setText(dynamic.getContent());

        // The click handlers are recreated on each bind so that they hold the current position.
        // Listener fields are read at click time, so they may be set after the adapter is
        // attached.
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

        // Here the avatar, not a user info block, opens the poster's page. The id is read from the
        // list at click time under the "access_uid" extra.
        holder.headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Swapping in a null or empty list makes the adapter show only the placeholder row after the
     * full refresh.
     */
    public void setDynamics(ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics) {
        this.dynamics = dynamics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A count of one when there is no data lets the placeholder row appear.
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
        // Data rows use the base class default type, which is distinct from 5566.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only produces NearbyViewHolder through
        // createHolder.
        NearbyViewHolder holder1 = (NearbyViewHolder) holder;
        bindViewHolder(holder1, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class NearbyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView headIcon;
        public final Banner banner;
        public final ImageView praiseIcon;
        public final TextView userName;
        public final TextView title;
        public final TextView distance;
        public final TextView praiseCount;
        public final LinearLayout praiseLayout;
        public final CornersRelativeLayout convertLayout;

        public NearbyViewHolder(View view) {
            super(view);
            headIcon = (ImageView) view.findViewById(R.id.headIv);
            banner = (Banner) view.findViewById(R.id.image_banner);
            praiseIcon = (ImageView) view.findViewById(R.id.iv_praise);
            userName = (TextView) view.findViewById(R.id.tv_user_name);
            title = (TextView) view.findViewById(R.id.tv_title);
            distance = (TextView) view.findViewById(R.id.tv_distance);
            praiseCount = (TextView) view.findViewById(R.id.tv_praise_num);
            praiseLayout = (LinearLayout) view.findViewById(R.id.praise_layout);
            convertLayout = (CornersRelativeLayout) view.findViewById(R.id.convert_layout);
        }
    }

    /**
     * Receives the position captured at bind time for a card tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the bound position when the praise area is tapped; updating the like state is left
     * to the implementer.
     */
    public interface OnPraiseClickListener {
        void onPraiseClick(int position);
    }

}
