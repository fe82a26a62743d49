/*
 * Lets the user fill in a report for one category, attach up to eight pictures and submit them
 * through ShopPresenter. The category arrives as a sticky ReportTitle event that
 * TotalReportFragment posts before switching here. Registering with EventBus in initViews delivers
 * that event at once, before the title and reportType are read. Picked image paths live in
 * selectedImages and are shown by SelectImageAdapter, whose add, delete and tap callbacks drive
 * picking, removal and preview. A successful report, the back key and the header's left icon all
 * hand the shared frame back to TotalReportFragment through the parent activity.
 */
package com.example.xhc.zijidedian.view.fragment.accuse;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.picker.ImagePickerDelegate;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.adapter.SelectImageAdapter;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.AnonymousReportActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ImagePagerActivity;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.example.xhc.zijidedian.view.weight.selectimage.ImagePreviewData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailReportFragment extends BaseFragment implements View.OnClickListener, PersonalModel.AccuseCallback {

    private AppLogger logger = AppLogger.withTag(DetailReportFragment.class.getSimpleName());
    @BindView(R.id.et_report_content)
    EditText mEditText;

    @BindView(R.id.gv_select_pic)
    GridView mGridView;

    @BindView(R.id.num_limit)
    TextView mNumLimit;

    @BindView(R.id.report_title)
    TextView mTitleTextView;

    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    private SelectImageAdapter imageAdapter;

    /**
     * Cast from getActivity in initViews, so this fragment only works inside
     * AnonymousReportActivity.
     */
    private AnonymousReportActivity parentActivity;
    private ShopPresenter presenter;
    /**
     * Paths of the picked images in picker order; replaced by a new list on each completed pick
     * and shrunk by delete clicks.
     */
    private ArrayList<String> selectedImages;
    private ReportTitle reportTitle;
    /**
     * Category code sent with the report, one of "0" to "3", derived from the received title in
     * initViews.
     */
    private String reportType;
    /**
     * Created lazily by the first onRetry and reused after that.
     */
    private LoadingDialog loadingDialog;

    // 打开图片选择器，选中的图片显示在表格中
    private void pickImages() {
        // Each completed pick replaces the whole previous selection instead of adding to it, and
        // the picker is capped at eight images.
        com.ypx.imagepicker.ImagePicker.a(new ImagePickerDelegate())//指定图片加载器
                .setFirstImageItem(new com.ypx.imagepicker.bean.ImageItem())
                .setFirstImageUrl("这里填入外部已经选择的第一张图片地址url")
                .setMaxCount(8)
                .a(false)
                .c(false)
                .b(true)
                .pick(getActivity(), new com.ypx.imagepicker.data.OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<com.ypx.imagepicker.bean.ImageItem> selectedImagesResult) {
                        selectedImages = new ArrayList<>();
                        selectedImages.clear();
                        for (int i = 0; i < selectedImagesResult.size(); i++) {
                            String path = selectedImagesResult.get(i).getPath();
                            selectedImages.add(path);
                        }
                        // Showing the new paths also enables submitting; onDeleteClick disables it
                        // again when the list becomes empty.
                        if (imageAdapter != null && selectedImages != null) {
                            imageAdapter.setImagePaths(selectedImages);
                            mSubmitBtn.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_swindle, null);
    }

    @Override
    public void onSuccess() {
        Toast.makeText(getActivity(), getString(R.string.accuse_success), Toast.LENGTH_SHORT).show();
        // After a successful report the frame switches back to the category list.
        parentActivity.switchFragment(R.id.report_frame_layout, getFragmentTag(), TotalReportFragment.TAG, true);
    }

    @Override
    protected void initViews(View view) {
        // Must run before the reportTitle check below: registering hands the sticky ReportTitle to
        // getReportTitle immediately, so the field is set by the time it is read.
        EventBus.getDefault().register(this);
        setupHeader(view, true, false, R.mipmap.ic_back_black, 0, R.string.anonymous_report_text, this);
        parentActivity = (AnonymousReportActivity) getActivity();
        presenter = new ShopPresenter(this);
        presenter.setAccuseCallback(this);
        // 初始化变量子
        selectedImages = new ArrayList<>();
        // 发送按钮
        mSubmitBtn.setOnClickListener(this);
        // 点击添加会跳出选择框，选择图片
        imageAdapter = new SelectImageAdapter(getActivity(), selectedImages);
        mGridView.setAdapter(imageAdapter);
        if (reportTitle != null) {
            String name = reportTitle.getTitle();
            mTitleTextView.setText(name);
            // Compares the title with the same string resources that TotalReportFragment posts; a
            // title equal to harass_text gives "2", and any unmatched title, other_text included,
            // gives "3".
            if (getString(R.string.swindle_text).equals(name)) {
                reportType = "0";
            } else if (getString(R.string.pornographic_text).equals(name)) {
                reportType = "1";
            } else if (getString(R.string.harass_text).equals(name)) {
                reportType = "2";
            } else {
                reportType = "3";
            }
        }
        // Starts the counter at zero; afterTextChanged rewrites it with the current length, so
        // typing five characters fills the format with 5.
        mNumLimit.setText(String.format(getString(R.string.num_limit_text), 0));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mNumLimit.setText(String.format(getString(R.string.num_limit_text), mEditText.getText().length()));
            }
        });
        imageAdapter.setOnSelectListener(new SelectImageAdapter.OnSelectImageListener() {
            @Override
            public void onAddClick() {
                pickImages();
            }

            @Override
            public void onDeleteClick(int position) {
                // Removes the image at the tapped adapter position and turns submit off once no
                // image remains.
                selectedImages.remove(position);
                imageAdapter.notifyDataSetChanged();
                if (selectedImages.size() == 0) {
                    mSubmitBtn.setEnabled(false);
                }
            }

            @Override
            public void onImageClick(ArrayList<String> images, int position) {
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                // The preview gets the adapter's image list and the tapped position, so the pager
                // can open on that image.
                intent.putExtra("ImageData", new ImagePreviewData(images, true, position));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back consumes the key and returns to the category list rather than closing the activity;
        // other keys return false and are left unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            parentActivity.switchFragment(R.id.report_frame_layout, getFragmentTag(), TotalReportFragment.TAG, true);
            return true;
        }
        return false;
    }

    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onError(String errorMsg) {
        Toast.makeText(getActivity(), getString(R.string.accuse_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * TotalReportFragment uses this tag as the target when it switches the frame to this fragment.
     */
    public static final String TAG = "detail_report";

    @Override
    public void onShow() {
        // Dismisses only if onRetry has already created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe(sticky = true)
    public void getReportTitle(ReportTitle reportTitle) {
        // Stores the category for initViews, whose EventBus registration is what triggers this
        // call.
        this.reportTitle = reportTitle;
        // 收到后清除粘性事件
        ReportTitle stickyEvent = EventBus.getDefault().getStickyEvent(ReportTitle.class);
        // Removing the event stops a later registration from receiving this same category again.
        if (stickyEvent != null) {
            // Better check that an event run actually posted
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onRetry() {
        // Builds the dialog on first use, then shows it; onShow is the matching dismiss.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (presenter != null) {
                    // Sends the picked paths, category code, typed text and two values from the
                    // parent activity to the presenter created in initViews.
                    presenter.compressAndAccuse(getActivity(), selectedImages, reportType, mEditText.getText().toString(), parentActivity.onNotice(), parentActivity.getAccusedId());
                }
                break;
            case R.id.head_left_icon:
                parentActivity.switchFragment(R.id.report_frame_layout, getFragmentTag(), TotalReportFragment.TAG, true);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in initViews, so a recreated view can register again without
        // EventBus rejecting a duplicate subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
