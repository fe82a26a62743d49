/*
 * Lists nearby goods in a RecyclerView, or a single empty-state row when the list is null or
 * empty. Each row has one picture, a description, a current price and a struck-through old price,
 * a distance with its unit, and a new-item tag. getItemCount reports the empty-state row,
 * getItemViewType marks it as type 5566 so createItemHolder inflates the empty layout, and
 * bindItem returns before touching any view. Row taps are passed by position to the
 * NearbyGoodsClickListener.
 */
package com.example.xhc.zijidedian.view.adapter2;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.nearby.NearbySelling;
import com.example.xhc.zijidedian.util.AppLogger;

import java.util.List;

public class NearbyGoodsAdapter extends RecyclerView.Adapter{

    private AppLogger logger = AppLogger.withTag("DiscoverGoodsListAdapter");

    private Context context;
    /**
     * May be null or empty; setData swaps the reference.
     */
    private List<NearbySelling> dataList;
    private NearbyGoodsClickListener listener;


    public NearbyGoodsAdapter(Context context, List<NearbySelling> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public NearbyGoodsHolder createItemHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 5566) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_discover_goods_list, null);
        }
        return new NearbyGoodsHolder(view);
    }

    public void setOnItemClickListener(NearbyGoodsClickListener listener){
        this.listener = listener;
    }

    public void bindItem(final NearbyGoodsHolder holder, final int position){
        if (dataList == null || dataList.size() == 0) {
            logger.debug("MyShopLog:     mData is null...");
            return;
        }

        final NearbySelling goodsInfo = dataList.get(position);

        // Only the first image URL is shown. A null or empty URL list passes null to Glide, which
        // then shows the default picture set as the error image.
        Glide.with(context).load(goodsInfo.getGoodsImageUrl() != null && goodsInfo.getGoodsImageUrl().size() > 0 ? goodsInfo.getGoodsImageUrl().get(0) : null)
                .apply(new RequestOptions().placeholder(R.mipmap.default_picture).error(R.mipmap.default_picture)).into(holder.goodsImage);

        holder.describeText.setText(goodsInfo.getGoodsDesc());
        // Appending an empty string turns each price into text for setText.
        holder.newPriceText.setText(goodsInfo.getActivityPrice() + "");
        holder.oldPriceText.setText(goodsInfo.getPrice() + "");

        // Draws the old price with a line through it.
        holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        holder.distanceUnitsText.setText(goodsInfo.getUnits());
        // The distance number and its unit are separate fields and fill separate views.
        holder.distanceText.setText(goodsInfo.getDistance() + "");

        // Only 1 shows the new tag; setting GONE otherwise keeps a recycled row from showing a
        // stale tag.
        if (goodsInfo.getIsNew() == 1){
            holder.qualityText.setVisibility(View.VISIBLE);
        }else{
            holder.qualityText.setVisibility(View.GONE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Reports the position captured when this row was bound.
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setData(List<NearbySelling> data) {
        dataList = data;
        // Redraws every row, so a switch between empty and non-empty also swaps the view types.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Never 0: null or empty gives 1 for the empty-state row, otherwise the list size, e.g. 6
        // goods give 6 rows.
        return dataList != null ? (dataList.size() > 0 ? dataList.size() : 1) : 1;
    }

    @Override
    public int getItemViewType(int position) {
        //无数据时返回空视图类型
        if (dataList == null || dataList.size() == 0) {
            return 5566;
        }
        // Data rows use the base class's default type 0.
        return super.getItemViewType(position);
    }

    public class NearbyGoodsHolder extends RecyclerView.ViewHolder{

        ImageView goodsImage;
        TextView describeText,newPriceText,oldPriceText;
        TextView distanceText,qualityText,distanceUnitsText;
        RelativeLayout itemLayout;

        public NearbyGoodsHolder(View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.goods_image);
            describeText = itemView.findViewById(R.id.goods_describe);
            newPriceText = itemView.findViewById(R.id.goods_new_price);
            oldPriceText = itemView.findViewById(R.id.goods_old_price);
            distanceText = itemView.findViewById(R.id.goods_distance);
            distanceUnitsText = itemView.findViewById(R.id.distance_units);
            qualityText = itemView.findViewById(R.id.goods_quality);
            itemLayout = itemView.findViewById(R.id.goods_list_layout);
        }

    }

    public interface NearbyGoodsClickListener{
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for both view types because createItemHolder always returns a
        // NearbyGoodsHolder.
        bindItem((NearbyGoodsHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }
}
