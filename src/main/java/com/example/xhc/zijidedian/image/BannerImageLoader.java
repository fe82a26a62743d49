/*
 * Adapts the banner library's image loader to Glide: each call loads the given path, URL or other
 * model Glide accepts into the ImageView, showing the default picture while loading and when
 * loading fails.
 */
package com.example.xhc.zijidedian.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_picture)
                        .error(R.mipmap.default_picture))
                .into(imageView);
    }

}
