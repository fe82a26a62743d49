/*
 * Shows the sales team H5 page in the shared web page layout. initViews sets up the title bar and
 * progress bar, then asks ShopPresenter for the list of configured links. onSuccess picks the
 * entry with id 100003 and loads its jump URL with the user id attached, while onError only shows
 * a network toast. The back key walks web history before closing the page, and the left icon
 * closes it at once.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.network.bean.DynamicUrlResponse;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.weight.webview.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

/**
 * 我的销售团队：从个人主页的“销售团队”进入，打开服务端配置的销售页面（链接ID 100003），带上当前用户 id。
 */
public class SalesTeamActivity extends BaseActivity implements PersonalModel.DynamicUrlCallback {

    @BindView(R.id.head_left_icon)
    ImageView mLeftView;
    @BindView(R.id.head_title)
    TextView mTitleView;
    @BindView(R.id.head_right_icon)
    ImageView mRightView;
    @BindView(R.id.shopping_webview)
    X5WebView mWebView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private ShopPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page_shopping;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleView.setText("销售团队");
        // This page has no sharing, so the right icon from the shared layout is hidden.
        mRightView.setVisibility(View.GONE);
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (mProgressBar == null) {
                    return;
                }
                mProgressBar.setVisibility(i == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(i);
            }
        });
        // The page stays blank until the presenter calls onSuccess with a matching link.
        presenter = new ShopPresenter(this);
        presenter.setDynamicUrlCallback(this);
        presenter.loadDynamicUrl();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onSuccess(ArrayList<DynamicUrlResponse.DynamicUrl> dynamics) {
        // An empty user id is still appended, which gives access_uid= with no value.
        String userId = (String) UserInfoPrefs.get(this, "user_id", "");
        for (DynamicUrlResponse.DynamicUrl url : dynamics) {
            // Only the first entry with this id is loaded; if the list has none, nothing loads and
            // no message appears. For jump URL X and user 42, the page loads X?access_uid=42.
            if (url.getId() == 100003) { // 100003 销售页面
                mWebView.loadUrl(url.getJumpUrl() + "?access_uid=" + userId);
                return;
            }
        }
    }

    @Override
    public void onError(String message) {
        ViewUtils.showToast(this, R.string.network_exception);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history while there is any; otherwise the normal back handling
        // closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
