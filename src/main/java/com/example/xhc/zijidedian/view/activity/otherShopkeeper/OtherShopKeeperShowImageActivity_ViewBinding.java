/*
 * Binds the activity's annotated view fields and click handler to a layout, and undoes that in
 * unbind. The constructor looks up each view by id in the source view and stores it in the
 * matching field of the activity. The five clickable views get a debouncing listener that forwards
 * to target.onClick and are also kept here. unbind clears the fields and those listeners and may
 * run only once.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

/**
 * Holds the activity and the clickable views so unbind can reach them later.
 */
public class OtherShopKeeperShowImageActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind call is detected.
   */
  private OtherShopKeeperShowImageActivity target;

  /**
   * Clickable views are stored here only so unbind can remove their listeners.
   */
  private View detailView;

  private View backView;

  private View moreView;

  private View praiseView;

  private View commentView;

  /**
   * Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
   * layout change fails at bind time rather than later.
   */
  public OtherShopKeeperShowImageActivity_ViewBinding(final OtherShopKeeperShowImageActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.image_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mHeadLayout'", RelativeLayout.class);
    target.mFootLayout = Utils.findRequiredViewAsType(source, R.id.rl_foot, "field 'mFootLayout'", RelativeLayout.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTextView'", TextView.class);
    // Views with clicks are found first, then cast, so the error text can name both the field and
    // the onClick method.
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'mDetailLayout' and method 'onClick'");
    target.mDetailLayout = Utils.castView(view, R.id.ll_detail, "field 'mDetailLayout'", LinearLayout.class);
    detailView = view;
    // The debouncing listener ignores a click that comes too soon after the last one, then calls
    // the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'onClick'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mMoreView' and method 'onClick'");
    target.mMoreView = Utils.castView(view, R.id.iv_more, "field 'mMoreView'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views get just a typed lookup and no listener.
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time_show, "field 'mTimeTextView'", TextView.class);
    target.mPraiseImageView = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mPraiseImageView'", ImageView.class);
    target.mPraiseTextView = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mPraiseTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_praise, "field 'mPraiseLayout' and method 'onClick'");
    target.mPraiseLayout = Utils.castView(view, R.id.ll_praise, "field 'mPraiseLayout'", LinearLayout.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'mCommentLayout' and method 'onClick'");
    target.mCommentLayout = Utils.castView(view, R.id.ll_comment, "field 'mCommentLayout'", LinearLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the activity's fields and removes the listeners so the views no longer call into the
   * activity.
   */
  @Override
  public void unbind() {
    OtherShopKeeperShowImageActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHeadLayout = null;
    target.mFootLayout = null;
    target.mContentTextView = null;
    target.mDetailLayout = null;
    target.mBackView = null;
    target.mMoreView = null;
    target.mTimeTextView = null;
    target.mPraiseImageView = null;
    target.mPraiseTextView = null;
    target.mPraiseLayout = null;
    target.mCommentLayout = null;

    // Listeners are removed before the view references are dropped, since afterwards the views
    // could no longer be reached here.
    detailView.setOnClickListener(null);
    detailView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
