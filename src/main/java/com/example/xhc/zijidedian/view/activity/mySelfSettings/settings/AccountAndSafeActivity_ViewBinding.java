/*
 * ButterKnife binding for AccountAndSafeActivity. It assigns three text fields and sends clicks
 * from the back icon, the phone-number row and the password row to the activity's single onClick,
 * which tells them apart by id. Each click view is kept in its own field so unbind can detach its
 * listener.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class AccountAndSafeActivity_ViewBinding implements Unbinder {

    private AccountAndSafeActivity target;
    private View headLeftIconView;
    private View accountSafeView;
    private View modifyPasswordView;

    public AccountAndSafeActivity_ViewBinding(AccountAndSafeActivity target, View source) {

        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
        target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mPhoneNum'", TextView.class);
        View view;
        // Click-only targets use findRequiredView, since they have no typed field to fill.
        view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
        headLeftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_safe_layout, "method 'onClick'");
        accountSafeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_modify_password, "method 'onClick'");
        modifyPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {

        AccountAndSafeActivity target = this.target;
        // Calling unbind twice throws rather than touching references that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mRightView = null;
        target.mPhoneNum = null;

        // Each listener is cleared before its reference is dropped, so the views stop calling into
        // the activity.
        headLeftIconView.setOnClickListener(null);
        headLeftIconView = null;
        accountSafeView.setOnClickListener(null);
        accountSafeView = null;
        modifyPasswordView.setOnClickListener(null);
        modifyPasswordView = null;
    }
}
