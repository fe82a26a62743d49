/*
 * Full-screen image viewer that pages through the URLs in an ImagePreviewData extra, keeps a row
 * of dot indicators in step with the page, and saves the shown image to external storage.
 * initViews builds the pager and a page-change listener that updates the dots and currentPosition.
 * A long press opens a bottom dialog whose save button goes through ImagePagerPermissions; once
 * storage permission is granted, saveImage downloads and writes the file on a worker thread. The
 * worker reports back through handler, which toasts the outcome and closes the dialog.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.adapter.ImagePagerAdapter;
import com.example.xhc.zijidedian.view.weight.selectimage.ImagePreviewData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class ImagePagerActivity extends BaseActivity {
    private LinearLayout indicatorLayout;//轮播图中标志点的布局
    /**
     * Stays null unless createIndicators ran, which happens only when indicators are on and there
     * is more than one image; updateIndicator depends on that null check.
     */
    private ImageView[] indicatorViews;//标志点view的数组
    private ViewPager viewPager;
    private ImagePreviewData imageData;
    private ImagePagerAdapter imageAdapter;//viewPager的适配器
    private Dialog moreDialog;//声明保存图片的dialog
    //  保存图片
    private static final int SAVE_SUCCESS = 100;
    private static final int SAVE_FAILED = 101;
    /**
     * Created in initViews, so handleMessage runs on the thread that ran initViews; it is null
     * when no image URLs arrived.
     */
    private Handler handler;
    /**
     * Written by the page listener and read by the save thread to choose which URL to download.
     */
    private int currentPosition;
    private AppLogger logger = AppLogger.withTag("ImagePagerActivity");

    /**
     * 更新标志点
     * @param position 位置
     */
    private void updateIndicator(int position) {
        // Enables only the dot at position and disables the rest; for example with three dots and
        // position 1, dot 1 is enabled and dots 0 and 2 are disabled. Does nothing when no dots
        // were created.
        if (indicatorViews != null && indicatorViews.length > 0) {
            for (int i = 0; i < indicatorViews.length; i++) {
                if (i == position) {
                    indicatorViews[i].setEnabled(true);
                } else {
                    indicatorViews[i].setEnabled(false);
                }
            }
        }
    }

    /**
     * 添加标志的imageView
     * @param context context
     * @param length 数量
     */
    private void createIndicators(Context context,int length) {
        // One dot per image is added to indicatorLayout in order, so a dot's index matches the
        // pager index; dot 0 starts enabled until initViews calls updateIndicator with the real
        // start page.
        indicatorViews = new ImageView[length];
        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView imageView = new ImageView(context);
            indicatorViews[i] = imageView;
            indicatorViews[i].setImageResource(R.drawable.ice_image_corner_indicator_images);
            if (i == 0) {
                indicatorViews[i].setEnabled(true);
            } else {
                indicatorViews[i].setEnabled(false);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // The margins are raw pixel values, not dp.
            layoutParams.leftMargin = 16;
            layoutParams.rightMargin = 16;
            indicatorLayout.addView(imageView,layoutParams);
        }
    }

    /**
     * 点击图片弹出dialog
     */
    private void showMoreDialog() {
        // A new content view with fresh button listeners is inflated on every call.
        View view = View.inflate(this,R.layout.dialog_image_more,null);
        Button buttonA = view.findViewById(R.id.btn_save_iamge);
        Button buttonB = view.findViewById(R.id.btn_cancel);
        buttonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs storage permission, so this button only asks for it; the save
                // itself starts from onStoragePermissionGranted.
                ImagePagerPermissions.requestPermission(ImagePagerActivity.this);
            }
        });
        buttonB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
            }
        });
        // The dialog is created and sized only on the first call, full width with wrapped height
        // at the bottom of the screen; later calls show the same dialog again.
        if (moreDialog == null) {
            moreDialog = new Dialog(this,R.style.MyDialog);
            moreDialog.setContentView(view);
            Window window = moreDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        moreDialog.show();
    }

    /**
     * 保存图片到本地
     */
    private void saveImage() {
        // The work runs off the main thread because Glide's submit().get() blocks until the bitmap
        // is downloaded and decoded.
        Thread saveImageThread = new Thread(() -> {
            FileOutputStream fos = null;
            try {
                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                        + getString(R.string.app_name);
                // A random UUID name stops each save from overwriting an earlier file.
                String fileName = UUID.randomUUID().toString();
                String imageUrl = imageData.getImageUrls().get(currentPosition);
                Bitmap bitmap = Glide.with(this).asBitmap().load(imageUrl).submit().get();
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File image = new File(file.getAbsolutePath() + "/" + fileName + ".jpg");
                fos = new FileOutputStream(image);
                // JPEG at quality 100, the highest setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
                fos.flush();
                Uri uri = Uri.fromFile(image);
                //通知相册更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
                //保存成功
                handler.sendEmptyMessage(SAVE_SUCCESS);
            } catch (Exception e) {
                // Any failure, whether from an out-of-range position, the download or disk I/O,
                // ends in SAVE_FAILED.
                e.printStackTrace();
                logger.debug("MyShopLog: ==>>   msg = " + e.toString());
                //保存失败
                handler.sendEmptyMessage(SAVE_FAILED);
            } finally {
                // The stream is closed on both success and failure; an error while closing is only
                // printed.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        saveImageThread.setName("saveImageThread");
        saveImageThread.start();
    }

    /**
     * Has package access, so code in the same package, such as the permission helper, can start
     * the save.
     */
    void onStoragePermissionGranted() {
        saveImage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_show;
    }

    @Override
    protected void initViews() {
        makeStatusBarTransparent(this);
        imageData = new ImagePreviewData();
        indicatorLayout = findViewById(R.id.viewgroup);
        viewPager = findViewById(R.id.view_pager);
        // The freshly built ImagePreviewData is replaced by the intent extra; when the extra is
        // missing the method returns with no adapter, dots or handler set up.
        imageData = (ImagePreviewData) getIntent().getSerializableExtra("ImageData");
        if (imageData == null) {
            return;
        }
        ArrayList<String> imageUrls = imageData.getImageUrls();
        boolean showIndicator = imageData.isShowIndicator();
        currentPosition = imageData.getCurrentPosition();

        if (imageUrls != null && !imageUrls.isEmpty()) {
            //在显示指示器的条件下，如果只有一张图就不必加载指示器了
            if (showIndicator && imageUrls.size() > 1) {
                createIndicators(this,imageUrls.size());
            }
            imageAdapter = new ImagePagerAdapter(this,imageUrls);
            viewPager.setAdapter(imageAdapter);
            // The start page and dots are set before the listener is attached, so this first
            // setCurrentItem does not reach onPageSelected and the dots are synced by hand.
            viewPager.setCurrentItem(currentPosition);
            updateIndicator(currentPosition);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    updateIndicator(i);
                    // Storing the page lets a later save pick the image that is now on screen.
                    currentPosition = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            imageAdapter.setOnItemLongClickListener(new ImagePagerAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View v) {
                    showMoreDialog();
                }
            });

            // Both outcomes show a toast and close the more dialog if it was ever opened.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case SAVE_SUCCESS:
                            Toast.makeText(ImagePagerActivity.this,getString(R.string.save_success),Toast.LENGTH_SHORT).show();
                            if (moreDialog != null) {
                                moreDialog.dismiss();
                            }
                            break;
                        case SAVE_FAILED:
                            Toast.makeText(ImagePagerActivity.this,getString(R.string.save_failed),Toast.LENGTH_SHORT).show();
                            if (moreDialog != null) {
                                moreDialog.dismiss();
                            }
                            break;
                    }
                }
            };
        }
    }

    @Override
    protected void initListeners() {
    }

    void onDataReady() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // The grant result is forwarded to ImagePagerPermissions after the default handling.
        ImagePagerPermissions.onRequestPermissionsResult(this,requestCode,grantResults);
    }
}
