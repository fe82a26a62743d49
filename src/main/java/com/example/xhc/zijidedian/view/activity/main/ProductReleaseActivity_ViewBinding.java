/*
 * Binds the product release screen's views from a source view into the activity's fields and sends
 * clicks on the cancel button, the release button and the shipping-address row to the activity's
 * single onClick handler. The constructor looks up each required view and casts it to the declared
 * widget type. It also keeps the three clickable views so that unbind can detach their listeners.
 * unbind clears the stored target first, so it works only once; a second call throws
 * IllegalStateException.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class ProductReleaseActivity_ViewBinding implements Unbinder {
    private ProductReleaseActivity target;

    /**
     * The clickable views are held here, apart from the target's fields, because unbind nulls
     * those fields before it removes the listeners from these views.
     */
    private View cancelBtnView;
    private View releaseBtnView;
    private View selectShippingAddressView;

    public ProductReleaseActivity_ViewBinding(final ProductReleaseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancelBtn' and method 'onClick'");
        target.mCancelBtn = Utils.castView(view, R.id.btn_cancel, "field 'mCancelBtn'", Button.class);
        cancelBtnView = view;
        // The debouncing listener ignores clicks repeated in quick succession, so a fast double
        // tap reaches onClick once; the same listener type is used for all three clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_release, "field 'mReleaseBtn' and method 'onClick'");
        target.mReleaseBtn = Utils.castView(view, R.id.btn_release, "field 'mReleaseBtn'", Button.class);
        releaseBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_shipping_address, "field 'mSelectShippingAddress' and method 'onClick'");
        target.mSelectShippingAddress = Utils.castView(view, R.id.rl_select_shipping_address, "field 'mSelectShippingAddress'", RelativeLayout.class);
        selectShippingAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are only read or filled in by the activity, so they are bound without
        // listeners.
        target.mShippingAddress = Utils.findRequiredViewAsType(source, R.id.tv_select_shipping_address, "field 'mShippingAddress'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_select_pic, "field 'mGridView'", GridView.class);
        target.mCommodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'mCommodityTitle'", EditText.class);
        target.mPriceEt = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mPriceEt'", EditText.class);
        target.mPostageEt = Utils.findRequiredViewAsType(source, R.id.et_postage, "field 'mPostageEt'", EditText.class);
        target.mCommodityDescribeEt = Utils.findRequiredViewAsType(source, R.id.et_commodity_describe, "field 'mCommodityDescribeEt'", EditText.class);
    }

    @Override
    public void unbind() {
        ProductReleaseActivity target = this.target;
        // Reading and then nulling the target guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelBtn = null;
        target.mReleaseBtn = null;
        target.mSelectShippingAddress = null;
        target.mShippingAddress = null;
        target.mGridView = null;
        target.mCommodityTitle = null;
        target.mPriceEt = null;
        target.mPostageEt = null;
        target.mCommodityDescribeEt = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // capture the target activity.
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        releaseBtnView.setOnClickListener(null);
        releaseBtnView = null;
        selectShippingAddressView.setOnClickListener(null);
        selectShippingAddressView = null;
    }
}
