/*
 * Connects a FilterActivity's view fields to the views of an inflated layout and later releases
 * them. The constructor finds each view by id under the source view, casts it to the field's type
 * and stores it straight into the activity. unbind nulls the same fields and drops the held
 * activity, so a second unbind fails. The constructor must run before the activity reads any of
 * these fields, and unbind once afterward.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.seekbar.RangeSeekBar;

public class FilterActivity_ViewBinding implements Unbinder {
  /**
   * Held activity: set by the constructor and cleared by unbind, so null means the bindings were
   * already released.
   */
  private FilterActivity target;

  public FilterActivity_ViewBinding(FilterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when no view has the id or the view is of another type, and the
    // quoted field name goes into that error message. mAgeSeeBar is the custom RangeSeekBar, while
    // mRangeSeekBar below is a plain SeekBar.
    target.mAgeSeeBar = Utils.findRequiredViewAsType(source, R.id.age_seekbar, "field 'mAgeSeeBar'", RangeSeekBar.class);
    target.mRangeTextView = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mRangeTextView'", TextView.class);
    target.mMinAgeTextView = Utils.findRequiredViewAsType(source, R.id.min_age, "field 'mMinAgeTextView'", TextView.class);
    target.mMaxAgeTextView = Utils.findRequiredViewAsType(source, R.id.max_age, "field 'mMaxAgeTextView'", TextView.class);
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.range_seekbar, "field 'mRangeSeekBar'", SeekBar.class);
    target.mManImage = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'mManImage'", ImageView.class);
    target.mWomanImage = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'mWomanImage'", ImageView.class);
    target.mLimitlessImage = Utils.findRequiredViewAsType(source, R.id.iv_limitless, "field 'mLimitlessImage'", ImageView.class);
    target.mManTexView = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'mManTexView'", TextView.class);
    target.mWomanTexView = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'mWomanTexView'", TextView.class);
    target.mLimitlessTexView = Utils.findRequiredViewAsType(source, R.id.tv_limitless, "field 'mLimitlessTexView'", TextView.class);
    target.mManLinearLayout = Utils.findRequiredViewAsType(source, R.id.man_ll, "field 'mManLinearLayout'", LinearLayout.class);
    target.mWomanLinearLayout = Utils.findRequiredViewAsType(source, R.id.woman_ll, "field 'mWomanLinearLayout'", LinearLayout.class);
    target.mLimitlessLinearLayout = Utils.findRequiredViewAsType(source, R.id.limitless_ll, "field 'mLimitlessLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    // Guards against a second unbind, which finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binder keeps no reference to the activity
    // afterward.
    this.target = null;

    target.mAgeSeeBar = null;
    target.mRangeTextView = null;
    target.mMinAgeTextView = null;
    target.mMaxAgeTextView = null;
    target.mRangeSeekBar = null;
    target.mManImage = null;
    target.mWomanImage = null;
    target.mLimitlessImage = null;
    target.mManTexView = null;
    target.mWomanTexView = null;
    target.mLimitlessTexView = null;
    target.mManLinearLayout = null;
    target.mWomanLinearLayout = null;
    target.mLimitlessLinearLayout = null;
  }
}
