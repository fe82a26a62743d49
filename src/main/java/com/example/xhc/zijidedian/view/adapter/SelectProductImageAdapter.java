/*
 * Feeds an AdapterView with selected product image paths plus a trailing add cell, and reuses row
 * views through a holder stored in the view's tag. getCount caps the grid at six slots: below 6
 * paths one slot is reserved for the add cell, and from 6 paths on only images appear. Taps on an
 * image, its delete icon or the add cell go to an optional OnSelectProductImageListener. The host
 * supplies replacement lists through setImagePaths, which triggers a redraw.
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

public class SelectProductImageAdapter extends BaseAdapter{

    private AppLogger logger = AppLogger.withTag("SelectImageAdapter");
    private Context context;
    private ArrayList<String> imagePaths;
    private OnSelectProductImageListener listener;

    public SelectProductImageAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    public void setOnSelectListener(OnSelectProductImageListener listener) {
        this.listener = listener;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 2 paths give 3 slots, 5 paths give 6 slots (five images plus add), and 6 or
        // more paths give exactly 6 image slots with no add cell.
        return (imagePaths != null && imagePaths.size() >= 6) ? 6 : (imagePaths.size() + 1);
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
        SelectProductImageViewHolder holder;
        // A row is inflated only when no view is offered for reuse. Its holder travels with it as
        // the tag, so later binds skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selected_product_image, null);
            holder = new SelectProductImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectProductImageViewHolder) convertView.getTag();
        }
        // The position equal to the list size is the add cell; with 4 paths, that is position 4.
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
            if (imagePaths.size() == 6) {
                holder.checkedImage.setVisibility(View.VISIBLE);
                holder.addImage.setVisibility(View.GONE);
                holder.deleteImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Image slots reset all three visibilities, because a reused view may still carry the
            // add cell's state.
            holder.checkedImage.setVisibility(View.VISIBLE);
            holder.addImage.setVisibility(View.GONE);
            holder.deleteImage.setVisibility(View.VISIBLE);
            // Loading into the reused ImageView replaces whatever Glide was showing there for an
            // earlier position.
            Glide.with(context).load(imagePaths.get(position)).into(holder.checkedImage);
            holder.checkedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // No offset is needed, since images occupy positions 0 through size-1 and
                        // the add cell follows them.
                        listener.onImageClick(imagePaths, position);
                    }
                }
            });
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The adapter only reports the index. The host must remove the path and
                        // call setImagePaths for the grid to change.
                        listener.onDeleteClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    private class SelectProductImageViewHolder {
        ImageView checkedImage;
        ImageView deleteImage;
        ImageView addImage;

        public SelectProductImageViewHolder(View view) {
            checkedImage = view.findViewById(R.id.checked_image);
            deleteImage = view.findViewById(R.id.delete_checked_image);
            addImage = view.findViewById(R.id.image_add);
        }

    }

    public interface OnSelectProductImageListener {
        void onAddClick();
        void onImageClick(ArrayList<String> imagePaths, int position);
        void onDeleteClick(int position);
    }

}
