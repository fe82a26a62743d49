/*
 * Shows up to four image thumbnails in a RecyclerView, and tapping any of them opens
 * OtherShopKeeperShowActivity with the access id given at construction. The URL list is null until
 * setImageUrls stores it and triggers a rebind. Meanwhile getItemCount returns 0, so
 * onBindViewHolder is never reached without a list.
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
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.OtherShopKeeperShowActivity;

import java.util.ArrayList;

public class ShopkeeperShowAdapter extends RecyclerView.Adapter<ShopkeeperShowAdapter.ShopkeeperShowViewHolder> {

    private Context context;
    private ArrayList<String> imageUrls;
    /**
     * Set once in the constructor and attached to every thumbnail's launch intent.
     */
    private String accessUid;

    public ShopkeeperShowAdapter(Context context, String accessUid) {
        this.context = context;
        this.accessUid = accessUid;
    }

    @Override
    public ShopkeeperShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopkeeper_show, null);
        return new ShopkeeperShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopkeeperShowViewHolder holder, int position) {
        // Placeholder and error images both use the default picture, so a reused view is covered
        // while loading and after a failed load.
        Glide.with(context).load(imageUrls.get(position))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_picture)
                        .error(R.mipmap.default_picture))
                .into(holder.itemImage);
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All thumbnails lead to the same screen with the same access_uid extra; which
                // image was tapped is not sent.
                Intent intent = new Intent(context, OtherShopKeeperShowActivity.class);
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
            // The count is capped at four: 7 URLs give 4 rows, 3 URLs give 3, and an empty list
            // gives 0.
            return imageUrls.size() > 4 ? 4 : imageUrls.size();
        } else {
            return 0;
        }
    }

    public class ShopkeeperShowViewHolder extends RecyclerView.ViewHolder {

        ImageView itemImage;

        public ShopkeeperShowViewHolder(View view) {
            super(view);
            itemImage = view.findViewById(R.id.item_image);
        }

    }

}
