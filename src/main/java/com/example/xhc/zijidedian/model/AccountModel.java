/*
 * Shared base for account models. It holds the view, whose bindLifecycle transformer is applied to
 * requests, and a tagged logger. Only getVerificationCode does work here: it builds a random nonce
 * and a signature, sends the phone number through RetrofitApi.verifyPassport, and logs errors and
 * completion. Subclasses override the boolean actions; FindPasswordModel overrides resetPassword.
 */
package com.example.xhc.zijidedian.model;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observer;

import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.network.bean.RequestBodyBean;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.io.File;
import java.util.UUID;

/**
 * Base model for account requests. The account actions here (login, register, uploadPicture,
 * logout, checkLoginStatus) do nothing and return false unless a subclass overrides them.
 */
public abstract class AccountModel {
    private AppLogger logger = AppLogger.withTag("AAccountModel");

    /**
     * Private, so subclasses that need the view keep their own reference to it.
     */
    private BaseView view;

    public AccountModel(BaseView view) {
        this.view = view;
    }

    public boolean login(String code){
        return false;
    }
    public boolean register(RequestBodyBean body){
        return false;
    }
    public boolean uploadPicture(File file) {
        return false;
    }
    public boolean login(String username, String password){
        return false;
    }
    public boolean logout() {
        return false;
    }


    public void getVerificationCode(final String tel) {
        // UUID strings have 36 characters and start with hex digits, so the first four form a
        // nonce such as "3f2a"; it is sent with the request and also signed.
        String ranStr = UUID.randomUUID().toString().trim();
        ranStr = ranStr.substring(0, 4);
        // 随机串加签名密钥生成签名
        String sign = ViewUtils.encrypt(ranStr + "YOUR_SIGN_SECRET");
        RequestBodyBean body = new RequestBodyBean(tel);
        // The nonce and its signature travel with the body; composing with view.bindLifecycle()
        // ties the subscription to the view.
        RetrofitApi.verifyPassport(body, ranStr, sign)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ResultReturn>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResultReturn resultReturn) {
                        // handleResult has an empty body here, so a response goes no further than
                        // that call; only errors and completion reach the debug log.
                        handleResult(resultReturn);
                    }

                    public void handleResult(ResultReturn resultReturn) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  getVerificationCode   onError....  msg = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        logger.debug("MyShopLog:  getVerificationCode  onComplete....");
                    }
                });
    }

    /**
     * Returns false here; FindPasswordModel replaces it with a signed reset request.
     */
    public boolean resetPassword(String phoneNo, String password, String msg){
        return false;
    }
    public boolean checkLoginStatus(){
        return false;
    }
}
