/*
 * Butter Knife binding for ScannerActivity. It looks up the scanner view and the three header
 * views by id, and gives the left icon a debounced click listener that calls the activity's
 * onClick. Missing or wrongly typed views make the constructor throw. unbind clears the fields and
 * the listener, and throws if it is called again.
 */
package com.example.xhc.zijidedian.view.activity.scanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.zxing.ZXingView;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  /**
   * Kept so unbind can remove the click listener from the left icon.
   */
  private View leftIconView;

  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    this.target = target;

    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    View view;
    // The same view is both stored in mLeftBtn and wired to onClick, so it is looked up once and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.head_left_icon, "field 'mLeftBtn' and method 'onClick'");
    target.mLeftBtn = Utils.castView(view, R.id.head_left_icon, "field 'mLeftBtn'", ImageView.class);
    leftIconView = view;
    // The debouncing listener drops quick repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
    target.mTitle = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;

    // Removing the listener stops the view from calling back into the activity after unbinding.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
