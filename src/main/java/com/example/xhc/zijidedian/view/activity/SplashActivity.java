package com.example.xhc.zijidedian.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import b.a.b.b_2;
import b.a.d.e_2;
import b.a.h_2;
import b.a.m;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    private AppLogger logger = AppLogger.withTag("SplashActivity");

    private boolean finished = false;

    private ImageView splashImage;
    private Button skipButton;


    @Override
    protected int getLayoutId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_splash;
    }


    @Override
    protected void initViews() {

        splashImage = (ImageView) findViewById(R.id.iv_splash);
        skipButton = (Button) findViewById(R.id.btn_splash);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finished = true;
                startMainActivity();
            }
        });

        PermissionHelper.checkPermissions(this);
    }


    @Override
    protected void initListeners() {
        startCountdown();
    }

    private void startCountdown() {

        // Ticks once per second and shows 3, 2, 1, 0 on the button, then opens the main screen
        h_2.a(0L, 1L, TimeUnit.SECONDS)
                .b(new e_2<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return (int) (3 - aLong);
                    }
                })
                .d(4L)
                .b(b.a.i.a_2.b())
                .c(b.a.i.a_2.b())
                .b(b.a.a.b.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(bindLifecycle())
                .b(new m<Integer>() {
                    @Override
                    public void a() {
                        goToMainOnce();
                    }

                    @Override
                    public void a(b_2 d) {

                    }

                    @Override
                    public void a_(Integer integer) {
                        updateCountdown(integer);
                    }

                    public void updateCountdown(Integer aLong) {
                        skipButton.setText(getString(R.string.splash_text) + aLong);
                    }

                    @Override
                    public void a(Throwable e) {
                        goToMainOnce();
                    }

                });
    }

    private void goToMainOnce() {
        if (finished) {
            return;
        }
        finished = true;
        startMainActivity();
    }

    private void startMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    void onPermissionGranted() {

    }

    void onPermissionDenied() {

    }

}
