/*
 * Wraps a LogoutModel created for the given view and forwards listener setup and logout to it.
 * logout always returns false; the outcome arrives only through the listener.
 */
package com.example.xhc.zijidedian.logout;

import com.example.xhc.zijidedian.base.BaseView;

public class LogoutPresenter {
    private LogoutModel model;
    public LogoutPresenter(BaseView view) {
        model = new LogoutModel(view);
    }

    public void setListener(LogoutModel.LogoutListener listener) {
        if (model !=null)
            model.setListener(listener);
    }

    public boolean logout(){
        if (model!=null){
            model.logout();
        }
        return false;
    }
}
