/*
 * Connects ChatFragment's annotated fields to views in the inflated layout and routes clicks on
 * its two rows to ChatFragment.onClick. The constructor does all the binding. unbind reverses it
 * once, clearing fields and listeners, and a second call throws IllegalStateException.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.viewpager.MyViewPager;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's own field has been cleared.
   */
  private View shopkeeperShowView;

  private View productReleaseView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tL_chatting_concerned, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.chatting_view_pager, "field 'mViewPager'", MyViewPager.class);
    // One lookup serves both the field and the click handler, so the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_shopkeeper_show, "field 'mShopkeeperShowLayout' and method 'onClick'");
    target.mShopkeeperShowLayout = Utils.castView(view, R.id.rl_shopkeeper_show, "field 'mShopkeeperShowLayout'", RelativeLayout.class);
    shopkeeperShowView = view;
    // The debouncing listener drops repeated rapid clicks before forwarding one to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_product_release, "field 'mProductReleaseLayout' and method 'onClick'");
    target.mProductReleaseLayout = Utils.castView(view, R.id.rl_product_release, "field 'mProductReleaseLayout'", RelativeLayout.class);
    productReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mShopkeeperShowLayout = null;
    target.mProductReleaseLayout = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    shopkeeperShowView.setOnClickListener(null);
    shopkeeperShowView = null;
    productReleaseView.setOnClickListener(null);
    productReleaseView = null;
  }
}
