/*
 * Connects the activity's annotated fields and handlers to the inflated layout. Each view is
 * looked up by id and cast, failing with the field's name if it is missing. The right button,
 * avatar, header background and send button forward taps to onClick, and the comment field
 * forwards afterTextChanged. The views that carry listeners, and the text watcher, are kept in
 * fields so unbind can detach them. unbind clears every bound field and may run only once; a
 * second call throws IllegalStateException.
 */
package com.example.xhc.zijidedian.view.activity.mySelfShopkeeper;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MySelfShopkeeperActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private MySelfShopkeeperActivity target;

  /**
   * The views that received listeners, kept only so unbind can remove those listeners.
   */
  private View view2131296371;

  private View view2131296670;

  private View view2131296671;

  private View view2131296499;

  private TextWatcher view2131296499TextWatcher;

  private View view2131296374;

  public MySelfShopkeeperActivity_ViewBinding(final MySelfShopkeeperActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mRightView' and method 'onClick'");
    target.mRightView = Utils.castView(view, R.id.btn_right, "field 'mRightView'", ImageView.class);
    view2131296371 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.my_appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_user_bg, "field 'mHeadBackground' and method 'onClick'");
    target.mHeadBackground = Utils.castView(view, R.id.iv_user_bg, "field 'mHeadBackground'", ImageView.class);
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_image, "field 'mUserImage' and method 'onClick'");
    target.mUserImage = Utils.castView(view, R.id.iv_user_image, "field 'mUserImage'", ImageView.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserAutograph = Utils.findRequiredViewAsType(source, R.id.tv_user_autograph, "field 'mUserAutograph'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_commit, "field 'mCommentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'mCommentEditText' and method 'afterTextChanged'");
    target.mCommentEditText = Utils.castView(view, R.id.et_comment, "field 'mCommentEditText'", EditText.class);
    view2131296499 = view;
    // Only afterTextChanged does any work; after each edit it lets the activity update the Send
    // button.
    view2131296499TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(view2131296499TextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendBtn' and method 'onClick'");
    target.mSendBtn = Utils.castView(view, R.id.btn_send, "field 'mSendBtn'", Button.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    MySelfShopkeeperActivity target = this.target;
    // Blocks a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mRightView = null;
    target.mAppBarLayout = null;
    target.mHeadBackground = null;
    target.mUserImage = null;
    target.mUserName = null;
    target.mUserAutograph = null;
    target.mRefreshLayout = null;
    target.mCommentLayout = null;
    target.mCommentEditText = null;
    target.mSendBtn = null;
    target.mParentLayout = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    ((TextView) view2131296499).removeTextChangedListener(view2131296499TextWatcher);
    view2131296499TextWatcher = null;
    view2131296499 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
