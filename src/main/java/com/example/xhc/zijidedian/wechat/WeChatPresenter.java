/*
 * Wraps a WeChatModel created for the given view and forwards listener setup, binding mode and
 * login to it, skipping each call when the model is null. login always returns false; results come
 * only through the LoginListener and JudgeListener callbacks.
 */
package com.example.xhc.zijidedian.wechat;

import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.util.AppLogger;

public class WeChatPresenter {
    private AppLogger logger = AppLogger.withTag("WeChatPresenter");
    private WeChatModel model;
    public WeChatPresenter(BaseView view) {
        model = new WeChatModel(view);
    }

    public void setLoginListener(WeChatModel.LoginListener listener){
        if (model!=null)
            model.setLoginListener(listener);
    }

    public void setJudgeListener(WeChatModel.JudgeListener listener){
        if (model!=null)
            model.setJudgeListener(listener);
    }

    /**
     * This must be called before the profile response arrives for it to decide between the judge
     * step and the direct profile callback.
     */
    public void setBindingMode(boolean bindingMode) {
        if (model!=null)
            model.setBindingMode(bindingMode);
    }

    public boolean login(String code) {
        if (model!=null)
            model.login(code);
        return false;
    }
}
