/*
 * Opens a scanned web address in an X5 web view. initViews reads the "scanner_website" extra and
 * sets up the progress bar, in-view navigation and a JsInterface named "android" whose notice
 * closes the screen and whose title callback sets the header text. If the extra is empty, setup
 * stops early and nothing is loaded. A "refresh_pay_interface" event from EventBus calls postEvent
 * in the page. onDestroy destroys the web view and unregisters from the bus.
 */
package com.example.xhc.zijidedian.view.activity.scanner;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebsiteScannerActivity extends BaseActivity implements JsInterface.NoticeCallback{

    private AppLogger logger = AppLogger.withTag("WebsiteScannerActivity");

    @BindView(R.id.head_title) TextView mTitle;
    @BindView(R.id.head_left_icon) ImageView mLeftBtn;
    @BindView(R.id.head_right_icon) TextView mRightBtn;
    @BindView(R.id.head_view_background) RelativeLayout mHeadLayout;
    @BindView(R.id.shopping_webview) X5WebView mWebView;
    @BindView(R.id.progressbar) ProgressBar mProgressBar;


    /**
     * Address handed over by ScannerActivity under "scanner_website".
     */
    private String websiteUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void initViews() {

        initWindow();
        mTitle.setText(R.string.pick_up_text);
        mTitle.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        // The back icon goes back in web history while possible, then closes the screen.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        // Registration happens before the empty-address check below, so an early return still
        // leaves the screen registered, and onDestroy still unregisters it.
        EventBus.getDefault().register(this);

        try{
            // A failure while setting the hardware acceleration flag is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("MyShopLog:     msg = " + e.toString());
        }


        websiteUrl = getIntent().getStringExtra("scanner_website");

        // With no address, the clients and the bridge are never set up and the web view stays
        // empty.
        if (TextUtils.isEmpty(websiteUrl)) {
            logger.debug("MyShopLog: the mScannerWebsite is null...");
            return;
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Hides the bar when loading reaches 100 and shows it with the current progress
                // otherwise.
                if (i == 100)
                    mProgressBar.setVisibility(View.GONE);
                else
                    mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(i);
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Keeps every followed link inside this web view instead of handing it to another
                // app.
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return true;
            }
        });

        JsInterface mJsInterface = new JsInterface(this);
        mJsInterface.setNoticeListener(this);
        mJsInterface.setTitleListener(new JsInterface.TitleCallback() {
            @Override
            public void onTitle(String title) {
                // The header is updated on the UI thread. An empty or null title falls back to the
                // pick-up text.
                WebsiteScannerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(TextUtils.isEmpty(title))
                            mTitle.setText(R.string.pick_up_text);
                        else
                            mTitle.setText(title);
                    }
                });
            }
        });

        mWebView.loadUrl(websiteUrl);
        // Page scripts call the bridge under the name "android".
        mWebView.addJavascriptInterface(mJsInterface, "android");
    }

    @Override
    protected void initListeners() {

    }

    @Subscribe
    public void onRefreshInterface(PostEvent event) {
        // Only this exact event string triggers the page's postEvent function.
        String REFRESH_INTERNET = "refresh_pay_interface";
        if (REFRESH_INTERNET.equals(event.getPostEvent())) {
            mWebView.loadUrl("javascript:postEvent()");
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        // The check skips unregistering when registration did not happen.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks the web history first and only then closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge notice callback that closes the screen.
     */
    @Override
    public void onNotice() {
        finish();
    }
}
