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
        Glide.b(context)
                .a(path)
                .a(new RequestOptions()
                        .a(R.mipmap.default_picture)
                        .b(R.mipmap.default_picture))
                .a(imageView);
    }

}
