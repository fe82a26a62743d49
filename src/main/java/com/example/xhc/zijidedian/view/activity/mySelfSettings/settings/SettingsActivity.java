/*
 * Settings hub whose rows each open a sub-page and whose logout button runs a confirmed logout.
 * Confirming shows a loading dialog and asks LogoutPresenter to log out. The presenter reports
 * back through the LogoutListener methods: onShow hides the loading dialog, onSuccess also clears
 * the local session and closes the page, and onError shows the server message. Both dialogs are
 * built on first use and kept for later ones.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.controller.XmppController;
import com.example.xhc.zijidedian.logout.LogoutModel;
import com.example.xhc.zijidedian.logout.LogoutPresenter;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.MyBlackListActivity;
import com.example.xhc.zijidedian.view.weight.GeneralConfirmAndCancelDialog;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面：账号与安全、通用、消息通知、关于、黑名单，以及退出登录。
 * 退出成功后清除本地登录信息，断开聊天服务器，并发出 "notify_exit_login_msg " 事件。
 */
public class SettingsActivity extends BaseActivity implements LogoutModel.LogoutListener {

    private AppLogger logger = AppLogger.withTag("SettingsActivity");

    @BindView(R.id.head_title)
    TextView mTitle;

    @BindView(R.id.head_right_icon)
    TextView mRightView;

    private LogoutPresenter logoutPresenter;
    /**
     * Used only on logout success, to disconnect from the chat server.
     */
    private XmppController xmppController;
    private GeneralConfirmAndCancelDialog logoutDialog;
    /**
     * Created the first time onRetry runs and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitle.setText(R.string.setting_text);
        mRightView.setVisibility(View.GONE);
        logoutPresenter = new LogoutPresenter(this);
        logoutPresenter.setListener(this);
        xmppController = new XmppController(this);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.head_left_icon, R.id.rl_account_safe, R.id.rl_general, R.id.rl_message_notify,
            R.id.rl_about_my_shop, R.id.rl_black_list, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.rl_account_safe:
                startActivity(new Intent(this, AccountAndSafeActivity.class));
                break;
            case R.id.rl_general:
                startActivity(new Intent(this, GeneralActivity.class));
                break;
            case R.id.rl_message_notify:
                startActivity(new Intent(this, MessageNotifyActivity.class));
                break;
            case R.id.rl_about_my_shop:
                startActivity(new Intent(this, AboutMyShopActivity.class));
                break;
            case R.id.rl_black_list:
                startActivity(new Intent(this, MyBlackListActivity.class));
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // Built once; later taps show the same dialog.
        if (logoutDialog == null) {
            logoutDialog = new GeneralConfirmAndCancelDialog(this, "确定退出登录吗？");
            logoutDialog.setListener(new GeneralConfirmAndCancelDialog.ConfirmAndCancelListener() {
                @Override
                public void onConfirm() {
                    // The order matters: close the question, show the loading dialog through
                    // onRetry, then start the request whose result will dismiss that dialog.
                    logoutDialog.dismiss();
                    onRetry();
                    logoutPresenter.logout();
                }

                @Override
                public void onCancel() {
                    logoutDialog.dismiss();
                }
            });
        }
        logoutDialog.show();
    }

    @Override
    public void onSuccess(String result) {
        // onShow dismisses the loading dialog; it runs first on both outcomes.
        onShow();
        logger.debug("MyShopLog:  logout success...");
        // 断开聊天服务器
        xmppController.logout();
        // 清除本地登录信息，“我的”等页面据此判断为未登录
        ViewUtils.saveLoginInfo("", "", "", "", "", "", "", "", "");
        // The user signature is kept in its own preference and is cleared separately from the nine
        // fields above.
        UserInfoPrefs.put(ZJDDApplication.getAppContext(), "user_autograph", "");
        // The event name carries a trailing space, so any subscriber that matches it with equals
        // needs the same string.
        EventBus.getDefault().post(new PostEvent("notify_exit_login_msg "));
        // Closing comes last, after the local state is cleared and the event is posted.
        finish();
    }

    @Override
    public void onError(String msg) {
        onShow();
        logger.debug("MyShopLog:  logout failed   msg = " + msg);
        // The failure message is shown as it is, and the user stays logged in on this page.
        ViewUtils.showToast(this, msg);
    }

    @Override
    public void onShow() {
        // This is null until onRetry has run once, so a result that arrives with no dialog created
        // does nothing here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        // Created lazily, then shown again on each retry.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    protected void onStop() {
        // The logout dialog is only dismissed, not dropped, so the same instance shows next time.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        super.onStop();
    }
}
