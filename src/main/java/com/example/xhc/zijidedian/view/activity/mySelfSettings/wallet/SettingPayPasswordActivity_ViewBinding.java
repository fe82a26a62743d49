/*
 * Connects SettingPayPasswordActivity's annotated fields and its onClick method to views found
 * under the given root. Each required view is looked up by id and cast to the field's type. The
 * header right icon, confirm button and header left icon get DebouncingOnClickListener wrappers
 * that forward to target.onClick. unbind reverses this once: it clears the target's fields,
 * detaches the three listeners, and throws IllegalStateException on a second call.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.pwdKeyboardView.VirtualKeyboardView;

public class SettingPayPasswordActivity_ViewBinding implements Unbinder {
  private SettingPayPasswordActivity target;

  /**
   * This and the next two views are kept only so unbind can remove the click listeners set on
   * them.
   */
  private View confirmBtnView;

  private View headRightIconView;

  private View headLeftIconView;

  public SettingPayPasswordActivity_ViewBinding(final SettingPayPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is missing. The
    // same view serves as both mRightView and a click source.
    view = Utils.findRequiredView(source, R.id.head_right_icon, "field 'mRightView' and method 'onClick'");
    target.mRightView = Utils.castView(view, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    headRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    // The debouncing wrapper suppresses a click that arrives in quick succession after another, so
    // repeated taps on confirm are limited.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // head_left_icon has no field, so only its listener and its view reference are kept.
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
    SettingPayPasswordActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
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
    target.mConfirmBtn = null;

    headRightIconView.setOnClickListener(null);
    headRightIconView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
  }
}
