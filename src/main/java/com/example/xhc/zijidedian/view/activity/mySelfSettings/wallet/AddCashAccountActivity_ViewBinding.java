/*
 * Wires AddCashAccountActivity's layout into the activity. The constructor finds each view by id
 * in source, stores five of them in the activity's fields, and gives three of them debounced click
 * listeners that all call the activity's single onClick. unbind undoes this and may run only once:
 * it clears target first, so a second call throws IllegalStateException.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.swipe_menu_listview.SwipeMenuListView;
import com.example.xhc.zijidedian.R;

public class AddCashAccountActivity_ViewBinding implements Unbinder {
  private AddCashAccountActivity target;

  /**
   * The three click-target views are kept so that unbind can remove their listeners. Each listener
   * captures target, so a listener left attached keeps the activity reachable from its view.
   */
  private View viewWxLayout;

  private View viewZfbLayout;

  private View viewHeadLeftIcon;

  public AddCashAccountActivity_ViewBinding(final AddCashAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    // findRequiredView throws IllegalStateException, naming the field and the method, if the
    // layout has no view with this id. castView then checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.wx_layout, "field 'mWxAccountLayout' and method 'onClick'");
    target.mWxAccountLayout = Utils.castView(view, R.id.wx_layout, "field 'mWxAccountLayout'", RelativeLayout.class);
    viewWxLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb_layout, "field 'mZfbAccountLayout' and method 'onClick'");
    target.mZfbAccountLayout = Utils.castView(view, R.id.zfb_layout, "field 'mZfbAccountLayout'", RelativeLayout.class);
    viewZfbLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", SwipeMenuListView.class);
    // This icon is only a click target, so no activity field is set. onClick has to tell it apart
    // from the two layouts by v.getId().
    view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    viewHeadLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCashAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightView = null;
    target.mTitle = null;
    target.mWxAccountLayout = null;
    target.mZfbAccountLayout = null;
    target.mListView = null;

    viewWxLayout.setOnClickListener(null);
    viewWxLayout = null;
    viewZfbLayout.setOnClickListener(null);
    viewZfbLayout = null;
    viewHeadLeftIcon.setOnClickListener(null);
    viewHeadLeftIcon = null;
  }
}
