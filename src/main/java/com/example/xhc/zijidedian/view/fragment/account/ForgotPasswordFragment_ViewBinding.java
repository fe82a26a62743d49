/*
 * Assigns ForgotPasswordFragment's fields from required views in the layout. It gives the
 * send-code and confirm buttons one shared debouncing click listener and gives the three inputs
 * one TextWatcher that forwards only afterTextChanged. unbind removes the watcher and the
 * listeners while the fields still point at the views, and only then clears the fields. A second
 * unbind throws.
 */
package com.example.xhc.zijidedian.view.fragment.account;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

/**
 * Wires ForgotPasswordFragment's fields, its onClick handler and its afterTextChanged watcher to
 * fragment_forgot_password.
 */
public class ForgotPasswordFragment_ViewBinding implements Unbinder {

  private ForgotPasswordFragment target;
  private View sendCodeView;
  private View confirmView;
  private TextWatcher watcher;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;
    // A required typed lookup throws when the id is missing or the view has another type. The
    // string names the field in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.et_photo_num, "field 'mPhoneNumEt'", EditText.class);
    target.mVeriCodeEt = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mVeriCodeEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEt'", EditText.class);
    target.mGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_send_verification, "field 'mGetVerificationCode'", Button.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mConfirmBtn'", Button.class);
    // A single listener serves both buttons, and target.onClick tells them apart by view id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    };
    // The click targets are the same views as the fields. They are kept separately so unbind can
    // clear their listeners without relying on the fields.
    sendCodeView = target.mGetVerificationCode;
    sendCodeView.setOnClickListener(click);
    confirmView = target.mConfirmBtn;
    confirmView.setOnClickListener(click);
    // Only afterTextChanged is forwarded, and the other two callbacks do nothing.
    watcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      }
    };
    // Sharing one watcher means an edit in any of the three inputs re-checks the confirm button.
    target.mPhoneNumEt.addTextChangedListener(watcher);
    target.mVeriCodeEt.addTextChangedListener(watcher);
    target.mPasswordEt.addTextChangedListener(watcher);
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail fast.
    this.target = null;
    // The watcher must be removed before mPhoneNumEt and the other inputs are set to null below,
    // because removal goes through those fields.
    target.mPhoneNumEt.removeTextChangedListener(watcher);
    target.mVeriCodeEt.removeTextChangedListener(watcher);
    target.mPasswordEt.removeTextChangedListener(watcher);
    watcher = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    target.mToolbar = null;
    target.mTitle = null;
    target.mPhoneNumEt = null;
    target.mVeriCodeEt = null;
    target.mPasswordEt = null;
    target.mGetVerificationCode = null;
    target.mConfirmBtn = null;
  }
}
