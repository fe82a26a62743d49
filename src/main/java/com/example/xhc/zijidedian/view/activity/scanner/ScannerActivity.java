/*
 * QR code scanner screen built on ZXingView. onStart asks ScannerPermissions for camera access,
 * and a grant starts the camera and the scanning. A decoded result that begins with "http" is
 * opened in WebsiteScannerActivity; any other text is returned to the caller as "scan_result" with
 * RESULT_OK. In both cases the screen finishes. onStop stops the camera, and onDestroy releases
 * the scanner view.
 */
package com.example.xhc.zijidedian.view.activity.scanner;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qrcodecore.QRCodeView;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.zxing.ZXingView;

public class ScannerActivity extends BaseActivity implements QRCodeView.Delegate {

    /**
     * Writes the scanner's debug output.
     */
    private AppLogger logger = AppLogger.withTag("ScannerActivity");

    @BindView(R.id.head_title) TextView mTitle;
    @BindView(R.id.head_left_icon) ImageView mLeftBtn;
    @BindView(R.id.head_right_icon) TextView mRightBtn;
    @BindView(R.id.zxingview) ZXingView mZXingView;

    // 震动一下
    private void vibrate2() {
        // Vibrates for 200 ms as feedback after a successful scan.
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    @Override
    public void onOpenCameraError() {
        logger.debug("MyShopLog:   ==>>  打开相机出错。。。");
    }

    @Override
    public void onScanSuccess(String result) {
        logger.debug("MyShopLog:  onScanQRCodeSuccess  result = " + result);
        vibrate2();
        // The "http" prefix also matches "https" addresses. Any other text, such as a plain code,
        // goes back to the caller.
        if (result.startsWith("http")) {
            Intent intent = new Intent(ScannerActivity.this, WebsiteScannerActivity.class);
            intent.putExtra("scanner_website", result);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("scan_result", result);
            setResult(RESULT_OK, intent);
        }

        // The screen closes after every successful scan, whichever branch ran.
        finish();
    }

    @Override
    public void onDarkChanged(boolean dark) {
        // Adds the dark-light hint to the scan box tip or removes it, so the hint appears at most
        // once.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = getString(R.string.dark_tips);
        if (dark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // The tip is cut off where the hint first appears. For example, "Align code"
                // followed by the hint goes back to "Align code", and any text after the hint is
                // dropped too.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanner;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);

        // Sets this activity as the delegate, so scan, camera error and brightness events come
        // back through the callbacks above.
        mZXingView.setDelegate(this);
        mRightBtn.setVisibility(View.GONE);
        mTitle.setText(R.string.scan);
    }

    @Override
    protected void initListeners() {

    }

    // 获得了照相机的权限
    void onCameraPermissionGranted() {
        logger.debug("MyShopLog:  ==>>  有照相机权限。。。");
        mZXingView.startCamera();
        mZXingView.startSpot();
    }

    // 没有照相机的权限
    void onCameraPermissionDenied() {
        logger.debug("MyShopLog:  ==>>  没有照相机权限。。。");
    }

    @OnClick({R.id.head_left_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so ScannerPermissions can check request code 11 and call the
        // matching callback.
        ScannerPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        // Runs on every start, so returning to the screen checks access again and restarts the
        // camera when it is granted.
        ScannerPermissions.requestPermission(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops the camera here, matching the start that the permission check triggers in onStart.
        mZXingView.stopCamera();
        super.onStop();
    }
}
