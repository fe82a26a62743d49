/*
 * Binds the login fragment's views for ButterKnife. The constructor looks up each required view in
 * the inflated root, writes it into the fragment's package-visible fields, and for the seven
 * clickable views installs a debouncing listener that routes to LoginFragment.onClick. It keeps
 * its own references to those seven views so that unbind can detach their listeners after clearing
 * every fragment field. unbind may run only once, and a second call throws.
 */
package com.example.xhc.zijidedian.view.fragment.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the target until unbind; a null target marks the bindings as already cleared.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Private copies of each clickable view, kept so unbind can remove listeners even after the
   * fragment's fields are nulled.
   */
  private View forgotPasswordView;

  private View loginView;

  private View qqLoginView;

  private View weChatLoginView;

  private View accountArrowView;

  private View accountClearView;

  private View passwordVisibilityView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that names the field if the layout lacks the
    // id or the view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mMiniPwdTips = Utils.findRequiredViewAsType(source, R.id.mini_pwd_tips, "field 'mMiniPwdTips'", TextView.class);
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.login_image, "field 'mHeadImageView'", CircleImageView.class);
    // For views that also take a click, the view is first found untyped, then cast, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "field 'mForgotPwdBtn' and method 'onClick'");
    target.mForgotPwdBtn = Utils.castView(view, R.id.btn_forgot_password, "field 'mForgotPwdBtn'", Button.class);
    forgotPasswordView = view;
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // handled; every one of these listeners calls the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'mAccountEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "field 'mQQLogin' and method 'onClick'");
    target.mQQLogin = Utils.castView(view, R.id.iv_qq_login, "field 'mQQLogin'", ImageView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "field 'mWeChatLogin' and method 'onClick'");
    target.mWeChatLogin = Utils.castView(view, R.id.iv_wechat_login, "field 'mWeChatLogin'", ImageView.class);
    weChatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account_arrow, "field 'mAccountArrow' and method 'onClick'");
    target.mAccountArrow = Utils.castView(view, R.id.iv_account_arrow, "field 'mAccountArrow'", ImageView.class);
    accountArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_account_clear, "field 'mAccountAcross' and method 'onClick'");
    target.mAccountAcross = Utils.castView(view, R.id.iv_account_clear, "field 'mAccountAcross'", ImageView.class);
    accountClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mArrowLayout = Utils.findRequiredViewAsType(source, R.id.ll_arrows_area, "field 'mArrowLayout'", LinearLayout.class);
    // mLine is a plain View, so no cast is needed.
    target.mLine = Utils.findRequiredView(source, R.id.line_view, "field 'mLine'");
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_password_visibility, "field 'mPwdVisibilityView' and method 'onClick'");
    target.mPwdVisibilityView = Utils.castView(view, R.id.iv_password_visibility, "field 'mPwdVisibilityView'", ImageView.class);
    passwordVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // The target is nulled before the fields are cleared, so a repeated call fails fast instead of
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding the destroyed view tree.
    target.mToolbar = null;
    target.mTitle = null;
    target.mMiniPwdTips = null;
    target.mHeadImageView = null;
    target.mForgotPwdBtn = null;
    target.mLoginBtn = null;
    target.mAccountEt = null;
    target.mPasswordEt = null;
    target.mQQLogin = null;
    target.mWeChatLogin = null;
    target.mAccountArrow = null;
    target.mAccountAcross = null;
    target.mArrowLayout = null;
    target.mLine = null;
    target.mParentLayout = null;
    target.mPwdVisibilityView = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weChatLoginView.setOnClickListener(null);
    weChatLoginView = null;
    accountArrowView.setOnClickListener(null);
    accountArrowView = null;
    accountClearView.setOnClickListener(null);
    accountClearView = null;
    passwordVisibilityView.setOnClickListener(null);
    passwordVisibilityView = null;
  }
}
