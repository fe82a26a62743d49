/*
 * Binds ModifyAutographActivity's views and wires its events. Clicks on head_right_icon and
 * head_left_icon go through a DebouncingOnClickListener to target.onClick, and a TextWatcher on
 * et_autograph calls target.afterTextChange after each edit. unbind reverses all of this: it
 * clears the four view fields and removes both click listeners and the text watcher. A second call
 * to unbind throws IllegalStateException.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class ModifyAutographActivity_ViewBinding implements Unbinder {
  private ModifyAutographActivity target;

  private View headRightIconView;

  /**
   * Kept alongside autographView because removing a TextWatcher needs the same instance that was
   * added.
   */
  private TextWatcher autographTextWatcher;

  private View autographView;

  private View headLeftIconView;

  public ModifyAutographActivity_ViewBinding(final ModifyAutographActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.head_right_icon, "field 'mRightHeadView' and method 'onClick'");
    target.mRightHeadView = Utils.castView(view, R.id.head_right_icon, "field 'mRightHeadView'", TextView.class);
    headRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mAutographLimitView = Utils.findRequiredViewAsType(source, R.id.tv_autograph_limit, "field 'mAutographLimitView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_autograph, "field 'mAutographView' and method 'afterTextChange'");
    target.mAutographView = Utils.castView(view, R.id.et_autograph, "field 'mAutographView'", EditText.class);
    autographView = view;
    autographTextWatcher = new TextWatcher() {
      // Only afterTextChanged forwards to the activity. The other two callbacks are required by
      // TextWatcher and do nothing.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChange();
      }
    };
    ((TextView) view).addTextChangedListener(autographTextWatcher);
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
    ModifyAutographActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightHeadView = null;
    target.mTitle = null;
    target.mAutographLimitView = null;
    target.mAutographView = null;

    headRightIconView.setOnClickListener(null);
    headRightIconView = null;
    ((TextView) autographView).removeTextChangedListener(autographTextWatcher);
    autographTextWatcher = null;
    autographView = null;
    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
  }
}
