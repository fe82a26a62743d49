/*
 * Binds the message screen's views into the activity's fields and routes clicks on both header
 * texts to its onClick. The constructor looks up each required view by id, casts it and stores it
 * on the target. It keeps the two clickable views so their listeners can be removed later. unbind
 * clears the target fields and those listeners and may run only once.
 */
package com.example.xhc.zijidedian.view.activity.mySelfShopkeeper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ShowNewMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ShowNewMessageActivity target;

  private View viewHeadLeftText;

  private View viewHeadRightText;

  public ShowNewMessageActivity_ViewBinding(final ShowNewMessageActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.head_left_text, "field 'mLeftText' and method 'onClick'");
    target.mLeftText = Utils.castView(view, R.id.head_left_text, "field 'mLeftText'", TextView.class);
    viewHeadLeftText = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.head_right_text, "field 'mRightText'", TextView.class);
    viewHeadRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mNoMsgText = Utils.findRequiredViewAsType(source, R.id.no_msg_text, "field 'mNoMsgText'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowNewMessageActivity target = this.target;
    // The first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftText = null;
    target.mRightText = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mNoMsgText = null;

    // Removing the listeners drops their anonymous classes, which hold a reference to the
    // activity.
    viewHeadLeftText.setOnClickListener(null);
    viewHeadLeftText = null;
    viewHeadRightText.setOnClickListener(null);
    viewHeadRightText = null;
  }
}
