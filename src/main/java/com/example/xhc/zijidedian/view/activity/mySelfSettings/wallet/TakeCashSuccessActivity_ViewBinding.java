/*
 * Binds TakeCashSuccessActivity's title and right-header text views into its fields and routes
 * taps on the confirm button and the back icon to its single onClick. unbind, which is allowed
 * once, nulls both fields and detaches both listeners.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class TakeCashSuccessActivity_ViewBinding implements Unbinder {
  private TakeCashSuccessActivity target;

  private View btnConfirmView;

  private View headLeftIconView;

  public TakeCashSuccessActivity_ViewBinding(final TakeCashSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    // Confirm and the back icon are kept only for their listeners. The activity has no field for
    // them, and its onClick treats both the same way.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    headLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakeCashSuccessActivity target = this.target;
    // A second unbind throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightView = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
  }
}
