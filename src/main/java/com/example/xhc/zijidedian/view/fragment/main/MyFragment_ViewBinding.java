/*
 * Connects a MyFragment to the views of its layout, using the ButterKnife library. The constructor
 * looks up each required view in source by id and stores several of them in the fragment's fields.
 * It also gives fourteen views a debouncing click listener, and every one of these listeners
 * forwards to the single target.onClick(View). The clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners later. The constructor runs once, and
 * unbind may then run only once, because a second call throws.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings. unbind sets it to null, and that null is also what
   * marks this binding as already cleared.
   */
  private MyFragment target;

  /**
   * Each view* field holds a view that was given a click listener, and is kept only so unbind can
   * remove that listener. Most of these views are not stored on the fragment at all, so the
   * fragment's fields could not serve this purpose.
   */
  private View viewCollectMoneyLayout;

  private View viewPersonal;

  private View viewSelling;

  private View viewBought;

  private View viewWallet;

  private View viewDynamic;

  private View viewShopManager;

  private View viewReceivingAddress;

  private View viewSetting;

  private View viewBalanceDetail;

  private View viewShareToFriend;

  private View viewVipCenter;

  private View viewIssue;

  private View viewCardBag;

  /**
   * The findRequired* helpers fail when an id is missing from source, and the quoted text names
   * the field or method in the error. So every id used here must exist in the inflated layout, and
   * findRequiredViewAsType must also find the expected widget type.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.mMyHeadImage = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'mMyHeadImage'", ImageView.class);
    target.mMyName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'mMyName'", TextView.class);
    target.mMyId = Utils.findRequiredViewAsType(source, R.id.my_id, "field 'mMyId'", TextView.class);
    target.mTipsCircleShowView = Utils.findRequiredViewAsType(source, R.id.tips_circle, "field 'mTipsCircleShowView'", ImageView.class);
    target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceView'", TextView.class);
    target.mCanTakeCashBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_can_take_cash_balance, "field 'mCanTakeCashBalanceView'", TextView.class);
    // collect_money_layout is both a field and a click target. It is looked up once as a plain
    // View and then cast, so the fragment's field and the listener refer to the same view object.
    view = Utils.findRequiredView(source, R.id.collect_money_layout, "field 'mCollectMoneyLayout' and method 'onClick'");
    target.mCollectMoneyLayout = Utils.castView(view, R.id.collect_money_layout, "field 'mCollectMoneyLayout'", LinearLayout.class);
    viewCollectMoneyLayout = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a quick
    // double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fourteen listeners call the same target.onClick with the clicked view. The fragment
        // must therefore tell them apart by v.getId(), and its handling has to cover each id bound
        // here.
        target.onClick(v);
      }
    });
    // This row, like most below, is bound only for clicks: no fragment field receives it. It is
    // reachable afterwards only through viewPersonal.
    view = Utils.findRequiredView(source, R.id.rl_item_personal, "method 'onClick'");
    viewPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_selling_layout, "method 'onClick'");
    viewSelling = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_bought_layout, "method 'onClick'");
    viewBought = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_layout, "method 'onClick'");
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_dynamic_layout, "method 'onClick'");
    viewDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_shop_manager_layout, "method 'onClick'");
    viewShopManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_receiving_address_layout, "method 'onClick'");
    viewReceivingAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_layout, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_balance_detail is a text view rather than a layout, but it is wired exactly like the
    // rows: it gets a listener only and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_balance_detail, "method 'onClick'");
    viewBalanceDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_share_to_friend_layout, "method 'onClick'");
    viewShareToFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_vip_center_layout, "method 'onClick'");
    viewVipCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_issue_layout, "method 'onClick'");
    viewIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_card_bag_layout, "method 'onClick'");
    viewCardBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled before anything is cleared. A second
    // unbind therefore hits the null check and throws instead of clearing twice.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fragment fields drops the fragment's references to the view hierarchy. After
    // unbind, any fragment code that reads them gets null.
    target.mMyHeadImage = null;
    target.mMyName = null;
    target.mMyId = null;
    target.mTipsCircleShowView = null;
    target.mBalanceView = null;
    target.mCanTakeCashBalanceView = null;
    target.mCollectMoneyLayout = null;

    // Each anonymous listener captured target. Removing the listeners stops clicks from reaching
    // the fragment after unbind, and nulling the view fields releases the views held here.
    viewCollectMoneyLayout.setOnClickListener(null);
    viewCollectMoneyLayout = null;
    viewPersonal.setOnClickListener(null);
    viewPersonal = null;
    viewSelling.setOnClickListener(null);
    viewSelling = null;
    viewBought.setOnClickListener(null);
    viewBought = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewDynamic.setOnClickListener(null);
    viewDynamic = null;
    viewShopManager.setOnClickListener(null);
    viewShopManager = null;
    viewReceivingAddress.setOnClickListener(null);
    viewReceivingAddress = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewBalanceDetail.setOnClickListener(null);
    viewBalanceDetail = null;
    viewShareToFriend.setOnClickListener(null);
    viewShareToFriend = null;
    viewVipCenter.setOnClickListener(null);
    viewVipCenter = null;
    viewIssue.setOnClickListener(null);
    viewIssue = null;
    viewCardBag.setOnClickListener(null);
    viewCardBag = null;
  }
}
