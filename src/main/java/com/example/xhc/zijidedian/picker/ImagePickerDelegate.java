/*
 * Implements the image picker's a_2 callbacks. Both two-argument image methods load a path into an
 * ImageView with Glide, a(Context) builds a full-width bottom view that shows a toast when tapped,
 * and the remaining two methods have empty bodies.
 */
package com.example.xhc.zijidedian.picker;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.e.a_2;
import com.ypx.imagepicker.f.g;

/**
 * 图片选择器的自定义实现：加载图片并提供底部自定义View
 *
 */

public class ImagePickerDelegate implements a_2 {
    @Override
    public void b(ImageView imageView, String path) {
        // Loads with the ImageView's own context, so no activity has to be passed in.
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }

    @Override
    public void b(Context context) {

    }

    @Override
    public View a(final Context context) {
        //在此返回自定义底部View
        TextView textView=new TextView(context);
        textView.setText("这是底部自定义View");
        textView.setGravity(Gravity.CENTER);
        // Text is opaque white and the background opaque red, given as ARGB values.
        textView.setTextColor(0xffffffff);
        textView.setBackgroundColor(0xffff0000);
        // Width fills the parent; height comes from g.a(context, 50f).
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,g.a(context,50f)));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows a short toast; context is final so that the listener can capture
                // it.
                Toast.makeText(context,"点击了",Toast.LENGTH_SHORT).show();
            }
        });
        return textView;
    }

    @Override
    public void a(ImageView imageView, String path) {
        // Same Glide load as b(ImageView, String), keyed on the view's context.
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }

    @Override
    public void a(Activity activity, ImageItem imageItem, boolean isSelected) {
    }
}
