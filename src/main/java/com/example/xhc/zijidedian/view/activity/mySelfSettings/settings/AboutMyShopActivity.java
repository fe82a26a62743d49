/*
 * Shows an About screen: the header gets a title, the right-hand icon is hidden, and a version
 * line is filled from the installed package's versionName. The back icon is the only click
 * handled, and it closes the screen.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AboutMyShopActivity extends BaseActivity {


    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.tv_version)
    TextView mVersionView;
    private AppLogger logger = AppLogger.withTag("AboutMyShopActivity");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_my_shop;
    }

    @Override
    protected void initViews() {

        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitle.setText(R.string.about_us);
        mRightView.setVisibility(View.GONE);

        String versionName = getVersionName();
        // The version string resource acts as a format pattern with versionName as its argument.
        mVersionView.setText(String.format(getString(R.string.version), versionName));
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.head_left_icon})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.head_left_icon:
                finish();
                break;
        }
    }

    public String getVersionName() {

        try {

            // Flag 0 asks for no extra package details; only versionName is read.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {

            logger.debug("MyShopLog: getVerName()  error...   msg = " + e.toString());

            ThrowableExtension.printStackTrace(e);
            // If the package lookup fails, the screen shows 1.0 rather than leaving the version
            // out.
            return "1.0";
        }

    }
}
