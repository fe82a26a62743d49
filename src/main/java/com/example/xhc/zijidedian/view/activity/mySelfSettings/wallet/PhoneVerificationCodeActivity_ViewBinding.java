/*
 * Connects PhoneVerificationCodeActivity's five view fields to the source layout and routes clicks
 * on the send button, back icon and next-step button to target.onClick through debouncing
 * listeners. The back icon and next-step button have no field in the activity, so only this class
 * keeps them, letting unbind remove their listeners. unbind clears the fields and listeners and
 * throws if called again.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class PhoneVerificationCodeActivity_ViewBinding implements Unbinder {
  private PhoneVerificationCodeActivity target;

  private View viewHeadLeftIcon;

  private View viewSendVerificationCode;

  private View viewNextStep;

  public PhoneVerificationCodeActivity_ViewBinding(final PhoneVerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // head_right_icon must exist in the layout, or the lookup throws, even though the activity
    // only hides it.
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'mSendVerificationCodeBtn' and method 'onClick'");
    target.mSendVerificationCodeBtn = Utils.castView(view, R.id.send_verification_code, "field 'mSendVerificationCodeBtn'", Button.class);
    viewSendVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUserPhoneNum = Utils.findRequiredViewAsType(source, R.id.user_phone_num, "field 'mUserPhoneNum'", TextView.class);
    // Bound only for its click, so the lookup message names the method alone and no activity field
    // is set.
    view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    viewHeadLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onClick'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneVerificationCodeActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightView = null;
    target.mTitle = null;
    target.mVerificationCode = null;
    target.mSendVerificationCodeBtn = null;
    target.mUserPhoneNum = null;

    // Each kept view drops its listener before its reference is cleared.
    viewSendVerificationCode.setOnClickListener(null);
    viewSendVerificationCode = null;
    viewHeadLeftIcon.setOnClickListener(null);
    viewHeadLeftIcon = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
