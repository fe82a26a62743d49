/*
 * WebView from the com.tencent.smtt SDK, set up for JavaScript, zoom, wide viewport, file and DOM
 * storage access, geolocation and multiple windows.
 */
package com.example.xhc.zijidedian.view.weight.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.example.xhc.zijidedian.util.AppLogger;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {

    private AppLogger logger = AppLogger.withTag("X5WebView");



    /**
     * Only this constructor, used when inflating from layout, applies initSettings and makes the
     * inner view clickable; the SuppressLint covers the JavaScript enabled there.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initSettings();

        getView().setClickable(true);
    }

    public X5WebView(Context context) {
        // Skips initSettings, so a view built in code keeps the SDK's default settings.
        super(context);
        setBackgroundColor(85621);
    }

    private void initSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setSupportZoom(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSetting.setCacheMode(2);
        webSetting.setJavaScriptEnabled(true);
        // Long.MAX_VALUE leaves the app cache size effectively unbounded.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }

    };



}
