/*
 * ButterKnife-style binder for the chapter screen. The constructor looks up the title, right icon
 * and recycler view on the target, and wires the back icon to target.onClick through a debouncing
 * listener. unbind clears those fields and detaches the listener. A second unbind throws
 * IllegalStateException because the target is nulled on the first call.
 */
package com.example.xhc.zijidedian.novel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class NovelChapterActivity_ViewBinding implements Unbinder {
  private NovelChapterActivity target;

  private View headLeftIconView;

  public NovelChapterActivity_ViewBinding(final NovelChapterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chapter_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The view is kept so unbind can remove its click listener later.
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
    NovelChapterActivity target = this.target;
    // Nulling target below marks the bindings as cleared, which is what makes a repeated unbind
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRightView = null;
    target.mRecyclerView = null;

    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
  }
}
