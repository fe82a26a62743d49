/*
 * Pages through image URLs in a ViewPager. Each page is inflated from item_other_show_image and
 * holds a zoomable PhotoView that Glide fills. The inflated root is both the view added to the
 * container and the key returned to the pager, so isViewFromObject compares by identity and
 * destroyItem removes it. Photo taps go to an optional OnImageTapListener, and setImageUrls
 * replaces the list and makes the pager count its pages again.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.xhc.zijidedian.R;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class ShowImagePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imageUrls;
    private OnImageTapListener tapListener;

    public ShowImagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setOnImageTapListener(OnImageTapListener listener) {
        this.tapListener = listener;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list is null before setImageUrls, which gives zero pages, so the pager does not call
        // instantiateItem.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (imageUrls == null) return null;
        // Passing the container with attachToRoot false applies the layout's root attributes
        // without attaching the view. The addView call below then attaches it once, at
        // match-parent size.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_other_show_image, container, false);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        PhotoView photoView = view.findViewById(R.id.photo_view);
        // tapListener is read when the tap happens, so a listener set after the page was built
        // still receives taps.
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (tapListener != null) {
                    tapListener.onImageTap();
                }
            }
        });

        Glide.with(context)  //创建一个加载图片的核心类
                .load(imageUrls.get(position))    //加载的图片地址
                .into(photoView); //把这张图片加载到image里面
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnImageTapListener{
        void onImageTap();
    }

}
