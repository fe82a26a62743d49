/*
 * Connects the second-level message screen to its layout: the constructor finds the left icon,
 * title, right icon and recycler view in source by id and assigns them to the activity's fields. A
 * missing or wrongly typed view makes the lookup throw with the named field. unbind clears all
 * four fields.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class HomePageSecondLevelMsgActivity_ViewBinding implements Unbinder {
  private HomePageSecondLevelMsgActivity target;

  public HomePageSecondLevelMsgActivity_ViewBinding(HomePageSecondLevelMsgActivity target,
      View source) {
    this.target = target;

    target.mLeftView = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftView'", ImageView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadView'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomePageSecondLevelMsgActivity target = this.target;
    // Unbinding twice throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftView = null;
    target.mHeadView = null;
    target.mRightView = null;
    target.mRecyclerView = null;
  }
}
