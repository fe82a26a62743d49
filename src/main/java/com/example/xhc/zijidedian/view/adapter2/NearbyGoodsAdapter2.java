/*
 * Binds nearby goods to a list in which each row's height comes from one of the two values in
 * imageHeights, with a non-autoplaying image banner two thirds that high, the sale price, the old
 * price struck through, and the seller's avatar, name, distance and like count. A null or empty
 * list is shown as one row: getItemCount reports it, getItemViewType marks it 5566,
 * createItemViewHolder inflates the empty layout for it, and bindViewHolder leaves it alone. Taps
 * on a row and on its like area go by position to the two outside listeners, and a tap on the
 * avatar opens ShopKeeperActivity for that seller.
 */
package com.example.xhc.zijidedian.view.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.image.BannerImageLoader;
import com.example.xhc.zijidedian.network.bean.nearby.NearbySelling;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NearbyGoodsAdapter2 extends RecyclerView.Adapter {
    private List<NearbySelling> goods;
    private Context context;
    /**
     * Row heights in pixels, written into layout params; bindViewHolder reads index 0 and index 1,
     * so the list needs at least two entries once goods are shown.
     */
    private ArrayList<Integer> imageHeights;
    private AppLogger logger = AppLogger.withTag("DiscoverGoodsListAdapter");

    private GoodsClickListener clickListener;
    public interface GoodsClickListener{void onGoodsClick(int position);}

    private GoodsActionListener actionListener;
    public interface GoodsActionListener{void onGoodsAction(int position);}

    public NearbyGoodsAdapter2(Context context, ArrayList<Integer> imageHeights) {
        this.context = context;
        this.imageHeights = imageHeights;
    }

    /**
     * Both view types produce a GoodsViewHolder, which is what lets onBindViewHolder cast without
     * checking the type.
     */
    public GoodsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // 5566 is the same marker that getItemViewType returns for the empty-state row.
        if (viewType == 5566){ // 空数据视图
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false);
        }else {
            // Inflated without a parent, so the inflater does not apply the root's layout_
            // attributes from the XML; bindViewHolder sets the height of convertLayout on each
            // bind.
            view = LayoutInflater.from(context).inflate(R.layout.item_selling_store_goods_list2, null);
        }
        GoodsViewHolder holder = new GoodsViewHolder(view);
        return holder;
    }

    /**
     * The click handlers read these fields at tap time, so a listener set after binding still
     * takes effect, and a null one makes the tap do nothing.
     */
    public void setOnGoodsClickListener(GoodsClickListener clickListener){
        this.clickListener = clickListener;
    }
    public void setOnGoodsActionListener(GoodsActionListener actionListener){
        this.actionListener = actionListener;
    }

    public void bindViewHolder(GoodsViewHolder holder, final int position) {
        // The empty-state row shares this holder type but comes from another layout, so returning
        // here keeps goods data off it.
        if (goods == null || goods.size() == 0){
            return;
        }

        // 设置每个 item 整个 layout 的高
        int height;
        // && binds tighter than ||, so positions 1, 2, 4, 6 and so on use imageHeights[1] with a
        // single-line description, while 0, 3, 5, 7 use imageHeights[0] and allow two lines. For
        // example, position 3 is odd and not 1, so it takes index 0.
        if (position != 0 && position % 2 == 0|| position ==1){
            height = imageHeights.get(1);
            holder.describeView.setSingleLine(); // 单行
        }else {
            height = imageHeights.get(0);
            holder.describeView.setMaxLines(2); // 最大两行
        }

        // The params object is changed in place and set back, so the view requests a new layout at
        // the new height.
        final ViewGroup.LayoutParams layoutParams = holder.convertLayout.getLayoutParams();
        layoutParams.height = height;
        holder.convertLayout.setLayoutParams(layoutParams);

        // 轮播图的高度是 item 高度的 2/3
        ViewGroup.LayoutParams autoLayoutParams = holder.banner.getLayoutParams();
        // Integer arithmetic truncates: a height of 300 gives 200, and 301 gives 602 / 3 = 200 as
        // well. These params are applied to the banner further down.
        autoLayoutParams.height = height * 2 / 3; // 固定每一个 item banner 的高度

        NearbySelling nearbySelling = goods.get(position);

        ArrayList<String> imageStrings = nearbySelling.getGoodsImageUrl();
        // A missing image list becomes an empty one, so the banner always receives a list.
        if (imageStrings == null){
            imageStrings = new ArrayList<>();
        }

        holder.banner.setLayoutParams(autoLayoutParams);
        holder.banner.setBannerStyle(0); // 没有指示点
        holder.banner.isAutoPlay(false);

        holder.banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        holder.banner.setImages(imageStrings);

        //设置轮播时间
        holder.banner.setDelayTime(2500);
        // start comes after all the settings above, so the banner builds its pages from this row's
        // images.
        holder.banner.start();


        holder.describeView.setText(nearbySelling.getGoodsName());
        // Appending "" turns the value into a string for setText.
        holder.priceView.setText(nearbySelling.getActivityPrice()+"");
        holder.oldPriceView.setText(nearbySelling.getPrice()+"");

        holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // Strike-thru text flag, strikes
        // Only an isNew value of 1 shows the quality tag; every other value hides it, which also
        // resets a recycled row.
        if (nearbySelling.getIsNew() == 1) { // 成色
            holder.qualityView.setVisibility(View.VISIBLE);
        } else {
            holder.qualityView.setVisibility(View.GONE);
        }

        // The handler keeps the position this row was bound with and hands that position, not the
        // item, to the listener.
        holder.convertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onGoodsClick(position);
                }
            }
        });

        // Taps on the like area go to the separate action listener, again by the bound position.
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null){
                    actionListener.onGoodsAction(position);
                }
            }
        });

        // 有可能有多张图片，这里只取第一个
        String imageUrls = nearbySelling.getUserImage();
        String imageUrl;
        // Only the first entry of a comma-separated value is loaded: "a.jpg,b.jpg" gives "a.jpg".
        // A value without a comma, or an empty one, is passed on unchanged.
        if (!TextUtils.isEmpty(imageUrls) && imageUrls.contains(",")) {
            imageUrl = imageUrls.split(",")[0];
        } else {
            imageUrl = imageUrls;
        }
        // 加载用户头像
        Glide.with(context)
                .load(imageUrl)
                .apply(new RequestOptions()
                .placeholder(R.mipmap.default_picture)
                .error(R.mipmap.default_picture))
                .into(holder.userHead);
        holder.userNameView.setText(nearbySelling.getUserName());
        holder.distanceView.setText(nearbySelling.getDistance()+"");
        holder.praiseNumView.setText(nearbySelling.getLikeTotal()+"");

        // Only "Y" shows the red heart; any other value shows the normal icon.
        if (nearbySelling.getIsLiked().equals("Y")){
            holder.praiseIcon.setImageResource(R.mipmap.red_heart);
        } else {
            holder.praiseIcon.setImageResource(R.mipmap.praise_normal);
        }

        holder.userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopKeeperActivity.class);
                // The user id is read from goods at tap time, at the position captured during
                // binding, and is sent as access_uid.
                intent.putExtra("access_uid", goods.get(position).getUserId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the given list by reference and redraws every row; null or an empty list switches the
     * view to the single empty-state row.
     */
    public void setData(List<NearbySelling> goods){
        this.goods = goods;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // One row is reported for a null or empty list so that the empty-state view can be shown.
        if (this.goods != null) {
            return this.goods.size() > 0 ? this.goods.size() : 1;
        } else {
            return 1;
        }
    }

    public int getItemViewType(int position) {
        // Every position gets the empty marker while there is no data; otherwise the base-class
        // type is used, so all goods rows share one type.
        if (goods == null || goods.size() == 0) return 5566;
        else return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's child views once per inflated view, so binding does not search the view
     * tree again.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout convertLayout;
        RelativeLayout aboveLayout;
        Banner banner;
        TextView describeView;
        TextView priceView, oldPriceView, qualityView; // 现在价格，原价格

        RelativeLayout bottomLayout;
        CircleImageView userHead; // 用户头像
        TextView userNameView, distanceView, unitsView, intervalView, praiseNumView; // 用户名称(距离  1.02公里)   时间（3时间前）
        LinearLayout praiseLayout;
        ImageView praiseIcon;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            convertLayout = (RelativeLayout) itemView.findViewById(R.id.convert_layout);
            aboveLayout = (RelativeLayout) itemView.findViewById(R.id.above_layout);
            banner = itemView.findViewById(R.id.image_banner);
            describeView = (TextView) itemView.findViewById(R.id.commodity_describe);
            priceView = (TextView) itemView.findViewById(R.id.price);
            oldPriceView = itemView.findViewById(R.id.goods_old_price); // 原始价格
            qualityView = (TextView) itemView.findViewById(R.id.goods_quality);

            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.bottom_layout);
            userHead = (CircleImageView) itemView.findViewById(R.id.user_head_image);
            userNameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
            unitsView = (TextView) itemView.findViewById(R.id.tv_units);
            intervalView = (TextView) itemView.findViewById(R.id.tv_intervalTime);
            praiseLayout = itemView.findViewById(R.id.praise_layout);
            praiseIcon = itemView.findViewById(R.id.iv_praise); // 红心图标
            praiseNumView = itemView.findViewById(R.id.tv_praise_num);
        }
    }

}
