/*
 * Thin forwarder: it creates a FindPasswordModel for the view and passes callback registration,
 * verification-code requests and password resets on to it. Set the callback before calling
 * resetPassword so that the reset result is delivered.
 */
package com.example.xhc.zijidedian.model.password;

import com.example.xhc.zijidedian.base.BaseView;

public class FindPasswordPresenter {
    private FindPasswordModel model;

    public FindPasswordPresenter(BaseView view) {
        model = new FindPasswordModel(view);
    }

    public void setCallback(FindPasswordModel.ResetCallback callback) {
        if (model != null) {
            model.setCallback(callback);
        }
    }

    public void getVerificationCode(String phoneNo) {
        if (model != null) {
            model.getVerificationCode(phoneNo);
        }
    }

    public boolean resetPassword(String phoneNo, String password, String msg) {
        if (model != null) {
            // Passes on the model's return value, which is false; the real outcome arrives through
            // the callback.
            return model.resetPassword(phoneNo, password, msg);
        }
        return false;
    }
}
