/*
 * Drives the account-login screen. Two text watchers enable the login button only when the account
 * field is non-empty and the password has at least six characters; the login click is handed to
 * PermissionHelper, and onPermissionsGranted encrypts the password with CryptoUtils and calls
 * LoginController.login. The success callback shows a toast, stores the returned user with
 * insertOrReplace and opens MainActivity. Saved users loaded in initViews feed a ListPopupWindow,
 * opened through a delayed Handler message, that can fill the account field or delete a user. A
 * global layout listener shifts the root layout while the soft keyboard is up, and the WeChat and
 * QQ buttons start SDK logins.
 */
package com.example.xhc.zijidedian.view.fragment.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.DbUser;
import com.example.xhc.zijidedian.image.QQLoginListener;
import com.example.xhc.zijidedian.login.LoginController;
import com.example.xhc.zijidedian.login.LoginPresenter;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.adapter.AccountManageAdapter;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity;
import com.example.xhc.zijidedian.view.activity.account.LoginAndRegisterActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 登录页面
 */
public class LoginFragment extends BaseFragment implements LoginPresenter.LoginListener {

    @BindView(R.id.my_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mTitle;     //标题

    @BindView(R.id.mini_pwd_tips)
    TextView mMiniPwdTips; //密码太少提示

    @BindView(R.id.login_image)
    CircleImageView mHeadImageView;  //用户头像

    @BindView(R.id.btn_forgot_password)
    Button mForgotPwdBtn;    //忘记密码

    @BindView(R.id.btn_login)
    Button mLoginBtn;    //登录

    @BindView(R.id.login_account)
    EditText mAccountEt;       //账号

    @BindView(R.id.login_password)
    EditText mPasswordEt;     //密码

    @BindView(R.id.iv_qq_login)
    ImageView mQQLogin;      //qq登录入口

    @BindView(R.id.iv_wechat_login)
    ImageView mWeChatLogin;    //微信登录入口

    @BindView(R.id.iv_account_arrow)
    ImageView mAccountArrow;

    @BindView(R.id.iv_account_clear)
    ImageView mAccountAcross;

    @BindView(R.id.ll_arrows_area)
    LinearLayout mArrowLayout;

    @BindView(R.id.line_view)
    View mLine;

    @BindView(R.id.parent_layout)
    RelativeLayout mParentLayout;

    @BindView(R.id.iv_password_visibility)
    ImageView mPwdVisibilityView;

    /**
     * Set in initViews from getActivity(); the cast means this fragment must be hosted by a
     * LoginActivity.
     */
    LoginActivity activity;
    private Handler handler;
    private AlertDialog permissionDialog;
    private LoadingDialog loadingDialog;
    /**
     * True while no account popup is showing; it drives which arrow icon is displayed and is reset
     * by the popup's dismiss listener.
     */
    private boolean popupDismissed;
    private boolean passwordVisible;
    /**
     * Screen position of the login button, captured once on the first keyboard-up layout pass and
     * reused on every later pass.
     */
    private int[] loginButtonLocation;
    private ListPopupWindow accountPopup;
    /**
     * All saved DbUser rows, loaded once in initViews; the popup adapter works on this same list,
     * so deletions must update both the list and the database.
     */
    private List<DbUser> accounts;
    private Tencent tencent;

    /**
     * Together these two flags decide whether the login button is enabled; each is recomputed by
     * its field's text watcher.
     */
    private boolean accountFilled, passwordValid;

    private LoginController presenter;

    private AppLogger logger = AppLogger.withTag(LoginFragment.class.getSimpleName());

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_login, null);
    }

    public String getPageName() {
        return "login";
    }

    @Override
    protected void initViews(View view) {
        // Must run before any click handler, since onClick, onPermissionsDenied and onRetry all
        // use activity.
        activity = (LoginActivity) getActivity();
        tencent = Tencent.createInstance("", ZJDDApplication.getAppContext());
        // The QQ listener gets its own LoginController, separate from the presenter created below.
        mQqListener = new QQLoginListener(getActivity(), new LoginController(this), tencent);

        presenter = new LoginController(this);
        presenter.setLoginListener(this);
        // With no saved users the arrow is hidden below, so the popup cannot be opened on an empty
        // list.
        accounts = DatabaseManager.getInstance().getDaoSession().loadAll(DbUser.class);
        setupToolbar(mToolbar, (AppCompatActivity) getActivity());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLoginAndRegister();
            }
        });
        mTitle.setText(R.string.account_login);

        //监听账号更改
        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts as filled; there is no format check on the account.
                if (TextUtils.isEmpty(mAccountEt.getText().toString()))
                    accountFilled = false;
                else
                    accountFilled = true;

                if (mAccountEt.getText().length() > 0) {
                    mAccountAcross.setVisibility(View.VISIBLE);
                } else {
                    mAccountAcross.setVisibility(View.GONE);
                    // Clearing the account also drops any avatar loaded by picking a saved account
                    // from the popup.
                    mHeadImageView.setImageResource(R.mipmap.default_login_icon);
                }
                updateLoginButton();
            }
        });
        popupDismissed = true;
        if (accounts.size() == 0)
            mAccountArrow.setVisibility(View.GONE);
        // Both flags start false, so the login button stays disabled until the watchers see valid
        // input.
        accountFilled = passwordValid = false;

        //监听密码更改
        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int currentLength = mPasswordEt.getText().length();
                if (currentLength > 0) {
                    mPwdVisibilityView.setVisibility(View.VISIBLE);
                } else {
                    mPwdVisibilityView.setVisibility(View.GONE);
                }
                // Six characters is the minimum: with "abcde" the tip shows and the button stays
                // disabled, while "abcdef" hides the tip and, if an account is filled, enables it.
                if (currentLength >= 6) {
                    passwordValid = true;
                    mMiniPwdTips.setVisibility(View.INVISIBLE);
                } else {
                    passwordValid = false;
                    mMiniPwdTips.setVisibility(View.VISIBLE);
                }
                updateLoginButton();
            }
        });


        // Message 100 is posted from the arrow click after a 50 ms delay, so the popup opens after
        // the keyboard has started hiding and mArrowLayout has its laid-out height.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (100 == msg.what) {
                    showAccountPopup();
                }
            }
        };

        //随着输入法的显示和隐藏，将登录按钮的位置移动到输入法的上面，这样不会被输入法遮挡
        mParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mParentLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = mParentLayout.getRootView().getHeight();
                // The visible frame's bottom shrinks when the keyboard is up, so this difference
                // is roughly the keyboard height in pixels; above 120 the code treats the keyboard
                // as shown.
                int heightDifference = screenHeight - r.bottom;

                if (heightDifference > 120) {
                    // keyboard is up
                    if (loginButtonLocation == null) {
                        loginButtonLocation = new int[2];
                        // Measured before the first ViewUtils.offsetView call, so later passes
                        // compute from the unshifted button position.
                        mLoginBtn.getLocationOnScreen(loginButtonLocation);
                    }
                    // Distance by which the button's bottom, plus a 10 dp margin, sits below the
                    // visible area. Example: button top 1500, height 120, margin 30 px, visible
                    // bottom 1200 gives 1500 + 120 + 30 − 1200 = 450.
                    int offsetHeight = loginButtonLocation[1] + mLoginBtn.getHeight() + ViewUtils.dpToPx(10.0F) - r.bottom;
                    if (keyboardOffset != offsetHeight) {
                        keyboardOffset = offsetHeight;
                        if (keyboardOffset < 0)
                            keyboardOffset = -keyboardOffset / 2;
                        ViewUtils.offsetView(mParentLayout, 0, keyboardOffset);
                    }
                } else {
                    // keyboard is down
                    keyboardOffset = -1;
                    ViewUtils.offsetView(mParentLayout, 0, 0);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and leads to the login/register screen; any other key returns false so
        // the caller handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToLoginAndRegister();
            return true;
        }
        return false;
    }

    /**
     * 显示账户管理
     */
    private void showAccountPopup() {
        // The popup takes the height of mArrowLayout and is anchored under mLine.
        int popupHeight = mArrowLayout.getHeight();

        final AccountManageAdapter adapter = new AccountManageAdapter(getActivity(), accounts);

        accountPopup = new ListPopupWindow(getActivity());
        accountPopup.setHeight(popupHeight);
        accountPopup.setAdapter(adapter);
        accountPopup.setBackgroundDrawable(new ColorDrawable(getActivity()
                .getResources().getColor(R.color.colorWhite)));
        accountPopup.setAnchorView(mLine);
        accountPopup.setModal(true);
        adapter.setOnItemClickListener(new AccountManageAdapter.OnAccountClickListener() {
            @Override
            public void onAccountClick(View view, DbUser account, int position) {
                //删除账号
                if (view.getId() == R.id.account_del) {
                    // Deletes the row from the database first, then from the shared list, then
                    // pushes the list back to the adapter so the rows shown match.
                    DatabaseManager.getInstance().getDaoSession().delete(account);
                    accounts.remove(account);
                    adapter.setAccounts(accounts);
                    //账号被清空
                    if (accounts.size() == 0) {
                        mAccountArrow.setVisibility(View.GONE);
                        mHeadImageView.setImageResource(R.mipmap.default_login_icon);
                        mAccountEt.setText("");
                        accountPopup.dismiss();
                    }

                } else if (view.getId() == R.id.ll_left_layout) {   //点击左边账号信息的区域
                    Glide.with(LoginFragment.this)
                            .load(account
                                    .getHeadImageUrl())
                            .into(mHeadImageView);
                    // Setting the text fires the account watcher, which marks the account as
                    // filled and re-evaluates the login button.
                    mAccountEt.setText(account.getTel());
                    accountPopup.dismiss();
                }
            }
        });
        accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Dismissal by any route, whether an outside touch, a selection or onStop,
                // restores the closed state and the down arrow.
                popupDismissed = true;
                mAccountArrow.setImageResource(R.mipmap.arrow_down);
            }
        });
        accountPopup.show();
    }

    private int keyboardOffset = -1;

    /**
     * 登录和注册选项页面
     */
    private void goToLoginAndRegister() {
        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
        getActivity().finish();
    }

    /**
     * 设置登录按钮是否可允许点击
     */
    private void updateLoginButton() {
        // Enabled only when both flags are true; the watchers call this after every edit.
        mLoginBtn.setEnabled(accountFilled && passwordValid);
    }

    /**
     * 请求登录的方法
     */
    void onPermissionsGranted() {
        // presenter is null until initViews runs, in which case nothing is sent. Any exception
        // from encryption or the login call is only logged, and the user sees no message.
        if (presenter != null) {
            try {
                presenter.login(mAccountEt.getText().toString(),
                        CryptoUtils.encrypt("", mPasswordEt.getText().toString()));
            } catch (Exception e) {
                logger.debug("MyShopLog:     msg = " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 登录成功后，将token和账户信息保存到数据库。
     *
     * @param bean 登录成功后返回的结果
     */
    @Override
    public void onLoginSuccess(ResultReturn bean) {
        // A null result is ignored, with no toast and no navigation.
        if (bean != null) {
            Toast.makeText(getActivity(), getString(R.string.login_success_text), Toast.LENGTH_LONG).show();
            DbUser first = new DbUser(bean.getData().getTel(), bean.getData().getAccess_uid(),
                    bean.getData().getAccess_token(), bean.getData().getUsername(), bean.getData().getImage());

            // insertOrReplace overwrites an existing row with the same key, so logging in again as
            // a saved user refreshes its token and profile instead of failing.
            DatabaseManager.getInstance().getDaoSession().insertOrReplace(first);
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        }
    }


    void onPermissionsDenied() {
        // The dialog is built once and reused on later denials. Its positive button opens this
        // app's system settings page so permissions can be granted there.
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(activity)
                    .setMessage(getString(R.string.permission_tips_text))
                    .setPositiveButton(getString(R.string.setting_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionDialog.cancel();
                            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionDialog.cancel();
                        }
                    }).create();
        }
        permissionDialog.show();
    }

    @Override
    public void onLoginFailure(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onShow() {
        // Only hides the loading dialog, if one has been created; it does not create one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        // The loading dialog is created lazily and reused, so repeated calls show the same
        // instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    @OnClick({R.id.btn_forgot_password, R.id.btn_login, R.id.iv_wechat_login, R.id.iv_qq_login,
            R.id.iv_account_clear, R.id.iv_account_arrow, R.id.iv_password_visibility})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forgot_password:   //忘记密码
                activity.switchFragment(R.id.login_frame_layout, getPageName(), "forgotPassword", false);
                break;

            case R.id.btn_login:    //登录按钮
                // No permission or input checks happen here; the button can only be clicked once
                // updateLoginButton has enabled it.
                PermissionHelper.requestPermission(this);
                break;
            case R.id.iv_wechat_login:   //微信登录
                // Without WeChat installed, only a toast is shown and no request is sent.
                if (ViewUtils.isWechatInstalled(activity, ViewUtils.getWechatApi())) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "third_login";
                    ViewUtils.getWechatApi().sendReq(req);
                } else {
                    Toast.makeText(activity, R.string.we_chat_uninstall_text, Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_qq_login: //QQ登录
                // The QQ result comes back through onActivityResult below, which forwards it to
                // mQqListener.
                tencent.login(this, "all", mQqListener);
                break;
            case R.id.iv_account_clear: //清除账号
                // Both fields are emptied, and their watchers then reset the flags, avatar and
                // button state.
                mAccountEt.setText("");
                mPasswordEt.setText("");
                break;

            case R.id.iv_account_arrow: //显示账号管理列表
                ViewUtils.hideKeyboard(getActivity(), mAccountArrow);
                // A pending message is not duplicated, so several taps within 50 ms open only one
                // popup.
                if (!handler.hasMessages(100)) {
                    handler.sendEmptyMessageDelayed(100, 50);
                }
                // The flag and icon flip on every tap, even though each tap also schedules a new
                // popup.
                if (popupDismissed) {
                    popupDismissed = false;
                    mAccountArrow.setImageResource(R.mipmap.arrow_up);
                } else {
                    popupDismissed = true;
                    mAccountArrow.setImageResource(R.mipmap.arrow_down);
                }
                break;

            case R.id.iv_password_visibility://设置密码明文和密文之间的切换
                if (passwordVisible) {
                    passwordVisible = false;
                    // PasswordTransformationMethod masks the characters, while
                    // HideReturnsTransformationMethod in the other branch shows them as plain
                    // text.
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPwdVisibilityView.setImageResource(R.mipmap.eye_invisible);
                } else {
                    passwordVisible = true;
                    mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPwdVisibilityView.setImageResource(R.mipmap.eye_visible);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Removing all pending messages stops a queued message 100 from opening a popup after
            // the views are gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The shared DatabaseManager is closed every time this view is destroyed.
        DatabaseManager.getInstance().closeAll();
    }

    private QQLoginListener mQqListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 with result −1, the platform's RESULT_OK value, is forwarded to
        // the QQ listener; everything else goes to the superclass only.
        if (requestCode == 11101) {
            if (resultCode == -1) {
                Tencent.onActivityResultData(requestCode, resultCode, data, mQqListener);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to PermissionHelper after the superclass has handled
        // them.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the popup from outliving the visible window, and the dismiss
        // listener resets the arrow state.
        if (accountPopup != null)
            accountPopup.dismiss();
    }
}
