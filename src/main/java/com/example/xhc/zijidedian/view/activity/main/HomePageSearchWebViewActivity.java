/*
 * Hosts a web page whose URL and header title come from intent extras, and lets the page and the
 * native screen drive each other. The header's left button and the hardware back key both first
 * call the page's back() script, then step back through web history or close the screen. Page
 * script reaches the activity through a JsInterface bridge named android, which can set the title,
 * show or hide the right button, open a chat about a product, or close the screen. In the other
 * direction, an EventBus login event and a stored flag read in onResume make the activity call
 * loginSuccess or queryOrder in the page.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.content.Intent;
import android.net.Uri;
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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class HomePageSearchWebViewActivity extends BaseActivity implements JsInterface.NoticeCallback {

    private AppLogger logger = AppLogger.withTag("ProductManagerActivity");
    /**
     * Both values are read once from the intent in initViews, and webViewUrl is loaded at the end
     * of it.
     */
    private String webViewUrl;
    private String subName;

    @BindView(R.id.shopping_webview)
    X5WebView mWebView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.head_left_icon)
    ImageView mLeftBtn;
    @BindView(R.id.head_right_icon)
    TextView mRightBtn;
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.head_view_background)
    RelativeLayout mHeadLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }


    @Override
    protected void initViews() {
        // Registration happens before the early returns below, so onDestroy still finds and
        // removes it even when the rest of setup is skipped.
        EventBus.getDefault().register(this);
        //设置沉浸状态栏颜色
        StatusBarUtils.setTranslucentFlag(this, true);
        subName = getIntent().getStringExtra("open_sub_name");
        webViewUrl = getIntent().getStringExtra("open_sub_webview");
        // If the URL or name extra is missing or empty, setup stops here: no title, listeners,
        // clients, bridge or page load, and the web view stays blank.
        if (TextUtils.isEmpty(webViewUrl)) return;
        if (TextUtils.isEmpty(subName)) return;
        mTitle.setText(subName);
        mRightBtn.setVisibility(View.GONE);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page's back() script is asked first, but its result arrives later through
                // the callback, so the history step below runs without waiting for it.
                mWebView.evaluateJavascript("javascript:back()", new ValueCallback() {
                    public void handleBackResult(String s) {
                        // Only "2" has an effect, closing the screen; "1" and any other result,
                        // including null, lead to no action here.
                        if("1".equals(s)){
                            if(mWebView != null && mWebView.canGoBack()){
                                return;
                            }
                        }else if("2".equals(s)){
                            finish();
                        }
                    }

                    @Override
                    public void onReceiveValue(Object o) {
                        handleBackResult((String) o);
                    }
                });

                // Steps back through the web history when there is any, and closes the screen only
                // when the history is empty.
                if(mWebView != null && mWebView.canGoBack()){
                    mWebView.goBack();
                    return;
                }
                finish();
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the page the right button was tapped; the button starts hidden and is
                // shown only when the page asks for it through the right-button callback.
                mWebView.loadUrl("javascript:onRightBtnClick()");
            }
        });

        try {
            // Requests hardware acceleration for the window; any exception here is logged and
            // setup carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog: webView error...   msg = " + e.toString());
        }
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The bar stays visible at the current percentage and hides only at exactly 100,
                // e.g. 45 shows the bar at 45, 100 hides it.
                mProgressBar.setVisibility(i == 100? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(i);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // last loaded URL, sent as the Referer of the next request
            String referer = "";
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();
                try {
                    // http and https links load inside the view with a Referer header holding the
                    // last intercepted URL, and the first one sends the field's starting value.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", referer);
                        webView.loadUrl(url, extraHeaders);
                        referer = url;
                    } else {
                        // Other schemes go to whatever app handles ACTION_VIEW; if none exists the
                        // exception is swallowed and the link is dropped.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
                // Returning true marks every URL as handled here, so the view never also loads it
                // on its own.
                return true;
            }
        });
        JsInterface jsInterface = new JsInterface(this);
        // The notice listener is this activity, so a notice from the page ends in onNotice and
        // closes the screen.
        jsInterface.setNoticeListener(this);
        jsInterface.setTitleListener(new JsInterface.TitleCallback() {
            @Override
            public void onTitle(final String title) {
                // Calls from page script can arrive off the main thread, so each view update is
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or null title falls back to the product-detail string resource.
                        if(TextUtils.isEmpty(title)){
                            mTitle.setText(R.string.product_detail);
                            return;
                        }
                        mTitle.setText(title);
                    }
                });
            }
        });
        jsInterface.setContactListener(new JsInterface.ContactCallback() {
            @Override
            public void onContact(String userId, String headImage, String userName, String productDesc, String productPrice, String productImage, String url, String productId) {
                // Opens a chat with the given user and passes the product fields along as extras
                // under these keys.
                Intent intent = new Intent(HomePageSearchWebViewActivity.this, ChattingActivity.class);
                intent.putExtra("chat_user_id", userId);
                intent.putExtra("chat_user_name", userName);
                intent.putExtra("chat_user_head_image", headImage);
                intent.putExtra("product_id", productId);
                intent.putExtra("product_image", productImage);
                intent.putExtra("product_desc", productDesc);
                intent.putExtra("product_price", productPrice);
                intent.putExtra("product_url", url);
                startActivity(intent);
            }
        });
        jsInterface.setRightBtnListener(new JsInterface.RightBtnCallback() {
            @Override
            public void onRightBtnStatus(final int status, final String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status 1 shows the button with the given text; any other value hides it.
                        if(status == 1){
                            mRightBtn.setText(title);
                            mRightBtn.setVisibility(View.VISIBLE);
                        }else {
                            mRightBtn.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        mWebView.loadUrl(webViewUrl);
        // The bridge is exposed to page script under the global name android, registered right
        // after the load call.
        mWebView.addJavascriptInterface(jsInterface, "android");
    }

    @Override
    protected void initListeners() {

    }

    @Subscribe
    public void notifyH5LoginSuccess(PostEvent event){
        // Compared with equals, so the event text must match exactly, trailing space included,
        // before loginSuccess('1') runs in the page.
        if("notify_h5_login_success ".equals(event.getPostEvent())){
            mWebView.loadUrl("javascript:loginSuccess('1')");
        }
    }
    @Override
    protected void onDestroy() {
        // The web view is hidden, emptied and destroyed before super.onDestroy, and the bus is
        // left only if registration actually happened.
        if(mWebView != null){
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, a step back through web history consumes the event; with no history,
        // or for any other key, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.evaluateJavascript("javascript:back()", new ValueCallback() {
                public void handleBackResult(String s) {
                    if("1".equals(s)){
                        if(mWebView != null && mWebView.canGoBack()){
                            return;
                        }
                    }else if("2".equals(s)){
                        finish();
                    }
                }

                @Override
                public void onReceiveValue(Object o) {
                    handleBackResult((String) o);
                }
            });

            if(mWebView != null && mWebView.canGoBack()){
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode,  event);
    }
    @Override
    public void onNotice() {
        finish();
    }
    @Override
    protected void onResume() {
        // A stored value of 1 marks a pending order query; it is reset to -1 before queryOrder
        // runs so it fires once, e.g. 1 runs and clears it, while -1 or no value does nothing.
        int query_order = (int) UserInfoPrefs.get(this, "query_order", -1);
        if(query_order == 1){
            UserInfoPrefs.put(ZJDDApplication.getAppContext(), "query_order", -1);
            mWebView.loadUrl("javascript:queryOrder()");
        }
        super.onResume();
    }
}
