/*
 * Shows one bitmap full screen in a zoomable PhotoView, taking it from the shared WeakCache under
 * the key "show_image_bitmap". initViews reads the cache and shows an error toast if nothing is
 * there; otherwise it displays the bitmap and makes a tap close the screen. onDestroy detaches the
 * bitmap from the view and drops this activity's reference to it.
 */
package com.example.xhc.zijidedian.view.activity.chat;

import android.graphics.Bitmap;
import android.view.View;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.image.WeakCache;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.github.chrisbanes.photoview.PhotoView;

public class BigImageActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    private Bitmap mBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_image;
    }

    @Override
    protected void initViews() {
        initWindow();
        getIntent().getExtras();
        // The bitmap comes from the cache, not the intent, so whoever opens this screen must first
        // put it under this exact key.
        mBitmap = (Bitmap) WeakCache.getInstance().get2("show_image_bitmap");
        // On a cache miss the method returns before the tap listener is set, so the empty screen
        // does not close on a tap.
        if (mBitmap == null) {
            ViewUtils.showToast(this, R.string.error);
            return;
        }
        mPhotoView.setImageBitmap(mBitmap);

        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigImageActivity.this.finish();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cleanup runs only when a bitmap was shown and is not yet recycled, so a failed load
        // in initViews skips it.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            if (mPhotoView != null) {
                // The view is cleared first so that, once the field is nulled, neither the view
                // nor this activity still points at the bitmap.
                mPhotoView.setImageBitmap(null);
            }
            mBitmap = null;
            System.gc();
        }
    }
}
