/*
 * Connects RegisterActivity2's annotated fields and handlers to its inflated layout. The
 * constructor finds each required view by id and casts it into the matching field. Clicks on the
 * send-code, register and back views reach onClick through debouncing listeners, and both text
 * fields get a watcher that calls afterTextChanged. Every view and watcher it attaches is kept so
 * that unbind can detach them and clear the activity's fields, and unbind is allowed only once.
 */
package com.example.xhc.zijidedian.view.activity.account;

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

public class RegisterActivity2_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private RegisterActivity2 target;
  private View sendCodeView;
  private View phoneView;
  /**
   * The watcher instances are kept because removeTextChangedListener must be given the same object
   * that was added.
   */
  private TextWatcher phoneWatcher;
  private View passwordView;
  private TextWatcher passwordWatcher;
  private View registerView;
  private View backView;

  public RegisterActivity2_ViewBinding(final RegisterActivity2 target, View source) {
    this.target = target;
    // The quoted text describes the binding and is used in the error raised when the id is missing
    // or the view has another type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    View sendCodeTarget = Utils.findRequiredView(source, R.id.tv_send_verification, "field 'mGetVerificationCode' and method 'onClick'");
    target.mGetVerificationCode = Utils.castView(sendCodeTarget, R.id.tv_send_verification, "field 'mGetVerificationCode'", Button.class);
    this.sendCodeView = sendCodeTarget;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap cannot request
    // two codes.
    sendCodeTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    View phoneTarget = Utils.findRequiredView(source, R.id.et_register_phone_num, "field 'mPhoneNum' and method 'afterTextChanged'");
    target.mPhoneNum = Utils.castView(phoneTarget, R.id.et_register_phone_num, "field 'mPhoneNum'", EditText.class);
    this.phoneView = phoneTarget;
    // Only the after-change callback is forwarded, matching the AFTER_TEXT_CHANGED callback on the
    // activity's method. The other two callbacks do nothing.
    this.phoneWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      }
    };
    ((TextView)phoneTarget).addTextChangedListener(this.phoneWatcher);
    View passwordTarget = Utils.findRequiredView(source, R.id.et_register_pwd, "field 'mVerificationCodeView' and method 'afterTextChanged'");
    target.mVerificationCodeView = Utils.castView(passwordTarget, R.id.et_register_pwd, "field 'mVerificationCodeView'", EditText.class);
    this.passwordView = passwordTarget;
    this.passwordWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      }
    };
    ((TextView)passwordTarget).addTextChangedListener(this.passwordWatcher);
    View registerTarget = Utils.findRequiredView(source, R.id.btn_register, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(registerTarget, R.id.btn_register, "field 'mRegisterBtn'", Button.class);
    this.registerView = registerTarget;
    registerTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The back icon has a click handler but no field, so it is looked up without a cast.
    View source1 = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    this.backView = source1;
    source1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity2 target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Dropping these references lets the activity let go of its views.
    target.mTitleView = null;
    target.mRightView = null;
    target.mGetVerificationCode = null;
    target.mPhoneNum = null;
    target.mVerificationCodeView = null;
    target.mRegisterBtn = null;
    // Each listener is detached before its view reference is dropped, because the view is needed
    // to detach it.
    this.sendCodeView.setOnClickListener(null);
    this.sendCodeView = null;
    ((TextView)this.phoneView).removeTextChangedListener(this.phoneWatcher);
    this.phoneWatcher = null;
    this.phoneView = null;
    ((TextView)this.passwordView).removeTextChangedListener(this.passwordWatcher);
    this.passwordWatcher = null;
    this.passwordView = null;
    this.registerView.setOnClickListener(null);
    this.registerView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
