/*
 * Hosts the book-city page in an X5 web view below a native header. initViews shows a loading
 * layout and asks the presenter for the list of dynamic URLs. onSuccess then loads the entry with
 * id 100002, while onError shows a failure layout that retries on tap. A JsInterface exposed to
 * the page as "android" lets the page toggle the header's right button, open a chat, open a sub
 * page or start a camera-permission request for scanning. Data goes back to the page as
 * javascript: URLs for the right-button click, a login-success event from EventBus and the scan
 * result. onDestroyView tears down the web view, the pending handler tasks and the EventBus
 * subscription.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class BookCityFragment extends BaseFragment implements PersonalModel.DynamicUrlCallback {
    /**
     * Used only to delay the failure layout in onError. onDestroyView removes its pending tasks
     * and then sets it to null.
     */
    private Handler handler;
    public ShopPresenter presenter;
    private AppLogger logger = AppLogger.withTag("ClassifyFragment");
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

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_classify, null);
    }

    void showLoadingDialog() {
        PermissionDialog dialog = new PermissionDialog(getActivity());
        dialog.show();
    }

    /**
     * Request code 200 is the one onActivityResult checks to pick up the scan result.
     */
    void openScanner() {
        startActivityForResult(new Intent(getActivity(), ScannerActivity.class), 200);
    }

    @Override
    protected void initViews(View rootView) {
        // Registration is what lets notifyH5LoginSuccess receive events. onDestroyView undoes it.
        EventBus.getDefault().register(this);

        mTitleView.setText(R.string.book_city);
        mLeftView.setVisibility(View.GONE);
        mRightView.setVisibility(View.GONE);
        // Starts in the loading state, with only the loading layout visible until onSuccess or
        // onError switches it.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back in the web view's history when there is an earlier page. Otherwise
                // the tap does nothing.
                if (mWebView != null) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }
            }
        });

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the header's right-button tap to the page's onRightBtnClick function.
                mWebView.loadUrl("javascript:onRightBtnClick()");
            }
        });

        handler = new Handler();

        presenter = new ShopPresenter(this);
        presenter.setDynamicUrlCallback(this);
        presenter.loadDynamicUrl();

        try {
            // Forces hardware acceleration on for the activity window. Any failure is logged and
            // ignored, so setup goes on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog: ==>>  出问题了   msg = " + e.toString());
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The bound view may already be cleared when a late progress callback arrives.
                if (mProgressBar == null) {
                    return;
                }
                // Shows the bar while loading and hides it at 100. For example, a value of 40
                // leaves the bar visible at progress 40.
                mProgressBar.setVisibility(i == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(i);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            // Last URL this client loaded over http or https, sent as the Referer header of the
            // next one. URLs loaded directly with loadUrl elsewhere in this class do not update
            // it.
            String lastUrl = "";

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                try {
                    // Web links stay in this view with a Referer header. Any other scheme is
                    // handed to the system as an ACTION_VIEW intent. Every path returns true, so
                    // the web view never loads a link on its own here.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        Map<String, String> heardMap = new HashMap<>();
                        heardMap.put("Referer", lastUrl);
                        view.loadUrl(url, heardMap);
                        lastUrl = url;
                        return true;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // a link that cannot be handled is simply swallowed
                }
                return true;
            }
        });

        JsInterface jsInterface = new JsInterface(getActivity());

        jsInterface.setRightBtnListener(new JsInterface.RightBtnCallback() {
            @Override
            public void onRightBtnStatus(final int isDisplay, final String rightBtnTitle) {
                // JavaScript interface calls can arrive off the main thread, so the view change is
                // posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRightView == null) {
                            return;
                        }
                        // Only a value of 1 shows the button. Any other value hides it.
                        mRightView.setVisibility(isDisplay == 1 ? View.VISIBLE : View.GONE);
                    }
                });
            }

        });

        jsInterface.setContactListener(new JsInterface.ContactCallback() {
            @Override
            public void onContact(String userId, String headImage, String userName, String productDesc, String productPrice, String productImage, String productUrl, String productId) {
                // Opens a chat with the given user and passes the user and product fields as
                // extras under these keys.
                Intent intent = new Intent(getActivity(), ChattingActivity.class);
                intent.putExtra("chat_user_id", userId);
                intent.putExtra("chat_user_name", userName);
                intent.putExtra("chat_user_head_image", headImage);

                intent.putExtra("product_id", productId);
                intent.putExtra("product_image", productImage);
                intent.putExtra("product_desc", productDesc);
                intent.putExtra("product_price", productPrice);
                intent.putExtra("product_url", productUrl);
                startActivity(intent);
            }
        });

        jsInterface.setScanListener(new JsInterface.ScanCallback() {
            @Override
            public void onScan() {
                // The helper makes the camera permission request. The result comes back through
                // onRequestPermissionsResult.
                BookCityPermissionHelper.requestCameraPermission(BookCityFragment.this);
            }
        });

        jsInterface.setOpenWebListener(new JsInterface.OpenWebCallback() {
            @Override
            public void onOpenWeb(String url) {
                Intent intent = new Intent(getActivity(), HomePageShoppingWebViewActivity.class);
                intent.putExtra("open_sub_web_url", url);
                intent.putExtra("open_sub_web_title", getString(R.string.book_city));
                startActivity(intent);
            }
        });

        // Added before any page is loaded, because onSuccess loads the page later.
        mWebView.addJavascriptInterface(jsInterface, "android");

        mLoadFailedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry goes back to the loading state and repeats the request that initViews
                // made.
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadFailedLayout.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                presenter.loadDynamicUrl();
            }
        });
    }

    @Override
    public void onSuccess(ArrayList<DynamicUrlResponse.DynamicUrl> dynamics) {
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);

        for (DynamicUrlResponse.DynamicUrl url : dynamics) {
            // Only the first entry with id 100002 is loaded. If none matches, the web view is
            // shown with no page loaded.
            if (url.getId() == 100002) {
                String jumpUrl = url.getJumpUrl();
                mWebView.loadUrl(jumpUrl);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates through the page's history first and reports the key as handled. With no
        // history, or no web view, it returns false.
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onError(String message) {
        // The failure state appears after a 1.5-second delay. onDestroyView removes this pending
        // task so it cannot run against views that are gone.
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
    public void notifyH5LoginSuccess(PostEvent event) {
        // Only an event whose string equals this literal exactly triggers the page's
        // loginSuccess('1') call.
        if ("notify_h5_login_success ".equals(event.getPostEvent())) {
            mWebView.loadUrl("javascript:loginSuccess('1')");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 200) {
            // String.valueOf turns a missing extra into the text "null", and that text is what the
            // page then receives.
            if (intent != null) {
                String scanResult = intent.getStringExtra("scan_result");
                // quoted as a JS string literal so scanned text cannot break out of the call
                mWebView.loadUrl("javascript:backCode(" + JSONObject.quote(String.valueOf(scanResult)) + ")");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is hidden, cleared of child views, then destroyed. The null check covers a
        // view that is no longer bound.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        if (handler != null) {
            // Dropping every queued task stops a pending onError runnable from touching destroyed
            // views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Checked first, so a repeated teardown does not try to unregister twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(BookCityFragment.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the same helper that made the request in the scan callback.
        BookCityPermissionHelper.handleCameraPermissionResult(this, requestCode, grantResults);
    }
}
