/*
 * Drives a RecyclerView of product photos, where row 0 is always the add button and each later row
 * shows one path from the list. Rows are offset by one from the list: row n shows path n-1, and
 * clicks report that list index to the OnPhotoActionListener. The host handles add, preview and
 * delete through the listener, then passes the updated list to setPhotoPaths, which rebinds every
 * row.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.util.ArrayList;

public class ReleaseCommodityPhotoAdapter extends RecyclerView.Adapter<ReleaseCommodityPhotoAdapter.ReleaseCommodityPhotoViewHolder> {

    private AppLogger logger = AppLogger.withTag("ReleaseCommodityPhotoAdapter");
    private Context context;
    private ArrayList<String> photoPaths;
    private OnPhotoActionListener listener;

    public ReleaseCommodityPhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public ReleaseCommodityPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_release_commodity_add_photo, null);
        return new ReleaseCommodityPhotoViewHolder(view);
    }

    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ReleaseCommodityPhotoViewHolder holder, final int position) {
        // Row 0 shows only the add button. The early return stops the photo code below from
        // running with an index of -1.
        if (position == 0) {
            holder.checkedImage.setVisibility(View.GONE);
            holder.addImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.GONE);
            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
            return;
        }

        // A recycled holder may previously have been the add cell, so photo rows set all three
        // visibilities again instead of assuming them.
        holder.checkedImage.setVisibility(View.VISIBLE);
        holder.addImage.setVisibility(View.GONE);
        holder.deleteImage.setVisibility(View.VISIBLE);
        // Row 1 loads photoPaths.get(0), row 2 loads get(1), and so on. Because getItemCount caps
        // at 10 rows, at most the first 9 paths are shown.
        Glide.with(context).load(photoPaths.get(position - 1))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_picture)
                        .transform(new RoundedCornersTransform(ViewUtils.dp2px(5F)))
                ).into(holder.checkedImage);
        holder.checkedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The whole list is passed along with the zero-based index, so the listener
                    // gets both the photos and the chosen entry. For example, row 3 reports index
                    // 2.
                    listener.onPhotoClick(photoPaths, position - 1);
                }
            }
        });
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the list index, not the row. The adapter does not remove the path
                    // itself, so the host must change the list and call setPhotoPaths.
                    listener.onDeleteClick(position - 1);
                }
            }
        });
        if (photoPaths.size() == 8) {
            holder.checkedImage.setVisibility(View.VISIBLE);
            holder.addImage.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.VISIBLE);
        }
    }

    public void setPhotoPaths(ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is photos plus the add cell, with photos capped at 9 (the picker's
        // setMaxCount). Slot 0 stays the add cell. A null list throws in the else branch.
        return (photoPaths != null && photoPaths.size() >= 9) ? 9 + 1 : (photoPaths.size() + 1);
    }

    public class ReleaseCommodityPhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView checkedImage;
        ImageView deleteImage;
        ImageView addImage;

        public ReleaseCommodityPhotoViewHolder(View view) {
            super(view);
            checkedImage = view.findViewById(R.id.checked_image);
            deleteImage = view.findViewById(R.id.delete_checked_image);
            addImage = view.findViewById(R.id.image_add);
        }
    }

    /**
     * onPhotoClick and onDeleteClick receive indices into the path list, which are one less than
     * the row they came from.
     */
    public interface OnPhotoActionListener {
        void onAddClick();
        void onPhotoClick(ArrayList<String> imagePaths, int position);
        void onDeleteClick(int position);
    }

}
