/*
 * Hosts the product release web page in an X5 web view and handles the page's native requests:
 * file uploads, QR scanning, title changes and closing the screen. A file chooser request from the
 * page stores its callback in filePathCallback and opens a bottom picker dialog. Gallery picks and
 * camera shots return through onActivityResult, which turns the result into a Uri and answers that
 * callback once, or with null on cancel. Both the camera and the scanner go through
 * ProductReleasePermissions, and pendingAction tells onCameraGranted which of the two to launch.
 * Scan results are pushed back into the page as a call to its backCode function.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.app.Activity;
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
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.image.JsInterface;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.scanner.ScannerActivity;
import com.example.xhc.zijidedian.view.weight.PermissionDialog;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.io.File;

/**
 * Implements the JsInterface callbacks so the page can close this screen through onNotice or
 * request a scan through onScan.
 */
public class ProductReleaseH5Activity extends BaseActivity implements JsInterface.NoticeCallback, JsInterface.ScanCallback {
    @BindView(R.id.shopping_webview)
    X5WebView              mWebView;
    @BindView(R.id.progressbar)
    ProgressBar            mProgressBar;
    @BindView(R.id.head_left_icon)
    ImageView              mLeftBtn;
    @BindView(R.id.head_title)
    TextView               mTitle;
    @BindView(R.id.head_right_icon)
    TextView               mRightBtn;
    @BindView(R.id.head_view_background)
    RelativeLayout         mHeadLayout;
    /**
     * Start page, loaded once in initViews; links followed from it stay in this web view because
     * shouldOverrideUrlLoading loads them itself.
     */
    private   String       pageUrl    = "https://www.shop.example/appClient/#/uploadList"; //请求网络的url
    /**
     * Pending answer channel for the page's file chooser, set in openFileChooser and nulled after
     * one answer so one request never receives two values.
     */
    private   ValueCallback<Uri> filePathCallback;
    /**
     * Created on first use and reused for later chooser requests.
     */
    private   Dialog       pickerDialog;
    /**
     * Content Uri of the MediaStore row made in takePhoto; the camera writes the image there, and
     * onActivityResult queries it for the file path.
     */
    private   Uri          photoUri;
    private   AppLogger    logger     = AppLogger.withTag("ProductReleaseH5Activity");
    /***********
     * 权限授予后要执行的操作：0 拍照，1 扫描二维码
     ***********/
    private   int          pendingAction = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    public void onNotice() {
        // The page asks to close this screen.
        finish();
    }

    @Override
    public void onScan() {
        // Set before the permission check because onCameraGranted reads it only once permission
        // has been granted.
        pendingAction = 1;
        ProductReleasePermissions.dispatchPickActionWithPermissionCheck(this);
    }

    @Override
    protected void initViews() {
        initWindow();
        mTitle.setText(R.string.product_release);
        mRightBtn.setVisibility(View.GONE);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back arrow steps back through the page history first, matching the
                // hardware back key in onKeyDown.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Hardware acceleration is requested on API 11 and above; any failure is only logged, so
        // the page still loads.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog:  webView error  msg = " + e.toString());
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the load is complete and the bar is hidden; any lower value shows the bar
                // and sets its progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // The page's file input lands here; the callback is kept until a gallery, camera,
                // cancel or dismiss path answers it.
                filePathCallback = uploadFile;
                showPickerDialog();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loading the URL here and returning true keeps navigation inside this activity
                // rather than handing it to another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        JsInterface jsInterface = new JsInterface(this);
        jsInterface.setNoticeListener(this);
        jsInterface.setScanListener(this);
        jsInterface.setTitleListener(new JsInterface.TitleCallback() {
            @Override
            public void onTitle(final String title) {
                // The title arrives from page script, so the text view is changed on the UI
                // thread, and the null check covers a call after the views are unbound.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTitle == null) {
                            return;
                        }
                        // An empty or null title falls back to the default product release title.
                        if (TextUtils.isEmpty(title)) {
                            mTitle.setText(R.string.product_release);
                        } else {
                            mTitle.setText(title);
                        }
                    }
                });
            }
        });
        mWebView.loadUrl(pageUrl);
        // Exposes jsInterface to page script under the name "android".
        mWebView.addJavascriptInterface(jsInterface, "android");
    }

    @Override
    protected void initListeners() {

    }

    /***********
     * 显示图片选择对话框
     ***********/
    private void showPickerDialog() {
        View view = View.inflate(this, R.layout.dialog_camera, null);
        Button takePhotoBtn = (Button) view.findViewById(R.id.btn_take_photo);
        Button pickBtn = (Button) view.findViewById(R.id.btn_get_from_phone);
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /***********
                 * 检查权限后拍照
                 ***********/
                pendingAction = 0;
                // Permission is checked first; when granted, onCameraGranted sees pendingAction 0
                // and calls takePhoto.
                ProductReleasePermissions.dispatchPickActionWithPermissionCheck(ProductReleaseH5Activity.this);
            }
        });
        pickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery picks go straight to the system picker, with no permission check.
                pickImageFromGallery();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerDialog != null) {
                    pickerDialog.dismiss();
                }
            }
        });
        // The dialog is built only once; later calls reuse it and show it again.
        if (pickerDialog == null) {
            pickerDialog = new Dialog(this, R.style.MyDialog);
            pickerDialog.setContentView(view);
            Window window = pickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // When the dialog goes away, for example through cancel, a still-pending chooser
            // request is answered with null so the page is not left waiting.
            pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
            });
        }
        pickerDialog.show();
    }

    /***********
     * 从图库中选择图片
     ***********/
    private void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 101 is matched in onActivityResult as a gallery result.
        startActivityForResult(intent, 101);
    }

    /***********
     * 照相
     ***********/
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        // Inserts an empty image row into MediaStore; its Uri goes into EXTRA_OUTPUT so the camera
        // saves the full image there.
        photoUri = this.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 100 is matched in onActivityResult as a camera result.
        startActivityForResult(intent, 100);
    }

    /***********
     * 根据类型 拍照选择图片或者扫描二维码
     ***********/
    void onCameraGranted() {
        // 0 opens the camera and 1 opens the scanner with request code 200; any other value does
        // nothing.
        switch (pendingAction) {
            case 0:
                takePhoto();
                break;
            case 1:
                Intent intent = new Intent(this, ScannerActivity.class);
                startActivityForResult(intent, 200);
                break;
        }
    }

    /***********
     * 显示权限不足的弹窗
     ***********/
    void onCameraDenied() {
        // Shown when the camera permission is refused, for both photo and scan requests.
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result closes the picker dialog if it is still open.
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
        try {
            // An OK result for 101 or 100 delivers a Uri and falls through to clear
            // filePathCallback; 200 returns early; a non-OK result answers with null.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 101) {
                    if (null == data || data.getData() == null) {
                        return;
                    }
                    String format = null;
                    Uri uri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Looks up the picked image's file path in the DATA column; if the query
                    // returns no cursor, format stays null and the picked content Uri is used
                    // unchanged.
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int colIdx = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        cursor.moveToFirst();
                        format = cursor.getString(colIdx);
                        cursor.close();
                    }
                    File file = format == null ? null : new File(format);
                    Uri file1;
                    // From API 24 the file is wrapped in a FileProvider content Uri. The authority
                    // string must match the provider declared for the app. Older versions get a
                    // plain file Uri. Without a file path the picked content Uri is passed as is.
                    if (file == null) {
                        file1 = uri;
                    } else if (Build.VERSION.SDK_INT >= 24) {
                        file1 = FileProvider.getUriForFile(ProductReleaseH5Activity.this, "com.xhc.provider.download",
                                file);
                    } else {
                        file1 = Uri.fromFile(file);
                    }
                    // Returning here skips the reset below, which is harmless because the callback
                    // is already null.
                    if (filePathCallback == null) {
                        return;
                    }
                    filePathCallback.onReceiveValue(file1);
                } else if (requestCode == 100) {
                    String format = null;
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Reads the file path of the row that takePhoto inserted, not a Uri from the
                    // returned intent.
                    Cursor cursor = getContentResolver().query(photoUri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int colIdx = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        cursor.moveToFirst();
                        format = cursor.getString(colIdx);
                        cursor.close();
                    }
                    File file = new File(format);
                    Uri file1;
                    // Same Uri wrapping as the gallery branch, with the same provider authority.
                    if (Build.VERSION.SDK_INT >= 24) {
                        file1 = FileProvider.getUriForFile(ProductReleaseH5Activity.this, "com.xhc.provider.download",
                                file);
                    } else {
                        file1 = Uri.fromFile(file);
                    }
                    if (filePathCallback == null) {
                        return;
                    }
                    filePathCallback.onReceiveValue(file1);
                } else {
                    if (requestCode == 200 && data != null) {
                        // The scanner returns its text in the "scan_result" extra; a null result
                        // becomes the string "null" before quoting.
                        String codeResult = data.getStringExtra("scan_result");
                        // 扫描结果作为转义后的字符串常量传给页面
                        mWebView.loadUrl("javascript:backCode(" + JSONObject.quote(String.valueOf(codeResult)) + ")");
                    }
                    // Returns without touching filePathCallback, because a scan does not answer a
                    // pending file chooser request.
                    return;
                }
            } else {
                // A cancelled or failed result, including a cancelled scan, answers any pending
                // chooser request with null.
                if (filePathCallback == null) {
                    return;
                }
                filePathCallback.onReceiveValue(null);
            }
            // Reached after a Uri or null has been delivered; clearing the field keeps each
            // request to one answer.
            filePathCallback = null;
        } catch (Exception e) {
            // A failing query or path lookup is only logged, and filePathCallback keeps whatever
            // value it had.
            ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog:    msg = " + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is hidden, emptied and destroyed before super.onDestroy, while the view is
        // still attached.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history while one exists and leaves the screen otherwise.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are forwarded so ProductReleasePermissions can finish the check started by
        // dispatchPickActionWithPermissionCheck.
        ProductReleasePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
