/*
 * Connects RegisterFragment's annotated fields and handlers to the inflated layout. The
 * constructor finds each required view and stores it in the fragment. It attaches debounced click
 * listeners that forward to onClick and text watchers that forward to afterTextChanged, keeping
 * each view and listener in its own field. unbind undoes this once, clearing the fragment's view
 * fields and detaching every listener so the views stop calling into the fragment.
 */
package com.example.xhc.zijidedian.view.fragment.account;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

/**
 * 注册页面的UI绑定
 */
public class RegisterFragment_ViewBinding implements Unbinder{

    /** 目标对象 */
    private RegisterFragment target;

    /** 注册按钮 */
    private View registerButtonView;

    /** 手机号输入框及其监听器 */
    private View phoneNumView;
    /**
     * Kept so unbind can remove this exact watcher, since removeTextChangedListener matches by
     * instance.
     */
    private TextWatcher phoneNumWatcher;

    /** 验证码输入框及其监听器 */
    private View veriCodeView;
    private TextWatcher veriCodeWatcher;

    /** 密码输入框及其监听器 */
    private View passwordView;
    private TextWatcher passwordWatcher;

    /** 发送验证码按钮 */
    private View sendCodeButtonView;

    /** 用户协议按钮 */
    private View protocolButtonView;

    /** 隐私协议按钮 */
    private View privacyButtonView;

    /**
     * Each lookup throws IllegalStateException naming the field or method if the view is missing
     * from source. A layout without one of these ids therefore fails here, not later with a null
     * field.
     */
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        // The description string only feeds that error message.
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'mRegisterBtn' and method 'onClick'");
        // castView checks the view's type against Button and throws with the field description
        // when the type differs.
        target.mRegisterBtn = Utils.castView(view, R.id.btn_register, "field 'mRegisterBtn'", Button.class);
        registerButtonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, then passes the view to onClick,
        // which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Toolbar and title have no handlers, so only the typed lookup is needed and no view
        // reference is kept for unbind.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.et_photo_num, "field 'mPhoneNumEt' and method 'afterTextChanged'");
        target.mPhoneNumEt = Utils.castView(view, R.id.et_photo_num, "field 'mPhoneNumEt'", EditText.class);
        phoneNumView = view;
        // Only afterTextChanged does any work; all three watchers call the same fragment method,
        // so editing any one field rechecks all three.
        phoneNumWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(phoneNumWatcher);

        view = Utils.findRequiredView(source, R.id.et_verification_code, "field 'mVeriCodeEt' and method 'afterTextChanged'");
        target.mVeriCodeEt = Utils.castView(view, R.id.et_verification_code, "field 'mVeriCodeEt'", EditText.class);
        veriCodeView = view;
        veriCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(veriCodeWatcher);

        view = Utils.findRequiredView(source, R.id.et_password, "field 'mPasswordEt' and method 'afterTextChanged'");
        target.mPasswordEt = Utils.castView(view, R.id.et_password, "field 'mPasswordEt'", EditText.class);
        passwordView = view;
        passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(passwordWatcher);

        // Bound without listeners here; the checkbox listener is set in the fragment's initViews.
        target.mMiniPwdTips = Utils.findRequiredViewAsType(source, R.id.tv_mini_pwd_tips, "field 'mMiniPwdTips'", TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'mCheckBox'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.tv_send_verification, "field 'mGetVerificationCode' and method 'onClick'");
        target.mGetVerificationCode = Utils.castView(view, R.id.tv_send_verification, "field 'mGetVerificationCode'", Button.class);
        sendCodeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_user_protocol, "field 'mProtocolBtn' and method 'onClick'");
        target.mProtocolBtn = Utils.castView(view, R.id.btn_user_protocol, "field 'mProtocolBtn'", Button.class);
        protocolButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The privacy button has no field in the fragment, only the click handler, so only the
        // listener and its view reference are kept.
        view = Utils.findRequiredView(source, R.id.btn_privacy_protocol, "method 'onClick'");
        privacyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // target is cleared before anything else, so a second unbind call fails here instead of on
        // views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fragment fields bound in the constructor are cleared; agreeProtocol, the timer
        // and other state are left as they are.
        target.mRegisterBtn = null;
        target.mToolbar = null;
        target.mTitle = null;
        target.mPhoneNumEt = null;
        target.mVeriCodeEt = null;
        target.mPasswordEt = null;
        target.mMiniPwdTips = null;
        target.mCheckBox = null;
        target.mGetVerificationCode = null;
        target.mProtocolBtn = null;

        // Detaching listeners stops late clicks and text events from reaching the fragment after
        // its views are released.
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;

        ((TextView) phoneNumView).removeTextChangedListener(phoneNumWatcher);
        phoneNumWatcher = null;
        phoneNumView = null;

        ((TextView) veriCodeView).removeTextChangedListener(veriCodeWatcher);
        veriCodeWatcher = null;
        veriCodeView = null;

        ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
        passwordWatcher = null;
        passwordView = null;

        // The send-code, user-protocol and privacy buttons are detached the same way as the
        // register button.
        sendCodeButtonView.setOnClickListener(null);
        sendCodeButtonView = null;

        protocolButtonView.setOnClickListener(null);
        protocolButtonView = null;

        privacyButtonView.setOnClickListener(null);
        privacyButtonView = null;
    }
}
