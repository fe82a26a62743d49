/*
 * Shows a web page named by the intent extras protocol_title and protocol_url inside an embedded
 * web view. The screen also has a header title, a back control and a load progress bar. Before
 * loading, the stored user id and fixed query parameters are appended to the URL. Page script
 * talks back through a JavaScript bridge named "android", which can set the header title or close
 * the screen. An EventBus event makes the activity call the page's postEvent function. Back
 * presses walk the web view's history before leaving, and onDestroy tears the web view down and
 * unregisters from EventBus.
 */
package com.example.xhc.zijidedian.view.activity.account;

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
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AgreementActivity extends BaseActivity implements JsInterface.NoticeCallback {

    private AppLogger logger = AppLogger.withTag("AgreementActivity");

    /**
     * Taken from the protocol_url extra in initViews and then extended with the appended query
     * string before it is loaded.
     */
    private String url;

    private String title;

    @BindView(R.id.head_title)
    TextView mTitleView;
    @BindView(R.id.head_left_icon)
    ImageView mLeftBtn;
    @BindView(R.id.head_right_icon)
    TextView mRightBtn;
    @BindView(R.id.head_view_background)
    RelativeLayout mHeadLayout;
    @BindView(R.id.shopping_webview)
    X5WebView mWebView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @Override
    public void onNotice() {
        // Called through the JavaScript bridge when the page asks to close the screen.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void initViews() {

        StatusBarUtils.setStatusBarMode(this, true);

        title = getIntent().getStringExtra("protocol_title");
        mTitleView.setText(title);

        url = getIntent().getStringExtra("protocol_url");
        // With no URL the method stops here. The click handler, web view clients, bridge and
        // EventBus registration are then all skipped, and only the title is shown.
        if(TextUtils.isEmpty(url)) {
            return;
        }

        mRightBtn.setVisibility(View.GONE);

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The header back icon behaves like the hardware Back key: it goes back in web
               // history when possible and otherwise closes the screen.
               if(mWebView != null && mWebView.canGoBack()) {
                   mWebView.goBack();
               } else {
                   AgreementActivity.this.finish();
               }
            }
        });

        // Registration happens only after the URL check passes; onDestroy tests isRegistered, so
        // the early-return path needs no unregister.
        EventBus.getDefault().register(this);

        try {
            // Hardware acceleration is requested for the window; any failure is only logged, and
            // the page still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog:     msg = " + e.toString());
        }

        // The stored user id is read for the access_uid query parameter.
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(),
                "user_id", "");

        String key = userId + "SIGN_KEY_PLACEHOLDER";
        ViewUtils.encrypt(key);

        // A question mark is always added here. For an extra of /page and user id 42, the result
        // is /page?access_uid=42&type=1&channel=1&sellerAppid= followed by the fixed app id.
        url += "?access_uid=" + userId + "&";
        url += "type=1&channel=1&sellerAppid=" + "WECHAT_APP_ID_PLACEHOLDER";

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The bar is hidden at full progress and shown for any other value, so a later
                // navigation brings it back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                mProgressBar.setProgress(newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Every navigation is loaded inside this same web view; returning true tells the
                // view that the load was handled here.
                String url = request.getUrl().toString();
                webView.loadUrl(url);
                return true;
            }
        });

        JsInterface jsInterface = new JsInterface(this);
        jsInterface.setNoticeListener(this);

        jsInterface.setTitleListener(new JsInterface.TitleCallback() {
            @Override
            public void onTitle(final String title) {
                // runOnUiThread keeps the TextView update on the main thread, whatever thread the
                // bridge calls from. Empty titles are ignored, so the title from the intent stays.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(TextUtils.isEmpty(title)) {
                            return;
                        }
                        if(mTitleView != null) {
                            mTitleView.setText(title);
                        }
                    }
                });
            }
        });

        mWebView.loadUrl(url);
        // Page script reaches jsInterface under the name "android".
        mWebView.addJavascriptInterface(jsInterface, "android");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        // The web view is hidden, emptied and destroyed before super.onDestroy runs.
        if(mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is consumed for web history while any history remains; otherwise default
        // handling closes the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe
    public void onRefreshInterface(PostEvent postEvent) {
        // Only the refresh_pay_interface event reacts; it runs the page's own postEvent script
        // function through a javascript: URL.
        if("refresh_pay_interface".equals(postEvent.getPostEvent())) {
            String shareUrl = "javascript:postEvent()";
            mWebView.loadUrl(shareUrl);
        }
    }

}
