/*
 * Binds DragImageCodeActivity2's captcha, title and right-icon fields and routes head_left_icon
 * clicks to activity.onClick. unbind nulls those fields, detaches the listener, and can run only
 * once.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.xhc.captcha.Captcha;

public class DragImageCodeActivity2_ViewBinding implements Unbinder {
  private DragImageCodeActivity2 activity;

  private View leftIconView;

  public DragImageCodeActivity2_ViewBinding(final DragImageCodeActivity2 activity, View source) {
    this.activity = activity;

    activity.mCaptchaView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'mCaptchaView'", Captcha.class);
    activity.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
    activity.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    // head_left_icon has a handler but no activity field, so the binding keeps the view itself to
    // remove the listener in unbind.
    View leftIconView = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    this.leftIconView = leftIconView;
    // The debouncing listener lets one click through per frame, so a double tap cannot call finish
    // twice.
    leftIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DragImageCodeActivity2 target = this.activity;
    // A second unbind throws here because activity was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mCaptchaView = null;
    target.mTitleView = null;
    target.mRightView = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
