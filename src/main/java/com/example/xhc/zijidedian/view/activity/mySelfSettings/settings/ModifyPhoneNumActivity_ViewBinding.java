/*
 * ButterKnife binding for ModifyPhoneNumActivity. The constructor finds each annotated view in
 * source, assigns it to the activity's field and sends clicks on three targets to the activity's
 * onClick. Each clickable view is also kept in a field of this class so that unbind can detach its
 * listener, and unbind may run only once.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class ModifyPhoneNumActivity_ViewBinding implements Unbinder {
    private ModifyPhoneNumActivity target;

    private View viewHeadLeftIcon;
    private View viewHeadRightIcon;
    private View viewVerificationCodeBtn;

    /**
     * Each required lookup throws IllegalStateException if the id is absent from source, and the
     * quoted text names the field or method in the message. A layout missing any of these ids
     * therefore fails at bind time.
     */
    public ModifyPhoneNumActivity_ViewBinding(final ModifyPhoneNumActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.head_right_icon, "field 'mRightView' and method 'onClick'");
        target.mRightView = Utils.castView(view, R.id.head_right_icon, "field 'mRightView'", TextView.class);
        viewHeadRightIcon = view;
        // The debouncing listener drops a click that arrives before the main thread has run the
        // re-enable step posted after the previous click, so a fast double tap reaches onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNewPhoneView = Utils.findRequiredViewAsType(source, R.id.ed_new_phone_input, "field 'mNewPhoneView'", EditText.class);
        target.mVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mVerificationCodeView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_verification_code, "field 'mVerificationCodeBtn' and method 'onClick'");
        target.mVerificationCodeBtn = Utils.castView(view, R.id.btn_verification_code, "field 'mVerificationCodeBtn'", Button.class);
        viewVerificationCodeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // head_left_icon has no field in the activity, only a click handler, so just the listener
        // is attached.
        view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
        viewHeadLeftIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPhoneNumActivity target = this.target;
        // target is cleared before anything else, so a second call fails fast here instead of
        // reaching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRightView = null;
        target.mNewPhoneView = null;
        target.mVerificationCodeView = null;
        target.mVerificationCodeBtn = null;

        // Removing the listeners means the views no longer hold the activity through the anonymous
        // listener classes.
        viewHeadRightIcon.setOnClickListener(null);
        viewHeadRightIcon = null;
        viewVerificationCodeBtn.setOnClickListener(null);
        viewVerificationCodeBtn = null;
        viewHeadLeftIcon.setOnClickListener(null);
        viewHeadLeftIcon = null;
    }
}
