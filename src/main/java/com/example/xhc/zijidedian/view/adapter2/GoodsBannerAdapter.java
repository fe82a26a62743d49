/*
 * Shows nearby goods in a RecyclerView, or one empty-state row when there is no data. Each row has
 * a swipeable image banner, a name, a current price and a struck-through old price, a new-item
 * tag, the seller's avatar and name, a distance and an elapsed time. Row heights come from the
 * heights list passed to the constructor and alternate by position, and the banner takes two
 * thirds of its row. getItemCount, getItemViewType and bindItem share the same empty check, and
 * row taps go to the GoodsItemClickListener by position.
 */
package com.example.xhc.zijidedian.view.adapter2;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.image.BannerImageLoader;
import com.example.xhc.zijidedian.network.bean.nearby.NearbySelling;
import com.example.xhc.zijidedian.util.AppLogger;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodsBannerAdapter extends RecyclerView.Adapter {
    private AppLogger logger = AppLogger.withTag("DiscoverGoodsListAdapter");
    private Context context;
    private GoodsBannerListener bannerListener;
    /**
     * Null until setData is called, so a new adapter first shows the empty-state row.
     */
    private List<NearbySelling> dataList;
    private GoodsItemClickListener itemClickListener;
    /**
     * Heights applied as layout heights in bindItem; entries 0 and 1 must both exist once data
     * rows are bound.
     */
    private ArrayList<Integer> heights;

    public GoodsBannerAdapter(Context context, ArrayList<Integer> heights) {
        this.context = context;
        this.heights = heights;
    }

    public GoodsBannerHolder createItemHolder(ViewGroup parent, int viewType) {
        View view;
        // 5566 is the empty-state type that getItemViewType returns for a null or empty list.
        if (viewType == 5566) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_discover_goods_list2, null);
        }

        return new GoodsBannerHolder(view);
    }

    public void setBannerListener(GoodsBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void setItemClickListener(GoodsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindItem(final GoodsBannerHolder holder, final int position) {
        if (dataList == null || dataList.size() == 0) {
            logger.debug("MyShopLog:     mData is null...");
            return;
        }

        int height;
        // Position 0 and odd positions other than 1 get heights[0] and up to two description
        // lines; position 1 and even positions from 2 get heights[1] and one line. For example,
        // positions 0, 1, 2, 3, 4, 5 map to entries 0, 1, 1, 0, 1, 0.
        if (position == 0 || position % 2 != 0) {
            if (position != 1) {
                height = heights.get(0);
                holder.commodityDescribeText.setMaxLines(2);
            } else {
                height = heights.get(1);
                holder.commodityDescribeText.setSingleLine();
            }
        } else {
            height = heights.get(1);
            holder.commodityDescribeText.setSingleLine();
        }

        // The changed height must go back through setLayoutParams for the row to lay out again.
        ViewGroup.LayoutParams convertParams = holder.convertLayout.getLayoutParams();
        convertParams.height = height;
        holder.convertLayout.setLayoutParams(convertParams);

        ViewGroup.LayoutParams layoutParams = holder.bannerView.getLayoutParams();
        // Integer arithmetic: a row height of 301 gives a banner height of 301 * 2 / 3 = 200.
        layoutParams.height = height * 2 / 3;
        //此处获取了一个商品的数据源
        NearbySelling tempButton = dataList.get(position);

        ArrayList<String> bannerUrls = tempButton.getGoodsImageUrl();

        holder.bannerView.setLayoutParams(layoutParams);

        //为banner设置图片加载器和图片地址等属性
        holder.bannerView.setBannerStyle(0);
        holder.bannerView.isAutoPlay(false);
        holder.bannerView.setImageLoader(new BannerImageLoader());
        holder.bannerView.setImages(bannerUrls);
        holder.bannerView.setDelayTime(2500);
        // start() comes after the style, autoplay flag, loader and image list are set, so the
        // pages are built from them; with autoplay off the banner does not advance on its own.
        holder.bannerView.start();

        //此处设置图片的描述
        holder.commodityDescribeText.setText(tempButton.getGoodsName());
        //此处设置图片的价格
        holder.priceText.setText(tempButton.getActivityPrice() + "");
        holder.oldPriceText.setText(tempButton.getPrice() + "");

        // Draws the old price with a line through it.
        holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Only a value of 1 shows the new tag; every other value hides it, which also resets a
        // recycled row.
        if (tempButton.getIsNew() == 1){
            holder.qualityText.setVisibility(View.VISIBLE);
        }else{
            holder.qualityText.setVisibility(View.GONE);
        }

        //此处设置点击事件
        holder.convertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // Reports the position captured when this row was bound.
                    itemClickListener.onItemClick(position);
                }
            }
        });

        String  userImageUrl = tempButton.getUserImage();
        if (!TextUtils.isEmpty(userImageUrl)){
            // When the field holds several comma-separated URLs only the first is loaded, e.g.
            // "a.jpg,b.jpg" loads "a.jpg".
            if (userImageUrl.contains(",")){
                String[] multiplePics = userImageUrl.split(",");
                userImageUrl = multiplePics[0];
            }
        }

        // A null or empty URL reaches Glide unchanged, and Glide then shows the default picture
        // set as the error image.
        Glide.with(context).load(userImageUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.default_picture).error(R.mipmap.default_picture)).into(holder.userHeadImage);
        holder.userNameText.setText(tempButton.getUserName());

        holder.distanceText.setText(tempButton.getDistance()+"");
        holder.intervalText.setText(tempButton.getIntervalTime());
    }

    /**
     * Swaps the list reference and redraws every row; null or empty leads to the empty-state row.
     */
    public void setData(List<NearbySelling> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Never 0: null or an empty list gives the 1 empty-state row, otherwise the list size.
        return dataList != null ? (dataList.size() > 0 ? dataList.size() : 1) : 1;
    }

    @Override
    public int getItemViewType(int position) {
        //无数据时返回空视图类型
        if (dataList == null || dataList.size() == 0) {
            return 5566;
        } else {
            return super.getItemViewType(position);
        }
    }

    public class GoodsBannerHolder extends RecyclerView.ViewHolder {
        RelativeLayout convertLayout,aboveLayout,bottomLayout;
        Banner bannerView;
        TextView commodityDescribeText;
        TextView priceText,oldPriceText,qualityText;
        CircleImageView userHeadImage;
        TextView userNameText,distanceText,unitsText,intervalText;

        public GoodsBannerHolder(View itemView) {
            super(itemView);
            convertLayout = itemView.findViewById(R.id.convert_layout);
            aboveLayout = itemView.findViewById(R.id.above_layout);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            bannerView = itemView.findViewById(R.id.image_banner);

            commodityDescribeText = itemView.findViewById(R.id.commodity_describe);
            priceText = itemView.findViewById(R.id.price);
            oldPriceText = itemView.findViewById(R.id.goods_old_price);
            qualityText = itemView.findViewById(R.id.goods_quality);

            userHeadImage = itemView.findViewById(R.id.user_head_image);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            distanceText = itemView.findViewById(R.id.tv_distance);
            unitsText = itemView.findViewById(R.id.tv_units);
            intervalText = itemView.findViewById(R.id.tv_intervalTime);
        }
    }

    public interface GoodsBannerListener {
    }

    public interface GoodsItemClickListener{
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for both view types because createItemHolder always returns a
        // GoodsBannerHolder.
        bindItem((GoodsBannerHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }
}
