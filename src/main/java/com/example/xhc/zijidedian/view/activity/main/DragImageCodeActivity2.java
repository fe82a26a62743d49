/*
 * Slider captcha screen shown before login, built on the Captcha view. initViews hides the right
 * header icon and loads the captcha image. It also registers a listener that only logs limit and
 * failure events and, on success, opens LoginActivity2 and finishes. The left header icon closes
 * the screen through onClick.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.xhc.captcha.Captcha;

/**
 * 滑块验证
 */

public class DragImageCodeActivity2 extends BaseActivity {

    @BindView(R.id.head_title)
    TextView mTitleView;
    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.dragView)
    Captcha mCaptchaView;

    private AppLogger mLogger = AppLogger.withTag("DragImageCodeActivity2");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drag_image_code2;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);

        mTitleView.setText(R.string.slide_verification_code);
        mRightView.setVisibility(View.GONE);

        mCaptchaView.setMode(1);
        mCaptchaView.setBitmap(R.mipmap.captcha);
        // Every callback returns null. Only onVerifySuccess leaves the screen; the failure and
        // limit callbacks just log and keep the user here.
        mCaptchaView.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onVerifyLimit() {
                mLogger.debug("dev  ==>>  验证次数超过限制。。。");
                return null;
            }

            @Override
            public String onVerifyFail(int failCount) {
                mLogger.debug("dev  ==>> 验证失败次数   failCount = " + failCount);
                return null;
            }

            @Override
            public String onVerifySuccess(long tryTime) {
                mLogger.debug("dev  ==>> 验证通过   time = " + tryTime);
                // This screen finishes right after starting login, so going back from login does
                // not return to the captcha.
                startActivity(new Intent(DragImageCodeActivity2.this, LoginActivity2.class));
                DragImageCodeActivity2.this.finish();
                return null;
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Wired by the generated binding through a debounced listener on head_left_icon, the only id
     * handled here.
     */
    @OnClick(R.id.head_left_icon)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
        }
    }
}
