/*
 * Shows a product detail page in an X5 web view and bridges that page to native code. initViews()
 * builds the page address from the "open_product_id" extra, wires the header buttons, progress bar
 * and link handling, and registers a JsInterface as "android" before loading. The bridge's
 * callbacks open a chat, toggle the right button or close the screen. In the other direction,
 * native code calls page functions such as back(), loginSuccess() and queryOrder() through
 * javascript: URLs, driven by the back button, EventBus events and a preference read in
 * onResume().
 */
package com.example.xhc.zijidedian.view.activity.nearby;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductDetailWebViewActivity extends BaseActivity implements JsInterface.NoticeCallback {
  @BindView(R.id.head_title)
  TextView mTitle;
  @BindView(R.id.head_left_icon)
  ImageView mLeftBtn;
  @BindView(R.id.head_right_icon)
  TextView mRightBtn;
  @BindView(R.id.shopping_webview)
  X5WebView mWebView;
  @BindView(R.id.progressbar)
  ProgressBar mProgressBar;

  private String productId;
  private AppLogger logger = AppLogger.withTag("ProductManagerActivity");
  private String homeUrl = "https://www.shop.example/appClient/#/productPage";
  private String productUrl;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_shopping;
  }

  @Override
  protected void initViews() {
    EventBus.getDefault().register(this);
    StatusBarUtils.setTranslucentFlag(this, true);

    // With no product id the method returns here: EventBus is already registered, but no listeners
    // are set and no page is loaded.
    productId = getIntent().getStringExtra("open_product_id");
    if (TextUtils.isEmpty(productId)) {
      return;
    }

    // Uri.encode escapes the id before it is appended, so an id of "a b" gives "?productId=a%20b".
    productUrl = homeUrl + "?productId=" + Uri.encode(productId);
    mTitle.setText(getString(R.string.product_detail));
    mRightBtn.setVisibility(View.GONE);
    mLeftBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The page is asked through back() whether it handles back itself. The local history
        // check below steps back at once, and a reply of "2" also closes the screen.
        mWebView.evaluateJavascript("javascript:back()", new ValueCallback() {
          @Override
          public void onReceiveValue(Object value) {
            String result = (String) value;
            if ("2".equals(result)) {
              finish();
            }
          }
        });

        if (mWebView != null && mWebView.canGoBack()) {
          mWebView.goBack();
        } else {
          finish();
        }
      }
    });

    // The right button starts hidden; the page shows it and sets its text through
    // onRightBtnStatus, and a tap is passed to the page via onRightBtnClick().
    mRightBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mWebView.loadUrl("javascript:onRightBtnClick()");
      }
    });

    // Hardware acceleration is requested on the window for API 11 and above; a failure is only
    // logged, so setup continues.
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        getWindow().setFlags(
            android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
      }
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
      logger.debug("MyShopLog: webView error...   msg = " + e.toString());
    }

    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView webView, int i) {
        // The bar stays visible while progress is below 100, for example showing 40 at 40, and is
        // hidden once loading reaches 100.
        mProgressBar.setVisibility(i == 100 ? View.GONE : View.VISIBLE);
        mProgressBar.setProgress(i);
      }
    });

    mWebView.setWebViewClient(new WebViewClient() {
      // Holds the last address this client loaded, which is sent as the Referer of the next one.
      String lastUrl = "";

      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        try {
          // Addresses whose scheme is not http or https are handed to another app through a
          // browsable view intent; clearing component and selector keeps the intent from naming a
          // specific target.
          if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            return true;
          }
          Map<String, String> extraHeaders = new HashMap<>();
          extraHeaders.put("Referer", lastUrl);
          webView.loadUrl(url, extraHeaders);
          lastUrl = url;
        } catch (Exception e) {
          // failures are ignored; the request still counts as handled
        }

        // Returning true in every case means the web view never loads a link by itself, so a
        // failed startActivity such as ActivityNotFoundException just leaves the page where it is.
        return true;
      }
    });

    JsInterface jsInterface = new JsInterface(this);
    jsInterface.setNoticeListener(this);
    jsInterface.setContactListener(new JsInterface.ContactCallback() {
      @Override
      public void onContact(String chatUserId, String chatUserHeadImage, String chatUserName,
          String productDesc, String productPrice, String productImage, String productUrl, String productId) {

        // Passes the chat partner and product details reported by the page to the chat screen
        // under these extra keys.
        Intent intent = new Intent(ProductDetailWebViewActivity.this, ChattingActivity.class);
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

    jsInterface.setRightBtnListener(new JsInterface.RightBtnCallback() {
      @Override
      public void onRightBtnStatus(int status, String text) {
        // The bridge callback may arrive off the main thread, so the button change is posted to
        // the UI thread; status 1 shows the given text, and any other value hides the button.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (status == 1) {
              mRightBtn.setText(text);
              mRightBtn.setVisibility(View.VISIBLE);
            } else {
              mRightBtn.setVisibility(View.GONE);
            }
          }
        });
      }
    });

    mWebView.loadUrl(productUrl);
    // Page scripts reach the bridge as window.android.
    mWebView.addJavascriptInterface(jsInterface, "android");
  }

  @Override
  protected void initListeners() {

  }

  @Subscribe
  public void notifyH5LoginSuccess(PostEvent postEvent) {
    // Only an event whose string equals this literal exactly triggers loginSuccess('1') in the
    // page.
    if ("notify_h5_login_success ".equals(postEvent.getPostEvent())) {
      mWebView.loadUrl("javascript:loginSuccess('1')");
    }
  }

  @Override
  protected void onDestroy() {
    // The web view is hidden, emptied and destroyed before super.onDestroy(); the registration
    // check limits unregister to a subscriber that is registered.
    if (mWebView != null) {
      mWebView.setVisibility(View.GONE);
      mWebView.removeAllViews();
      mWebView.destroy();
    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // The back key consumes the event only when web history exists; otherwise it falls through to
    // the default handling, while the page's reply to back() may still close the screen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {//点击了返回键

      mWebView.evaluateJavascript("javascript:back()", new ValueCallback() {
        @Override
        public void onReceiveValue(Object value) {
          String result = (String) value;

          if ("2".equals(result)) {
            finish();
          }
        }
      });

      if (mWebView != null && mWebView.canGoBack()) {
        mWebView.goBack();
        return true;
      }
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    // The "query_order" flag is reset to -1 before the page is told, so a value of 1 triggers
    // queryOrder() on the next resume only; with -1 or the default, nothing happens.
    int queryOrder = (Integer) UserInfoPrefs.get(this, "query_order", -1);
    if (queryOrder == 1) {
      UserInfoPrefs.put(ZJDDApplication.getAppContext(), "query_order", -1);
      mWebView.loadUrl("javascript:queryOrder()");
    }
    super.onResume();
  }

  /**
   * Bridge notice callback; it simply ends this screen.
   */
  @Override
  public void onNotice() {
    finish();
  }
}
