/*
 * Groups the photo view's tap callbacks: one for a tap on the image, with its position given as
 * 0–1 fractions, and one for a tap beside the image.
 */
package com.example.xhc.zijidedian.view.weight.selectimage;

import android.view.View;

/**
 * PhotoView 的回调。
 */
public final class PhotoViewListeners {

    private PhotoViewListeners() {
    }

    public interface OnPhotoTapListener {
        /**
         * 点在图片上。x、y 是点击位置相对图片显示区域的比例（0~1）。
         */
        void onTap(View view, float x, float y);

        /**
         * 点在图片以外的空白处。
         */
        void onOutsideTap();
    }
}
