/*
 * Gives the registration screen one entry point that forwards each call unchanged to a
 * RegisterPresenter built from the screen's view. The screen registers listeners through the
 * setters, then starts requests with getVerificationCode, loginOrRegister or getRedEnvelopeInfo.
 * The presenter reads each listener when the response arrives, so a result with no listener set is
 * dropped. submitChannelInfo and uploadBuryingData send data in the background, and only
 * uploadBuryingData reports back, through the burying listener.
 */
package com.example.xhc.zijidedian.login;

import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;

public class RegisterController {

    private RegisterPresenter presenter;

    public RegisterController(BaseView view) {
        presenter = new RegisterPresenter(view);
    }

    /**
     * 埋点上报回调监听器
     */
    public void setBuryingListener(RegisterPresenter.BuryingCallback buryingListener) {
        if (presenter != null) {
            presenter.setBuryingListener(buryingListener);
        }
    }

    /**
     * 注册红包信息查询回调监听器
     */
    public void setRedEnvelopeListener(RegisterPresenter.RedEnvelopeListener redEnvelopeListener) {
        if (presenter != null) {
            presenter.setRedEnvelopeListener(redEnvelopeListener);
        }
    }

    /**
     * 上报渠道信息
     */
    public void submitChannelInfo(String channelJson) {
        // There is no listener for this call: the presenter signs with the stored user id and only
        // logs the server's reply or error.
        if (presenter != null) {
            presenter.submitChannelInfo(channelJson);
        }
    }

    /**
     * 注册获取验证码回调监听器
     */
    public void setCodeListener(RegisterPresenter.CodeListener codeListener) {
        if (presenter != null) {
            presenter.setCodeListener(codeListener);
        }
    }

    /**
     * 注册登录回调监听器
     */
    public void setLoginListener(RegisterPresenter.LoginInfoListener loginListener) {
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

    /**
     * 注册第一步，获取验证码
     *
     * @param phone 手机号
     */
    public void getVerificationCode(String phone) {
        // The outcome reaches the code listener as onCodeSent or onCodeFailed, so that listener
        // must be set before the response arrives.
        if (presenter != null) {
            presenter.getVerificationCode(phone);
        }
    }

    /**
     * 登录注册
     *
     * @param phoneNumber 手机号
     * @param code        验证码
     * @param openid      openid
     * @param qqOpenId    QQ openid
     * @param longitude   经度
     * @param latitude    纬度
     * @param image       头像
     * @param sex         性别
     */
    public void loginOrRegister(String phoneNumber, String code, String openid, String qqOpenId,
                                String longitude, String latitude, String image, String sex) {
        // The presenter adds a device-derived uuid and the app channel itself, so callers pass
        // only user, social-login and location values.
        if (presenter != null) {
            presenter.loginOrRegister(phoneNumber, code, openid, qqOpenId, longitude, latitude, image, sex);
        }
    }

    /**
     * 获取注册红包信息
     */
    public void getRedEnvelopeInfo(String phone) {
        if (presenter != null) {
            presenter.getRedEnvelopeInfo(phone);
        }
    }

}
