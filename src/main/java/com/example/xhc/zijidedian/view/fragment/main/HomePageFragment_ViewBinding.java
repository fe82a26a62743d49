/*
 * Binds HomePageFragment's list, refresh layout, search icon, and loading and failure layouts to
 * the views with matching ids, and sets them back to null in unbind. unbind works once, and the
 * second call throws IllegalStateException.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.swipe_menu_listview.SwipeMenuListView;
import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_home_list, "field 'mListView'", SwipeMenuListView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mLoadFailedLayout = Utils.findRequiredViewAsType(source, R.id.load_failed_layout, "field 'mLoadFailedLayout'", RelativeLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mSearchView'", ImageView.class);
    // The refresh view is checked against the RefreshLayout type; a layout view that does not
    // implement it makes the lookup fail.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.mListView = null;
    target.mLoadingLayout = null;
    target.mLoadFailedLayout = null;
    target.mSearchView = null;
    target.mRefreshLayout = null;
  }
}
