/*
 * Connects ShopkeeperFragment's four view fields to views found by id under the source view.
 * Clicks on both header icons are routed to the fragment's onClick. unbind reverses this in order:
 * it forgets the target, nulls the fields, then removes the two click listeners.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.cardview.SwipeFlingAdapterView;

public class ShopkeeperFragment_ViewBinding implements Unbinder {
  private ShopkeeperFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View leftIconView;

  private View rightIconView;

  /**
   * Each required lookup throws if the id is missing or the view has another type, and the message
   * names the field.
   */
  public ShopkeeperFragment_ViewBinding(final ShopkeeperFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_left_icon, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = Utils.castView(view, R.id.head_left_icon, "field 'mLeftIcon'", ImageView.class);
    leftIconView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and passes the rest to doClick. Both
    // icons call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_right_icon, "field 'mRightIcon' and method 'onClick'");
    target.mRightIcon = Utils.castView(view, R.id.head_right_icon, "field 'mRightIcon'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.my_card_view, "field 'mCardView'", SwipeFlingAdapterView.class);
  }

  @Override
  public void unbind() {
    ShopkeeperFragment target = this.target;
    // A second unbind finds target null and throws, so bindings are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLeftIcon = null;
    target.mRightIcon = null;
    target.mCardView = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
  }
}
