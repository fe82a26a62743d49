/*
 * Shows one zoomable PhotoView per URL in a ViewPager, and Glide loads each image when the pager
 * asks for that page. The PhotoView is both the view added to the container and the key object
 * returned to the pager. isViewFromObject therefore compares by identity, and destroyItem removes
 * that same view. Tapping the photo finishes the hosting Activity, and long presses go to an
 * optional listener set through setOnItemLongClickListener.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.weight.selectimage.PhotoView;
import com.example.xhc.zijidedian.view.weight.selectimage.PhotoViewListeners;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private AppLogger logger = AppLogger.withTag("ImagePagerAdapter");
    private Context context;
    private OnItemLongClickListener longClickListener;
    /**
     * The constructor replaces this empty list with the caller's list, so getCount reports the
     * size of whatever list was passed in.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    public ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(context)
                .load(imageUrls.get(position))
                .into(photoView);
        photoView.setOnPhotoTapListener(new PhotoViewListeners.OnPhotoTapListener() {
            // The adapter's context must be an Activity; otherwise this cast throws when the photo
            // is tapped.
            @Override
            public void onTap(View view, float x, float y) {
                ((Activity) context).finish();
            }

            @Override
            public void onOutsideTap() {

            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v);
                }
                // Returning false leaves the long press unconsumed, so other handlers on the view
                // still receive it.
                return false;
            }
        });
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Receives the PhotoView that was long-pressed; no page position is passed along.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView);
    }

}
