/*
 * Connects MyWalletActivity's annotated view fields to views found in the source layout and routes
 * clicks on seven of them to target.onClick. Every lookup through findRequiredView or
 * findRequiredViewAsType throws if the id is missing or the view has another type, naming the
 * field or method in the message. The clickable views are also kept here so unbind can detach
 * their listeners. unbind clears the activity's fields and may run only once.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MyWalletActivity target;

  /**
   * This and the six view fields below are kept only so unbind can remove their click listeners.
   */
  private View viewHeadLeftIcon;

  private View viewHeadRightIcon;

  private View viewRechargeLayout;

  private View viewCashLayout;

  private View viewPaySettingsLayout;

  private View viewModifyPasswordLayout;

  private View viewForgetPasswordLayout;

  /**
   * The order of lookups does not matter, but the constructor fails at the first id that is absent
   * from the layout.
   */
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head_left_icon, "field 'mLeftHeadView' and method 'onClick'");
    target.mLeftHeadView = Utils.castView(view, R.id.head_left_icon, "field 'mLeftHeadView'", ImageView.class);
    viewHeadLeftIcon = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on any bound
    // view runs target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Title is bound for text only and gets no listener.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_right_icon, "field 'mRightHeadView' and method 'onClick'");
    target.mRightHeadView = Utils.castView(view, R.id.head_right_icon, "field 'mRightHeadView'", TextView.class);
    viewHeadRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_layout, "field 'mRechargeLayout' and method 'onClick'");
    target.mRechargeLayout = Utils.castView(view, R.id.recharge_layout, "field 'mRechargeLayout'", RelativeLayout.class);
    viewRechargeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_layout, "field 'mCashLayout' and method 'onClick'");
    target.mCashLayout = Utils.castView(view, R.id.cash_layout, "field 'mCashLayout'", RelativeLayout.class);
    viewCashLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_settings_layout, "field 'mPaySettingsLayout' and method 'onClick'");
    target.mPaySettingsLayout = Utils.castView(view, R.id.pay_settings_layout, "field 'mPaySettingsLayout'", RelativeLayout.class);
    viewPaySettingsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_password_layout, "field 'mModifyPwdLayout' and method 'onClick'");
    target.mModifyPwdLayout = Utils.castView(view, R.id.modify_password_layout, "field 'mModifyPwdLayout'", RelativeLayout.class);
    viewModifyPasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_layout, "field 'mForgetPwdLayout' and method 'onClick'");
    target.mForgetPwdLayout = Utils.castView(view, R.id.forget_password_layout, "field 'mForgetPwdLayout'", RelativeLayout.class);
    viewForgetPasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views are display-only, so they are bound without click handling and are not
    // kept for unbind.
    target.mPasswordSettingLayout = Utils.findRequiredViewAsType(source, R.id.password_setting_layout, "field 'mPasswordSettingLayout'", LinearLayout.class);
    target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceView'", TextView.class);
    target.mCanTakeCashBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_can_take_cash_balance, "field 'mCanTakeCashBalanceView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftHeadView = null;
    target.mTitle = null;
    target.mRightHeadView = null;
    target.mRechargeLayout = null;
    target.mCashLayout = null;
    target.mPaySettingsLayout = null;
    target.mModifyPwdLayout = null;
    target.mForgetPwdLayout = null;
    target.mPasswordSettingLayout = null;
    target.mBalanceView = null;
    target.mCanTakeCashBalanceView = null;

    // Listeners are removed so the views no longer hold the handlers that reference the activity.
    viewHeadLeftIcon.setOnClickListener(null);
    viewHeadLeftIcon = null;
    viewHeadRightIcon.setOnClickListener(null);
    viewHeadRightIcon = null;
    viewRechargeLayout.setOnClickListener(null);
    viewRechargeLayout = null;
    viewCashLayout.setOnClickListener(null);
    viewCashLayout = null;
    viewPaySettingsLayout.setOnClickListener(null);
    viewPaySettingsLayout = null;
    viewModifyPasswordLayout.setOnClickListener(null);
    viewModifyPasswordLayout = null;
    viewForgetPasswordLayout.setOnClickListener(null);
    viewForgetPasswordLayout = null;
  }
}
