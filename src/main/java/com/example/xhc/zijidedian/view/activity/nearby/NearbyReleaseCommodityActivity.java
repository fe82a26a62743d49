/*
 * Collects the details of an item for sale (photos, title, description, category, price, stock
 * count, condition and location) and sends them through MessagePresenter.publishCommodity. It then
 * reacts to the presenter's ReleaseListener callbacks. The category comes back from
 * CommodityReleaseClassifyActivity under request code 501, the prices from ReleasePriceDialog, and
 * the photos from the image picker. City and district come from a Geocoder lookup that runs on a
 * background thread and is posted back through handler. While the stock field has focus, a global
 * layout listener scrolls the form so the release button stays above the keyboard. The back key
 * and the back icon both open a confirm dialog instead of closing at once.
 */
package com.example.xhc.zijidedian.view.activity.nearby;

import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.picker.ImagePickerDelegate;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.adapter.ReleaseCommodityPhotoAdapter;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ImagePagerActivity;
import com.example.xhc.zijidedian.view.weight.GeneralEditAndAbandonDialog;
import com.example.xhc.zijidedian.view.weight.ReleasePriceDialog;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.example.xhc.zijidedian.view.weight.selectimage.ImagePreviewData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *   @描述: 发布商品
 *
 */
public class NearbyReleaseCommodityActivity extends BaseActivity implements NearbyModel.ReleaseListener {

    @BindView(R.id.head_title)
    TextView mTitleView;
    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.add_photo_layout)
    LinearLayout mAddPhotoLayout;
    @BindView(R.id.add_photo_recycler_view)
    RecyclerView mAddPhotoRecyclerView;
    @BindView(R.id.cb_commodity_quality)
    CheckBox mQualityCheckBox;
    @BindView(R.id.release_commodity_title)
    EditText mReleaseCommodityTitle;
    @BindView(R.id.number_words)
    TextView mNumberOfTitleWords;
    @BindView(R.id.goods_describe)
    EditText mGoodsDescribe;
    @BindView(R.id.tv_choose_classify)
    TextView mShowClassifyView;
    @BindView(R.id.commodity_price)
    TextView mCommodity_price;
    @BindView(R.id.location_layout)
    LinearLayout mLocationLayout;
    @BindView(R.id.city_name)
    TextView mCityName;
    @BindView(R.id.distinct_name)
    TextView mDistinctName;
    @BindView(R.id.cb_rule)
    CheckBox mCbRule;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.rl_layout)
    RelativeLayout mAccountLayout;
    @BindView(R.id.rb_new_goods)
    RadioButton mRbGoodsNew;
    @BindView(R.id.rb_old_goods)
    RadioButton mRbGoodsOld;
    @BindView(R.id.rg_goods)
    RadioGroup mRgGoodsType;
    @BindView(R.id.btn_release)
    Button btnRelease;
    @BindView(R.id.goods_inventory)
    EditText mGoodsInventory;

    private AppLogger logger = AppLogger.withTag("NearbyReleaseCommodityActivity");
    /**
     * Holds the photo paths that submitCommodity checks and sends; each completed pick replaces it
     * with a new list.
     */
    private ArrayList<String> imagePaths;
    private ReleaseCommodityPhotoAdapter photoAdapter;
    private ReleasePriceDialog priceDialog;
    /**
     * Strings as entered in the price dialog; they stay null until it is submitted and are parsed
     * to double only at publish time, with null or empty becoming 0.
     */
    private String price, originalPrice, discountPrice;
    private boolean ruleAccepted;
    private boolean negotiable;
    private MessagePresenter presenter;
    private LoadingDialog loadingDialog;
    private GeneralEditAndAbandonDialog exitDialog;
    /**
     * Filled on the first keyboard detection and reused afterwards, so later moves of the button
     * are not picked up.
     */
    private int[] buttonLocation;
    private String longitude, latitude;
    /**
     * Last scroll offset applied; -1 means the keyboard was judged hidden, so its next appearance
     * always differs and triggers a scroll.
     */
    private int keyboardOffset = -1;
    private Handler handler;
    /**
     * Set only from a RESULT_OK reply to request 501 and passed unchanged to publishCommodity.
     */
    private String classifyFirstName, classifySecondName;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Starts true, so a listing counts as new unless the old-goods button is picked; it is sent as
     * 1 for new and 2 otherwise.
     */
    private boolean isNewGoods = true;

    /**
     * 发布成功
     */
    @Override
    public void onReleased() {
        // Uses result code 23, the same code the abandon path in showExitDialog sets.
        ViewUtils.showToast(this, R.string.release_success);
        Intent intent = new Intent();
        setResult(23, intent);
        finish();
    }

    @Override
    public void onRetry() {
        // The loading dialog is created on first use and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }


    @Override
    public void onShow() {
        // Dismisses only if a dialog was ever created; before that, there is nothing to hide.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onReleaseFailed(String msg) {
        ViewUtils.showToast(this, msg);
    }

    @OnTextChanged(value = R.id.release_commodity_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChange() {
        // Remaining count of a 30-character allowance: a 12-character title shows "18", and a
        // 35-character title shows "-5".
        int editCount = 30 - mReleaseCommodityTitle.getText().length();
        mNumberOfTitleWords.setText(editCount + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_release_commodity;
    }

    @Override
    protected void initViews() {
        mTitleView.setText(R.string.release_text);
        mRightView.setVisibility(View.GONE);
        StatusBarUtils.setStatusBarLightMode(this, true);
        // The listener is attached here, before any publish call can produce callbacks.
        presenter = new MessagePresenter(this);
        presenter.setReleaseListener(this);
        imagePaths = new ArrayList<>();
        // The adapter gets the list created just above, so until the first pick completes,
        // deletions act on the same list the adapter shows.
        photoAdapter = new ReleaseCommodityPhotoAdapter(this, imagePaths);
        mAddPhotoRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAddPhotoRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnPhotoActionListener(new ReleaseCommodityPhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClick() {
                openImagePicker();
            }
            @Override
            public void onDeleteClick(int position) {
                // Removing the last photo swaps back to the add-photo layout, which clears the
                // list again on tap.
                imagePaths.remove(position);
                photoAdapter.notifyDataSetChanged();
                if (imagePaths.size() == 0) {
                    mAddPhotoLayout.setVisibility(View.VISIBLE);
                    mAddPhotoRecyclerView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPhotoClick(ArrayList<String> paths, int position) {
                // Opens the pager on every path, starting at the tapped index.
                Intent intent = new Intent(NearbyReleaseCommodityActivity.this, ImagePagerActivity.class);
                ImagePreviewData imageData = new ImagePreviewData(paths, true, position);
                intent.putExtra("ImageData", imageData);
                startActivity(intent);
            }
        });
        mCbRule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ruleAccepted = isChecked;
            }
        });
        mRgGoodsType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The buttons are checked and unchecked explicitly as well as updating isNewGoods,
                // keeping the two buttons and the flag in step.
                switch (checkedId) {
                    case R.id.rb_new_goods:
                        isNewGoods = true;
                        mRbGoodsNew.setChecked(true);
                        mRbGoodsOld.setChecked(false);
                        break;
                    case R.id.rb_old_goods:
                        isNewGoods = false;
                        mRbGoodsOld.setChecked(true);
                        mRbGoodsNew.setChecked(false);
                        break;
                    default:
                        break;
                }
            }
        });
        mGoodsInventory.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus adds a new layout listener and stores it; losing focus removes the
                // stored one.
                if (hasFocus) {
                    registerKeyboardListener();
                } else {
                    mAccountLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            }
        });
        // new Handler() binds to the looper of the calling thread, and the geocoder thread posts
        // its label updates to it.
        handler = new Handler();
    }


    // keyboard related operations
    private void registerKeyboardListener() {
        mAccountLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // r receives the visible part of the window; when the keyboard is up, r.bottom
                // drops. Example: root height 1920 and r.bottom 1200 give heightDiff 720, which
                // counts as keyboard shown.
                Rect r = new Rect();
                mAccountLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = mAccountLayout.getRootView().getHeight();

                int heightDiff = screenHeight - r.bottom;
                // if more than 120 pixels, its probably a keyboard...
                if (heightDiff > 120) {
                    // The button position is read once, while the form is not yet scrolled by this
                    // listener.
                    if (buttonLocation == null) {
                        buttonLocation = new int[2];
                        btnRelease.getLocationOnScreen(buttonLocation);
                    }
                    // Distance by which the button's bottom plus a 10dp margin sits below the
                    // visible area. Example: button top 1500, height 120, margin 30px and r.bottom
                    // 1200 give 450, so the layout scrolls by 450.
                    int offset = buttonLocation[1] + btnRelease.getHeight() + ViewUtils.dp2px(10.0F) - r.bottom;
                    // The scroll happens only when the offset changes, so repeated layout passes
                    // do not scroll again. A zero or negative offset means the button is already
                    // visible.
                    if (keyboardOffset != offset) {
                        keyboardOffset = offset;
                        if (keyboardOffset > 0) {
                            ViewUtils.scrollTo(mAccountLayout, 0, keyboardOffset);
                        }
                    }
                } else {
                    // Keyboard gone: the scroll is reset and the offset marked unknown, so the
                    // next opening scrolls again.
                    keyboardOffset = -1;
                    ViewUtils.scrollTo(mAccountLayout, 0, 0);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        loadLocation();
    }

    private void loadLocation() {
        try {
            // Coordinates are stored right away for submitCommodity. The address lookup runs on
            // its own thread because Geocoder.getFromLocation blocks.
            final Location location = LocationHelper.getInstance(this).getLocation();
            if (location != null) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());

                Thread addressThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<Address> addresses = getAddresses(location);
                        if (addresses != null) {
                            // getAddresses asks for at most one result, so this loop runs at most
                            // once.
                            for (int i = 0; i < addresses.size(); i++) {
                                Address address = addresses.get(i);
                                final String locality = address.getLocality();
                                final String district = address.getSubLocality();

                                // the handler is cleared once the activity is destroyed
                                Handler uiHandler = handler;
                                if (uiHandler == null) {
                                    return;
                                }
                                // TextViews are only updated from the handler's thread, never from
                                // this background thread.
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCityName.setText(locality);
                                        mDistinctName.setText(district);
                                    }
                                });
                            }
                        }
                    }
                });
                addressThread.setName("get_location_thread");
                addressThread.start();
            }
        } catch (Exception e) {
            // Any failure here leaves the coordinates and labels empty; submitCommodity tries the
            // location again.
            e.printStackTrace();
        }
    }

    private List<Address> getAddresses(Location location) {
        if (location != null) {
            try {
                // The method returns null when there is no location or the lookup throws, and the
                // caller checks for null.
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                return geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data changes nothing.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case 500:
                    break;
                case 501:
                    // These keys match the extras set by CommodityReleaseClassifyActivity.
                    // Example: "A" and "B" are shown as "A B".
                    classifyFirstName = data.getStringExtra("first_level_name");
                    classifySecondName = data.getStringExtra("second_level_name");
                    mShowClassifyView.setText(classifyFirstName + " " +classifySecondName);
                    break;
            }
        }
    }

    @OnClick({R.id.head_left_icon, R.id.btn_release, R.id.add_photo_layout, R.id.choose_classify_layout, R.id.price_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                showExitDialog();
                break;
            case R.id.btn_release:
                submitCommodity();
                break;
            case R.id.add_photo_layout:
                // Clears the earlier selection before picking, so a new pick starts from an empty
                // list.
                imagePaths.clear();
                openImagePicker();
                break;
            case R.id.choose_classify_layout:
                Intent intent = new Intent(this, CommodityReleaseClassifyActivity.class);
                // Request code 501 is the case that onActivityResult handles to fill in the
                // category.
                startActivityForResult(intent, 501);
                break;
            case R.id.price_layout:
                showPriceDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes all pending posts. Clearing the field makes the geocoder thread
            // return at its null check instead of posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void openImagePicker() {
        // Allows up to 9 images per pick; the other builder options are passed as shown.
        com.ypx.imagepicker.ImagePicker.a(new ImagePickerDelegate())
                .setFirstImageItem(new com.ypx.imagepicker.bean.ImageItem())
                .setFirstImageUrl("这里填入外部已经选择的第一张图片地址url")
                .setMaxCount(9)
                .a(false)
                .c(false)
                .b(true)
                .pick(this, new com.ypx.imagepicker.data.OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<com.ypx.imagepicker.bean.ImageItem> images) {
                        // collect the paths of the picked images
                        imagePaths = new ArrayList<>();
                        imagePaths.clear();
                        for (int i = 0; i < images.size(); i++) {
                            String path = images.get(i).getPath();
                            imagePaths.add(path);
                        }
                        // After a pick, the adapter is switched to the new list and the photo
                        // strip replaces the add-photo layout.
                        if (photoAdapter != null && imagePaths != null) {
                            photoAdapter.setPhotoPaths(imagePaths);
                            mAddPhotoLayout.setVisibility(View.GONE);
                            mAddPhotoRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 确保用户弹窗
     */
    private void showExitDialog() {
        // The dialog is built once and reused until onEdit drops it.
        if (exitDialog == null) {
            exitDialog = new GeneralEditAndAbandonDialog(this, getString(R.string.edit_release_show_tips));
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setListener(new GeneralEditAndAbandonDialog.EditAndAbandonListener() {
                @Override
                public void onEdit() {
                    // Dismissing and dropping the dialog means the next back press builds a fresh
                    // one.
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                        exitDialog = null;
                    }
                }

                @Override
                public void onAbandon() {
                    Intent intent = new Intent();
                    // Leaving here sets the same result code 23 as a successful release, then
                    // closes.
                    setResult(23, intent);
                    finish();
                }
            });
        }
        exitDialog.show();
    }

    /**
     * 点击发布提交商品信息
     */
    private void submitCommodity() {
        // Checks run in this order, and the first failure shows its toast and stops. Photos come
        // first, then title, description, category, price, stock, rule box, then the parsed stock
        // value.
        if (imagePaths.size() == 0) {
            ViewUtils.showToast(this, R.string.upload_head_image_tips);
            return;
        }
        if (TextUtils.isEmpty(mReleaseCommodityTitle.getText().toString())) {
            ViewUtils.showToast(this, R.string.commodity_title_empty_tips);
            return;
        }
        if (TextUtils.isEmpty(mGoodsDescribe.getText().toString())) {
            ViewUtils.showToast(this, R.string.commodity_describe_empty_tips);
            return;
        }
        // The category counts as missing while the view still shows the choose_classify string,
        // which is its text until request 501 returns.
        if (TextUtils.isEmpty(mShowClassifyView.getText().toString()) || getString(R.string.choose_classify).equals(mShowClassifyView.getText().toString())) {
            ViewUtils.showToast(this, R.string.commodity_classify_empty_tips);
            return;
        }
        // The price counts as missing while the view still shows the price_text string, which is
        // its text until the price dialog is submitted.
        if (TextUtils.isEmpty(mCommodity_price.getText().toString()) || getString(R.string.price_text).equals(mCommodity_price.getText().toString())) {
            ViewUtils.showToast(this, R.string.commodity_price_empty_tips);
            return;
        }
        // An empty field gets its own message; text that is not a whole number is caught at
        // parseInt below.
        if (TextUtils.isEmpty(mGoodsInventory.getText().toString().trim())) {
            ViewUtils.showToast(this,"请填写库存数");
            return;
        }
        // Reads the checkbox itself, not ruleAccepted.
        if (!mCbRule.isChecked()) {
            ViewUtils.showToast(this, R.string.read_rule);//must view the rule agreement first
            return;
        }
        int inventory;
        try {
            // Example: " 12 " trims to 12, while "abc" throws and gets the same toast as an empty
            // field.
            inventory = Integer.parseInt(mGoodsInventory.getText().toString().trim());
        } catch (NumberFormatException e) {
            ViewUtils.showToast(this,"请填写库存数");
            return;
        }
        // Both "0" and negative values such as "-3" stop here.
        if (inventory <= 0) {
            ViewUtils.showToast(this,"库存数不能为0");
            return;
        }
        // If the startup lookup gave no coordinates, the location is read once more; if it is
        // still null, the fields go out as they are. The call below then sends condition 1 or 2,
        // prices parsed with 0 for empty, and the stock parsed again from the text checked above.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            Location location = LocationHelper.getInstance(this).getLocation();
            if (location != null) {
                try {
                    longitude = String.valueOf(location.getLongitude());
                    latitude = String.valueOf(location.getLatitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //submit commodity
        presenter.publishCommodity(this,
                imagePaths,
                mReleaseCommodityTitle.getText().toString(),
                mGoodsDescribe.getText().toString(),
                longitude,
                latitude,
                mCityName.getText().toString(),
                mDistinctName.getText().toString(),
                isNewGoods ? 1 : 2,
                TextUtils.isEmpty(originalPrice) ? 0 : Double.parseDouble(originalPrice),
                TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price),
                TextUtils.isEmpty(discountPrice) ? 0 : Double.parseDouble(discountPrice),
                "Android",
                "YOUR_WECHAT_APP_ID",//wxAppId
                classifyFirstName,
                classifySecondName,
                Integer.parseInt(mGoodsInventory.getText().toString().trim()) //add product inventory number
        );
    }

    /**
     * 价格弹窗
     */
    private void showPriceDialog() {
        // Built once and kept, so reopening it uses the same dialog instance and its listener.
        if (priceDialog == null) {
            priceDialog = new ReleasePriceDialog(this);
            priceDialog.setCanceledOnTouchOutside(true);
            priceDialog.setListener(new ReleasePriceDialog.PriceSubmitListener() {
                @Override
                public void onSubmit(String sellPrice, String buyPrice, String discountPrice, boolean negotiable) {
                    // Values are only stored here; the price view shows the price_symbol string, a
                    // space, then the sell price.
                    price = sellPrice;
                    originalPrice = buyPrice;
                    NearbyReleaseCommodityActivity.this.discountPrice = discountPrice;
                    NearbyReleaseCommodityActivity.this.negotiable = negotiable;
                    mCommodity_price.setText(getString(R.string.price_symbol) + " " + price);
                }
            });
        }
        priceDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the dialog's
        // abandon choice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
