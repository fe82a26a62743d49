/*
 * Row holder for dynamics that carry pictures, built on the shared dynamic layout. `inflateStub`
 * puts a `MultiImageView` in the stub and creates a `Handler`. `bind` builds parallel lists of
 * `ImageInfo` and URLs and then sends a message; the handler pushes the list to the view and wires
 * up clicks that open `ImagePagerActivity` at the tapped index. A single image is first loaded
 * through Glide so that its real size is known. Several images are added at once with size 0×0.
 */
package com.example.xhc.zijidedian.view.dynamic.holder;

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
import com.example.xhc.zijidedian.network.bean.nearby.NearbyDynamicResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ImagePagerActivity;
import com.example.xhc.zijidedian.view.weight.multiImageView.ImageInfo;
import com.example.xhc.zijidedian.view.weight.multiImageView.MultiImageView;
import com.example.xhc.zijidedian.view.weight.selectimage.ImagePreviewData;

import java.util.ArrayList;

public class ImageDynamicHolder extends BaseDynamicHolder {

    /**
     * The message code that tells the handler the image lists for the current bind are complete.
     */
    private static int IMAGE_LOADED_WHAT = 100;
    public MultiImageView imageView;
    private AppLogger logger = AppLogger.withTag("ImageViewHolder");
    private Handler handler;
    /**
     * Counts the images added in the multi-image loop; it is reset on each bind.
     */
    private int loadedCount;
    private NearbyDynamicResponse.NearbyDynamic nearbyDynamic;
    private Context context;
    /**
     * A new list is created on every bind, and its identity is used to recognise stale Glide
     * callbacks.
     */
    private ArrayList<ImageInfo> imageInfos;
    private ArrayList<String> imageUrls;

    public ImageDynamicHolder(Context context, View itemView) {
        // Passes type 201 to the base class; `inflateStub` ignores the value and always inflates
        // the image stub.
        super(itemView, 201);
        this.context = context;
    }

    @Override
    protected void inflateStub(int layoutType, ViewStub stub) {
        if (stub == null) {
            throw new IllegalArgumentException("ViewStub is null...");
        }
        stub.setLayoutResource(R.layout.view_stub_image);
        View inflate = stub.inflate();
        imageView = inflate.findViewById(R.id.multiImageView);
        // Created through `inflateStub` while the holder is being constructed, usually on the main
        // thread when the RecyclerView creates holders. A no-argument `Handler` is bound to the
        // looper of the thread that creates it, so `handleMessage` updates the view on that
        // thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == IMAGE_LOADED_WHAT) {
                    // Reads the fields when the message is handled, so it shows the lists of the
                    // latest bind, not necessarily the bind that sent the message.
                    imageView.setList(imageInfos);
                    imageView.setOnItemClickListener(new MultiImageView.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(context, ImagePagerActivity.class);
                            // Uses the URL list of the latest bind and the tapped position, so the
                            // pager opens on the same picture.
                            ImagePreviewData imagePreviewData = new ImagePreviewData(imageUrls, true, position);
                            intent.putExtra("ImageData", imagePreviewData);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void bind(NearbyDynamicResponse.NearbyDynamic nearbyDynamic) {
        this.nearbyDynamic = nearbyDynamic;
        // Fresh lists replace the old ones, so a callback that captured the previous lists can
        // tell it is out of date.
        loadedCount = 0;
        imageInfos = new ArrayList<>();
        imageUrls = new ArrayList<>();
        ArrayList<String> image = nearbyDynamic.getImage();
        // With a null or empty image list, no message is sent and the `MultiImageView` is not
        // updated for this bind.
        if (image != null && image.size() > 0) {
            if (image.size() == 1) {
                // A single image is loaded first so its real size is known
                final String url = image.get(0);
                // Captures this bind's list so that the callback can compare it with the current
                // field.
                final ArrayList<ImageInfo> boundInfos = imageInfos;
                Glide.with(context)
                        .load(url)
                        .into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                // If the holder was rebound before Glide finished, the field now
                                // points at a newer list. The result is then dropped, so an old
                                // image cannot appear in a recycled row.
                                if (boundInfos != imageInfos) {
                                    return;
                                }
                                // The intrinsic size works for any Drawable type Glide delivers.
                                imageInfos.add(new ImageInfo(url, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
                                imageUrls.add(url);
                                handler.sendEmptyMessage(IMAGE_LOADED_WHAT);
                            }

                            @Override
                            public void onLoadFailed(Drawable drawable) {
                                super.onLoadFailed(drawable);

                            }

                            @Override
                            public void onLoadCleared(Drawable drawable) {
                                super.onLoadCleared(drawable);

                            }

                        });
            } else {
                // Every image is added at once with size 0×0. `loadedCount` reaches the list size
                // only on the last pass, so exactly one message is sent; with 3 images it goes out
                // after the third.
                for (int i = 0; i < image.size(); i++) {
                    String s = image.get(i);
                    imageInfos.add(new ImageInfo(s, 0, 0));
                    imageUrls.add(s);
                    loadedCount++;
                    if (loadedCount == image.size()) {
                        handler.sendEmptyMessage(IMAGE_LOADED_WHAT);
                    }
                }
            }
        }


    }
}
