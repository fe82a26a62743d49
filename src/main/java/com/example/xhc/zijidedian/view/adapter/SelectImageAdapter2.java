/*
 * Backs a grid for picking up to nine images: each stored path gets a thumbnail cell with a delete
 * badge, and while fewer than nine are held a trailing "add" cell follows. Taps are passed to an
 * OnImageActionListener, and the adapter never edits the list itself. The owner applies changes
 * and hands the list back through setImagePaths, which redraws the grid.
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

public class SelectImageAdapter2 extends BaseAdapter {
    private AppLogger logger = AppLogger.withTag("SelectImageAdapter");
    private Context context;
    private ArrayList<String> imagePaths;
    private OnImageActionListener listener;

    public SelectImageAdapter2(Context context, ArrayList<String> paths) {
        this.context = context;
        imagePaths = paths;
    }

    public void setOnImageActionListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count holds the paths plus one add cell, capped at nine. With 3 paths it returns 4
        // (positions 0–2 are images, 3 is "add"); with 9 or more it returns 9 and there is no add
        // cell.
        if (imagePaths != null && imagePaths.size() >= 9) {
            return 9;
        } else {
            return imagePaths.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectImageHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_selected_show_image, null);
            holder = new SelectImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectImageHolder) convertView.getTag();
        }

        // Only the cell at position == size, one past the last path, is the add button.
        if (imagePaths.size() == position) {
            holder.checkedImage.setVisibility(View.GONE);
            holder.addImage.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.GONE);
            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });

            if (imagePaths.size() == 9) {
                holder.checkedImage.setVisibility(View.VISIBLE);
                holder.addImage.setVisibility(View.GONE);
                holder.deleteImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Every visibility is set again on each bind, because a recycled view may last have
            // been the add cell.
            holder.checkedImage.setVisibility(View.VISIBLE);
            holder.addImage.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(imagePaths.get(position))
                    .into(holder.checkedImage);
            holder.checkedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener gets the whole path list and the tapped index, for example
                        // to open a preview starting at that image.
                        listener.onImageClick(imagePaths, position);
                    }
                }
            });

            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Only the index is reported, and nothing is removed here. The grid
                        // changes only after the owner edits the list and calls setImagePaths or
                        // notifies the adapter.
                        listener.onDeleteClick(position);
                    }
                }
            });
        }

        return convertView;
    }

    public interface OnImageActionListener {
        void onImageClick(ArrayList<String> images, int index);

        void onDeleteClick(int index);

        void onAddClick();
    }

    /**
     * Caches the three child views on the row through setTag, so recycled rows skip findViewById.
     */
    private class SelectImageHolder {
        ImageView checkedImage;
        ImageView deleteImage;
        ImageView addImage;

        public SelectImageHolder(View view) {
            this.checkedImage = (ImageView) view.findViewById(R.id.checked_image);
            this.deleteImage = (ImageView) view.findViewById(R.id.delete_checked_image);
            this.addImage = (ImageView) view.findViewById(R.id.image_add);
        }
    }
}
