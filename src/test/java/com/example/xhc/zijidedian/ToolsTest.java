package com.example.xhc.zijidedian;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import android.support.v4.app.Fragment;

import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.scanner.ScannerActivity;
import com.example.xhc.zijidedian.view.activity.scanner.WebsiteScannerActivity;
import com.example.zxing.ZXingView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends AppTestBase {

    /** The classify tab's web page asks to scan (camera allowed): the scanner it starts, set up. */
    private static ScannerActivity openScanner(MainActivity main, JsInterface page) {
        page.scanCode();
        scanRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scanRequest.getComponent().getClassName());
        return Robolectric.buildActivity(ScannerActivity.class, scanRequest).setup().get();
    }

    private static Intent scanRequest;

    /** Hands the scanner's camera one NV21 preview frame showing a QR code of the text. */
    private static void showToCamera(ScannerActivity scanner, String text) throws Exception {
        ZXingView view = scanner.findViewById(R.id.zxingview);
        Camera camera = ReflectionHelpers.getField(view, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) - 20;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 200);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[(y + 10) * size.width + x + 10] = (byte) (qr.get(x, y) ? 10 : 230);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        waitUntil(scanner::isFinishing);
    }

    @Test
    public void scannedUrlOpensTheWebsiteAndTextGoesBackToThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_classify).performClick();
        idle();
        Fragment classify = main.getSupportFragmentManager().findFragmentByTag("classify");
        android.webkit.WebView web = (android.webkit.WebView)
                ((com.tencent.smtt.sdk.WebView) ReflectionHelpers.getField(classify, "mWebView")).getView();
        JsInterface page = (JsInterface) shadowOf(web).getJavascriptInterface("android");

        ScannerActivity scanner = openScanner(main, page);
        showToCamera(scanner, "https://www.appservice.example/goods/1");
        Intent site = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebsiteScannerActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://www.appservice.example/goods/1", site.getStringExtra("scanner_website"));

        scanner = openScanner(main, page);
        showToCamera(scanner, "ZJDD-PICKUP-2046");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(main).receiveResult(scanRequest, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals("javascript:backCode(\"ZJDD-PICKUP-2046\")", shadowOf(web).getLastLoadedUrl());
    }
}
