/*
 * Binds HomePageSubPageActivity's four view fields to the views with matching ids in source and
 * clears them again on unbind. Each lookup checks the view's type, and if the id is missing the
 * binding fails with the quoted field name in its message. unbind works once: a second call finds
 * target null and throws.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class HomePageSubPageActivity_ViewBinding implements Unbinder {
  private HomePageSubPageActivity target;

  public HomePageSubPageActivity_ViewBinding(HomePageSubPageActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mLeftView = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftView'", ImageView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePageSubPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mListView = null;
    target.mLeftView = null;
    target.mRightView = null;
    target.mTitleView = null;
  }
}
