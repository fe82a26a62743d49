/*
 * Gives the login screen one entry point that forwards each call to a LoginPresenter built from
 * the screen's view. The setters pass callbacks through, uploadBuryingData hands over the report,
 * and checkLoginStatus and login return the presenter's answer.
 */
package com.example.xhc.zijidedian.login;

import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;

public class LoginController {

    private LoginPresenter presenter;

    /**
     * The presenter is created once here and is the only field, so every call on this controller
     * reaches that same presenter.
     */
    public LoginController(BaseView view) {
        presenter = new LoginPresenter(view);
    }

    /**
     * 埋点上报回调监听器
     */
    public void setBuryingListener(LoginPresenter.BuryingCallback buryingListener) {
        if (presenter != null) {
            presenter.setBuryingListener(buryingListener);
        }
    }

    /**
     * 验证回调监听器
     */
    public void setVerifyListener(LoginPresenter.VerifyListener verifyListener) {
        if (presenter != null) {
            presenter.setVerifyListener(verifyListener);
        }
    }

    /**
     * 登录回调监听器
     */
    public void setLoginListener(LoginPresenter.LoginListener loginListener) {
        if (presenter != null) {
            presenter.setLoginListener(loginListener);
        }
    }


    /**
     * 上报埋点数据
     */
    public void uploadBuryingData(DataPointBuryingRequest dataPointBuryingRequest) {
        if (presenter != null) {
            presenter.uploadBuryingData(dataPointBuryingRequest);
        }
    }

    public boolean checkLoginStatus() {
        if (presenter != null) {
            return presenter.checkLoginStatus();
        }
        // Reached only when no presenter is set; the user then counts as not logged in.
        return false;
    }

    public boolean login(String user, String pass) {
        if (presenter != null) {
            return presenter.login(user, pass);
        }
        return false;
    }

}
