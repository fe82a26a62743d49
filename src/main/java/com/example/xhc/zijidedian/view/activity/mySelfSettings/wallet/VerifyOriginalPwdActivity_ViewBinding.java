/*
 * Binds VerifyOriginalPwdActivity's header, keyboard, six dot images and password row to their
 * fields, and sends taps on the header's right and left icons to the activity's onClick. The right
 * icon is both a field and a click target, while the left icon is only a click target. unbind may
 * run once, and it nulls all ten fields and clears the two click listeners set here. Listeners
 * that the activity attaches itself in initViews, on the keyboard and the password row, are not
 * touched here.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.pwdKeyboardView.VirtualKeyboardView;

public class VerifyOriginalPwdActivity_ViewBinding implements Unbinder {
  private VerifyOriginalPwdActivity target;

  private View headRightIconView;

  private View headLeftIconView;

  public VerifyOriginalPwdActivity_ViewBinding(final VerifyOriginalPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view serves as mRightView and as the next-step button that starts verification, so
    // it is both cast and given a listener.
    view = Utils.findRequiredView(source, R.id.head_right_icon, "field 'mRightView' and method 'onClick'");
    target.mRightView = Utils.castView(view, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    headRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'mKeyboardView'", VirtualKeyboardView.class);
    target.mImagePsw1 = Utils.findRequiredViewAsType(source, R.id.psw_num1, "field 'mImagePsw1'", ImageView.class);
    target.mImagePsw2 = Utils.findRequiredViewAsType(source, R.id.psw_num2, "field 'mImagePsw2'", ImageView.class);
    target.mImagePsw3 = Utils.findRequiredViewAsType(source, R.id.psw_num3, "field 'mImagePsw3'", ImageView.class);
    target.mImagePsw4 = Utils.findRequiredViewAsType(source, R.id.psw_num4, "field 'mImagePsw4'", ImageView.class);
    target.mImagePsw5 = Utils.findRequiredViewAsType(source, R.id.psw_num5, "field 'mImagePsw5'", ImageView.class);
    target.mImagePsw6 = Utils.findRequiredViewAsType(source, R.id.psw_num6, "field 'mImagePsw6'", ImageView.class);
    // The password row is bound as a field only, and its click handling comes from the activity.
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", LinearLayout.class);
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
    VerifyOriginalPwdActivity target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException instead of a
    // second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightView = null;
    target.mTitle = null;
    target.mKeyboardView = null;
    target.mImagePsw1 = null;
    target.mImagePsw2 = null;
    target.mImagePsw3 = null;
    target.mImagePsw4 = null;
    target.mImagePsw5 = null;
    target.mImagePsw6 = null;
    target.mPasswordLayout = null;

    // Listeners are set to null before the references are dropped, so the header icons no longer
    // call into the unbound activity.
    headRightIconView.setOnClickListener(null);
    headRightIconView = null;
    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
  }
}
