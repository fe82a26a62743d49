/*
 * Hosts registration in one fragment container: initViews builds a RegisterPresenter bound to this
 * activity, and initListeners adds a PerfectDataFragment under the tag "perfectData". Key presses
 * are handed to the current fragment. onRetry creates a loading dialog on first use and shows it,
 * and onShow hides it. onStop dismisses a showing dialog and drops it.
 */
package com.example.xhc.zijidedian.view.activity.account;

import android.view.KeyEvent;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.register.RegisterPresenter;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.fragment.account.PerfectDataFragment;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;

public class RegisterActivity extends BaseActivity  {
    private AppLogger logger = AppLogger.withTag("RegisterActivity");

    private LoadingDialog loadingDialog;
    private RegisterPresenter presenter;
    public RegisterPresenter getPresenter() {
        return presenter;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onShow() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        presenter = new RegisterPresenter(this);
    }

    @Override
    protected void initListeners() {
        addFragment(R.id.register_frame_layout, new PerfectDataFragment(), "perfectData");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // With the reference cleared, the next onRetry builds a new dialog instead of reusing
            // this one.
            loadingDialog = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event goes to the current fragment, and its return value decides whether the
        // event counts as consumed.
        return currentFragment.onKeyDown(keyCode, event);
    }


    @Override
    public void onRetry() {
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

}
