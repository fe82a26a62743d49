/*
 * Gate page before login or registration. A button picks the next page, and the agreement box must
 * be ticked. Location permissions are then requested, and once they are granted the chosen page
 * starts and this one closes. The chosen page is held in nextPage between the click and the
 * permission result. Two other buttons open the user and privacy agreements in AgreementActivity,
 * and the head back icon simply closes the page.
 */
package com.example.xhc.zijidedian.view.activity.account;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;

/**
 * 登录和注册选项页面：选择登录或注册。同意用户协议并授予所需权限后，
 * 登录进入 LoginActivity（login、forgotPassword 页面），注册进入 RegisterActivity（perfectData、normalRegister 页面）。
 */
public class LoginAndRegisterActivity extends BaseActivity {

    private AppLogger logger = AppLogger.withTag("LoginAndRegisterActivity");

    @BindView(R.id.cb_agree_protocol)
    CheckBox mAgreeCheckBox;

    /**
     * 权限通过后要进入的页面：登录或注册
     */
    private Class<?> nextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_and_register;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Login and register share one path and differ only in the class stored in nextPage. That
     * field is set before checkAgreement, so the later permission result knows where to go.
     */
    @OnClick({R.id.btn_login, R.id.btn_register, R.id.btn_user_protocol, R.id.btn_privacy_protocol, R.id.head_left_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                nextPage = LoginActivity.class;
                checkAgreement();
                break;
            case R.id.btn_register:
                nextPage = RegisterActivity.class;
                checkAgreement();
                break;
            // 查看用户协议
            case R.id.btn_user_protocol:
                // The agreement page receives its address and title through the protocol_url and
                // protocol_title extras.
                Intent protocolIntent = new Intent(this, AgreementActivity.class);
                protocolIntent.putExtra("protocol_url", "https://www.appserver.example/appClient/#/userAgreement");
                protocolIntent.putExtra("protocol_title", getString(R.string.user_agreement));
                startActivity(protocolIntent);
                break;
            // 查看隐私保护协议
            case R.id.btn_privacy_protocol:
                Intent privacyIntent = new Intent(this, AgreementActivity.class);
                privacyIntent.putExtra("protocol_url", "https://www.appserver.example/appClient/#/agentAgreement");
                privacyIntent.putExtra("protocol_title", getString(R.string.privacy_agreement));
                startActivity(privacyIntent);
                break;
            case R.id.head_left_icon:
                finish();
                break;
        }
    }

    /**
     * 未勾选协议时只提示；勾选后申请权限，权限全部通过时回调 onAgreementChecked
     */
    private void checkAgreement() {
        if (!mAgreeCheckBox.isChecked()) {
            ViewUtils.showTip(this, R.string.register_user_protocol_tips);
            return;
        }
        // The outcome comes back through onRequestPermissionsResult below, not from this call.
        PermissionHelper.requestLocationPermissions(this);
    }

    /**
     * 协议已同意、权限已授予：进入选择的登录或注册页面
     */
    void onAgreementChecked() {
        // No button has chosen a page yet, so there is nowhere to go.
        if (nextPage == null) {
            return;
        }
        logger.debug("MyShopLog:  onAgreementChecked  next = " + nextPage.getSimpleName());
        startActivity(new Intent(this, nextPage));
        // Closing this page means that pressing back on the login or register page does not return
        // here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results go to PermissionHelper. onAgreementChecked has package access, so a
        // helper in this package can call it.
        PermissionHelper.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
