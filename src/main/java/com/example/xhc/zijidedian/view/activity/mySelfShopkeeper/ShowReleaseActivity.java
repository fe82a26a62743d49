/*
 * Collects text, up to nine picked images and the device's coordinates and city, then sends them
 * as one post through the presenter. initViews reads the plain-text flag from the intent, hiding
 * the image grid when it is set, and wires the grid's add, delete and preview actions.
 * initListeners then reads the location and starts a background thread that reverse-geocodes it
 * and posts the city and district names back through handler. hasText, hasImages and plaintext
 * together decide whether the right header text is enabled and whether submitRelease sends
 * anything. The presenter's callbacks finish with result 100, toast a failure, or show and dismiss
 * the loading dialog.
 */
package com.example.xhc.zijidedian.view.activity.mySelfShopkeeper;

import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.network.bean.ShowKeeperShowReleaseRequest;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.picker.ImagePickerDelegate;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ImagePagerActivity;
import com.example.xhc.zijidedian.view.adapter.SelectImageAdapter2;
import com.example.xhc.zijidedian.view.weight.GeneralEditAndAbandonDialog;
import com.example.xhc.zijidedian.view.weight.MyGridView;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.example.xhc.zijidedian.view.weight.selectimage.ImagePreviewData;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen for composing a post from text and images. Publishing is enabled only while there is some
 * text and at least one image, or some text in the plain-text form.
 */
public class ShowReleaseActivity extends BaseActivity implements PersonalModel.ShowReleaseCallback {

    @BindView(R.id.et_content)
    EditText mEditText;  //输入内容

    @BindView(R.id.gv_select_pic)
    MyGridView mGridView;  //选择图片

    @BindView(R.id.city_name)
    TextView mCityName;

    @BindView(R.id.distinct_name)
    TextView mDistinctName;

    @BindView(R.id.head_right)
    TextView mRightView;

    @BindView(R.id.head_left)
    TextView mLeftView;
    /**
     * Read once from the "isPlaintext" extra; when true the grid is hidden and text alone enables
     * publishing.
     */
    private boolean plaintext;   //是否是纯文本形式   默认是否

    private SelectImageAdapter2 imageAdapter;
    /**
     * Replaced by a new list on each completed pick, so it then holds exactly the paths the picker
     * returned.
     */
    private ArrayList<String> imagePaths; //选择的图片集合
    private LoadingDialog loadingDialog;
    private GeneralEditAndAbandonDialog exitDialog;
    private ShopPresenter presenter;
    /**
     * Created on the main thread in initViews; the geocoding thread posts UI updates through it,
     * and onDestroy sets it to null so late results are dropped.
     */
    private Handler handler;

    //上传参数
    private String longitude;  //经度
    /**
     * Both coordinates are stored as strings of the Location doubles; they stay null if no
     * location was read.
     */
    private String latitude;   //纬度
    /**
     * Becomes true only after a pick returns at least one path, and false again when the last
     * image is deleted.
     */
    private boolean hasImages; //是否选择了图片
    /**
     * Recomputed on every text change by afterTextChanged.
     */
    private boolean hasText;   //是否填写了内容
    private AppLogger logger = AppLogger.withTag("ShowReleaseActivity");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_release;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        presenter = new ShopPresenter(this);
        presenter.setShowReleaseCallback(this);
        plaintext = getIntent().getBooleanExtra("isPlaintext", false);  //是否为纯文本形式  默认否  有选择图片
        if (plaintext) {
            mGridView.setVisibility(View.GONE);
        }

        imagePaths = new ArrayList<>();
        // The adapter starts with the empty list; later picks hand it a new list through
        // setImagePaths.
        imageAdapter = new SelectImageAdapter2(this, imagePaths);
        mGridView.setAdapter(imageAdapter);
        imageAdapter.setOnImageActionListener(new SelectImageAdapter2.OnImageActionListener() {
            @Override
            public void onAddClick() {
                //打开图片选择器界面
                com.ypx.imagepicker.ImagePicker.a(new ImagePickerDelegate())
                        .setFirstImageItem(new com.ypx.imagepicker.bean.ImageItem())
                        .setFirstImageUrl("\u8fd9\u91cc\u586b\u5165\u5916\u90e8\u5df2\u7ecf\u9009\u62e9\u7684\u7b2c\u4e00\u5f20\u56fe\u7247\u5730\u5740url")
                        .setMaxCount(9)
                        .a(false)
                        .c(false)
                        .b(true)
                        .pick(ShowReleaseActivity.this, new com.ypx.imagepicker.data.OnImagePickCompleteListener() {
                            @Override
                            public void onImagePickComplete(ArrayList<com.ypx.imagepicker.bean.ImageItem> items) {
                                // 处理已选择的图片列表
                                imagePaths = new ArrayList<String>();
                                imagePaths.clear();
                                for (int i = 0; i < items.size(); i++) {
                                    String path = items.get(i).getPath();
                                    imagePaths.add(path);
                                }
                                //显示刷新图片
                                if (imageAdapter != null && imagePaths != null && imagePaths.size() > 0) {
                                    // Example: picking three images yields three paths, sets
                                    // hasImages and shows them; if text is already typed, the
                                    // publish text then turns black and becomes enabled.
                                    hasImages = true;
                                    imageAdapter.setImagePaths(imagePaths);
                                }

                                //判断点击选择发布按钮是否可点击
                                if (hasImages && hasText) {
                                    // Unlike afterTextChanged, this check leaves out plaintext;
                                    // the grid that triggers it is hidden in plain-text mode.
                                    mRightView.setTextColor(Color.parseColor("#000000"));
                                    mRightView.setEnabled(true);
                                } else {
                                    mRightView.setTextColor(Color.parseColor("#999999"));
                                    mRightView.setEnabled(false);
                                }
                            }
                        });
            }

            @Override
            public void onDeleteClick(int position) {
                // position comes from the adapter and indexes imagePaths directly.
                imagePaths.remove(position);
                imageAdapter.notifyDataSetChanged();
                // Deleting the last image clears hasImages, which disables publishing even when
                // text is present.
                if (imagePaths.size() == 0) {
                    hasImages = false;
                }

                //删除图片之后 判断发布按钮是否可用
                if (hasImages && hasText) {
                    mRightView.setTextColor(Color.parseColor("#000000"));
                    mRightView.setEnabled(true);
                } else {
                    mRightView.setTextColor(Color.parseColor("#999999"));
                    mRightView.setEnabled(false);
                }
            }

            @Override
            public void onImageClick(ArrayList<String> imagerList, int position) {
                //预览图片
                Intent intent = new Intent(ShowReleaseActivity.this, ImagePagerActivity.class);
                // The image list, the true flag and the position travel together as one
                // ImagePreviewData extra under "ImageData".
                ImagePreviewData previewData = new ImagePreviewData(imagerList, true, position);
                intent.putExtra("ImageData", previewData);
                startActivity(intent);
            }
        });

        // Must exist before initListeners starts the geocoding thread, which posts through it.
        handler = new Handler();
    }

    @Override
    protected void initListeners() {
        // Both read the same LocationHelper location; locateCity also assigns longitude and
        // latitude and starts the city lookup.
        readLocation();
        locateCity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; picked images arrive through the picker's completion
        // listener.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void readLocation() {
        try {
            // A null location leaves longitude and latitude unchanged.
            Location location = LocationHelper.getInstance(this).getLocation();
            if (location != null) {
                //经纬度为0.0时置空
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
                // Compares the string form, so only an exact 0.0 is blanked: 0.0 becomes "", while
                // 0.00001 (which prints as 1.0E-5) is kept.
                if ("0.0".equals(longitude)) {
                    longitude = "";
                }

                if ("0.0".equals(latitude)) {
                    latitude = "";
                }
            }
        } catch (Exception e) {
            // Any failure while reading the location is logged, and the fields keep whatever they
            // held.
            ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog:  getUserLocation has problem, msg =  " + e.toString());
        }
    }

    private void locateCity() {
        try {
            Location location = LocationHelper.getInstance(this).getLocation();
            if (location != null) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
                // Geocoding runs off the main thread because Geocoder.getFromLocation is a
                // blocking call.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // location is effectively final in the enclosing method, so the inner
                        // class can capture it.
                        List<Address> addresses = reverseGeocode(location);
                        if (addresses == null) {
                            return;
                        }
                        // getFromLocation was asked for at most one result, so this loop runs at
                        // most once.
                        for (int i = 0; i < addresses.size(); i++) {
                            Address address = addresses.get(i);
                            final String city = address.getLocality();
                            final String distinct = address.getSubLocality();

                            // Reads the field into a local once so the check and the post use the
                            // same reference; after onDestroy it is null and the thread returns.
                            final Handler h = handler;
                            if (h == null) {
                                return;
                            }
                            h.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main thread through handler; a null locality or
                                    // sub-locality shows as empty text.
                                    mCityName.setText(city); //当前定位城市名字
                                    mDistinctName.setText(distinct);  //当前定位的区域名字
                                }
                            });
                        }
                    }
                });
                t.setName("get_location_thread");
                t.start();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void afterTextChanged() {
        // Any non-empty text counts, including text that is only spaces.
        if (mEditText.getText().length() > 0) {
            hasText = true;
        } else {
            hasText = false;
        }

        // Example: in plain-text mode one typed character enables publishing; in image mode the
        // button stays grey until a pick has set hasImages.
        if ((hasImages || plaintext) && hasText) {
            mRightView.setTextColor(Color.parseColor("#000000"));
            mRightView.setEnabled(true);
        } else {
            mRightView.setTextColor(Color.parseColor("#999999"));
            mRightView.setEnabled(false);
        }
    }

    @OnClick({R.id.head_left, R.id.head_right})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left:
                showExitDialog();
                break;
            case R.id.head_right:
                submitRelease();
                break;
            default:
                break;
        }
    }

    //逆向地理编码
    private List<Address> reverseGeocode(Location userLocation) {
        // Returns null when the location is null or the lookup throws; locateCity stops on null.
        List<Address> result = null;
        if (userLocation != null) {
            try {
                Geocoder geoCoder = new Geocoder(
                        this, Locale.getDefault());
                // Asks for at most one address for this latitude and longitude.
                result = geoCoder.getFromLocation(userLocation.getLatitude(), userLocation.getLongitude(), 1);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;
    }


    private void showExitDialog() {
        // The dialog is reused across back presses until the user picks edit, which dismisses it
        // and drops the instance so the next back press builds a new one.
        if (exitDialog == null) {
            exitDialog = new GeneralEditAndAbandonDialog(this,
                    getString(R.string.edit_release_show_tips));
            // Touching outside does not close it, so the user must choose edit or abandon.
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setListener(new GeneralEditAndAbandonDialog.EditAndAbandonListener() {

                @Override
                public void onEdit() {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                        exitDialog = null;
                    }
                }

                @Override
                public void onAbandon() {
                    // Abandon closes the screen without setting a result, discarding the draft.
                    finish();
                }
            });
        }
        exitDialog.show();
    }

    //发布提交动态按钮
    private void submitRelease() {
        // The same check as the button state, so nothing is sent unless both text and images are
        // present (text alone in the plain-text form, which goes out without an upload).
        if ((hasImages || plaintext) && hasText) {
            //执行提交动态数据
            ShowKeeperShowReleaseRequest request = new ShowKeeperShowReleaseRequest(longitude, latitude,
                    imagePaths, mEditText.getText().toString());
            // imagePaths stays the empty list from initViews in plain-text mode, and the
            // coordinates may be null or empty; the outcome returns through the callbacks
            // registered in initViews.
            presenter.releaseShopShow(this, request, plaintext);
        }
    }


    @Override
    public void onSuccess(String s) {
        Toast.makeText(this, getString(R.string.release_success), Toast.LENGTH_SHORT).show();
        // Result code 100 sets this exit apart from abandon, which sets no result.
        setResult(100);
        finish();
    }

    @Override
    public void onError(String s) {
        // The reason is only logged; the user sees a generic failure toast and can edit and submit
        // again.
        logger.debug("MyShopLog: ==>>  \u5e97\u4e3b\u79c0\u53d1\u5e03\u5931\u8d25\u56de\u8c03 \u3002\u3002\u3002  reason = " + s);
        //发布失败，提示用户
        Toast.makeText(this, getString(R.string.release_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShow() {
        // Dismisses the loading dialog if one was ever created; onRetry below creates and shows
        // it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        // Created on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending posts so a late geocode result does not touch the views; the null
            // field then makes the background thread return.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed to show the exit dialog instead of closing the screen directly; the
            // header's left text does the same.
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        // Hides the soft keyboard before the screen stops so it does not stay open over the next
        // screen.
        ViewUtils.hideKeyboard(this, mEditText);
        super.onStop();
    }

}
