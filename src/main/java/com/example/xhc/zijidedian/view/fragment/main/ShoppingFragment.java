/*
 * Hosts the in-app shop page in an X5WebView and ties its navigation to the header bar. initViews
 * sets up progress display and URL handling, then registers a JsInterface whose callbacks set the
 * header title and back button or open a separate web view activity. It then loads the home page.
 * The back key and the left header button both step back through the web view history. onResume
 * can ask the page to run queryOrder() once, when a preference flag has been set to 1.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.main.ShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

public class ShoppingFragment extends BaseFragment {

    private AppLogger logger = AppLogger.withTag("ShoppingFragment");

    @BindView(R.id.head_left_icon)
    ImageView mLeftBtn;

    @BindView(R.id.head_title)
    TextView mTitle;

    @BindView(R.id.head_right_icon)
    TextView mRightBtn;

    @BindView(R.id.head_view_background)
    RelativeLayout mHeadLayout;

    @BindView(R.id.shopping_webview)
    X5WebView mWebView;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    /**
     * Host activity, cast to MainActivity in initViews. onResume reads preferences through it, and
     * the JsInterface and sub-page intents use it.
     */
    private MainActivity mainActivity;

    /**
     * Start page, loaded at the end of initViews.
     */
    private String homeUrl = "https://www.shop.example/appClient/#/mallPage";

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_shopping,null);
    }

    @Override
    protected void initViews(View v) {

        mainActivity = (MainActivity) getActivity();

        mTitle.setText(R.string.shopping);
        mLeftBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        // The left button starts hidden. The title callback shows it only when the web view has
        // history to go back to.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView != null && mWebView.canGoBack())
                {
                    mWebView.goBack();
                }
            }
        });
        try {
            // The flag is set on the whole host window. Any exception is logged and otherwise
            // ignored.
            if (Build.VERSION.SDK_INT >= 11)
            {
                mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }
        catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog: ==>>  出问题了" +
                    "   msg = " + e.toString()
            );
        }

        mWebView.setWebChromeClient(new WebChromeClient(){

            //获取网页加载进度
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress below 100 shows the bar and 100 hides it; for example, 40 shows the bar
                // filled to 40.
                mProgressBar.setVisibility(i == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(i);
            }
        });

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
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
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            // Every link is loaded in this same web view. Returning true marks the navigation as
            // handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {

                webView.loadUrl(webResourceRequest.getUrl().toString());
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

                webResourceRequest.getUrl().toString();

                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });
        //用于js与java数据交互
        JsInterface jsInterface = new JsInterface(mainActivity);

        jsInterface.setTitleListener(new JsInterface.TitleCallback() {
            @Override
            public void onTitle(final String title) {
                // The callback may arrive off the UI thread, so the view work is posted to it. A
                // null activity means the fragment is detached, and the title is dropped.
                final Activity activity = getActivity();
                if (activity == null)
                {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // unbind sets bound views to null, so each one is checked before use.
                        if (mHeadLayout == null)
                        {
                            return;
                        }
                        // A null or empty title hides the whole header; any other title shows it.
                        if (TextUtils.isEmpty(title))
                        {
                            mHeadLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            mHeadLayout.setVisibility(View.VISIBLE);
                        }


                        if (mWebView != null)
                        {
                            if (!mWebView.canGoBack())
                            {
                                mLeftBtn.setVisibility(View.GONE);
                            }
                            else
                            {
                                mLeftBtn.setVisibility(View.VISIBLE);
                            }
                        }

                        if (mTitle == null)
                        {
                            return;
                        }

                        mTitle.setText(title);

                    }
                });


            }
        });
        jsInterface.setOpenWebListener(new JsInterface.OpenWebCallback() {
            @Override
            public void onOpenWeb(String url) {
                // Sub-pages open in ShoppingWebViewActivity, with the URL passed in the
                // open_sub_webview extra.
                Intent intent = new Intent(mainActivity, ShoppingWebViewActivity.class);
                intent.putExtra("open_sub_webview",url);
                startActivity(intent);
            }
        });
        // Page scripts reach jsInterface as the JavaScript object named android.
        mWebView.addJavascriptInterface(jsInterface,"android");

        mWebView.loadUrl(homeUrl);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        logger.debug("MyShopLog:  ==>> ShoppingFragment   onFragmentKeyDown ");
        // Back is consumed only when the web view has history. Otherwise false lets the host
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack())
        {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null)
        {
            // The web view is hidden, emptied of child views and destroyed. A null field, as after
            // unbind, skips this.
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {

        // query_order defaults to -1, and only the value 1 triggers the call.
        int num = (int)UserInfoPrefs.get(mainActivity,"query_order",-1);

        if (num == 1)
        {
            // The flag is reset before the call, so queryOrder() runs once for each time the flag
            // is set to 1.
            UserInfoPrefs.put(ZJDDApplication.getAppContext(),"query_order",-1);
            final String funcName = "queryOrder()";
            // Loading a javascript: URL runs queryOrder() inside the page currently shown.
            String js = "javascript:" + funcName;
            mWebView.loadUrl(js);
        }

        super.onResume();
    }


}
