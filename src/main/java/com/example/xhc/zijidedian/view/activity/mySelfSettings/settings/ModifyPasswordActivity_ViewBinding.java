/*
 * Binds ModifyPasswordActivity's title, right icon and three password EditText fields to the
 * inflated layout. Clicks on head_right_icon and head_left_icon both go through a
 * DebouncingOnClickListener to target.onClick, which tells them apart by view id. unbind clears
 * the fields and both listeners, and a second call throws IllegalStateException.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View headRightIconView;

  private View headLeftIconView;

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    // head_right_icon is both a field and a click source, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.head_right_icon, "field 'mRightView' and method 'onClick'");
    target.mRightView = Utils.castView(view, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    headRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.ed_old_pwd_input, "field 'mOldPassword'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd_input, "field 'mNewPassword'", EditText.class);
    target.mRepeatNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_repeat_new_pwd_input, "field 'mRepeatNewPassword'", EditText.class);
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
    // Copying target to a local lets the fields be cleared after this.target has been set to null.
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightView = null;
    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mRepeatNewPassword = null;

    headRightIconView.setOnClickListener(null);
    headRightIconView = null;
    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
  }
}
