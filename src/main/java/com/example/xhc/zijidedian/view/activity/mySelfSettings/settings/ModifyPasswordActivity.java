/*
 * Changes the account password. submitPasswordChange checks the three input fields, then sends the
 * encrypted old and new passwords as JSON through ServiceFacade, which reports back through the
 * PasswordChangeCallback methods implemented here. On success the new password is stored in
 * UserInfoPrefs in encrypted form, and a success dialog is shown whose confirm button closes the
 * screen. On failure the message is shown as a toast. onShow dismisses the loading dialog, and
 * onRetry creates it on first use and shows it.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.facade.SettingModel.PasswordChangeCallback;
import com.example.xhc.zijidedian.facade.ServiceFacade;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.weight.GeneralConfirmDialog;
import com.example.xhc.zijidedian.view.weight.SettingSuccessDialog;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;

import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity
        implements PasswordChangeCallback {


    @BindView(R.id.head_title)
    TextView mTitle;

    @BindView(R.id.head_right_icon)
    TextView mRightView;

    @BindView(R.id.ed_old_pwd_input)
    EditText mOldPassword;

    @BindView(R.id.ed_new_pwd_input)
    EditText mNewPassword;

    @BindView(R.id.ed_repeat_new_pwd_input)
    EditText mRepeatNewPassword;

    private ServiceFacade facade;
    private LoadingDialog loadingDialog;
    private SettingSuccessDialog successDialog;
    private AppLogger logger = AppLogger.withTag("ModifyPasswordActivity");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitle.setText(R.string.modify_password_text);
        mRightView.setText(R.string.confirm_text);
        facade = new ServiceFacade(this);
        // Registers this activity to receive the results of modifyPassword. It must be set before
        // the confirm button can send a request.
        facade.setPasswordCallback(this);
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.head_left_icon, R.id.head_right_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.head_right_icon:
                submitPasswordChange();
                break;
        }
    }

    /**
     * tips holds the toast text id for the two validation failures; the success path returns
     * before the toast. For example, new "abc" with repeat "abd" fails only the match check and
     * shows new_password_verify.
     */
    private void submitPasswordChange() {
        int tips = 0;
        if ("".equals(mOldPassword.getText().toString())
                || "".equals(mNewPassword.getText().toString())
                || "".equals(mRepeatNewPassword.getText().toString())) {
            tips = R.string.no_empty_password;
        } else if (mNewPassword.getText().toString() != null &&
                !(mNewPassword.getText().toString().equals(mRepeatNewPassword.getText().toString()))) {
            tips = R.string.new_password_verify;
        }else{
            try {
                JSONObject modifyPwdJson = new JSONObject();
                modifyPwdJson.put("old_password",
                        CryptoUtils.encrypt("", mOldPassword.getText().toString()));
                modifyPwdJson.put("new_password",
                        CryptoUtils.encrypt("", mNewPassword.getText().toString()));
                // Nothing is shown here; the result arrives later through onPasswordChanged or
                // onPasswordChangeFailed.
                facade.modifyPassword(modifyPwdJson.toString());
            } catch (Exception e) {
                // If encryption or JSON building throws, no request is sent and no toast is shown.
                ThrowableExtension.printStackTrace(e);
            }
            return;
        }
        ViewUtils.showToast(ModifyPasswordActivity.this, tips);
    }

    @Override
    public void onShow() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        // Created on first use and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void onPasswordChanged() {
        try {
            String pwd = CryptoUtils.encrypt("", mNewPassword.getText().toString());
            // The stored value is the encrypted new password encrypted a second time, so it
            // differs from the new_password value sent in the request.
            String loginPwd = CryptoUtils.encrypt("", pwd);
            UserInfoPrefs.put(this, "user_password", loginPwd);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // The dialog is built only when none is held, so repeated successes reuse it. onConfirm
        // and onStop reset it to null so the next success builds a fresh one.
        if (successDialog == null) {
            successDialog = new SettingSuccessDialog(this, getString(R.string.modify_pwd_success));
            successDialog.setListener(new GeneralConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    successDialog = null;
                    ModifyPasswordActivity.this.finish();
                }
            });
        }

        successDialog.show();
    }

    @Override
    public void onPasswordChangeFailed(String errorMsg) {
        logger.debug("MyShopLog:   onModifyPasswordFailed()    reason = " + errorMsg);
        ViewUtils.showToast(this, errorMsg);
    }

    @Override
    protected void onStop() {
        // Dismissing in onStop keeps the dialog from outliving the visible screen. Clearing the
        // reference lets onPasswordChanged build a new dialog later.
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
            successDialog = null;
        }

        super.onStop();
    }
}
