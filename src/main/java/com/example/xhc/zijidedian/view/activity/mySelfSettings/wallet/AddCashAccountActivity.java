/*
 * Lists the payout accounts built from the wallet data and from any account just bound, both read
 * from the launching intent. A tap marks one account as selected and a long press deletes one
 * after confirmation. The add entries for WeChat (type 1) and Alipay (type 2) are hidden while an
 * account of that type exists. Adding WeChat sends an auth request and waits for a ThirdPartyUser
 * on EventBus. onWxUserInfo then opens BindWxAccountActivity and finishes this screen. The back
 * key, the head icon and item taps all go through finishWithResult.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.swipe_menu_listview.SwipeMenuListView;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.TakeCashSelectedItem;
import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.example.xhc.zijidedian.network.bean.wallet.WalletInfoResponse;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.adapter.PayAccountAdapter;
import com.example.xhc.zijidedian.view.weight.GeneralConfirmAndCancelDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 提现账户：列出已绑定的微信、支付宝账户，点选一个作为提现账户返回给提现页面（result_data）；
 * 长按删除；没有绑定时可去绑定微信（先微信授权，再到 BindWxAccountActivity）或支付宝（BindZfbAccountActivity）。
 */
public class AddCashAccountActivity extends BaseActivity {

    private AppLogger logger = AppLogger.withTag("AddCashAccountActivity");

    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.wx_layout)
    RelativeLayout mWxAccountLayout;
    @BindView(R.id.zfb_layout)
    RelativeLayout mZfbAccountLayout;
    @BindView(R.id.list_view)
    SwipeMenuListView mListView;

    /**
     * Owned by this activity and shared with the adapter. Edits are made here in place and then
     * pushed to the adapter through setAccounts.
     */
    private ArrayList<TakeCashSelectedItem> accounts = new ArrayList<>();
    private PayAccountAdapter adapter;
    private GeneralConfirmAndCancelDialog deleteDialog;

    /**
     * 点了绑定微信、正在等微信授权返回的用户信息
     */
    private boolean waitingWxAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_cash_account;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitle.setText(R.string.add_cash_account);
        mRightView.setVisibility(View.GONE);

        // cashType decides which existing account starts selected, and the default 0 selects
        // neither. For example, cashType 2 with both names present gives an unselected WeChat row
        // followed by a selected Alipay row.
        int cashType = getIntent().getIntExtra("cashType", 0);
        WalletInfoResponse.WalletData walletData = (WalletInfoResponse.WalletData) getIntent().getSerializableExtra("wallet_data");
        if (walletData != null) {
            if (!TextUtils.isEmpty(walletData.getWechatUserName())) {
                accounts.add(new TakeCashSelectedItem(1, walletData.getWechatUserName(), cashType == 1));
            }
            if (!TextUtils.isEmpty(walletData.getAliUserName())) {
                accounts.add(new TakeCashSelectedItem(2, walletData.getAliUserName(), cashType == 2));
            }
        }
        // 从绑定页面回来时带着刚绑定的账户
        ThirdPartyUser wxUser = (ThirdPartyUser) getIntent().getSerializableExtra("wx_bind_success_data");
        // An account handed back from a bind screen is appended already selected.
        if (wxUser != null) {
            accounts.add(new TakeCashSelectedItem(1, wxUser.getNickname(), true));
        }
        TakeCashSelectedItem zfbItem = (TakeCashSelectedItem) getIntent().getSerializableExtra("zfb_bind_success_data");
        if (zfbItem != null) {
            accounts.add(zfbItem);
        }

        adapter = new PayAccountAdapter(this, accounts);
        mListView.setAdapter(adapter);
        updateAddLayouts();
        // Registered only after the list and the add entries are ready, so an early event finds
        // the views in place. The subscriber is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        // 点选一个账户作为提现账户并返回
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection. Tapping row 1 of two rows sets row 0 to false and row 1 to
                // true, then returns at once.
                for (int i = 0; i < accounts.size(); i++) {
                    accounts.get(i).setSelected(i == position);
                }
                adapter.setAccounts(accounts);
                finishWithResult();
            }
        });
        // 长按删除账户
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter and is later removed from accounts as an object,
                // not by position.
                showDeleteDialog(adapter.getAccount(position));
                // Returning true consumes the long press, so the item click that selects and
                // returns does not also fire.
                return true;
            }
        });
    }

    private void showDeleteDialog(final TakeCashSelectedItem item) {
        deleteDialog = new GeneralConfirmAndCancelDialog(this, getString(R.string.delete) + " " + item.getUserName());
        deleteDialog.setListener(new GeneralConfirmAndCancelDialog.ConfirmAndCancelListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                // Order matters here. The item is removed first, then the adapter and the add
                // entries are refreshed, then the removed item is posted for other screens.
                accounts.remove(item);
                adapter.setAccounts(accounts);
                updateAddLayouts();
                // 钱包和提现页面据此清除对应的账户
                EventBus.getDefault().post(item);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * 已绑定的类型不再显示对应的添加入口
     */
    private void updateAddLayouts() {
        // Any type other than 1 or 2 sets neither flag, so it leaves both add entries visible.
        boolean hasWx = false;
        boolean hasZfb = false;
        for (TakeCashSelectedItem item : accounts) {
            if (item.getTakeCashType() == 1) {
                hasWx = true;
            } else if (item.getTakeCashType() == 2) {
                hasZfb = true;
            }
        }
        mWxAccountLayout.setVisibility(hasWx ? View.GONE : View.VISIBLE);
        mZfbAccountLayout.setVisibility(hasZfb ? View.GONE : View.VISIBLE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                finishWithResult();
                break;
            case R.id.wx_layout:
                // 先微信授权拿到用户信息，再去绑定
                if (ViewUtils.isWechatInstalled(this, ViewUtils.getWechatApi())) {
                    // The flag is set before the request goes out, so onWxUserInfo accepts the
                    // reply that follows.
                    waitingWxAuth = true;
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "take_cash_login";
                    ViewUtils.getWechatApi().sendReq(req);
                } else {
                    ViewUtils.showToast(this, R.string.we_chat_uninstall_text);
                }
                break;
            case R.id.zfb_layout:
                // 提现页面等的结果交给绑定页面，再由它交给绑定后打开的账户列表
                startActivity(new Intent(this, BindZfbAccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;
        }
    }

    /**
     * 微信授权返回的用户信息：去绑定页面验证手机号
     */
    @Subscribe
    public void onWxUserInfo(ThirdPartyUser user) {
        // Ignores ThirdPartyUser events this screen did not ask for. The flag is cleared before
        // the bind screen opens, so a repeated event cannot open it twice.
        if (!waitingWxAuth) {
            return;
        }
        waitingWxAuth = false;
        Intent intent = new Intent(this, BindWxAccountActivity.class);
        intent.putExtra("WXUserTag", user);
        startActivity(intent);
        finish();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The whole list goes back with its selected flags, not only the chosen item. After a
        // deletion the caller also receives the shorter list.
        data.putExtra("result_data", accounts);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK with the current list, so the caller gets a result rather
        // than a cancel.
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check means unregister runs only when the earlier registration actually
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
