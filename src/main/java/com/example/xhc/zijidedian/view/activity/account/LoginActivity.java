/*
 * Hosts LoginFragment in a frame layout and hands every key press to the current fragment. onRetry
 * shows a loading dialog and onShow dismisses it. An EventBus String message finishActivity closes
 * the screen. EventBus registration begins in initViews and ends in onDestroy.
 */
package com.example.xhc.zijidedian.view.activity.account;

import android.view.KeyEvent;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.fragment.account.LoginFragment;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

    private AppLogger logger = AppLogger.withTag("LoginActivity");

    /**
     * Created lazily on the first onRetry and reused afterwards; it stays null until then, which
     * onShow allows for.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onShow() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe
    public void getLoginActivityFinish(String msg) {
        if("finishActivity".equals(msg)) {
            this.finish();
        }
    }

    @Override
    public void onRetry() {
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {

        // isRegistered prevents a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        StatusBarUtils.setStatusBarMode(this, true);

        addFragment(R.id.login_frame_layout, new LoginFragment(), "login");

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's return value alone decides whether the key, Back included, is consumed;
        // there is no fallback to default activity handling.
        return currentFragment.onKeyDown(keyCode, event);
    }
}
