/*
 * Shows a system-message detail page in an X5 WebView, marks the message read on open and reports
 * that state back to the caller. initViews reads the URL, title and share fields from the
 * launching intent. It wires the header buttons, the web clients and a JavaScript bridge exposed
 * as android, then loads the page. The page drives the native side through bridge callbacks for
 * title, right button, full screen, chat, praise and scan. The activity calls back into the page
 * with javascript: URLs for login, scan results, order queries and back, and every finish() here
 * first sets result code 101 with isread and position extras.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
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
import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.SignSystemMsgReadedRequest;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ImageUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.util.WXShareHelper;
import com.example.xhc.zijidedian.statusbar.StatusBarTintUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SystemMsgDetailWebViewActivity  extends BaseActivity implements NearbyModel.ReadListener{

    private String msgReadStatus;
    private int msgId;
    private int position;
    /**
     * Sent back as the isread extra; it becomes true only when onReadSucceeded receives exactly
     * "成功".
     */
    private boolean isRead;
    private MessagePresenter messageReadPresenter;
    private AppLogger logger4 = AppLogger.withTag("HomePageShoppingWebViewActivity");

    @Override
    public void onReadSucceeded(String result,int pos) {

        // Any other result, including null, sets isRead to false; pos replaces the position taken
        // from the intent.
        boolean succ = "成功".equals(result);
        isRead = succ;
        position = pos;
    }

    @Override
    public void onReadFailed(String tips) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page_shopping;
    }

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

    @BindView(R.id.head_view_background)
    RelativeLayout mHeadLayout;

    private String subWebUrl; // H5页面 url 路径
    private String subWebTitle; // H5页面 title
    private String subWebName; // H5页面 名称
    private String subWebDescribe; // H5页面 描述
    private String subWebImage; // H5页面 图片

    private View decorView;
    protected View statusBarView = null;

    private ShareDialog shareDialog; // 分享对话框

    /**
     * Starts false and is never reset. Once the page reports its right-button status, right-button
     * clicks go to the page's onRightBtnClick instead of the native share dialog.
     */
    private boolean bridgeReady;

    private RegisterController dataPointPresenter;

    @Override
    protected void initViews() {

        // Registered here and unregistered in onDestroy, so notifyH5LoginSuccess gets events only
        // while the activity exists.
        EventBus.getDefault().register(this);

        StatusBarUtils.setStatusBarMode(this, true);
        statusBarView = StatusBarTintUtils.tintStatusBar(this, ContextCompat.getColor(this, R.color.colorWhite));
        decorView = getWindow().getDecorView();

        mLeftView.setVisibility(View.VISIBLE);
        mRightView.setVisibility(View.VISIBLE);


        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    // Result code 101 carries isRead and position so the caller can update that
                    // message row; the same three lines recur at each exit.
                    Intent intent1 = new Intent();
                    intent1.putExtra("isread",isRead);
                    intent1.putExtra("position", position);
                    setResult(101, intent1);
                    finish();
                }
            }
        });

        subWebUrl = getIntent().getStringExtra("open_sub_web_url");
        subWebTitle = getIntent().getStringExtra("open_sub_web_title");
        subWebName = getIntent().getStringExtra("open_sub_web_name");
        subWebDescribe = getIntent().getStringExtra("open_sub_web_describe");
        subWebImage = getIntent().getStringExtra("open_sub_web_image");

        msgReadStatus = getIntent().getStringExtra("msg_status_isread");
        msgId = getIntent().getIntExtra("msg_id",-1);
        // position defaults to -1 when the caller omits it; onReadSucceeded may later overwrite
        // it.
        position = getIntent().getIntExtra("position",-1);

        dataPointPresenter = new RegisterController(this);
        messageReadPresenter = new MessagePresenter(this);

        // Only status "N" triggers the mark-read request; for any other or missing status, isRead
        // stays false.
        if ("N".equals(msgReadStatus)) {
            messageReadPresenter.setReadListener(this);
            messageReadPresenter.signSystemMsgReaded(new SignSystemMsgReadedRequest(msgId),position);
        }

        // With no URL, the method stops here: the title, web clients and bridge are never set up
        // and nothing loads, though the left button and mark-read call already work.
        if (TextUtils.isEmpty(subWebUrl)) {
            return;
        }

        // 站内页面隐藏右侧按钮
        mRightView.setVisibility(subWebUrl.startsWith("http://im.app.example") ||
                subWebUrl.startsWith("https://www.app.example") ? View.GONE : View.VISIBLE);
        // A missing user_token opens login first. Otherwise the page handles the click once the
        // bridge is ready. Before that, a burying event with code "6" is uploaded (failures only
        // printed) and a lazily built share dialog is shown.
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userToken = (String) UserInfoPrefs.get(SystemMsgDetailWebViewActivity.this, "user_token", "");
                if(TextUtils.isEmpty(userToken)) { // 未登录
                    startActivity(new Intent(SystemMsgDetailWebViewActivity.this,LoginActivity2.class));
                    return;
                }
                if (bridgeReady) {

                    mWebView.loadUrl("javascript:onRightBtnClick()");
                } else {
                    try {
                        DataPointBuryingRequest request = ViewUtils.createBuryingRequest(SystemMsgDetailWebViewActivity.this,"6");
                        dataPointPresenter.uploadBuryingData(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(shareDialog == null){
                        shareDialog = new ShareDialog(SystemMsgDetailWebViewActivity.this);
                        shareDialog.setListener(new ShareDialog.ShareListener() {
                            @Override
                            public void onWeChatFriends() {
                                // An empty description blocks sharing with a toast; friends passes
                                // 0 to shareToWeChat and the circle variant passes 1.
                                if (TextUtils.isEmpty(subWebDescribe)) {
                                    ViewUtils.showToast(SystemMsgDetailWebViewActivity.this, R.string.error_share_empty_content_text);
                                    return;
                                }
                                WXShareHelper.shareToWeChat(SystemMsgDetailWebViewActivity.this, 0, subWebUrl, subWebName, subWebDescribe, subWebImage);
                            }

                            @Override
                            public void onWeChatCircle() {
                                if (TextUtils.isEmpty(subWebDescribe)) {
                                    ViewUtils.showToast(SystemMsgDetailWebViewActivity.this, R.string.error_share_empty_content_text);
                                    return;
                                }
                                WXShareHelper.shareToWeChat(SystemMsgDetailWebViewActivity.this, 1, subWebUrl, subWebName, subWebDescribe, subWebImage);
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
            }
        });

        // Falls back to subWebName when the intent gave no title; onTitle uses the same fallback.
        mTitleView.setText(TextUtils.isEmpty(subWebTitle) ? subWebName : subWebTitle);

        try {
            // Turns on window hardware acceleration; any exception is printed and logged, and
            // setup goes on.
            if (Build.VERSION.SDK_INT >= 11) {
                getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger4.debug("MyShopLog: webView error...   msg = " + e.toString());
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The bar hides only at exactly 100 and shows again for any lower progress.
                mProgressBar.setVisibility(i == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(i);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            // Holds the previous intercepted URL so each load sends it as Referer; the first
            // intercepted load sends an empty Referer.
            String lastUrl = "";
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest url) {
                // Always returns true, so this code performs every navigation itself. Non-http(s)
                // schemes go to an ACTION_VIEW intent, and an exception, such as no app to handle
                // the intent, is swallowed silently.
                String urlStr = url.getUrl().toString();
                try {
                    // 非 http(s) 链接交给系统处理
                    if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                        startActivity(intent1);
                        return true;
                    }
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Referer", lastUrl);
                    webView.loadUrl(urlStr, headers);
                    lastUrl = urlStr;
                } catch (Exception e) {
                }
                return true;
            }
        });

        // Each setter below maps one page call to native behaviour; callbacks that touch views hop
        // to the UI thread with runOnUiThread.
        JsInterface mJsInterface = new JsInterface(this);
        mJsInterface.setNoticeListener(new JsInterface.NoticeCallback() {
            @Override
            public void onNotice() {
                Intent intent1 = new Intent();
                intent1.putExtra("isread",isRead);
                intent1.putExtra("position", position);
                setResult(101, intent1);
                finish();
            }
        });
        mJsInterface.setRightBtnListener(new JsInterface.RightBtnCallback() {
            @Override
            public void onRightBtnStatus(final int status, String shareUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // status 1 shows the right button and any other value hides it; the share
                        // URL is not used.
                        bridgeReady = true;
                        mRightView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
        mJsInterface.setRightBtnExtraListener(new JsInterface.RightBtnExtendedCallback() {
            @Override
            public void onRightBtnStatusExtended(final int status, String shareUrl, final String iconData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bridgeReady = true;
                        if (status == 1) {
                            // iconData is decoded from base64 into the button image before the
                            // button is shown.
                            mRightView.setImageBitmap(ImageUtils.decodeBase64Image(iconData));
                            mRightView.setVisibility(View.VISIBLE);
                        } else {
                            mRightView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        mJsInterface.setPraiseListener(new JsInterface.PraiseCallback() {
            @Override
            public void onPraise(String infoId, String status) {
                // Forwards the like state as a notify_is_praise PostEvent carrying the info id and
                // status to other EventBus subscribers.
                EventBus.getDefault().post(new PostEvent("notify_is_praise", infoId, status));
            }
        });
        mJsInterface.setTitleListener(new JsInterface.TitleCallback() {
            @Override
            public void onTitle(final String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mTitleView is null once the view binding's unbind has run, so a late
                        // title from the page is dropped.
                        if (mTitleView == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(title)) {
                            mTitleView.setText(TextUtils.isEmpty(subWebTitle) ? subWebName : subWebTitle);
                        } else {
                            mTitleView.setText(title);
                        }
                    }
                });
            }
        });

        mJsInterface.setContactListener(new JsInterface.ContactCallback() {
            @Override
            public void onContact(String salerUserId, String salerHeadimg, String salerName,
                                  String productDescrip, String price, String productMainimg, String url, String productId) {
                // Opens chat with the seller, passing seller and product details as extras.
                Intent mIntent = new Intent(SystemMsgDetailWebViewActivity.this, ChattingActivity.class);
                mIntent.putExtra("chat_user_id", salerUserId);
                mIntent.putExtra("chat_user_name", salerName);
                mIntent.putExtra("chat_user_head_image", salerHeadimg);
                mIntent.putExtra("product_id", productId);
                mIntent.putExtra("product_image", productMainimg);
                mIntent.putExtra("product_desc", productDescrip);
                mIntent.putExtra("product_price", price);
                mIntent.putExtra("product_url", url);
                startActivity(mIntent);
            }
        });

        mJsInterface.setScanListener(new JsInterface.ScanCallback() {
            @Override
            public void onScan() {
                // Scan requests go through CameraPermission; its permission result is forwarded in
                // onRequestPermissionsResult.
                CameraPermission.requestCamera(SystemMsgDetailWebViewActivity.this);
            }
        });

        mJsInterface.setHeadLayoutListener(new JsInterface.HeadLayoutCallback() {
            @Override
            public void onHeadLayoutHide(final int flag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // flag 0 shows the header and leaves full screen; any other value hides it
                        // and enters full screen.
                        if (flag == 0) { // 显示
                            mHeadLayout.setVisibility(View.VISIBLE);
                            exitFullscreen();
                        } else { // 隐藏
                            mHeadLayout.setVisibility(View.GONE);
                            enterFullscreen();
                        }
                    }
                });
            }
        });


        mWebView.loadUrl(subWebUrl);
        mWebView.addJavascriptInterface(mJsInterface, "android");
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Starts the scanner with request code 200, which onActivityResult answers by passing the code
     * to the page.
     */
    void onNotice() {
        Intent mIntent = new Intent(SystemMsgDetailWebViewActivity.this, ScannerActivity.class);
        startActivityForResult(mIntent, 200);
    }

    void showPermissionDialog() {
        new PermissionDialog(this).show();
    }

    /**
     * Sets FLAG_FULLSCREEN, clears the status-bar tint and dims system bars; exitFullscreen undoes
     * each step. Both need statusBarView and decorView from initViews.
     */
    protected void enterFullscreen() {
        StatusBarUtils.resetStatusBarMode(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    @Subscribe
    public void notifyH5LoginSuccess(PostEvent event) {
        // The event string must match exactly; the page is then told through its loginSuccess
        // hook.
        if ("notify_h5_login_success ".equals(event.getPostEvent())) { // H5 页面登录成功
            mWebView.loadUrl("javascript:loginSuccess('1')"); // 通知 H5 页面
        }
    }

    protected void exitFullscreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Clears only the fullscreen bit and keeps every other window flag.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        StatusBarUtils.setStatusBarMode(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 matches onNotice; a result with no data is ignored.
        if (requestCode == 200 && data != null) {
            String value = data.getStringExtra("scan_result");
            if (value != null) {
                // 转义扫描结果，避免破坏 JS 字符串
                value = value.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
            }
            // If scan_result is absent, value stays null and concatenation passes the text null to
            // backCode.
            mWebView.loadUrl("javascript:backCode('" + value + "')");
        }
    }

    @Override protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is hidden, emptied and destroyed before super.onDestroy runs.
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        // The check makes the call a no-op when initViews never registered the activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The page's back() answer arrives asynchronously, after the code below has already
            // gone back or finished. Then "1" does nothing, and "2" sets the result and finishes.
            mWebView.evaluateJavascript("javascript:back()", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleBackResult((String) value);
                }

                public void handleBackResult(String value) {
                    if ("1".equals(value)) { // 返回上一页，已在下面直接返回
                        if (mWebView != null && mWebView.canGoBack()) {
                            return;
                        }
                    } else if ("2".equals(value)) { // 关闭当前页面
                        Intent intent1 = new Intent();
                        intent1.putExtra("isread",isRead);
                        intent1.putExtra("position", position);
                        setResult(101, intent1);
                        finish();
                    }
                }
            });
            // Web history is consumed first. Only with no history does back set the result,
            // finish, and fall through to the default key handling.
            if (mWebView != null && mWebView.canGoBack()) {

                mWebView.goBack();
                return true;
            } else {
                Intent intent1 = new Intent();
                intent1.putExtra("isread",isRead);
                intent1.putExtra("position", position);
                setResult(101, intent1);
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera permission results go to CameraPermission after the base class sees them.
        CameraPermission.onRequestResult(this, requestCode, grantResults);
    }

    @Override protected void onResume() {
        // A one-shot flag: value 1 is reset to -1 before the page's queryOrder runs, so each
        // setting triggers one query; the default -1 does nothing.
        int flag = (int) UserInfoPrefs.get(this, "query_order", -1);
        if(flag==1){ //标记为 1 时通知 H5 查询订单
            UserInfoPrefs.put(ZJDDApplication.getAppContext(), "query_order", -1);
            mWebView.loadUrl("javascript:queryOrder()");
        }
        super.onResume();
    }

    @Override protected void onStop() {
        // Nulling the dialog makes the next right click build a new one with fresh listeners.
        if (this.shareDialog != null && this.shareDialog.isShowing()) {
            this.shareDialog.dismiss();
            this.shareDialog = null;
        }
        super.onStop();
    }

}
