/*
 * Collects a six-digit pay password twice on a custom keypad and submits it. Digits fill
 * firstPassword while the confirm button is hidden. After six digits, the header's right view
 * reveals the button, and later digits fill confirmPassword. On confirm the two must match, and
 * the "setting_pay_password_tag" extra chooses either addPayPwd (with a verification code) or
 * settingMultipleType (with the old password). ServiceFacade reports back through the callbacks
 * here, which show either a success dialog leading to MyWalletActivity or a failure toast. The
 * back key and the left header icon both leave the confirm pass and clear both buffers.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.facade.ServiceFacade;
import com.example.xhc.zijidedian.facade.SettingModel;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.weight.GeneralConfirmDialog;
import com.example.xhc.zijidedian.view.weight.SettingSuccessDialog;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.example.xhc.zijidedian.view.weight.pwdKeyboardView.VirtualKeyboardView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class SettingPayPasswordActivity extends BaseActivity implements SettingModel.PayPwdCallback, SettingModel.MultipleTypeCallback{
    private AppLogger logger = AppLogger.withTag("SettingPayPasswordActivity");

    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.password_layout)
    LinearLayout mPasswordLayout;
    @BindView(R.id.psw_num1)
    ImageView mImagePsw1;
    @BindView(R.id.psw_num2)
    ImageView mImagePsw2;
    @BindView(R.id.psw_num3)
    ImageView mImagePsw3;
    @BindView(R.id.psw_num4)
    ImageView mImagePsw4;
    @BindView(R.id.psw_num5)
    ImageView mImagePsw5;
    @BindView(R.id.psw_num6)
    ImageView mImagePsw6;
    @BindView(R.id.btn_confirm)
    Button mConfirmBtn;
    @BindView(R.id.keyboard_view)
    VirtualKeyboardView mKeyboardView;

    // 键盘弹出和收起的动画对象
    private Animation slideInAnimation;
    /**
     * Both animations are loaded once in initViews and reused each time the keypad slides in or
     * out.
     */
    private Animation slideOutAnimation;

    // 存放6个密码点的集合
    private ImageView[] passwordDots;
    // 用于记录当前输入密码有几位
    private int currentIndex = -1;

    //第一次设置的密码和第二次的确认密码
    private StringBuilder firstPassword;
    /**
     * confirmPassword is filled by the keypad handler only while the confirm button is visible. It
     * is compared with firstPassword on confirm and cleared whenever the user backs out to the
     * first pass.
     */
    private StringBuilder confirmPassword;

    /**
     * Created lazily by onRetry, and dismissed by onShow and onStop.
     */
    private LoadingDialog loadingDialog;

    /**
     * Read from the "start_type" extra, or -1 if absent. It is passed on unchanged when the
     * set-password success dialog opens MyWalletActivity.
     */
    private int startType;
    private ServiceFacade presenter;
    /**
     * Phone number from UserInfoPrefs. It is appended to every password before ViewUtils.encrypt,
     * so the encrypted value depends on both.
     */
    private String userTel;
    /**
     * Only the value "phone_verification_code" selects the add request; null or any other value
     * selects the change request.
     */
    private String passwordTag;
    private SettingSuccessDialog settingSuccessDialog;
    /**
     * Each dialog is built on first use and reused. The modify dialog opens MyWalletActivity
     * without the start_type extra.
     */
    private SettingSuccessDialog modifySuccessDialog;

    /**
     * Callers reset currentIndex to -1 alongside this call, so the visible dots and the index stay
     * in step.
     */
    private void hideAllDots() {
        for(int i = 0; i < passwordDots.length; i++) {
            passwordDots[i].setVisibility(View.GONE);
        }
    }

    /**
     * Shown after a successful add. Confirming it opens MyWalletActivity with startType and
     * finishes this screen.
     */
    private void showSettingSuccessDialog() {
        if(settingSuccessDialog == null) {
            settingSuccessDialog = new SettingSuccessDialog(this, getString(R.string.modify_password_success));
            GeneralConfirmDialog.ConfirmListener confirmListener = new GeneralConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(SettingPayPasswordActivity.this, MyWalletActivity.class);
                    intent.putExtra("start_type", startType);
                    startActivity(intent);
                    finish();
                }
            };
            settingSuccessDialog.setListener(confirmListener);
        }
        settingSuccessDialog.show();
    }

    private void showModifySuccessDialog() {
        if(modifySuccessDialog == null) {
            modifySuccessDialog = new SettingSuccessDialog(this, getString(R.string.modify_pwd_success));
            GeneralConfirmDialog.ConfirmListener confirmListener = new GeneralConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(SettingPayPasswordActivity.this, MyWalletActivity.class);
                    startActivity(intent);
                    finish();
                }
            };
            modifySuccessDialog.setListener(confirmListener);
        }

        modifySuccessDialog.show();
    }

    /**
     * Reached when the settingMultipleType request, sent for a password change, succeeds.
     */
    @Override
    public void onMultipleTypeSucceeded() {
        logger.debug("MyShopLog:  modify password onSettingSuccess...");
        showModifySuccessDialog();
    }

    /**
     * Reached when addPayPwd succeeds; the message argument is not used here.
     */
    @Override
    public void onPayPwdAdded(String message) {
        logger.debug("MyShopLog:  onAddPaySuccess...");
        showSettingSuccessDialog();
    }

    /**
     * Shows a fixed failure string; the server message is not displayed.
     */
    @Override
    public void onPayPwdFailed(String message) {
        logger.debug("MyShopLog:  onAddPayFailed...");
        ViewUtils.showToast(this, R.string.setting_password_fail);
    }

    @Override
    public void onMultipleTypeFailed(String message) {
        logger.debug("MyShopLog:  modify password onSettingFailed...");
        ViewUtils.showToast(this, R.string.modify_pwd_failed);
    }

    /**
     * Dismisses the dialog created by onRetry; does nothing if onRetry never ran.
     */
    @Override
    public void onShow() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reuses one LoadingDialog across calls rather than stacking new ones.
     */
    @Override
    public void onRetry() {
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.show();
    }

    @OnClick({R.id.btn_confirm, R.id.head_left_icon, R.id.head_right_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Compares the full strings. For example, "123456" against a confirm pass of only
                // "12345" fails and shows password_check_tips.
                if(firstPassword.toString().equals(confirmPassword.toString())) {
                    // Add path: sends encrypt(new password + userTel), the stored tel and the
                    // "verification_code" extra.
                    if(passwordTag != null && "phone_verification_code".equals(passwordTag)) {
                        String verifyCode = getIntent().getStringExtra("verification_code");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("password", ViewUtils.encrypt(confirmPassword.toString() + userTel));
                            jsonObject.put("tel", (String)UserInfoPrefs.get(this, "user_tel", ""));
                            jsonObject.put("code", verifyCode);
                            presenter.addPayPwd(jsonObject.toString());
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Change path: the "old_password" extra is encrypted like the new one,
                        // with userTel appended, and channel is sent as the string "1".
                        try {
                            String oldPassword = getIntent().getStringExtra("old_password");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("password", ViewUtils.encrypt(confirmPassword.toString() + userTel));
                            jsonObject.put("oldPassword", ViewUtils.encrypt(oldPassword + userTel));
                            jsonObject.put("channel", "1");
                            presenter.settingMultipleType(jsonObject.toString());
                        } catch(Exception e) {
                            e.toString();
                        }
                    }
                } else {
                    ViewUtils.showToast(this, R.string.password_check_tips);
                }
                break;

            // While the confirm button is hidden this leaves the screen. Otherwise it resets to
            // the first pass, exactly as the back key does in onKeyDown.
            case R.id.head_left_icon:
                if(mConfirmBtn.getVisibility() == View.GONE) {
                    finish();
                } else {
                    currentIndex = -1;
                    firstPassword.delete(0, firstPassword.length());
                    confirmPassword.delete(0, confirmPassword.length());
                    hideAllDots();
                    mRightView.setVisibility(View.VISIBLE);
                    mConfirmBtn.setVisibility(View.GONE);
                }
                break;

            case R.id.head_right_icon:
                // Moving on needs six digits. The dots and index are reset for the confirm pass,
                // while firstPassword is kept for the later comparison.
                if(firstPassword.toString().length() == 6) {
                    currentIndex = -1;
                    hideAllDots();
                    mRightView.setVisibility(View.GONE);
                    mConfirmBtn.setVisibility(View.VISIBLE);
                } else {
                    ViewUtils.showToast(this, R.string.next_step_tips);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pay_password;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);

        mRightView.setText(R.string.next_step_text);
        mTitle.setText(R.string.setting_pay_password);

        // Both extras are read once here and used later by onClick and the success dialog.
        passwordTag = getIntent().getStringExtra("setting_pay_password_tag");
        startType = getIntent().getIntExtra("start_type", -1);

        userTel = (String)UserInfoPrefs.get(this, "user_tel", "");

        // This activity is registered as both callbacks before any request can be sent from
        // onClick.
        presenter = new ServiceFacade(this);
        presenter.setPayPwdCallback(this);
        presenter.setMultipleTypeCallback(this);

        //初始化存放密码位置图像
        passwordDots = new ImageView[6];
        // Array order maps the index to a dot, so currentIndex 0 is the first dot.
        passwordDots[0] = mImagePsw1;
        passwordDots[1] = mImagePsw2;
        passwordDots[2] = mImagePsw3;
        passwordDots[3] = mImagePsw4;
        passwordDots[4] = mImagePsw5;
        passwordDots[5] = mImagePsw6;

        // 初始化动画效果
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.keyboard_bottom_in);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.keyboard_bottom_out);

        // The keypad's back area slides the keypad out and hides it; the entered digits are kept.
        mKeyboardView.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeyboardView.startAnimation(slideOutAnimation);
                mKeyboardView.setVisibility(View.GONE);
            }
        });

        firstPassword = new StringBuilder();
        confirmPassword = new StringBuilder();

        mKeyboardView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Map<String, String>> valueList = mKeyboardView.getValueList();
                // 点击其他键，密码位加1
                if(position < 11 && position != 9) {
                    // currentIndex runs from -1 (empty) to 5 (six digits), and at 5 further digits
                    // are dropped. For example, with three digits entered currentIndex is 2; the
                    // next digit makes it 3 and shows the fourth dot.
                    if(currentIndex >= -1 && currentIndex < 5) {
                        currentIndex++;
                        passwordDots[currentIndex].setVisibility(View.VISIBLE);
                        // The confirm button's visibility is the only record of which pass is
                        // active.
                        StringBuilder passwords = mConfirmBtn.getVisibility() == View.GONE ? firstPassword : confirmPassword;
                        passwords.append(valueList.get(position).get("name"));
                    }
                } else {
                    // 退格
                    if(position == 11) {
                        // This test equals currentIndex >= 0, so backspace on an empty entry does
                        // nothing. Otherwise the current dot is hidden before the index drops, and
                        // the last character is removed from the active buffer.
                        if(currentIndex - 1 >= -1) {
                            passwordDots[currentIndex].setVisibility(View.GONE);
                            currentIndex--;
                            StringBuilder temp = mConfirmBtn.getVisibility() == View.GONE ? firstPassword : confirmPassword;
                            temp.delete(temp.length() - 1, temp.length());
                        }
                    }
                }
            }
        });

        // The keypad is reopened only when hidden, so the slide-in does not replay while it is
        // already visible.
        mPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mKeyboardView.getVisibility() == View.GONE) {
                    mKeyboardView.startAnimation(slideInAnimation);
                    mKeyboardView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During the confirm pass, back is consumed and returns to the first pass. In the first
        // pass it falls through to the default back handling.
        if((keyCode == KeyEvent.KEYCODE_BACK) && mConfirmBtn.getVisibility() == View.VISIBLE) {
            currentIndex = -1;
            firstPassword.delete(0, firstPassword.length());
            confirmPassword.delete(0, confirmPassword.length());
            hideAllDots();
            mRightView.setVisibility(View.VISIBLE);
            mConfirmBtn.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Any showing set-password dialog and loading dialog are dismissed when the screen stops.
        if(settingSuccessDialog != null && settingSuccessDialog.isShowing()) {
            settingSuccessDialog.dismiss();
        }

        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        super.onStop();
    }
}
