/*
 * Shows a server-chosen web page in a WebView and links that page to native screens. initViews
 * shows the loading layout and asks ShopPresenter for the dynamic URL list. onSuccess loads the
 * entry with id 100009, while onError shows the failed layout, and a click on that layout repeats
 * the request. The page calls back through the JsInterface registered as "android" to open chat,
 * to open another web screen or to scan. The scan result goes back into the page through backCode,
 * an EventBus event tells the page about an H5 login, and onDestroyView tears down the WebView,
 * the handler and the subscription.
 */
package com.example.xhc.zijidedian.view.fragment.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.network.bean.DynamicUrlResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.scanner.ScannerActivity;
import com.example.xhc.zijidedian.view.weight.PermissionDialog;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives the URL list as the presenter's DynamicUrlCallback. The four view fields are filled by
 * WelfareFragment_ViewBinding and set back to null by its unbind.
 */
public class WelfareFragment extends BaseFragment implements PersonalModel.DynamicUrlCallback {

    @BindView(R.id.shopping_webview)
    X5WebView mWebView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;  // 加载布局

    @BindView(R.id.load_failed_layout)
    RelativeLayout mLoadFailedLayout; // 加载失败布局

    /**
     * Created in initViews and used only to delay the failed layout in onError; onDestroyView
     * removes its pending callbacks and sets it to null.
     */
    private Handler handler;
    /**
     * Created in initViews with this fragment as its callback; the retry click calls
     * loadDynamicUrl on it again.
     */
    public ShopPresenter presenter;

    private AppLogger logger = AppLogger.withTag("ClassifyFragment");

    @Override
    protected View createView(LayoutInflater inflater) {
        // Shares its layout with VipFragment, so both fragments bind the same four view ids.
        return inflater.inflate(R.layout.fragment_vip_welfare,null);
    }

    /**
     * Called by WelfareCameraPermission once the camera may be used; 200 is the only request code
     * onActivityResult answers.
     */
    void startScanner() {
        Intent intent = new Intent(getActivity(), ScannerActivity.class);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void initViews(View view) {

        // 注册订阅者
        EventBus.getDefault().register(this);

        // 除此以外的布局View都需要一开始都要隐藏掉，只显示加载布局
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);

        // 1，初始化handler
        handler = new Handler();
        // 2，获取动态的url
        presenter = new ShopPresenter(this);
        // The handler above must already exist, because onError posts through it. The callback is
        // set before the request so the result has a receiver.
        presenter.setDynamicUrlCallback(this);
        presenter.loadDynamicUrl();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The flag is set on the host activity's window, so it affects that whole window
                // and not just this fragment.
                getActivity().getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("MyShopLog: ==>>  出问题了   msg = " + e.toString());
        }

        // UI展示
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Skips the update once the binding's unbind has cleared the field.
                if (mProgressBar == null){
                    return;
                }
                // At 100 the bar hides; any lower value, for example 65, keeps it visible and sets
                // it to that value.
                mProgressBar.setVisibility(i == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(i);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // The last http(s) URL this client loaded itself. It starts empty, so the first
            // intercepted link carries an empty Referer.
            String lastUrl = "";
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                try {
                    // http(s)链接带上Referer在WebView内加载，其他协议交给系统处理
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        Map<String, String> heads = new HashMap<>();
                        heads.put("Referer", lastUrl);
                        // Loading the link here and returning true keeps the WebView from loading
                        // it again without the header.
                        view.loadUrl(url, heads);
                        lastUrl = url;
                        return true;
                    }
                    // Any other scheme goes to whatever activity can view it. If none can, the
                    // exception is caught below and true is still returned, so the WebView never
                    // loads the URL itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    WelfareFragment.this.startActivity(intent);
                    return true;

                } catch (Exception e) {
                }
                return true;
            }
        });

        // JS
        JsInterface jsInterface = new JsInterface(getActivity());
        // 设置联系监听
        jsInterface.setContactListener(new JsInterface.ContactCallback() {

            // Passes the page's values through unchanged, none of them checked for null, under
            // fixed extra keys.
            @Override
            public void onContact(String userId, String headImage, String userName,
                                  String desc, String price, String image,
                                  String url, String productId) {
                // 带上商品信息打开聊天界面
                Intent intent = new Intent(getActivity(), ChattingActivity.class);
                intent.putExtra("chat_user_id", userId);
                intent.putExtra("chat_user_name", userName);
                intent.putExtra("chat_user_head_image", headImage);
                intent.putExtra("product_id", productId);
                intent.putExtra("product_image", image);
                intent.putExtra("product_desc", desc);
                intent.putExtra("product_price", price);
                intent.putExtra("product_url", url);
                startActivity(intent);
            }
        });
        // 设置扫码监听
        jsInterface.setScanListener(new JsInterface.ScanCallback() {
            // The helper either starts the scanner at once or requests CAMERA under code 21, whose
            // answer arrives in onRequestPermissionsResult.
            @Override
            public void onScan() {
                // 检查相机权限后扫码
                WelfareCameraPermission.requestCamera(WelfareFragment.this);
            }
        });
        // 设置打开网页监听
        jsInterface.setOpenWebListener(new JsInterface.OpenWebCallback() {
            // Opens the URL in a separate activity titled with the book_city string, so this
            // WebView's history is unchanged.
            @Override
            public void onOpenWeb(String webUrl) {
                // 用一个界面去接收这个网页
                Intent intent = new Intent(getActivity(), HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url",webUrl);
                intent.putExtra("open_sub_web_title", getString(R.string.book_city));
                startActivity(intent);
            }
        });

        // 把java对象映射注册到js脚本中，参数2用来在js中引用的
        mWebView.addJavascriptInterface(jsInterface, "android");

        // 加载失败之后的点击事件
        mLoadFailedLayout.setOnClickListener(new View.OnClickListener() {
            // Restores the loading state that initViews sets up and then repeats the request;
            // onSuccess or onError then decides the next state.
            @Override
            public void onClick(View v) {
                // 除此以外的布局View都需要一开始都要隐藏掉，只显示加载布局
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadFailedLayout.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                // 去服务器重新请求数据
                presenter.loadDynamicUrl();
            }
        });

    }

    // 展示动态域名下的内容
    @Override
    public void onSuccess(ArrayList<DynamicUrlResponse.DynamicUrl> dynamicUrls) {
        // The WebView is shown before the search, so if the list is empty or has no entry with id
        // 100009, it is visible but nothing new is loaded.
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);

        for (DynamicUrlResponse.DynamicUrl dynamicUrl:
                dynamicUrls) {
            // id要和服务器的id固定
            if (dynamicUrl.getId() == 100009){
                String jumpUrl = dynamicUrl.getJumpUrl();
                mWebView.loadUrl(jumpUrl);
                // Only the first entry with that id is loaded.
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true tells the caller that the key went to page history; false leaves the key
        // to the caller.
        if (mWebView!=null&& mWebView.canGoBack()){
            // 网页可以后退时消费返回键
            mWebView.goBack();
            return true;
        }
        return false;
    }

    // 没有相机权限时弹出提示
    void showLoginDialog() {
        new PermissionDialog(getActivity()).show();
    }

    @Override
    public void onError(String errorMsg) {
        // The failed layout appears 1500 ms after the error. onDestroyView removes this pending
        // callback so it cannot touch views after teardown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 显示加载失败布局
                mLoadingLayout.setVisibility(View.GONE);
                mLoadFailedLayout.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        },1500);
    }

    // H5登录成功
    @Subscribe
    public void notifyH5LoginSuccess(PostEvent postEvent) {
        // The event text must match exactly, including its trailing space. The current page must
        // define a global loginSuccess function, which receives the string '1'.
        if ("notify_h5_login_success ".equals(postEvent.getPostEvent())) {
            // 通知H5登录成功
            mWebView.loadUrl("javascript:loginSuccess('1')");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 200, the one startScanner uses, is handled. resultCode is not checked, so any
        // result that carries an Intent is passed on.
        if (requestCode == 200) {
            if (data != null) {
                // The text is escaped before it goes inside the quoted JS argument, so quotes or
                // backslashes in it cannot end the string literal.
                String scannerResult = data.getStringExtra("scan_result");
                // 通过WebView展现出来
                mWebView.loadUrl("javascript:backCode('" + escapeJs(scannerResult) + "')");
            }
        }
    }

    // 把字母数字以外的字符转成\\uXXXX，防止扫码内容被当作JS执行
    private static String escapeJs(String value) {
        // A null scan result becomes the text "null", which is then escaped and passed to the
        // page.
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Only ASCII letters and digits are copied as they are.
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')) {
                builder.append(ch);
            } else {
                builder.append(String.format(Locale.US, "\\u%04x", (int) ch));
            }
        }
        return builder.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is hidden and emptied before destroy; after destroy it must not be used
        // again.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (handler != null) {
            // Drops a pending onError callback.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // 注销订阅者
        if (EventBus.getDefault().isRegistered(this)) {
            // Pairs with the register call in initViews, so the bus stops delivering events to
            // this fragment once its view is gone.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result goes to the helper, which ignores codes other than 21.
        WelfareCameraPermission.handleCameraResult(this, requestCode, grantResults);
    }


}
