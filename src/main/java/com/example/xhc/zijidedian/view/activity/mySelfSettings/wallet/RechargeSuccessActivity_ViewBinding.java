/*
 * Binds RechargeSuccessActivity's title and right-icon fields and routes taps on the confirm
 * button and the back icon to its onClick, both through debouncing listeners. The two listener
 * views are held here only so unbind can detach them. unbind clears the fields and throws if
 * called a second time.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class RechargeSuccessActivity_ViewBinding implements Unbinder {
  private RechargeSuccessActivity target;

  private View confirmBtnView;

  private View headLeftIconView;

  public RechargeSuccessActivity_ViewBinding(final RechargeSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    // The confirm button has no field in the activity, so this reference is the only thing that
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    RechargeSuccessActivity target = this.target;
    // A null target means the bindings are already cleared, because the next line nulls it on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightView = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
  }
}
