/*
 * Fills MainActivity's bottom RadioGroup and main FrameLayout fields from source by id, and nulls
 * them on unbind. A second unbind throws because target has already been cleared.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's type against the given class.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'mRadioGroup'", RadioGroup.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_frame_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mFrameLayout = null;
  }
}
