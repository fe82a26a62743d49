/*
 * Shows a web page in an X5 WebView and links it to native features. initViews reads the URL and
 * title from the intent, wires the header buttons, the progress bar and the file-chooser hook, and
 * registers a JsInterface under the name "android". Through that interface the page sets the title
 * and the right button, opens a chat, starts a scan or closes the screen. Photo uploads go through
 * showPhotoDialog, the camera or gallery, and onActivityResult. fileCallback holds the page's
 * pending chooser until it is answered with a URI or null. EventBus posts and preference flags
 * read in onRestart and onResume reach the page as javascript: URLs.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ParameterPrefs;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.example.xhc.zijidedian.view.activity.scanner.ScannerActivity;
import com.example.xhc.zijidedian.view.weight.PermissionDialog;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

/**
 * Implements the notice and scan callbacks of JsInterface directly; the other page callbacks are
 * anonymous classes registered in initViews.
 */
public class ShoppingWebViewActivity extends BaseActivity
        implements JsInterface.NoticeCallback, JsInterface.ScanCallback {

    @BindView(R.id.head_title)
    TextView mTitle;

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

    private AppLogger logger = AppLogger.withTag("ProductManagerActivity");

    private String url;

    private String titleText;

    /**
     * Row that openCamera inserts into MediaStore for the camera to write into; read back when
     * request 100 returns.
     */
    private Uri photoUri;

    /**
     * The page's pending upload request, set in openFileChooser. It is cleared after every answer,
     * so each request is answered at most once, with a URI or with null.
     */
    private ValueCallback<Uri> fileCallback;

    /**
     * Built on the first showPhotoDialog call and reused after that.
     */
    private Dialog dialog;

    /**
     * Picks what startPendingAction runs: 0 opens the camera, 1 opens the scanner.
     */
    private int pendingAction = 0;

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarMode(this, true);
        mTitle.setText(R.string.product_detail);
        // An empty or missing URL returns below, before any listener or WebView setup. The header
        // keeps product_detail, but the EventBus registration above has already happened.
        url = getIntent().getStringExtra("open_sub_webview");
        titleText = getIntent().getStringExtra("open_sub_webview_title_text");

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (TextUtils.isEmpty(titleText)) {
            mTitle.setText(R.string.share);
        } else {
            mTitle.setText(titleText);
        }

        // Hidden until the page asks for it through onRightBtnStatus.
        mRightBtn.setVisibility(View.GONE);
        mRightBtn.setText(R.string.share);

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the page's back() hook. Its result arrives asynchronously: "2" finishes the
                // activity. The goBack or finish below runs at once, without waiting for the
                // reply.
                mWebView.evaluateJavascript("javascript:back()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        logger.debug("MyShopLog: receive from h5...    result = " + s);

                        if ("1".equals(s)) {
                            if (mWebView != null && mWebView.canGoBack()) {
                                return;
                            }
                        } else if ("2".equals(s)) {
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

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The javascript: URL runs the page's onRightBtnClick handler.
                mWebView.loadUrl("javascript:onRightBtnClick()");
            }
        });

        try {
            // Turns on window hardware acceleration; any failure is only logged, and the page
            // still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog: webView error...   msg = " + e.toString());
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The bar hides only at exactly 100. For example, 40 shows the bar at 40 percent.
                mProgressBar.setVisibility(i == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(i);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                // Kept until onActivityResult or the dialog's dismiss listener answers it.
                fileCallback = callback;

                showPhotoDialog();
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Returns true, which cancels the navigation, only when getHitTestResult yields
                // null. Otherwise it returns false and the WebView loads the URL itself.
                return webView.getHitTestResult() == null;
            }
        });

        // JavaScript interface calls arrive off the UI thread, so the callbacks below that touch
        // views post their work with runOnUiThread.
        JsInterface jsInterface = new JsInterface(this);

        jsInterface.setNoticeListener(this);

        jsInterface.setScanListener(this);

        jsInterface.setTitleListener(new JsInterface.TitleCallback() {
            @Override
            public void onTitle(final String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mTitle is nulled by unbind, so a late call from the page must not touch
                        // it.
                        if (mTitle == null) return;

                        if (TextUtils.isEmpty(title)) {
                            mTitle.setText(R.string.product_detail);
                        } else {
                            mTitle.setText(title);
                        }
                    }
                });
            }
        });

        jsInterface.setContactListener(new JsInterface.ContactCallback() {
            @Override
            public void onContact(String chatUserId, String chatUserHeadImage, String chatUserName,
                                  String productDesc, String productPrice,
                                  String productImage, String productUrl, String productId) {
                // Passes the chat partner and product details from the page to ChattingActivity as
                // string extras.
                Intent intent = new Intent(ShoppingWebViewActivity.this, ChattingActivity.class);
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
            public void onRightBtnStatus(final int status, final String text) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only status 1 shows the button with the given text; any other value
                        // hides it.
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

        mWebView.loadUrl(url);
        // Makes jsInterface available to page script as window.android.
        mWebView.addJavascriptInterface(jsInterface, "android");
    }

    /**
     * Runs the action chosen by pendingAction: 0 is a camera capture (request 100), 1 is the
     * scanner (request 200), and any other value does nothing.
     */
    void startPendingAction() {
        switch (pendingAction) {
            case 0:
                openCamera();
                break;
            case 1:
                startActivityForResult(new Intent(this, ScannerActivity.class), 200);
                break;
            default:
        }
    }

    void showShareDialog() {
        new PermissionDialog(this).show();
    }

    @Override
    public void onNotice() {
        finish();
    }

    @Override
    public void onScan() {
        // Must be set before the permission check, because startPendingAction reads it.
        pendingAction = 1;

        ShoppingWebPermissions.startPendingActionWithPermissionCheck(ShoppingWebViewActivity.this);
    }

    @Subscribe
    public void notifyH5LoginSuccess(PostEvent event) {
        // Matches the event string exactly, including its trailing space, and then tells the page
        // login succeeded.
        if ("notify_h5_login_success ".equals(event.getPostEvent())) {
            mWebView.loadUrl("javascript:loginSuccess('1')");
        }
    }

    @Subscribe
    public void notifyH5WeixinShareSuccess(PostEvent event) {
        if ("weixin_share_success ".equals(event.getPostEvent())) {
            // Type 1 is an image share and type 2 a link share, as the log lines state. The flag
            // is reset to 0 so that only this handler or onRestart, whichever reads it first,
            // calls the page.
            int wxShareType = (int) ParameterPrefs.get(this, "wx_share_type", 0);

            if (wxShareType == 1) {
                logger.debug("dev  ==>>  通知H5那边微信分享   图片    成功了。。。。");
                ParameterPrefs.put(ZJDDApplication.getAppContext(), "wx_share_type", 0);
                mWebView.loadUrl("javascript:shareImgCallback()");
            } else if (wxShareType == 2) {
                logger.debug("dev  ==>>  通知H5那边微信分享   链接    成功了。。。。");
                ParameterPrefs.put(ZJDDApplication.getAppContext(), "wx_share_type", 0);
                mWebView.loadUrl("javascript:shareCallback()");
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dialog dismiss listeners are delivered through a posted message, so the listener runs
        // after this method. By then a successful result has already answered and cleared
        // fileCallback.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 101) {
                    // Returning here leaves fileCallback set, so the dismiss listener later
                    // answers it with null.
                    if (data == null || data.getData() == null) return;

                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Turns the picked content URI into a file path through the DATA column, then
                    // builds a new URI from that path.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        cursor.moveToFirst();
                        picturePath = cursor.getString(columnIndex);
                        cursor.close();
                    }

                    // If the cursor was null, picturePath is null and new File throws a
                    // NullPointerException. The catch below logs it, and fileCallback stays
                    // pending.
                    File file = new File(picturePath);

                    Uri resultUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        // On API 24 and above, a FileProvider content URI is used; the authority
                        // must match a provider declared in the manifest.
                        resultUri = FileProvider.getUriForFile(this, "com.xhc.provider.download", file);
                    } else {
                        resultUri = Uri.fromFile(file);
                    }

                    if (fileCallback == null) return;

                    fileCallback.onReceiveValue(resultUri);
                    fileCallback = null;
                } else if (requestCode == 100) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // The camera wrote into photoUri, so the path comes from that row instead of
                    // from data.
                    Cursor cursor = getContentResolver().query(photoUri, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        cursor.moveToFirst();
                        picturePath = cursor.getString(columnIndex);
                        cursor.close();
                    }

                    File file = new File(picturePath);

                    Uri resultUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        resultUri = FileProvider.getUriForFile(this, "com.xhc.provider.download", file);
                    } else {
                        resultUri = Uri.fromFile(file);
                    }

                    if (fileCallback == null) return;

                    fileCallback.onReceiveValue(resultUri);
                    fileCallback = null;
                } else if (requestCode == 200) {
                    // Passes the scanner's "scan_result" extra into the page's backCode function.
                    if (data != null) {
                        String resultString = data.getStringExtra("scan_result");
                        // keep the scanned text inside the JS string literal
                        if (resultString != null) {
                            // Backslashes are doubled first, so the escapes added after them are
                            // not doubled again. For example, a'b becomes a\'b.
                            resultString = resultString.replace("\\", "\\\\").replace("'", "\\'")
                                    .replace("\n", "\\n").replace("\r", "\\r");
                        }

                        // A null result is concatenated as the text null, giving backCode('null').
                        mWebView.loadUrl("javascript:backCode('" + resultString + "')");
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                logger.debug("MyShopLog:    msg = " + e.toString());
            }
        } else {
            try {
                // A non-OK result with request 22 and result 23 calls the page's callback with an
                // empty string. Any other non-OK result releases the pending chooser with null.
                if (requestCode == 22 && resultCode == 23) {
                    mWebView.loadUrl("javascript:callback('')");
                } else {
                    if (fileCallback == null) return;

                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                logger.debug("MyShopLog:    msg = " + e.toString());
            }
        }
    }


    /**
     * Picks from external images with request 101 and skips the permission step used for the
     * camera.
     */
    private void openGallery() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 101);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        ContentValues values = new ContentValues();
        // An empty MediaStore row is inserted first, so the camera has a target URI. That URI is
        // kept for the request 100 branch.
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 100);
    }

    private void showPhotoDialog() {
        View view = View.inflate(this, R.layout.dialog_camera, null);

        Button takePhotoButton = (Button) view.findViewById(R.id.btn_take_photo);
        Button pickPhotoButton = (Button) view.findViewById(R.id.btn_get_from_phone);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the camera branch of startPendingAction before the permission check
                // runs.
                pendingAction = 0;
                ShoppingWebPermissions.startPendingActionWithPermissionCheck(ShoppingWebViewActivity.this);
            }
        });

        pickPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        });

        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialog);
            dialog.setContentView(view);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);

            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

            // Closing the dialog without a usable result answers the page with null, so its upload
            // request does not stay open.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }
                }
            });
        }

        dialog.show();
    }


    @Override
    protected void onDestroy() {
        // Hides the WebView, removes its children and destroys it before super.onDestroy. The
        // EventBus unregister pairs with the register in initViews.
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends the same back() query as the header button. If there is history, it goes back
            // and returns true to consume the key; otherwise super handles the back key.
            mWebView.evaluateJavascript("javascript:back()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if ("1".equals(s)) {
                        if (mWebView != null && mWebView.canGoBack()) {
                            return;
                        }
                    } else if ("2".equals(s)) {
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to ShoppingWebPermissions, which handles
        // startPendingActionWithPermissionCheck.
        ShoppingWebPermissions.onRequestPermissionsResult(ShoppingWebViewActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        logger.debug("dev   ==>>  onRestart()。。。。");

        // Same share-flag check as notifyH5WeixinShareSuccess. The flag is reset before the page
        // is called, so each share is reported once.
        int wxShareType = (int) ParameterPrefs.get(this, "wx_share_type", 0);

        if (wxShareType == 1) {
            logger.debug("dev  ==>>  通知H5那边微信分享   图片    成功了。。。。");
            ParameterPrefs.put(ZJDDApplication.getAppContext(), "wx_share_type", 0);
            mWebView.loadUrl("javascript:shareImgCallback()");
        } else if (wxShareType == 2) {
            logger.debug("dev  ==>>  通知H5那边微信分享   链接    成功了。。。。");
            ParameterPrefs.put(ZJDDApplication.getAppContext(), "wx_share_type", 0);
            mWebView.loadUrl("javascript:shareCallback()");
        }
    }

    @Override
    protected void onResume() {
        // A query_order value of 1 is reset to -1 and makes the page run queryOrder(1); any other
        // value, default -1, does nothing.
        int queryOrder = (int) UserInfoPrefs.get(this, "query_order", -1);
        if (queryOrder == 1) {
            UserInfoPrefs.put(ZJDDApplication.getAppContext(), "query_order", -1);
            mWebView.loadUrl("javascript:queryOrder(1)");
        }
        super.onResume();
    }
}
