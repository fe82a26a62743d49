/*
 * Fills BindZfbAccountActivity's six bound fields from views found by id in source. Debounced
 * listeners on the send-code button, the head-left icon and the confirm button forward each click
 * to the activity's onClick, which tells them apart by id. unbind must run once, after this
 * constructor: it nulls the fields and detaches the listeners.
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

public class BindZfbAccountActivity_ViewBinding implements Unbinder {
  private BindZfbAccountActivity target;

  /**
   * Held only so that unbind can detach the listeners, each of which captures target.
   */
  private View viewSendVerificationCode;

  private View viewHeadLeftIcon;

  private View viewBtnConfirm;

  public BindZfbAccountActivity_ViewBinding(final BindZfbAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    // A missing id throws IllegalStateException carrying this description. castView then requires
    // the view to be a Button.
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'mSendVerificationCodeBtn' and method 'onClick'");
    target.mSendVerificationCodeBtn = Utils.castView(view, R.id.send_verification_code, "field 'mSendVerificationCodeBtn'", Button.class);
    viewSendVerificationCode = view;
    // The debouncing listener ignores a click that comes before its posted re-enable has run, so a
    // quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are the three inputs that submitBind checks. Each lookup throws if the view is absent
    // or is not an EditText.
    target.mRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mRealName'", EditText.class);
    target.mZfbAccount = Utils.findRequiredViewAsType(source, R.id.et_zfb_account, "field 'mZfbAccount'", EditText.class);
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
    BindZfbAccountActivity target = this.target;
    // Nulling target first makes a second unbind throw here, before it can touch the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightView = null;
    target.mTitle = null;
    target.mSendVerificationCodeBtn = null;
    target.mRealName = null;
    target.mZfbAccount = null;
    target.mVerificationCode = null;

    viewSendVerificationCode.setOnClickListener(null);
    viewSendVerificationCode = null;
    viewHeadLeftIcon.setOnClickListener(null);
    viewHeadLeftIcon = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
