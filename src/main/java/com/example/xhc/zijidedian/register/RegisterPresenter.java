/*
 * Wraps a RegisterModel created for the given view and forwards listener setup, verification-code
 * requests, registration and picture upload to it. Each call is skipped when the model is null,
 * and the boolean methods then return false. Otherwise they return the model's value, while the
 * actual outcomes arrive through the listeners.
 */
package com.example.xhc.zijidedian.register;

import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.network.bean.RequestBodyBean;

import java.io.File;

public class RegisterPresenter {
    private RegisterModel model;

    public RegisterPresenter(BaseView view) {
        model = new RegisterModel(view);
    }

    public void setListener(RegisterModel.RegisterListener listener) {
        if (model!=null)
            model.setListener(listener);
    }

    public void setUploadListener(RegisterModel.UploadListener listener) {
        if (model!=null)
            model.setUploadListener(listener);
    }

    /**
     * getVerificationCode is not declared in RegisterModel, so this call reaches the AccountModel
     * implementation.
     */
    public void getVerificationCode(String tel) {
        if (model!=null)
            model.getVerificationCode(tel);
    }

    public boolean register(RequestBodyBean bean) {
        if (model != null)
            return model.register(bean);
        return false;
    }

    public boolean uploadPicture(File file){
        if (model != null)
            return model.uploadPicture(file);
        return false;
    }
}
