/*
 * Binds BindWxAccountActivity's six fields to views found by id in source. Clicks on the send-code
 * button, the head-left icon and the confirm button go through debounced listeners to the
 * activity's onClick. The send-code button is both a field and a click target; the other two click
 * targets have no field. unbind nulls the fields and detaches the three listeners, and it throws
 * if called a second time.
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

public class BindWxAccountActivity_ViewBinding implements Unbinder {
  private BindWxAccountActivity target;

  /**
   * These references exist only so that unbind can remove the listeners. Each listener holds
   * target.
   */
  private View viewSendVerificationCode;

  private View viewHeadLeftIcon;

  private View viewBtnConfirm;

  public BindWxAccountActivity_ViewBinding(final BindWxAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    // Throws IllegalStateException if the id is absent from the layout. castView then checks that
    // the view is a Button.
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'mSendVerificationCodeBtn' and method 'onClick'");
    target.mSendVerificationCodeBtn = Utils.castView(view, R.id.send_verification_code, "field 'mSendVerificationCodeBtn'", Button.class);
    viewSendVerificationCode = view;
    // DebouncingOnClickListener drops any click that arrives before its posted re-enable has run
    // on the main thread. So a fast double tap on send-code triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three text views are read by submitBind. findRequiredViewAsType fails the same way if a
    // view is missing or has another type.
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mUserNickName'", TextView.class);
    target.mUserRealName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserRealName'", EditText.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    viewHeadLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindWxAccountActivity target = this.target;
    // target is cleared before anything else, so a repeated call fails here instead of on the
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightView = null;
    target.mTitle = null;
    target.mSendVerificationCodeBtn = null;
    target.mUserNickName = null;
    target.mUserRealName = null;
    target.mVerificationCode = null;

    viewSendVerificationCode.setOnClickListener(null);
    viewSendVerificationCode = null;
    viewHeadLeftIcon.setOnClickListener(null);
    viewHeadLeftIcon = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
