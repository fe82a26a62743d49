/*
 * Shows a web page in an X5WebView under a header and bridges that page to native screens.
 * initViews shows the loading layout and asks ShopPresenter for the dynamic URL list. It also
 * installs the web clients and a JsInterface exposed as "android". onSuccess loads the entry with
 * id 100001. onError switches to the failure layout after 1.5 s, and a tap on that layout retries.
 * The page sets the header title and right button and can open chat, a sub-page or the scanner.
 * Native code answers through javascript: URLs for the right button, login success and scan
 * results.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ClassifyFragment extends BaseFragment implements PersonalModel.DynamicUrlCallback{
    @BindView(R.id.head_title)
    TextView mTitleView;
    @BindView(R.id.head_left_icon)
    ImageView mLeftView;
    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.head_view_background)
    RelativeLayout mHeadLayout;
    @BindView(R.id.shopping_webview)
    X5WebView mWebView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.load_failed_layout)
    RelativeLayout mLoadFailedLayout;
    private AppLogger logger = AppLogger.withTag("ClassifyFragment");
    /**
     * Created in initViews and used only to delay the failure layout; onDestroyView removes its
     * pending callbacks and sets it to null.
     */
    private Handler handler;
    /**
     * Built with this fragment, which also receives the dynamic URL results through onSuccess and
     * onError.
     */
    public ShopPresenter presenter;


    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_classify, null);
    }

    void openScanner() {
        Intent intent = new Intent(getActivity(), ScannerActivity.class);
        // Request code 200 is the one onActivityResult checks before passing a scan result to the
        // page.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);
        mTitleView.setText(R.string.classify);
        mLeftView.setVisibility(View.GONE);
        mRightView.setVisibility(View.GONE);
        // Starting state until onSuccess or onError: only the loading layout is visible.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);

        // The left icon is hidden just above, but if shown it steps back through the web view's
        // history.
        mLeftView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        // The right button, once the page shows it, hands its tap to the page.
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.loadUrl("javascript:onRightBtnClick()");
            }
        });
        // The Handler is tied to the thread running initViews, so the delayed failure runnable in
        // onError runs there too.
        handler = new Handler();

        presenter = new ShopPresenter(this);
        // The callback is set before loadDynamicUrl so that the result reaches onSuccess or
        // onError.
        presenter.setDynamicUrlCallback(this);
        presenter.loadDynamicUrl();

        // Turns on hardware acceleration for the whole host window; any exception is only logged,
        // and setup continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getActivity().getWindow()
                        .setFlags(
                                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog: ==>>  出问题了   msg = " + e.toString());
        }


        // The progress bar shows while a page loads and hides at 100; the null check stops work
        // once the bound field has been cleared.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar == null) {
                    return;
                }
                if (newProgress == 100) {
                    mProgressBar.setVisibility(android.view.View.GONE);
                } else {
                    mProgressBar.setVisibility(android.view.View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            // Holds the last URL loaded through this client. It starts as an empty string, so the
            // first link followed carries an empty Referer header.
            String referer = "";

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String url;
                url = request.getUrl().toString();
                try {
                    //非 http(s) 链接交给其他应用处理
                    if(!(url.startsWith("http://") || url.startsWith("https://"))){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector leaves the system to pick the target
                        // from action, category and data alone.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    }
                    HashMap<String, String> header = new HashMap<>();
                    header.put("Referer", referer);
                    view.loadUrl(url, header);
                    referer = url;
                } catch (Exception e){}
                return true;
            }
        });
        // The page calls native code through this object. Its callbacks post view changes with
        // runOnUiThread so they run on the main thread.
        JsInterface jsInterface = new JsInterface(getActivity());
        jsInterface.setRightBtnListener(new JsInterface.RightBtnCallback(){
            @Override
            public void onRightBtnStatus(final int status, String value) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mRightView == null) {
                            return;
                        }
                        // Status 1 shows the right button; any other value hides it.
                        if(status == 1){
                            mRightView.setVisibility(View.VISIBLE);
                        }else{
                            mRightView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        jsInterface.setTitleListener(new JsInterface.TitleCallback(){
            @Override
            public void onTitle(final String title) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mTitleView == null) {
                            return;
                        }
                        // An empty or null title leaves the current header text unchanged.
                        if(!TextUtils.isEmpty(title)){
                            mTitleView.setText(title);
                        }
                    }
                });
            }
        });
        jsInterface.setContactListener(new JsInterface.ContactCallback(){
            @Override
            public void onContact(String userId, String userHeadImage, String userName, String productDesc, String productPrice, String productImage, String productUrl, String productId) {
                // Each contact and product detail from the page becomes a string extra for
                // ChattingActivity.
                Intent i = new Intent(getActivity(), ChattingActivity.class);
                i.putExtra("chat_user_id", userId);
                i.putExtra("chat_user_name", userName);
                i.putExtra("chat_user_head_image", userHeadImage);
                i.putExtra("product_id", productId);
                i.putExtra("product_image", productImage);
                i.putExtra("product_desc", productDesc);
                i.putExtra("product_price", productPrice);
                i.putExtra("product_url", productUrl);
                startActivity(i);
            }
        });
        jsInterface.setScanListener(new JsInterface.ScanCallback(){
            @Override
            public void onScan() {
                //打开二维码
                ClassifyPermissionHelper.requestCameraPermission(ClassifyFragment.this);
            }
        });
        jsInterface.setOpenWebListener(new JsInterface.OpenWebCallback(){
            @Override
            public void onOpenWeb(String url) {
                // The sub-page gets the URL from the page and the classify string as its title.
                Intent intent = new Intent(getActivity(), HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url", url);
                intent.putExtra("open_sub_web_title", getString(R.string.classify));
                startActivity(intent);
            }
        });
        // Page scripts reach the JsInterface under the name "android".
        mWebView.addJavascriptInterface(jsInterface, "android");

        // A retry puts the screen back into the loading state and requests the URL list again.
        mLoadFailedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadFailedLayout.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                presenter.loadDynamicUrl();
            }
        });
    }

    @Override
    public void onSuccess(ArrayList<DynamicUrlResponse.DynamicUrl> urls) {
        // The web view is shown before the search, so when no entry has id 100001 it stays visible
        // with nothing loaded.
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);

        // Only the first matching entry is loaded: for ids [5, 100001, 100001], the second entry's
        // jump URL loads and the loop stops.
        for(DynamicUrlResponse.DynamicUrl url: urls){
            if(url.getId() == 100001) { //100001分类
                String classifyUrl = url.getJumpUrl();
                mWebView.loadUrl(classifyUrl);
                break;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key code, not only back, is consumed while the web view has history to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    void showDialog() {
        PermissionDialog dialog = new PermissionDialog(getActivity());
        dialog.show();
    }

    @Override
    public void onError(String result) {
        // The result text is not used. The loading layout stays up for 1500 ms before the failure
        // layout replaces it.
        logger.debug("dev  ==>> 获取动态链接失败...");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingLayout.setVisibility(View.GONE);
                mLoadFailedLayout.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        }, 1500);
    }

    @Subscribe
    public void notifyH5LoginSuccess(PostEvent postEvent) {
        String postResult = postEvent.getPostEvent();
        // Only an event whose text equals this literal exactly makes the page run
        // loginSuccess('1').
        if("notify_h5_login_success ".equals(postResult)) {
            mWebView.loadUrl("javascript:loginSuccess('1')");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with non-null data is handled. String.valueOf turns a missing
        // extra into the text null.
        if (requestCode == 200) {
            if (data == null) {
                return;
            } else {
                String result = data.getStringExtra("scan_result");
                //扫码结果转成转义后的字符串字面量，防止注入脚本
                String quoted = JSONObject.quote(String.valueOf(result)).replace("%", "\\x25");
                mWebView.loadUrl("javascript:backCode(" + quoted + ")");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is hidden, emptied and destroyed, and the pending failure runnable is
        // dropped so it cannot touch the layouts later. EventBus registration from initViews is
        // undone last.
        super.onDestroyView();
        if(mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera permission results are passed on to ClassifyPermissionHelper with this fragment.
        ClassifyPermissionHelper.handleCameraPermissionResult(ClassifyFragment.this, requestCode, grantResults);
    }
}
