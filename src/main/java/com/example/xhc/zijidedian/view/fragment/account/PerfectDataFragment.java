/*
 * Collects a new user's profile (avatar, nickname, birthday and sex) and enables the submit button
 * only when all four are set. Three boolean flags and a non-null headImageUrl track this, and
 * updateSubmitButton checks them after each change. A sticky ThirdPartyUser from EventBus, when it
 * has arrived before initViews, prefills the nickname, avatar and sex. The avatar path runs from
 * the camera or gallery into onActivityResult, then ImageCropper, then Luban compression, then the
 * RegisterActivity presenter's upload, and back into onUploaded. Submitting posts a sticky
 * UserBean and switches the host to the normalRegister fragment.
 */
package com.example.xhc.zijidedian.view.fragment.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.register.RegisterModel;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.example.xhc.zijidedian.network.bean.UserBean;
import com.example.xhc.zijidedian.view.activity.account.LoginAndRegisterActivity;
import com.example.xhc.zijidedian.view.activity.account.RegisterActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.xhc.zijidedian.dragsquareimage.crop.ImageCropper;

public class PerfectDataFragment extends BaseFragment implements RegisterModel.UploadListener {

    @BindView(R.id.my_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.perfect_data_image)
    CircleImageView mCircleImageView;
    @BindView(R.id.tv_birthday_choice)
    TextView mShowBirthdayTv;
    @BindView(R.id.tv_sex_choice)
    TextView mShowSexTv;
    @BindView(R.id.btn_goto_main)
    Button mGotoMainBtn;
    @BindView(R.id.et_nickname)
    EditText mNickName;
    @BindView(R.id.ll_birthday_choice)
    LinearLayout mBirthdayChoiceLayout;
    @BindView(R.id.ll_sex_choice)
    LinearLayout mSexChoiceLayout;

    /**
     * Host activity, cast in initViews, so this fragment only works inside a RegisterActivity; it
     * also supplies the presenter that uploads images.
     */
    private RegisterActivity registerActivity;
    /**
     * Content URI of the empty MediaStore entry made in openCamera; the camera app writes the
     * photo there, and request 100 crops from it.
     */
    private Uri imageUri;
    /**
     * Holds a compressed file between Luban's success callback and the upload call; it is cleared
     * once the upload has been started.
     */
    private ArrayList<File> compressedFiles;
    /**
     * Stays null until a third-party avatar arrives or an upload succeeds; while it is null the
     * submit button stays disabled.
     */
    private String headImageUrl;
    /**
     * Photo-source dialog; it is built on first use and then reused.
     */
    private Dialog dialog;
    private boolean nicknameFilled;//昵称
    private boolean birthdaySelected;//生日
    private boolean sexSelected;//性别
    /**
     * "1" for male and "0" for female; it stays null until a sex is chosen or prefilled, and is
     * sent as the UserBean sex.
     */
    private String sexValue;//性别值
    private ThirdPartyUser thirdPartyUser;//第三方登录用户数据

    /**
     * Built on the first denial and shown again on later ones.
     */
    private AlertDialog permissionDialog;
    private InputMethodManager inputMethodManager;
    /**
     * Built once in showSexPicker and reused.
     */
    private OptionsPickerView sexPicker;
    private AppLogger logger = AppLogger.withTag("PerfectDataFragment");

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_perfect_data, null);
        // Registering here lets EventBus deliver a pending sticky ThirdPartyUser to getWeChatData;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 返回当期页面名称(子类），必须重写
     */
    public String getPageName() {
        return "perfectData";
    }

    /**
     * 初始化内容
     *
     * @param view
     */
    @Override
    protected void initViews(View view) {
        // Throws ClassCastException if the host is not a RegisterActivity.
        registerActivity = (RegisterActivity) getActivity();
        // The flags reset each time the views are built; the third-party prefill below may set two
        // of them back to true.
        nicknameFilled = false;
        birthdaySelected = false;
        sexSelected = false;
        setupToolbar(mToolBar, (AppCompatActivity) getActivity());
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToLogin();
            }
        });
        mTitle.setText(R.string.perfect_data);
        //昵称EditText添加文字改变监听
        mNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a whitespace-only nickname count as empty, so "  " gives false
                // and keeps submit disabled.
                nicknameFilled = !TextUtils.isEmpty(mNickName.getText().toString().trim());
                updateSubmitButton();
            }
        });
        inputMethodManager = (InputMethodManager) registerActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts a fresh list each time the views are built.
        compressedFiles = new ArrayList<>();
        // Prefill fills nickname and sex only; the birthday must still be picked, and headImageUrl
        // was already set from the same user in getWeChatData.
        if (null != thirdPartyUser) {
            nicknameFilled = true;
            sexSelected = true;
            mNickName.setText(thirdPartyUser.getNickname());
            Glide.with(this)
                    .load(thirdPartyUser.getHeadimgurl())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_login_icon).error(R.mipmap.default_login_icon))
                    .into(mCircleImageView);
            String userSex = thirdPartyUser.getSex();
            // Either the code "0" or the localized female label maps to "0". Any other value,
            // including null or "2", falls through to male "1".
            if ("0".equals(userSex) || getString(R.string.sex_female).equals(userSex)) {
                sexValue = "0";
                mShowSexTv.setText(R.string.sex_female);
            } else {
                sexValue = "1";
                mShowSexTv.setText(R.string.sex_man);
            }
        }
    }

    /**
     * Only shows a toast; headImageUrl is left unchanged, so the submit state does not change.
     */
    @Override
    public void onUploadFailed(String method, String msg) {
        ViewUtils.showToast(registerActivity, R.string.image_upload_failed);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves for the login screen and finishes the host. The method returns false
        // for every key, back included.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                navigateToLogin();
                break;
            default:
                break;
        }
        return false;
    }

    public void onPermissionGranted() {
        // Continues the camera path once the camera permission is granted.
        openCamera();
    }

    /**
     * 图片上传成功后回调方法，回调时表示本地图片压缩后--->上传--->服务器，将服务器返回的图片地址更新到界面显示
     *
     * @param url
     */
    @Override
    public void onUploaded(String url) {
        // Stored before updateSubmitButton so that its non-null check sees the new URL.
        headImageUrl = url;
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.default_login_icon).error(R.mipmap.default_login_icon))
                .into(mCircleImageView);
        updateSubmitButton();
    }
    void onPermissionDenied(){
        // The dialog is built lazily. The positive button opens this app's system settings page so
        // the user can grant the permission there, and the negative button only cancels.
        if (null == permissionDialog){
            permissionDialog = new AlertDialog.Builder(registerActivity).setMessage(getString(R.string.permission_denied_text))
                    .setPositiveButton(getString(R.string.setting_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionDialog.cancel();
                            // The "package:" URI points the settings screen at this app's own
                            // details page.
                            Uri packageURI = Uri.parse("package:" + registerActivity.getPackageName());
                            Intent permissionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(permissionIntent);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionDialog.cancel();
                        }
                    }).create();
        }
        permissionDialog.show();
    }
    /**
     * @param thirdPartyUser 第三方登录用户信息（EventBus传过来）
     */
    @Subscribe(sticky = true)
    public void getWeChatData(ThirdPartyUser thirdPartyUser) {
        this.thirdPartyUser = thirdPartyUser;
        if (thirdPartyUser != null) {
            headImageUrl = thirdPartyUser.getHeadimgurl();
        }
        // Removing the stored sticky event stops a later registration, such as a recreated
        // fragment, from receiving the same user again.
        ThirdPartyUser tempThirdPartyUser = EventBus.getDefault().getStickyEvent(ThirdPartyUser.class);
        if (tempThirdPartyUser != null) {
            EventBus.getDefault().removeStickyEvent(tempThirdPartyUser);//移除Sticky
        }
    }

    /**
     * Inflates the three-button layout and wires it. Take photo goes through the permission
     * helper, gallery goes straight to pickPhoto, and cancel dismisses. onActivityResult also
     * dismisses the dialog when a picker returns.
     */
    private void showPhotoDialog() {
        View view = View.inflate(getActivity(), R.layout.dialog_camera, null);
        Button take_photo = view.findViewById(R.id.btn_take_photo);
        Button get_from_phone = view.findViewById(R.id.btn_get_from_phone);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerfectDataFragmentPermissions.requestPermission(PerfectDataFragment.this);
            }
        });

        get_from_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // On first use the dialog window is anchored to the bottom of the screen at full width
        // with content height.
        if (null == dialog) {
            dialog = new Dialog(getActivity(), R.style.MyDialog);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dialog.show();
    }


    private void openCamera() {
        // Inserting an empty row into MediaStore gives a content URI for the camera to write the
        // full-size photo into; request code 100 is matched in onActivityResult.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        imageUri = registerActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 100);
    }


    private void pickPhoto() {
        // Request code 101; the result intent carries the chosen image's URI in getData.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 101);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo dialog is dismissed for every result, including a cancel, before the result
        // code is checked.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A cancelled picker or cropper returns a code other than RESULT_OK, so nothing is cropped
        // or uploaded.
        if (resultCode != Activity.RESULT_OK) return;
        ImageCropper imageCropper;
        switch (requestCode) {
            // Photo taken with the camera: bring up the image cropper.
            case 100:
                // A timestamped name in the app cache dir gives each crop its own output file.
                Uri destinationUri = Uri.fromFile(new File(registerActivity.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
                imageCropper = ImageCropper.create(imageUri, destinationUri);
                // This fragment is passed as the result target so the crop result returns to this
                // method.
                imageCropper.prepare().start(registerActivity, this);
                break;
            case 101:
                // 判断照片是否存在
                if (data == null || data.getData() == null) {
                    return;
                }
                Uri sourceUri = data.getData();
                File desFile = new File(registerActivity.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
                Uri destinationUri1 = Uri.fromFile(desFile);
                imageCropper = ImageCropper.create(sourceUri, destinationUri1);
                imageCropper.prepare().start(registerActivity, this);
                break;
            case 6709:
                // Crop is done: compress the cropped image, then upload it.
                ImageCropper.clearCache();
                Uri uri = ImageCropper.getOutputUri(data);
                // Luban compresses asynchronously and reports through the listener. With
                // ignoreBy(100), images under about 100 KB are passed through uncompressed.
                Luban.with(getActivity())
                        .load(uri)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // The fragment registers as the upload listener before
                                // uploadPicture, so the success or failure callback lands in
                                // onUploaded or onUploadFailed. If there is no presenter, nothing
                                // is uploaded and the file stays in the list.
                                compressedFiles.add(file);
                                //上传图片
                                if (registerActivity.getPresenter() != null) {
                                    registerActivity.getPresenter().setUploadListener(PerfectDataFragment.this);
                                    registerActivity.getPresenter().uploadPicture(file);
                                    compressedFiles.clear();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure is only logged; the avatar and the submit
                                // state stay as they were.
                                logger.debug("MyShopLog:   ===>>  压缩失败"+"   msg = "+e.getMessage());
                            }
                        }).launch();
                break;
        }
    }


    @OnClick({R.id.btn_goto_main, R.id.ll_birthday_choice, R.id.ll_sex_choice, R.id.perfect_data_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.perfect_data_image:
                showPhotoDialog();
                break;
            case R.id.ll_birthday_choice:
                // The keyboard opened by the nickname field is hidden first so it does not cover
                // the date wheels.
                ViewUtils.hideKeyboard(getActivity(), mBirthdayChoiceLayout);
                showBirthdayPicker();
                break;
            case R.id.ll_sex_choice:
                showSexPicker();
                break;
            case R.id.btn_goto_main:
                // The raw text is sent here, without the trim used by the enable check.
                String nickname = mNickName.getText().toString();
                // When a third-party user exists, its avatar URL is sent even if the user has
                // since uploaded a different picture.
                String avatar = thirdPartyUser == null ? headImageUrl : thirdPartyUser.getHeadimgurl();
                // Holds the yyyy-MM-dd text written by the birthday picker.
                String birthday = mShowBirthdayTv.getText().toString();
                // The openid is empty for a normal registration, and the unionid is always empty.
                String openid = thirdPartyUser == null ? "" : thirdPartyUser.getOpenid();
                String sex = sexValue;
                String unionid = "";
                UserBean userBean = new UserBean(nickname, avatar, birthday, sex, unionid, openid);
                // The event is posted sticky so the next fragment receives it when it registers,
                // even after this fragment is gone.
                EventBus.getDefault().postSticky(userBean);
                registerActivity.switchFragment(R.id.register_frame_layout, getPageName(), "normalRegister", false);
                break;
        }
    }

    /**
     * 显示生日时间选择器
     */
    private void showBirthdayPicker() {
        Date date = new Date(System.currentTimeMillis());
        // Each pattern has a trailing space, which Double.parseDouble tolerates because it trims
        // whitespace. For example "07 " parses to 7, which becomes 6 below because Calendar months
        // start at 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy ");
        int year = (int) Double.parseDouble(sdf.format(date));
        sdf = new SimpleDateFormat("MM ");
        int month = (int) Double.parseDouble(sdf.format(date));
        sdf = new SimpleDateFormat("dd ");
        int day = (int) Double.parseDouble(sdf.format(date));
        // The wheels start at the current time.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Selectable dates run from 1 January 1900 up to today, so a future birthday cannot be
        // picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month - 1, day);
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String sdf = new SimpleDateFormat("yyyy-MM-dd").format(date);
                Log.d("MyShopLog:", "===>>>  date = " + sdf);
                // The flag is set before the text; the button depends only on the flags, not on
                // the shown text.
                birthdaySelected = true;
                updateSubmitButton();
                mShowBirthdayTv.setText(sdf);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel_text))//取消按钮文字
                .setSubmitText(getString(R.string.confirm_text))//确认按钮文字
                .a(false)
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "", "", "")
                .setRangDate(startDate, endDate)
                .build();
        pvTime.show();
    }

    private void navigateToLogin() {
        // Used by both the toolbar back arrow and the hardware back key: it opens the login screen
        // and finishes the host activity.
        Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    private void showSexPicker() {
        // The picker and its two-item list are built once. Index 0 is male and index 1 is female.
        if (sexPicker == null) {
            final ArrayList<String> sexOptions = new ArrayList<>();
            sexOptions.add("男");
            sexOptions.add("女");
            sexPicker = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String sex = sexOptions.get(options1);
                    //修改按钮的值
                    sexSelected = true;
                    updateSubmitButton();
                    // Uses the same encoding as the prefill in initViews: male is "1" and female
                    // is "0".
                    if (getString(R.string.sex_man).equals(sex)) {
                        sexValue = "1";
                    } else if (getString(R.string.sex_female).equals(sex)) {
                        sexValue = "0";
                    }
                    mShowSexTv.setText(sex);
                }
            })
                    .setTitleText(getString(R.string.sex_choose))
                    .setContentTextSize(20)
                    .setDividerColor(Color.LTGRAY)
                    .setSelectOptions(0, 1)
                    .b(false)
                    .a(false)
                    .setLabels("", "", "")
                    .build();

            sexPicker.setPicker(sexOptions);
        }
        sexPicker.show();
    }

    private void updateSubmitButton() {
        // The button is enabled only with a birthday, a sex, a non-empty nickname and an avatar
        // URL. It is called after each of these changes.
        mGotoMainBtn.setEnabled(birthdaySelected && sexSelected && nicknameFilled&&headImageUrl!=null);
    }

    @Override
    public void onDestroyView() {
        // The check skips unregistering when this fragment is no longer registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the permission helper, which handles the camera permission request
        // made from the photo dialog.
        PerfectDataFragmentPermissions.handlePermissionResult(this,requestCode,grantResults);
    }
}
