/*
 * Connects NearbyDynamicFragment's annotated fields and handlers to the views of its inflated
 * layout. The constructor looks up each required view by id and assigns it to the fragment. It
 * routes text changes in the comment box to afterTextChanged and send-button clicks to onClick.
 * unbind reverses all of this once, and it keeps the view and listener references that this needs.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class NearbyDynamicFragment_ViewBinding implements Unbinder
{
  private NearbyDynamicFragment target;

  /**
   * The view and watcher are kept so unbind can detach exactly the listener that was added.
   */
  private View commentEditView;
  private TextWatcher commentWatcher;
  private View sendButtonView;

  public NearbyDynamicFragment_ViewBinding(final NearbyDynamicFragment target, View source) {
    this.target = target;

    target.mDynamicRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamic_recycler_view, "field 'mDynamicRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_commit, "field 'mCommentLayout'", LinearLayout.class);

    View view;
    // findRequiredView throws when the id is missing from source. The description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'mCommentEditText' and method 'afterTextChanged'");
    target.mCommentEditText = Utils.castView(view, R.id.et_comment, "field 'mCommentEditText'", EditText.class);
    commentEditView = view;
    commentWatcher = new TextWatcher() 
    {
      @Override
      public void afterTextChanged(Editable p1) 
      {
        target.afterTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) 
      {
      }

      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) 
      {
      }
    };
    ((TextView) view).addTextChangedListener(commentWatcher);

    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendBtn' and method 'onClick'");
    target.mSendBtn = Utils.castView(view, R.id.btn_send, "field 'mSendBtn'", Button.class);
    sendButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) 
      {
        target.onClick(p1);
      }
    });

    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() 
  {
    NearbyDynamicFragment target = this.target;
    // A second call finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDynamicRecyclerView = null;
    target.mRefreshLayout = null;
    target.mCommentLayout = null;
    target.mCommentEditText = null;
    target.mSendBtn = null;
    target.mParentLayout = null;

    ((TextView) commentEditView).removeTextChangedListener(commentWatcher);
    commentWatcher = null;
    commentEditView = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
