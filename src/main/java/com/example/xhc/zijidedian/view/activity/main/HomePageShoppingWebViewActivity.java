/*
 * Hosts one H5 page in an X5WebView under a title bar. The left icon walks back through history,
 * and the right icon either shares to WeChat or is handed to the page. initViews reads the extras,
 * sets up the progress bar and link handling, registers the JsInterface bridge and loads the URL.
 * Through the bridge the page can close this activity, retitle it, take over the right icon, start
 * a camera scan or open another URL in a new instance. Scan results return through
 * onActivityResult into the page's backCode function, and the web view is torn down in onDestroy.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.util.WXShareHelper;
import com.example.xhc.zijidedian.statusbar.StatusBarTintUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.scanner.ScannerActivity;
import com.example.xhc.zijidedian.view.weight.PermissionDialog;
import com.example.xhc.zijidedian.view.weight.ShareDialog;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页、动态、商品等条目的 H5 页面。extras: open_sub_web_url（必需）、open_sub_web_title、
 * open_sub_web_name、open_sub_web_describe、open_sub_web_image（后三个用于分享）。
 * 页面通过 JsInterface（名字 "android"）控制标题、右侧按钮和扫码。
 */
public class HomePageShoppingWebViewActivity extends BaseActivity {

    private AppLogger logger = AppLogger.withTag("HomePageShoppingWebViewActivity");

    @BindView(R.id.shopping_webview)
    X5WebView mWebView;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.head_left_icon)
    ImageView mLeftView;

    @BindView(R.id.head_right_icon)
    ImageView mRightView;

    @BindView(R.id.head_title)
    TextView mTitleView;

    private String subWebUrl; // H5页面 url 路径
    private String subWebTitle; // H5页面 title
    private String subWebName; // H5页面 名称
    private String subWebDescribe; // H5页面 描述
    private String subWebImage; // H5页面 图片

    private ShareDialog shareDialog; // 分享对话框

    /**
     * 页面通过 JsInterface 设置过右侧按钮后，右侧按钮的点击交给页面处理
     */
    private boolean bridgeReady;

    /**
     * Used only to upload a data point just before the share dialog opens.
     */
    private RegisterController dataPointPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page_shopping;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarMode(this, true);
        StatusBarTintUtils.tintStatusBar(this, ContextCompat.getColor(this, R.color.colorWhite));

        mLeftView.setVisibility(View.VISIBLE);
        // The icon goes back through the page history first and closes the activity only when no
        // history is left.
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        subWebUrl = getIntent().getStringExtra("open_sub_web_url");
        subWebTitle = getIntent().getStringExtra("open_sub_web_title");
        subWebName = getIntent().getStringExtra("open_sub_web_name");
        subWebDescribe = getIntent().getStringExtra("open_sub_web_describe");
        subWebImage = getIntent().getStringExtra("open_sub_web_image");

        dataPointPresenter = new RegisterController(this);

        // An empty title falls back to the name extra. The page-title callback below uses the same
        // fallback when the page sends an empty title.
        mTitleView.setText(TextUtils.isEmpty(subWebTitle) ? subWebName : subWebTitle);

        // Without a URL the method returns here, so no clients or bridge are registered and
        // nothing is loaded; only the title shows.
        if (TextUtils.isEmpty(subWebUrl)) {
            mRightView.setVisibility(View.GONE);
            return;
        }

        // 站内页面隐藏右侧分享按钮
        mRightView.setVisibility(subWebUrl.startsWith("http://im.app.example") ||
                subWebUrl.startsWith("https://www.app.example") ? View.GONE : View.VISIBLE);
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });

        try {
            // Requests hardware acceleration for the window before loading; a failure is only
            // logged, and setup continues.
            if (Build.VERSION.SDK_INT >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            logger.debug("MyShopLog: webView error...   msg = " + e.toString());
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (mProgressBar == null) {
                    return;
                }
                // The bar hides once loading reaches 100 and shows again for any lower value, for
                // example when a new link starts.
                mProgressBar.setVisibility(i == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(i);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            // Holds the Referer for the next navigation. The first URL, loaded by loadUrl below,
            // does not pass through this method, so the first followed link sends an empty
            // Referer. Each later link sends the one followed before it: after A and then B,
            // loading C sends B.
            String lastUrl = "";

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                String urlStr = request.getUrl().toString();
                try {
                    // 非 http(s) 链接交给系统处理
                    if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
                        // Schemes such as tel: go to whatever activity handles them; if none does,
                        // the exception is caught and logged.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)));
                        return true;
                    }
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", lastUrl);
                    webView.loadUrl(urlStr, headers);
                    lastUrl = urlStr;
                } catch (Exception e) {
                    logger.debug("MyShopLog: open url failed   msg = " + e.toString());
                }
                // Because this returns true in every case, the web view never navigates by itself,
                // and every http(s) link is reloaded here with the Referer header.
                return true;
            }
        });

        // The page reaches the bridge as window.android. It is registered before loadUrl so that
        // the first page already sees it.
        mWebView.addJavascriptInterface(createJsInterface(), "android");
        mWebView.loadUrl(subWebUrl);
    }

    private JsInterface createJsInterface() {
        JsInterface jsInterface = new JsInterface(this);
        jsInterface.setNoticeListener(new JsInterface.NoticeCallback() {
            @Override
            public void onNotice() {
                finish();
            }
        });
        jsInterface.setRightBtnListener(new JsInterface.RightBtnCallback() {
            @Override
            public void onRightBtnStatus(final int status, String shareUrl) {
                // Bridge calls from script do not arrive on the UI thread, so the view changes are
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // From the first status the page sends, right-icon taps go to the page's
                        // onRightBtnClick instead of the share dialog. Status 1 shows the icon,
                        // and any other value hides it.
                        bridgeReady = true;
                        if (mRightView != null) {
                            mRightView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        });
        jsInterface.setTitleListener(new JsInterface.TitleCallback() {
            @Override
            public void onTitle(final String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTitleView == null) {
                            return;
                        }
                        mTitleView.setText(TextUtils.isEmpty(title)
                                ? (TextUtils.isEmpty(subWebTitle) ? subWebName : subWebTitle) : title);
                    }
                });
            }
        });
        jsInterface.setScanListener(new JsInterface.ScanCallback() {
            @Override
            public void onScan() {
                // Scanning goes through the camera permission request rather than opening the
                // scanner directly.
                HomePageShoppingPermissions.requestPermission(HomePageShoppingWebViewActivity.this);
            }
        });
        jsInterface.setOpenWebListener(new JsInterface.OpenWebCallback() {
            @Override
            public void onOpenWeb(String url) {
                // The new page gets only the URL and this page's title. Its name, description and
                // image are therefore empty, so its share button shows the empty-content toast.
                Intent intent = new Intent(HomePageShoppingWebViewActivity.this, HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url", url);
                intent.putExtra("open_sub_web_title", subWebTitle);
                startActivity(intent);
            }
        });
        return jsInterface;
    }

    /**
     * 右侧按钮：未登录先去登录；页面接管了按钮时交给页面，否则弹出微信分享
     */
    private void onRightClick() {
        // An empty token counts as logged out, and the login page opens instead of any share.
        String userToken = (String) UserInfoPrefs.get(this, "user_token", "");
        if (TextUtils.isEmpty(userToken)) { // 未登录
            startActivity(new Intent(this, LoginActivity2.class));
            return;
        }
        if (bridgeReady) {
            // The page handles the tap itself through its global onRightBtnClick function.
            mWebView.loadUrl("javascript:onRightBtnClick()");
            return;
        }
        // The data point upload is best effort: a failure is logged and the dialog still opens.
        try {
            DataPointBuryingRequest request = ViewUtils.createBuryingRequest(this, "6");
            dataPointPresenter.uploadBuryingData(request);
        } catch (Exception e) {
            logger.debug("MyShopLog:  burying failed  msg = " + e.toString());
        }
        // The dialog is built once and reused, but onStop drops it if it is showing, so it may be
        // built again.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setListener(new ShareDialog.ShareListener() {
                @Override
                public void onWeChatFriends() {
                    // Scene 0 is used for friends and scene 1 for the circle, and both are passed
                    // unchanged to WXShareHelper.
                    share(0);
                }

                @Override
                public void onWeChatCircle() {
                    share(1);
                }

                @Override
                public void onCancel() {
                    if (shareDialog != null && shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    }
                }
            });
        }
        shareDialog.show();
    }

    private void share(int scene) {
        // Sharing needs the description. Without it only a toast appears, as for pages opened
        // through onOpenWeb.
        if (TextUtils.isEmpty(subWebDescribe)) {
            ViewUtils.showToast(this, R.string.error_share_empty_content_text);
            return;
        }
        WXShareHelper.shareToWeChat(this, scene, subWebUrl, subWebName, subWebDescribe, subWebImage);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 相机权限已授予：打开扫码页面，结果在 onActivityResult 里交给页面
     */
    void onNotice() {
        // Request code 200 is the one onActivityResult checks for the scan result.
        startActivityForResult(new Intent(this, ScannerActivity.class), 200);
    }

    /**
     * 相机权限被拒绝：提示去设置里开启
     */
    void showMenuDialog() {
        new PermissionDialog(this).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && data != null) {
            String value = data.getStringExtra("scan_result");
            // Backslashes are doubled first so that the escapes added after them are not doubled
            // again. For example, a scanned a'b reaches the page as backCode('a\'b').
            if (value != null) {
                // 转义扫描结果，避免破坏 JS 字符串
                value = value.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
            }
            mWebView.loadUrl("javascript:backCode('" + value + "')");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to HomePageShoppingPermissions, the same helper that the scan request
        // started.
        HomePageShoppingPermissions.handleResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 页面返回 "2" 表示关闭当前页面
            mWebView.evaluateJavascript("javascript:back()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if ("2".equals(value)) {
                        finish();
                    }
                }
            });
            // evaluateJavascript returns at once, so history is stepped back or the page closed
            // here without waiting for back() to reply.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed and dropped when the page leaves the screen, so the next
        // right-icon tap builds a new one.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is hidden and its children removed before destroy, and then the base
            // activity runs its own teardown.
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
