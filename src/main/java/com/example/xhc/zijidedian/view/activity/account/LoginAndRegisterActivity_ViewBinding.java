/*
 * CLICK_IDS and clickViews are parallel arrays: slot i of clickViews holds the view found for id
 * i, which is how unbind finds each listener to remove. A missing view makes the constructor fail
 * in findRequiredView, and unbind may run only once.
 */
package com.example.xhc.zijidedian.view.activity.account;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

/**
 * Wires LoginAndRegisterActivity's agreement check box and its onClick handler to
 * activity_login_and_register.
 */
public class LoginAndRegisterActivity_ViewBinding implements Unbinder {

  private static final int[] CLICK_IDS = {R.id.btn_login, R.id.btn_register, R.id.btn_user_protocol,
      R.id.btn_privacy_protocol, R.id.head_left_icon};

  private LoginAndRegisterActivity target;
  private View[] clickViews = new View[CLICK_IDS.length];

  public LoginAndRegisterActivity_ViewBinding(final LoginAndRegisterActivity target, View source) {
    this.target = target;
    target.mAgreeCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'mAgreeCheckBox'", CheckBox.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      // The debouncing listener drops a click that arrives before the previous one has been
      // handled, so one quick double tap cannot start a page twice.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LoginAndRegisterActivity target = this.target;
    // A second unbind throws rather than silently passing over views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mAgreeCheckBox = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
