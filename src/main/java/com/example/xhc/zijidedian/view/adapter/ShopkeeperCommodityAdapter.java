/*
 * Shows up to three image thumbnails in a RecyclerView, and tapping any of them opens
 * ShopKeeperGoodsShelvesActivity with the access id given at construction. Image URLs arrive later
 * through setImageUrls, which rebinds the list. Until then the list is null, the count is 0, and
 * no bind runs.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperGoodsShelvesActivity;

import java.util.ArrayList;

public class ShopkeeperCommodityAdapter extends RecyclerView.Adapter<ShopkeeperCommodityAdapter.ShopkeeperCommodityViewHolder> {

    private AppLogger logger = AppLogger.withTag("ShopkeeperCommodityRecyclerViewAdapter");
    private Context context;
    private ArrayList<String> imageUrls;
    /**
     * Fixed for the adapter's lifetime and sent unchanged with every thumbnail tap.
     */
    private String accessUid;

    public ShopkeeperCommodityAdapter(Context context, String accessUid) {
        this.context = context;
        this.accessUid = accessUid;
    }

    @Override
    public ShopkeeperCommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopkeeper_commodity, null);
        return new ShopkeeperCommodityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopkeeperCommodityViewHolder holder, int position) {
        // The placeholder shows while loading and the error image replaces a failed load, so a
        // recycled view does not keep showing another row's picture.
        Glide.with(context).load(imageUrls.get(position))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_picture)
                        .error(R.mipmap.default_picture))
                .into(holder.itemImage);
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every thumbnail opens the same screen. Only the access id is passed, under the
                // extra key access_uid, not the tapped position or URL.
                Intent intent = new Intent(context, ShopKeeperGoodsShelvesActivity.class);
                intent.putExtra("access_uid", accessUid);
                context.startActivity(intent);
            }
        });
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (imageUrls != null) {
            // The display is capped at three: 5 URLs show 3, 2 URLs show 2, and an empty list
            // shows none.
            return imageUrls.size() > 3 ? 3 : imageUrls.size();
        } else {
            return 0;
        }
    }

    public class ShopkeeperCommodityViewHolder extends RecyclerView.ViewHolder {

        ImageView itemImage;

        public ShopkeeperCommodityViewHolder(View view) {
            super(view);
            itemImage = view.findViewById(R.id.item_image);
        }

    }

}
