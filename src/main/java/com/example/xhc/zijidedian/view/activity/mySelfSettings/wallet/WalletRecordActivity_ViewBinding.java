/*
 * Binds WalletRecordActivity's annotated view fields to views found by id in the source view. It
 * also wires the back and option views to the activity's onLClick. unbind reverses all of this and
 * may run only once. A second call throws IllegalStateException because the activity reference is
 * already null.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class WalletRecordActivity_ViewBinding implements Unbinder {
  private WalletRecordActivity activity;

  /**
   * Both clickable views are kept so that unbind can detach their listeners.
   */
  private View optionMoreView;
  private View leftIconView;

  public WalletRecordActivity_ViewBinding(final WalletRecordActivity activity, View source) {
    this.activity = activity;

    // ButterKnife throws if a view is missing or has the wrong type; the quoted text names the
    // field in that error.
    activity.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    activity.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    activity.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'mTimeText'", TextView.class);
    activity.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    activity.mNoWalletRecordText = Utils.findRequiredViewAsType(source, R.id.no_wallet_record, "field 'mNoWalletRecordText'", TextView.class);
    activity.mWalletRecordLayout = Utils.findRequiredViewAsType(source, R.id.rl_wallet_record, "field 'mWalletRecordLayout'", RelativeLayout.class);
    activity.mConsumeText = Utils.findRequiredViewAsType(source, R.id.consume_text, "field 'mConsumeText'", TextView.class);
    activity.mIncomeText = Utils.findRequiredViewAsType(source, R.id.income_text, "field 'mIncomeText'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.option_more, "method 'onLClick'");
    optionMoreView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onLClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onLClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onLClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onLClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WalletRecordActivity activity = this.activity;
    // A null activity means the bindings were already cleared.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mTitle = null;
    activity.mRightView = null;
    activity.mTimeText = null;
    activity.mRefreshLayout = null;
    activity.mRecyclerView = null;
    activity.mNoWalletRecordText = null;
    activity.mWalletRecordLayout = null;
    activity.mConsumeText = null;
    activity.mIncomeText = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the activity.
    optionMoreView.setOnClickListener(null);
    optionMoreView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
