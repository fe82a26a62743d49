/*
 * Binds the post screen's views into the activity's fields and routes clicks on both header texts
 * to onClick. It also calls afterTextChanged after every edit of the content field. The
 * constructor finds each required view by id and keeps the clickable and watched views, plus the
 * watcher, so that unbind can detach them. unbind clears the fields and listeners and throws if
 * called a second time.
 */
package com.example.xhc.zijidedian.view.activity.mySelfShopkeeper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.MyGridView;

public class ShowReleaseActivity_ViewBinding implements Unbinder {
  private ShowReleaseActivity target;

  private View viewHeadLeft;

  private View viewHeadRight;

  /**
   * Kept so unbind can reach the same view the watcher was added to.
   */
  private View viewEtContent;

  /**
   * Held so unbind can remove this exact instance; removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher etContentTextWatcher;

  public ShowReleaseActivity_ViewBinding(final ShowReleaseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head_left, "field 'mLeftView' and method 'onClick'");
    target.mLeftView = Utils.castView(view, R.id.head_left, "field 'mLeftView'", TextView.class);
    viewHeadLeft = view;
    // Debounced, so a quick double tap on either header text calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_right, "field 'mRightView' and method 'onClick'");
    target.mRightView = Utils.castView(view, R.id.head_right, "field 'mRightView'", TextView.class);
    viewHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEditText' and method 'afterTextChanged'");
    target.mEditText = Utils.castView(view, R.id.et_content, "field 'mEditText'", EditText.class);
    viewEtContent = view;
    // Only the after-change hook forwards, and the Editable is not passed; the activity reads the
    // text from mEditText itself.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    // These views take no listeners, so they are looked up directly as their types.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_select_pic, "field 'mGridView'", MyGridView.class);
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'mCityName'", TextView.class);
    target.mDistinctName = Utils.findRequiredViewAsType(source, R.id.distinct_name, "field 'mDistinctName'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowReleaseActivity target = this.target;
    // The first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftView = null;
    target.mRightView = null;
    target.mEditText = null;
    target.mGridView = null;
    target.mCityName = null;
    target.mDistinctName = null;

    viewHeadLeft.setOnClickListener(null);
    viewHeadLeft = null;
    viewHeadRight.setOnClickListener(null);
    viewHeadRight = null;
    ((TextView) viewEtContent).removeTextChangedListener(etContentTextWatcher);
    // The watcher was removed from the same view just above, so the references can be dropped.
    etContentTextWatcher = null;
    viewEtContent = null;
  }
}
