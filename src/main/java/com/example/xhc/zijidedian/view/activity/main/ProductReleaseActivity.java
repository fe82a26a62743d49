/*
 * Lets a user fill in a product listing (title, price, postage, shipping city, description and up
 * to six pictures) and submits it through ShopPresenter. The province and city lists for the city
 * picker are read from the address.xml asset on a background thread started in initViews. The
 * picker reads those same lists each time it opens. Submit checks the fields in a fixed order and
 * shows a tip for the first one that fails; only a complete form builds a CommodityReleaseRequest.
 * The presenter answers through the ReleaseCallback methods, which toast the result and close the
 * screen on success.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.picker.ImagePickerDelegate;
import com.example.xhc.zijidedian.network.bean.CommodityReleaseRequest;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.adapter.SelectProductImageAdapter;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ImagePagerActivity;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.example.xhc.zijidedian.view.weight.selectimage.ImagePreviewData;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProductReleaseActivity extends BaseActivity implements PersonalModel.ReleaseCallback {
    private AppLogger logger = AppLogger.withTag("ProductReleaseActivity");
    @BindView(R.id.commodity_title)
    EditText mCommodityTitle;
    @BindView(R.id.et_price)
    EditText mPriceEt;
    @BindView(R.id.et_postage)
    EditText mPostageEt;
    @BindView(R.id.rl_select_shipping_address)
    RelativeLayout mSelectShippingAddress;
    @BindView(R.id.tv_select_shipping_address)
    TextView mShippingAddress;
    @BindView(R.id.gv_select_pic)
    GridView mGridView;
    @BindView(R.id.et_commodity_describe)
    EditText mCommodityDescribeEt;
    @BindView(R.id.btn_cancel)
    Button mCancelBtn;
    @BindView(R.id.btn_release)
    Button mReleaseBtn;

    /**
     * Paths of the chosen images; replaced by a new list after each pick and sent as the product
     * icons.
     */
    private ArrayList<String> selectedImages;
    private SelectProductImageAdapter imageAdapter;
    /**
     * Records whether any image is chosen; validateInput reads this flag, not the list.
     */
    private boolean imagesSelected;

    private OptionsPickerView pickerView;
    private ArrayList<String> provinces;
    /**
     * Holds one city list per province in the same order as provinces, so cities.get(i) belongs to
     * provinces.get(i).
     */
    private ArrayList<ArrayList<String>> cities;

    private ShopPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_release;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        initWindow();
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        presenter = new ShopPresenter(this);
        presenter.setReleaseCallback(this);
        // Parsing runs in the background, so the lists may still be filling when the picker is
        // first opened.
        parseAddressXml();
        onNotice();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For the address row, focus moves to the address text before the picker opens.
     */
    @OnClick({R.id.btn_release, R.id.btn_cancel, R.id.rl_select_shipping_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_release:
                submit();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.rl_select_shipping_address:
                ViewUtils.focusView(this, mShippingAddress);
                showCityPicker();
                break;
        }
    }

    private void onNotice() {
        selectedImages = new ArrayList<>();
        imageAdapter = new SelectProductImageAdapter(this, selectedImages);
        mGridView.setAdapter(imageAdapter);
        imageAdapter.setOnSelectListener(new SelectProductImageAdapter.OnSelectProductImageListener() {
            @Override
            public void onAddClick() {
                pickImages();
            }

            @Override
            public void onDeleteClick(int position) {
                // Removes from the list the adapter was built with; imagesSelected is cleared
                // once no image is left.
                selectedImages.remove(position);
                imageAdapter.notifyDataSetChanged();
                int size = selectedImages.size();
                imagesSelected = size > 0;
            }

            @Override
            public void onImageClick(ArrayList<String> data, int position) {
                Intent intent = new Intent(ProductReleaseActivity.this, ImagePagerActivity.class);
                ImagePreviewData imageData = new ImagePreviewData(data, true, position);
                intent.putExtra("ImageData", imageData);
                startActivity(intent);
            }
        });
    }

    private void submit() {
        // validateInput returns the index of the first failing field, or -1 if all pass. For
        // example, an empty title and an empty price give 0, so only the title tip shows.
        int i = validateInput();
        int tipId = 0;
        switch (i) {
            case 0:
                tipId = R.string.commodity_title_tips;
                break;
            case 1:
                tipId = R.string.commodity_price_tips;
                break;
            case 2:
                tipId = R.string.commodity_postage_tips;
                break;
            case 3:
                tipId = R.string.shipping_address_tips;
                break;
            case 4:
                tipId = R.string.commodity_describe_tips;
                break;
            case 5:
                tipId = R.string.commodity_image_tips;
                break;
            case -1:
                //校验成功
                if (presenter != null) {
                    CommodityReleaseRequest request = new CommodityReleaseRequest();
                    request.setProductIcon(selectedImages);
                    request.setProductName(mCommodityTitle.getText().toString());
                    request.setProductPrice(mPriceEt.getText().toString());
                    request.setPostFee(mPostageEt.getText().toString());
                    request.setProductDescription(mCommodityDescribeEt.getText().toString());
                    request.setProductCity(mShippingAddress.getText().toString());
                    request.setProductSupport("0");
                    request.setChannel("1");
                    presenter.releaseCommodity(this, request);
                }
                // Returns early so the success path shows no tip; the outcome arrives in onSuccess
                // or onError.
                return;
            default:
                return;
        }
        // Reached only for codes 0 to 5, each of which has set tipId.
        Toast.makeText(this, getString(tipId), Toast.LENGTH_SHORT).show();
    }

    private int validateInput() {
        if (TextUtils.isEmpty(mCommodityTitle.getText().toString().trim())) {
            return 0;
        }

        if (TextUtils.isEmpty(mPriceEt.getText().toString().trim())) {
            return 1;
        }

        if (TextUtils.isEmpty(mPostageEt.getText().toString().trim())) {
            return 2;
        }

        // The address text equals its prompt until the picker writes a choice, which is how an
        // unchosen address is detected.
        if (getString(R.string.select_shipping_address).equals(mShippingAddress.getText().toString())) {
            return 3;
        }

        if (TextUtils.isEmpty(mCommodityDescribeEt.getText().toString().trim())) {
            return 4;
        }

        // Set by the picker callback and cleared when the last image is deleted.
        if (!imagesSelected) {
            return 5;
        }
        return -1;
    }

    private void showCityPicker() {
        if (pickerView == null) {
            // Built once and reused, preselecting the first province and its second city. Picking
            // the second city of the first province writes provinces.get(0) followed directly by
            // cities.get(0).get(1), with no separator.
            pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    String province = provinces.get(options1);
                    // If a province's city list has not been added yet, for example while parsing
                    // is still running, the city falls back to empty.
                    String city = options1 < cities.size() ? cities.get(options1).get(options2) : "";
                    // municipalities show only their own name
                    if ("北京市".equals(province) || "天津市".equals(province) || "上海市".equals(province) || "重庆市".equals(province)) {
                        city = "";
                    }
                    mShippingAddress.setText(province + city);
                }
            }).setTitleText(getString(R.string.city_select))
                    .setContentTextSize(20)
                    .setDividerColor(Color.LTGRAY)
                    .setSelectOptions(0, 1)
                    .b(false)
                    .a(false)
                    .setLabels("", "", "")
                    .build();
        }
        // The data is set on every open, so entries parsed since the last open appear.
        pickerView.setPicker(provinces, cities);
        pickerView.show();
    }

    private void parseAddressXml() {
        // Runs off the main thread because it opens and parses an asset file.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    in = getAssets().open("address.xml");
                    parser.setInput(in, "utf-8");
                    // A province start tag opens a new city list and records the province from its
                    // first attribute. Each city tag adds its text to that list, and the province
                    // end tag stores the list.
                    int eventType = parser.getEventType();
                    ArrayList<String> data = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                String tag = parser.getName();
                                if ("province".equals(tag)) {
                                    data = new ArrayList<>();
                                    //解析属性
                                    String province = parser.getAttributeValue(0);
                                    provinces.add(province);
                                } else if ("city".equals(tag)) {
                                    // nextText advances to the city's end tag, so the following
                                    // parser.next continues after it.
                                    String city = parser.nextText();
                                    data.add(city);
                                }
                                break;

                            case XmlPullParser.END_TAG:
                                if ("province".equals(parser.getName())) {
                                    // Adding the list at the province end tag keeps cities aligned
                                    // with provinces by index.
                                    cities.add(data);
                                    data = null;
                                }
                                break;

                        }
                        eventType = parser.next();
                    }


                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                } catch (XmlPullParserException e) {
                    ThrowableExtension.printStackTrace(e);
                } finally {
                    // The stream is closed whether or not parsing failed; a failure keeps whatever
                    // provinces were read up to that point.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }
        });
        thread.setName("parsexml_thread");
        thread.start();
    }

    private void pickImages() {
        // Allows at most six images per pick.
        com.ypx.imagepicker.ImagePicker.a(new ImagePickerDelegate())
                .setFirstImageItem(new com.ypx.imagepicker.bean.ImageItem())
                .setFirstImageUrl("这里填入外部已经选择的第一张图片地址url")
                .setMaxCount(6)
                .a(false)
                .c(false)
                .b(true)
                .pick(this, new com.ypx.imagepicker.data.OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<com.ypx.imagepicker.bean.ImageItem> imagePaths) {
                        //选择完成回调
                        selectedImages = new ArrayList<>();
                        selectedImages.clear();
                        for (int i = 0; i < imagePaths.size(); i++) {
                            String image = imagePaths.get(i).getPath();
                            selectedImages.add(image);
                        }
                        if (imageAdapter == null || selectedImages == null) {
                            return;
                        }
                        imagesSelected = true;
                        // The adapter gets the new list, and the delete listener removes from this
                        // same list through the field.
                        imageAdapter.setImagePaths(selectedImages);
                    }
                });
    }

    @Override
    public void onSuccess(String msg) {
        Toast.makeText(this, getString(R.string.release_success), Toast.LENGTH_SHORT).show();
        // The screen closes only after a successful release; on error the form stays filled for
        // another try.
        finish();
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(this, getString(R.string.release_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShow() {
        // The dialog exists only after onRetry has run, so a null check guards the dismiss.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        if (loadingDialog == null) {
            // Created on first use and reused for later requests.
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
}
