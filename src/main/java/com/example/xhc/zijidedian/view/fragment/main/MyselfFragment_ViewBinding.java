/*
 * Binds twenty fields of MyselfFragment to views found in the given root and attaches one click
 * listener to each of fifteen of them, all forwarding to target.onClick. The constructor does all
 * binding. unbind nulls the fields, removes the listeners and may run only once. clickViews keeps
 * the views that got listeners, in the same order as CLICK_IDS, so unbind can reach them again.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the fragment's views and routes clicks on its rows and the scan button to onClick through
 * a debouncing listener.
 */
public class MyselfFragment_ViewBinding implements Unbinder {

    /**
     * Each id here gets a debounced listener that calls target.onClick with the tapped view. Every
     * one of these views is also bound to a field below; head_title, my_icon, head_left_icon,
     * my_name and my_id are bound without a listener.
     */
    private static final int[] CLICK_IDS = {R.id.rl_item_black_list, R.id.rl_item_agent, R.id.rl_item_apply_supplier, R.id.rl_item_pick_up, R.id.rl_item_wallet,
            R.id.rl_item_my_shop, R.id.rl_item_my_supplier, R.id.rl_item_personal, R.id.rl_item_receiving_address, R.id.rl_item_sold,
            R.id.rl_item_settings, R.id.rl_item_album, R.id.head_right_icon, R.id.rl_preferential_opening_agent, R.id.rl_recruit_agent};

    private MyselfFragment target;
    /**
     * Parallel to CLICK_IDS: slot i holds the view found for CLICK_IDS[i].
     */
    private View[] clickViews = new View[CLICK_IDS.length];

    public MyselfFragment_ViewBinding(final MyselfFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, so a layout change that drops or retypes one of these views fails here at
        // bind time.
        target.mAgentLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_agent, "field 'mAgentLayout'", RelativeLayout.class);
        target.mApplySupplierLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_apply_supplier, "field 'mApplySupplierLayout'", RelativeLayout.class);
        target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightBtn'", TextView.class);
        target.mSoldLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_sold, "field 'mSoldLayout'", RelativeLayout.class);
        target.mPickupLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_pick_up, "field 'mPickupLayout'", RelativeLayout.class);
        target.mWalletLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_wallet, "field 'mWalletLayout'", RelativeLayout.class);
        target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_receiving_address, "field 'mAddressLayout'", RelativeLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
        target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'mHeadImage'", CircleImageView.class);
        target.mBlackListLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_black_list, "field 'mBlackListLayout'", RelativeLayout.class);
        target.mMySupplierLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_my_supplier, "field 'mMySupplierLayout'", RelativeLayout.class);
        target.mMyShopLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_my_shop, "field 'mMyShopLayout'", RelativeLayout.class);
        target.mPersonalLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_personal, "field 'mPersonalLayout'", RelativeLayout.class);
        target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_settings, "field 'mSettingLayout'", RelativeLayout.class);
        target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.head_left_icon, "field 'mLeftBtn'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'mUserName'", TextView.class);
        target.mUserID = Utils.findRequiredViewAsType(source, R.id.my_id, "field 'mUserID'", TextView.class);
        target.mAlbumLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_album, "field 'mAlbumLayout'", RelativeLayout.class);
        target.mRecruitAgentLayout = Utils.findRequiredViewAsType(source, R.id.rl_recruit_agent, "field 'mRecruitAgentLayout'", RelativeLayout.class);
        target.mPreferentialOpeningAgentLayout = Utils.findRequiredViewAsType(source, R.id.rl_preferential_opening_agent, "field 'mPreferentialOpeningAgentLayout'", RelativeLayout.class);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // Looked up again by id rather than reusing the field, so the click loop does not
            // depend on which fields exist.
            View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
            clickViews[i] = view;
            // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a
            // double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second unbind throws
        // instead of clearing fields twice.
        MyselfFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAgentLayout = null;
        target.mApplySupplierLayout = null;
        target.mRightBtn = null;
        target.mSoldLayout = null;
        target.mPickupLayout = null;
        target.mWalletLayout = null;
        target.mAddressLayout = null;
        target.mTitle = null;
        target.mHeadImage = null;
        target.mBlackListLayout = null;
        target.mMySupplierLayout = null;
        target.mMyShopLayout = null;
        target.mPersonalLayout = null;
        target.mSettingLayout = null;
        target.mLeftBtn = null;
        target.mUserName = null;
        target.mUserID = null;
        target.mAlbumLayout = null;
        target.mRecruitAgentLayout = null;
        target.mPreferentialOpeningAgentLayout = null;
        // Removing the listeners drops the references from the views back to the fragment held by
        // the anonymous listeners.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
