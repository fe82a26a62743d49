/*
 * Feeds an AdapterView with selected image paths followed by one trailing add cell, and reuses row
 * views through a holder stored in the view's tag. getCount decides whether the add cell exists:
 * below 8 paths it adds one extra slot, and from 8 paths on it shows exactly 8 images with no add
 * cell. Clicks on an image, its delete icon or the add cell go to an optional
 * OnSelectImageListener. The host passes new lists through setImagePaths.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;

import java.util.ArrayList;

public class SelectImageAdapter extends BaseAdapter{

    private AppLogger logger = AppLogger.withTag("SelectImageAdapter");
    private Context context;
    private ArrayList<String> imagePaths;
    private OnSelectImageListener listener;

    public SelectImageAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    public void setOnSelectListener(OnSelectImageListener listener) {
        this.listener = listener;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 3 paths give 4 slots (3 images plus add), 7 paths give 8 slots, and 8 or
        // more paths give 8 slots that are all images.
        return (imagePaths != null && imagePaths.size() >= 8) ? 8 : (imagePaths.size() + 1);
    }

    @Override
    public Object getItem(int i) {
        return imagePaths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectImageViewHolder holder;
        // New rows are inflated once and their holder is stored as the tag. Recycled rows get the
        // holder back, so findViewById runs only when a row is created.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selected_image, null);
            holder = new SelectImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectImageViewHolder) convertView.getTag();
        }
        // The slot just past the last path is the add cell; with 3 paths, that is position 3.
        if (imagePaths.size() == position) {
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
            if (imagePaths.size() == 8) {
                holder.checkedImage.setVisibility(View.VISIBLE);
                holder.addImage.setVisibility(View.GONE);
                holder.deleteImage.setVisibility(View.VISIBLE);
            }
        } else {
            // A recycled view may have been the add cell, so every image slot sets all three
            // visibilities again.
            holder.checkedImage.setVisibility(View.VISIBLE);
            holder.addImage.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.VISIBLE);
            // Glide loads into the recycled ImageView and replaces any request it had for an
            // earlier position.
            Glide.with(context).load(imagePaths.get(position)).into(holder.checkedImage);
            holder.checkedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Position equals the list index here, because the add cell comes after
                        // the images, not before them.
                        listener.onImageClick(imagePaths, position);
                    }
                }
            });
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDeleteClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    private class SelectImageViewHolder {
        ImageView checkedImage;
        ImageView deleteImage;
        ImageView addImage;

        public SelectImageViewHolder(View view) {
            checkedImage = view.findViewById(R.id.checked_image);
            deleteImage = view.findViewById(R.id.delete_checked_image);
            addImage = view.findViewById(R.id.image_add);
        }

    }

    public interface OnSelectImageListener {
        void onAddClick();
        void onImageClick(ArrayList<String> imagePaths, int position);
        void onDeleteClick(int position);
    }

}
