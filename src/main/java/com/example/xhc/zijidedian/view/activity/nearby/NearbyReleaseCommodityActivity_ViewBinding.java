/*
 * Connects the release-commodity screen's layout to its activity. The constructor looks up each
 * view in the inflated source by id and stores it in the activity's fields. It also attaches
 * listeners that forward title edits to afterTextChange() and clicks to onClick(v). Views that
 * carry a listener are also kept in this object's own fields, so unbind() can detach them later.
 * unbind() may run only once; afterwards the activity's view fields are null and no listener
 * points back at the activity.
 */
package com.example.xhc.zijidedian.view.activity.nearby;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class NearbyReleaseCommodityActivity_ViewBinding implements Unbinder {
  private NearbyReleaseCommodityActivity target;

  /**
   * Held only so unbind() can remove the watcher below from the same view it was added to.
   */
  private View viewReleaseCommodityTitle;

  /**
   * Kept as a field because removeTextChangedListener needs the very instance that was added.
   */
  private TextWatcher viewReleaseCommodityTitleTextWatcher;

  /**
   * This field and the next four hold the clickable views so unbind() can clear their click
   * listeners; head_left_icon, price_layout and choose_classify_layout get no field in the
   * activity and are reachable only here.
   */
  private View viewAddPhotoLayout;

  private View viewBtnRelease;

  private View viewHeadLeftIcon;

  private View viewPriceLayout;

  private View viewChooseClassifyLayout;

  public NearbyReleaseCommodityActivity_ViewBinding(final NearbyReleaseCommodityActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, and the quoted text names the
    // field or method in that error; the typed variants also fail when the view is not of the
    // given class.
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
    // The title is fetched in two steps because the same view also receives a listener, so the
    // plain View is kept for unbind().
    view = Utils.findRequiredView(source, R.id.release_commodity_title, "field 'mReleaseCommodityTitle' and method 'afterTextChange'");
    target.mReleaseCommodityTitle = Utils.castView(view, R.id.release_commodity_title, "field 'mReleaseCommodityTitle'", EditText.class);
    viewReleaseCommodityTitle = view;
    // Only afterTextChanged forwards to the activity, so afterTextChange() runs after each change
    // has been applied, for example once per typed character.
    viewReleaseCommodityTitleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChange();
      }
    };
    ((TextView) view).addTextChangedListener(viewReleaseCommodityTitleTextWatcher);
    target.mGoodsDescribe = Utils.findRequiredViewAsType(source, R.id.goods_describe, "field 'mGoodsDescribe'", EditText.class);
    target.mNumberOfTitleWords = Utils.findRequiredViewAsType(source, R.id.number_words, "field 'mNumberOfTitleWords'", TextView.class);
    target.mAddPhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_photo_recycler_view, "field 'mAddPhotoRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_photo_layout, "field 'mAddPhotoLayout' and method 'onClick'");
    target.mAddPhotoLayout = Utils.castView(view, R.id.add_photo_layout, "field 'mAddPhotoLayout'", LinearLayout.class);
    viewAddPhotoLayout = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-loop pass, so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five click bindings call the same onClick(v), so the activity must tell them apart
        // by v's id.
        target.onClick(v);
      }
    });
    target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'mLocationLayout'", LinearLayout.class);
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'mCityName'", TextView.class);
    target.mDistinctName = Utils.findRequiredViewAsType(source, R.id.distinct_name, "field 'mDistinctName'", TextView.class);
    target.mQualityCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_commodity_quality, "field 'mQualityCheckBox'", CheckBox.class);
    target.mShowClassifyView = Utils.findRequiredViewAsType(source, R.id.tv_choose_classify, "field 'mShowClassifyView'", TextView.class);
    target.mCommodity_price = Utils.findRequiredViewAsType(source, R.id.commodity_price, "field 'mCommodity_price'", TextView.class);
    target.mGoodsInventory = Utils.findRequiredViewAsType(source, R.id.goods_inventory, "field 'mGoodsInventory'", EditText.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mCbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'mCbRule'", CheckBox.class);
    target.mRgGoodsType = Utils.findRequiredViewAsType(source, R.id.rg_goods, "field 'mRgGoodsType'", RadioGroup.class);
    target.mRbGoodsNew = Utils.findRequiredViewAsType(source, R.id.rb_new_goods, "field 'mRbGoodsNew'", RadioButton.class);
    target.mRbGoodsOld = Utils.findRequiredViewAsType(source, R.id.rb_old_goods, "field 'mRbGoodsOld'", RadioButton.class);
    target.mAccountLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mAccountLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onClick'");
    target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", Button.class);
    viewBtnRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are bound for clicks only; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    viewHeadLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_layout, "method 'onClick'");
    viewPriceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_classify_layout, "method 'onClick'");
    viewChooseClassifyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second call fail with
    // IllegalStateException instead of touching the activity again.
    NearbyReleaseCommodityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.mRightView = null;
    target.mTitleView = null;
    target.mReleaseCommodityTitle = null;
    target.mGoodsDescribe = null;
    target.mNumberOfTitleWords = null;
    target.mAddPhotoRecyclerView = null;
    target.mAddPhotoLayout = null;
    target.mLocationLayout = null;
    target.mCityName = null;
    target.mDistinctName = null;
    target.mQualityCheckBox = null;
    target.mShowClassifyView = null;
    target.mCommodity_price = null;
    target.mGoodsInventory = null;
    target.mTvRule = null;
    target.mCbRule = null;
    target.mRgGoodsType = null;
    target.mRbGoodsNew = null;
    target.mRbGoodsOld = null;
    target.mAccountLayout = null;
    target.btnRelease = null;

    ((TextView) viewReleaseCommodityTitle).removeTextChangedListener(viewReleaseCommodityTitleTextWatcher);
    viewReleaseCommodityTitleTextWatcher = null;
    viewReleaseCommodityTitle = null;
    viewAddPhotoLayout.setOnClickListener(null);
    viewAddPhotoLayout = null;
    viewBtnRelease.setOnClickListener(null);
    viewBtnRelease = null;
    viewHeadLeftIcon.setOnClickListener(null);
    viewHeadLeftIcon = null;
    viewPriceLayout.setOnClickListener(null);
    viewPriceLayout = null;
    viewChooseClassifyLayout.setOnClickListener(null);
    viewChooseClassifyLayout = null;
  }
}
