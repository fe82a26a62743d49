/*
 * Connects RechargeActivity to its layout. It looks up each view by id, stores it in the
 * activity's fields, and routes taps on the two payment layouts, the recharge button and the back
 * icon to onClick. Edits to the amount field go to onTextAfterChange. It keeps its own references
 * to the views that carry listeners, so unbind can detach them and clear every field. unbind may
 * be called only once.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, which makes any second unbind call throw.
   */
  private RechargeActivity target;

  private View wxPayLayoutView;

  private View zfbPayLayoutView;

  private View moneyEditTextView;

  /**
   * Kept together with moneyEditTextView so unbind can remove exactly this watcher from the same
   * view.
   */
  private TextWatcher moneyEditTextWatcher;

  private View rechargeBtnView;

  private View headLeftIconView;

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if the id is missing or the view has a different
    // type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_pay_layout, "field 'mWxPayLayout' and method 'onClick'");
    target.mWxPayLayout = Utils.castView(view, R.id.wx_pay_layout, "field 'mWxPayLayout'", LinearLayout.class);
    wxPayLayoutView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, and then forwards to the shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb_pay_layout, "field 'mZfbPayLayout' and method 'onClick'");
    target.mZfbPayLayout = Utils.castView(view, R.id.zfb_pay_layout, "field 'mZfbPayLayout'", LinearLayout.class);
    zfbPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWxCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_wx_pay, "field 'mWxCheckBox'", CheckBox.class);
    target.mZfbCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_zfb_pay, "field 'mZfbCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.et_recharge_money, "field 'mMoneyEditText' and method 'onTextAfterChange'");
    target.mMoneyEditText = Utils.castView(view, R.id.et_recharge_money, "field 'mMoneyEditText'", EditText.class);
    moneyEditTextView = view;
    // Only afterTextChanged forwards to the activity, because the activity binds only the
    // AFTER_TEXT_CHANGED callback. The other two methods stay empty.
    moneyEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextAfterChange();
      }
    };
    ((TextView) view).addTextChangedListener(moneyEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'mRechargeBtn' and method 'onClick'");
    target.mRechargeBtn = Utils.castView(view, R.id.btn_recharge, "field 'mRechargeBtn'", Button.class);
    rechargeBtnView = view;
    // Debouncing here keeps a quick double tap on the recharge button from reaching onClick twice
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no field in the activity, only a listener, so only this view reference is
    // kept.
    view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    headLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields releases its views even if this binding object is still
    // referenced.
    target.mTitle = null;
    target.mRightView = null;
    target.mWxPayLayout = null;
    target.mZfbPayLayout = null;
    target.mWxCheckBox = null;
    target.mZfbCheckBox = null;
    target.mMoneyEditText = null;
    target.mRechargeBtn = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity.
    wxPayLayoutView.setOnClickListener(null);
    wxPayLayoutView = null;
    zfbPayLayoutView.setOnClickListener(null);
    zfbPayLayoutView = null;
    ((TextView) moneyEditTextView).removeTextChangedListener(moneyEditTextWatcher);
    moneyEditTextWatcher = null;
    moneyEditTextView = null;
    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;
    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
  }
}
