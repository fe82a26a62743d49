/*
 * Fills the fragment's nine annotated view fields from the inflated layout, sends clicks on four
 * of those views to PerfectDataFragment.onClick, and undoes all of this in unbind. Each lookup
 * throws at bind time if the id is missing or the view has the wrong type. The four clickable
 * views are kept in fields so that unbind can remove their listeners.
 */
package com.example.xhc.zijidedian.view.fragment.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PerfectDataFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value also serves as the already-unbound marker.
   */
  private PerfectDataFragment target;

  /**
   * This and the next three fields keep the clickable views so that unbind can clear their
   * listeners.
   */
  private View view2131296899;

  private View view2131296702;

  private View view2131296724;

  private View view2131296360;

  public PerfectDataFragment_ViewBinding(final PerfectDataFragment target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mShowBirthdayTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday_choice, "field 'mShowBirthdayTv'", TextView.class);
    target.mShowSexTv = Utils.findRequiredViewAsType(source, R.id.tv_sex_choice, "field 'mShowSexTv'", TextView.class);
    // The description string is only used in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.perfect_data_image, "field 'mCircleImageView' and method 'onClick'");
    target.mCircleImageView = Utils.castView(view, R.id.perfect_data_image, "field 'mCircleImageView'", CircleImageView.class);
    view2131296899 = view;
    // A debouncing listener keeps a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_main, "field 'mGotoMainBtn' and method 'onClick'");
    target.mGotoMainBtn = Utils.castView(view, R.id.btn_goto_main, "field 'mGotoMainBtn'", Button.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_birthday_choice, "field 'mBirthdayChoiceLayout' and method 'onClick'");
    target.mBirthdayChoiceLayout = Utils.castView(view, R.id.ll_birthday_choice, "field 'mBirthdayChoiceLayout'", LinearLayout.class);
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex_choice, "field 'mSexChoiceLayout' and method 'onClick'");
    target.mSexChoiceLayout = Utils.castView(view, R.id.ll_sex_choice, "field 'mSexChoiceLayout'", LinearLayout.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectDataFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after its view is destroyed.
    target.mToolBar = null;
    target.mTitle = null;
    target.mShowBirthdayTv = null;
    target.mShowSexTv = null;
    target.mCircleImageView = null;
    target.mGotoMainBtn = null;
    target.mNickName = null;
    target.mBirthdayChoiceLayout = null;
    target.mSexChoiceLayout = null;

    // Clearing the listeners drops the views' references back to the fragment.
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
  }
}
