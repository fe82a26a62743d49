/*
 * Feed row whose stub content is a multi-image grid. bindInfo gathers the entry's image paths and
 * then posts a message to a Handler, which gives the grid its image list and a click listener that
 * opens a full-screen pager at the tapped image. A single image is first loaded through Glide so
 * the grid gets its real size. Several images are passed on with zero sizes at once.
 */
package com.example.xhc.zijidedian.view.shopkeeper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ImagePagerActivity;
import com.example.xhc.zijidedian.view.weight.multiImageView.ImageInfo;
import com.example.xhc.zijidedian.view.weight.multiImageView.MultiImageView;
import com.example.xhc.zijidedian.view.weight.selectimage.ImagePreviewData;

import java.util.ArrayList;

public class ImageShowHolder extends BaseShowHolder {
    private AppLogger logger = AppLogger.withTag("ImageViewHolder");
    private Context context;
    private ArrayList<ImageInfo> imageItems;
    private ArrayList<String> imagePaths;

    public MultiImageView imageView;
    private OwnShopkeeperShowResponse.ShopKeeperShowInfo info;
    /**
     * The message code that marks "image list ready" for the handler.
     */
    private static int imageLoadedWhat = 100;

    private Handler handler;
    private int loadedCount;

    public ImageShowHolder(Context context, View itemView) {
        // 201 is the layout code handed to the base class for this row kind.
        super(itemView, 201);
        this.context = context;
    }

    @Override
    protected void inflateStub(int layoutId, ViewStub stub) {
        if (stub != null) {
            stub.setLayoutResource(R.layout.view_stub_image);
            View view = stub.inflate();
            imageView = view.findViewById(R.id.multiImageView);
        } else {
            throw new IllegalArgumentException("ViewStub is null...");
        }

        // new Handler() binds to the looper of the constructing thread, so the grid updates run on
        // that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == imageLoadedWhat) {
                    // Reads imageItems and imagePaths when the message is handled, so it shows
                    // whatever lists the latest bind built.
                    imageView.setList(imageItems);
                    imageView.setOnItemClickListener(new MultiImageView.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(context, ImagePagerActivity.class);
                            ImagePreviewData imagePreviewData = new ImagePreviewData(imagePaths,
                                    true, position);
                            intent.putExtra("ImageData", imagePreviewData);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void bindInfo(OwnShopkeeperShowResponse.ShopKeeperShowInfo info) {
        this.info = info;

        // Binding resets the count and builds new lists each time, because the holder is reused
        // for different entries.
        loadedCount = 0;

        imageItems = new ArrayList<>();
        imagePaths = new ArrayList<>();
        ArrayList<String> images = info.getImage();
        if (images != null && images.size() > 0) {
            // A single image is loaded first so its real width and height can be passed on; the
            // size is read from the drawable, whatever type Glide returns.
            if (images.size() == 1) {
                final String image = images.get(0);
                // Captures this bind's list. When the holder is rebound before the load finishes,
                // imageItems points to a newer list and the stale result is dropped.
                final ArrayList<ImageInfo> boundItems = imageItems;
                Glide.with(context).load(image).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (boundItems != imageItems) {
                            return;
                        }
                        // The drawable's intrinsic width and height become the size the grid uses
                        // for the lone image.
                        imageItems.add(new ImageInfo(image, resource.getIntrinsicWidth(),
                                resource.getIntrinsicHeight()));
                        imagePaths.add(image);
                        handler.sendEmptyMessage(imageLoadedWhat);
                    }
                });
            } else {
                // Each path is added with size 0×0. loadedCount equals the size on the last pass,
                // so the ready message is sent exactly once, after all paths are in. For example,
                // with 3 images it is sent at i = 2.
                for (int i = 0; i < images.size(); i++) {
                    final String image = images.get(i);
                    imageItems.add(new ImageInfo(image, 0, 0));
                    imagePaths.add(image);
                    loadedCount++;
                    if (loadedCount == images.size()) {
                        handler.sendEmptyMessage(imageLoadedWhat);
                        break;
                    }
                }
            }
        }
    }
}
