/*
 * ButterKnife binding for AboutMyShopActivity: it assigns the three text fields and routes clicks
 * on the back icon to onClick, and unbind reverses both.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class AboutMyShopActivity_ViewBinding implements Unbinder {

    private AboutMyShopActivity target;
    /**
     * Kept only so unbind can detach the click listener, since the back icon has no field in the
     * activity.
     */
    private View headLeftIconView;

    public AboutMyShopActivity_ViewBinding(AboutMyShopActivity target, View source) {

        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
        target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
        target.mVersionView = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
        headLeftIconView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap produces one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {

        AboutMyShopActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mRightView = null;
        target.mVersionView = null;

        // Removing the listener ends the anonymous class's hold on the activity through target.
        headLeftIconView.setOnClickListener(null);
        headLeftIconView = null;
    }
}
