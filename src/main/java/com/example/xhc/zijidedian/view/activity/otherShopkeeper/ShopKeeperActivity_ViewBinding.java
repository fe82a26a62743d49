/*
 * Connects ShopKeeperActivity's view fields to the views of a layout. The constructor looks each
 * one up by id in the source view and stores it with its expected type. unbind clears the same
 * fields so the activity no longer holds the views. The binding keeps its target only between
 * these two calls, and a second unbind fails with an IllegalStateException.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.youth.banner.Banner;

public class ShopKeeperActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, after which the
   * binding is used up.
   */
  private ShopKeeperActivity target;

  public ShopKeeperActivity_ViewBinding(ShopKeeperActivity target, View source) {
    this.target = target;

    target.mImageBanner = Utils.findRequiredViewAsType(source, R.id.image_banner, "field 'mImageBanner'", Banner.class);
    target.mPrivateChatLayout = Utils.findRequiredViewAsType(source, R.id.ll_private_chat, "field 'mPrivateChatLayout'", LinearLayout.class);
    target.mFollowLayout = Utils.findRequiredViewAsType(source, R.id.ll_action_follow, "field 'mFollowLayout'", LinearLayout.class);
    target.mFollowImageView = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'mFollowImageView'", ImageView.class);
    target.mFollowTexView = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollowTexView'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.distance_layout, "field 'mDistanceLayout'", LinearLayout.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.people_distance, "field 'mDistance'", TextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'mAge'", TextView.class);
    target.mConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mConstellation'", TextView.class);
    target.mAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'mAutograph'", TextView.class);
    target.mSex_icon = Utils.findRequiredViewAsType(source, R.id.sex_icon, "field 'mSex_icon'", ImageView.class);
    target.mSex_age_layout = Utils.findRequiredViewAsType(source, R.id.ll_sex_age_layout, "field 'mSex_age_layout'", LinearLayout.class);
    target.mShopkeeperRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_shopkeeper_show, "field 'mShopkeeperRecyclerView'", RecyclerView.class);
    target.mCommodityRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_shopkeeper_commodity, "field 'mCommodityRecyclerView'", RecyclerView.class);
    target.mNoShowTextView = Utils.findRequiredViewAsType(source, R.id.tv_no_shopkeeper_show, "field 'mNoShowTextView'", TextView.class);
    target.mNoCommodityTextView = Utils.findRequiredViewAsType(source, R.id.tv_no_commodity, "field 'mNoCommodityTextView'", TextView.class);
    target.mShopkeeperShowLayout = Utils.findRequiredViewAsType(source, R.id.rl_shopkeeper_show, "field 'mShopkeeperShowLayout'", RelativeLayout.class);
    target.mShopkeeperGoodsLayout = Utils.findRequiredViewAsType(source, R.id.rl_shopkeeper_goods, "field 'mShopkeeperGoodsLayout'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mLeftView = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftView'", ImageView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", ImageView.class);
    target.llReturn = Utils.findRequiredViewAsType(source, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopKeeperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is set back to null here; a field added there must be
    // cleared here as well.
    target.mImageBanner = null;
    target.mPrivateChatLayout = null;
    target.mFollowLayout = null;
    target.mFollowImageView = null;
    target.mFollowTexView = null;
    target.mUserName = null;
    target.mDistanceLayout = null;
    target.mDistance = null;
    target.mAge = null;
    target.mConstellation = null;
    target.mAutograph = null;
    target.mSex_icon = null;
    target.mSex_age_layout = null;
    target.mShopkeeperRecyclerView = null;
    target.mCommodityRecyclerView = null;
    target.mNoShowTextView = null;
    target.mNoCommodityTextView = null;
    target.mShopkeeperShowLayout = null;
    target.mShopkeeperGoodsLayout = null;
    target.mTitle = null;
    target.mLeftView = null;
    target.mRightView = null;
    target.llReturn = null;
  }
}
