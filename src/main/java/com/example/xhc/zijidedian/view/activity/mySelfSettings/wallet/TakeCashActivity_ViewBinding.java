/*
 * Wires the take-cash screen's views into TakeCashActivity for ButterKnife. The constructor looks
 * up each view by id in source and stores it in the activity's field. It attaches a text watcher
 * to the amount box and click listeners to five views, keeping its own reference to every view
 * that got a listener. unbind reverses this: it nulls the activity's fields, detaches each
 * listener, and may run only once. All five click listeners call the same target.onClick, so the
 * activity must tell them apart by view id.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class TakeCashActivity_ViewBinding implements Unbinder {
  private TakeCashActivity target;

  /**
   * Kept together with cashTextWatcher so that unbind can detach exactly the watcher added here.
   */
  private View cashEditTextView;

  private TextWatcher cashTextWatcher;

  private View takeCashBtnView;

  private View accountLayoutView;

  private View headLeftIconView;

  private View btnTakeCashView;

  private View btnAllTakeCashView;

  public TakeCashActivity_ViewBinding(final TakeCashActivity target, View source) {
    this.target = target;

    View view;
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    // The quoted description names the field and method in the exception findRequiredView raises
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.et_take_cash, "field 'mCashEditText' and method 'onTextChange'");
    target.mCashEditText = Utils.castView(view, R.id.et_take_cash, "field 'mCashEditText'", EditText.class);
    cashEditTextView = view;
    cashTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only afterTextChanged forwards, so onTextChange runs once per edit, after the new text
        // is in place, and this includes changes made through setText.
        target.onTextChange();
      }
    };
    ((TextView) view).addTextChangedListener(cashTextWatcher);
    target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceView'", TextView.class);
    // The button stored in mTakeCashBtn comes from the add_cash_account id, and that one view
    // serves as both the field and an onClick source.
    view = Utils.findRequiredView(source, R.id.add_cash_account, "field 'mTakeCashBtn' and method 'onClick'");
    target.mTakeCashBtn = Utils.castView(view, R.id.add_cash_account, "field 'mTakeCashBtn'", Button.class);
    takeCashBtnView = view;
    // DebouncingOnClickListener ignores a tap that lands before its posted re-enable runs, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_layout, "field 'mAccountLayout' and method 'onClick'");
    target.mAccountLayout = Utils.castView(view, R.id.account_layout, "field 'mAccountLayout'", RelativeLayout.class);
    accountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAccountIcon = Utils.findRequiredViewAsType(source, R.id.account_icon, "field 'mAccountIcon'", ImageView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_user, "field 'mAccountName'", TextView.class);
    // These three views are looked up only to attach a click listener, and the activity holds no
    // field for them.
    view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    headLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_cash, "method 'onClick'");
    btnTakeCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_take_cash, "method 'onClick'");
    btnAllTakeCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakeCashActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbind.
    target.mRightView = null;
    target.mTitle = null;
    target.mCashEditText = null;
    target.mBalanceView = null;
    target.mTakeCashBtn = null;
    target.mAccountLayout = null;
    target.mAccountIcon = null;
    target.mAccountName = null;

    ((TextView) cashEditTextView).removeTextChangedListener(cashTextWatcher);
    cashTextWatcher = null;
    cashEditTextView = null;
    // Each clicked view gets a null listener before its reference is dropped, so later taps no
    // longer reach the activity's onClick.
    takeCashBtnView.setOnClickListener(null);
    takeCashBtnView = null;
    accountLayoutView.setOnClickListener(null);
    accountLayoutView = null;
    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
    btnTakeCashView.setOnClickListener(null);
    btnTakeCashView = null;
    btnAllTakeCashView.setOnClickListener(null);
    btnAllTakeCashView = null;
  }
}
