/*
 * Shows the shopkeeper shelves page in an X5 web view and bridges it to native screens. initViews
 * builds the page address from the stored user id and the "access_uid" intent extra, sets up
 * progress and navigation clients, and registers a JsInterface under the name "android" so the
 * page can close the screen, set the title or open a chat. EventBus delivers a login notice that
 * is passed back into the page as a script call. onDestroy tears down the web view and removes the
 * bus registration that initViews set up.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopKeeperGoodsShelvesActivity extends BaseActivity implements JsInterface.NoticeCallback {

    /**
     * Sends debug output under this screen's tag.
     */
    private AppLogger logger = AppLogger.withTag("ShopKeeperGoodsShelvesActivity");
    /**
     * Base page address. initViews appends the query string to it in place, so the field holds the
     * full address only after that step.
     */
    private String shelvesUrl = "https://www.shop.example/appClient/#/shelves";
    /**
     * Value of the "access_uid" intent extra. It is sent as the userId query parameter.
     */
    private String accessUid;

    @BindView(R.id.head_title) TextView mTitleView;
    @BindView(R.id.head_left_icon) ImageView mLeftBtn;
    @BindView(R.id.head_right_icon) TextView mRightView;
    @BindView(R.id.head_view_background) RelativeLayout mHeadLayout;
    @BindView(R.id.shopping_webview) X5WebView mWebView;
    @BindView(R.id.progressbar) ProgressBar mProgressBar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_keeper_goods_shelves;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so notifyH5LoginSuccess only receives
        // events while the screen exists.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleView.setText(R.string.shopkeeper_goods_shelves);

        mRightView.setVisibility(View.GONE);
        // The header back icon steps back through web history first and closes the screen only
        // when there is nothing left to go back to.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        accessUid = getIntent().getStringExtra("access_uid");

        try{
            // Any failure while setting the hardware acceleration flag is only logged, so setup
            // continues without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("MyShopLog:  msg = " + e.toString());
        }

        // Reads the stored user id, or "" when none is saved.
        String id = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(),"user_id","");
        // Example: stored id "42" and extra "7" give shelvesUrl + "?aops=" + encode("42" + salt) +
        // "&access_uid=42&userId=7". The stored id fills access_uid and the intent extra fills
        // userId. A missing extra is concatenated as the text "null".
        String aops = "?aops=" + ViewUtils.encode(id + "SALT_PLACEHOLDER") + "&";
        String access_uid = "access_uid=" + id + "&";
        String userId = "userId=" + accessUid;
        shelvesUrl = shelvesUrl + aops + access_uid + userId;
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100 the load is complete, so the bar is hidden. Any lower value shows the bar
                // and sets its progress.
                if (i == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Every link is loaded in this same web view. Returning true tells the web view
                // the navigation has been handled here.
                String url = webResourceRequest.getUrl().toString();
                webView.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });

        // The bridge object carries the callbacks below. It is exposed to page scripts once
        // addJavascriptInterface runs.
        JsInterface mJsInterface = new JsInterface(this);
        mJsInterface.setNoticeListener(this);
        // The page's notice closes this screen.
        mJsInterface.setNoticeListener(new JsInterface.NoticeCallback() {
            @Override
            public void onNotice() {
                finish();
            }
        });

        mJsInterface.setTitleListener(new JsInterface.TitleCallback() {
            @Override
            public void onTitle(String title) {
                // The title is applied on the UI thread because views may only be changed there.
                // An empty or null title leaves the current header text as it is.
                ShopKeeperGoodsShelvesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(title))
                            return;

                        mTitleView.setText(title);
                    }
                });
            }
        });

        mJsInterface.setContactListener(new JsInterface.ContactCallback() {
            @Override
            public void onContact(String chatUserId, String chatUserHeadImage, String chatUserName, String productDesc, String productPrice, String productImage, String productUrl, String productId) {
                // Opens the chat screen with the seller and product details from the page. Each
                // value is passed under its own intent key.
                Intent intent = new Intent(ShopKeeperGoodsShelvesActivity.this, ChattingActivity.class);
                intent.putExtra("chat_user_id", chatUserId);
                intent.putExtra("chat_user_name", chatUserName);
                intent.putExtra("chat_user_head_image", chatUserHeadImage);
                intent.putExtra("product_id", productId);
                intent.putExtra("product_image", productImage);
                intent.putExtra("product_desc", productDesc);
                intent.putExtra("product_price", productPrice);
                intent.putExtra("product_url", productUrl);
                startActivity(intent);
            }
        });

        mWebView.loadUrl(shelvesUrl);
        // Page scripts reach the bridge through the name "android".
        mWebView.addJavascriptInterface(mJsInterface, "android");
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Matches only the exact string, including its trailing space, and then calls the page's
     * loginSuccess function with '1'.
     */
    @Subscribe
    public void notifyH5LoginSuccess(PostEvent postEvent) {
        String H5LoginSuccess = "notify_h5_login_success ";
        if (H5LoginSuccess.equals(postEvent.getPostEvent())) {
            mWebView.loadUrl("javascript:loginSuccess('1')");
        }
    }

    /**
     * Bridge notice callback. It closes the screen the same way as the listener set in initViews.
     */
    @Override
    public void onNotice() {
        finish();
    }

    @Override
    public void onDestroy() {
        // The web view is hidden, emptied and destroyed before super.onDestroy, so it does not
        // outlive the activity.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        // The isRegistered check avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the header icon: it goes back in web
        // history while possible, then falls through to the default close.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only defer to the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
