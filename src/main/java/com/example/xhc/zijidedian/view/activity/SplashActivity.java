/*
 * Shows a full-screen splash whose skip button counts down from 3 to 0 and then opens
 * MainActivity. The countdown and the skip button race to leave the screen, and the finished flag
 * makes sure MainActivity is started only once. While setting up its views it also starts the
 * permission check. The result of that check comes back through onRequestPermissionsResult to
 * PermissionHelper.
 */
package com.example.xhc.zijidedian.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    private AppLogger logger = AppLogger.withTag("SplashActivity");

    /**
     * Set by whichever path leaves first, the skip click or the end of the countdown; goToMainOnce
     * reads it so the second path does nothing.
     */
    private boolean finished = false;

    private ImageView splashImage;
    private Button skipButton;


    @Override
    protected int getLayoutId() {
        // The platform honours requestWindowFeature only before content is added, so the no-title
        // and full-screen setup happens here, ahead of handing back the layout id.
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
                // The flag is set before leaving, so a countdown that completes afterwards finds
                // it and does not start MainActivity again.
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
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        // Turns the tick count into seconds left: tick 0 gives 3 and tick 3 gives
                        // 0. take(4) passes exactly those four ticks and then completes, about
                        // three seconds after subscribing.
                        return (int) (3 - aLong);
                    }
                })
                .take(4L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindLifecycle())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onComplete() {
                        // Completion comes right after the 0 tick and leaves for MainActivity,
                        // unless the skip button already did.
                        goToMainOnce();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        updateCountdown(integer);
                    }

                    public void updateCountdown(Integer aLong) {
                        // The button shows the splash text followed by the seconds left, so the
                        // last update ends in 0.
                        skipButton.setText(getString(R.string.splash_text) + aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the stream also leaves the splash, rather than leaving the
                        // user stuck on it.
                        goToMainOnce();
                    }

                });
    }

    /**
     * Guard shared by both countdown exits; the skip button sets finished itself and calls
     * startMainActivity directly.
     */
    private void goToMainOnce() {
        if (finished) {
            return;
        }
        finished = true;
        startMainActivity();
    }

    private void startMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer so PermissionHelper can match request code 12 and call
        // onPermissionGranted or onPermissionDenied.
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    void onPermissionGranted() {

    }

    void onPermissionDenied() {

    }

}
