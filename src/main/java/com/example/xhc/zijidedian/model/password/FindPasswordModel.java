/*
 * Sends a password-reset request and reports the outcome through a callback. resetPassword builds
 * a signed body from the phone number, the new password and the SMS code, and posts it through
 * RetrofitApi.forgotPassword bound to the view's lifecycle. The server's code is then mapped to
 * onSuccess or onError. Callers must set the callback before the response arrives, because the
 * boolean return value carries no result.
 */
package com.example.xhc.zijidedian.model.password;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observer;

import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.model.AccountModel;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.network.bean.RequestBodyBean;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.util.UUID;

public class FindPasswordModel extends AccountModel {
    private AppLogger passwordLogger = AppLogger.withTag("FindPasswordModel");
    /**
     * Kept separately because the parent's view field is private.
     */
    private BaseView passwordView;
    /**
     * Nothing here assigns this field, so it keeps its default value of false.
     */
    private boolean succeeded;

    public interface ResetCallback {
        void onSuccess();
        void onError(String msg);
    }

    public void setCallback(ResetCallback callback) {
        this.callback = callback;
    }

    /**
     * When null, results and errors are dropped without notice; the response goes to whichever
     * callback is set when it arrives.
     */
    private ResetCallback callback;

    public FindPasswordModel(BaseView view) {
        super(view);
        passwordView = view;
    }

    @Override
    public boolean resetPassword(String phoneNo, String password, String msg){
        String ranStr = UUID.randomUUID().toString().trim();
        ranStr = ranStr.substring(0, 4);
        // Signed the same way as getVerificationCode: a four-character UUID prefix joined to the
        // fixed secret and passed through ViewUtils.encrypt.
        String token = ViewUtils.encrypt(ranStr + "YOUR_SIGN_SECRET");
        RequestBodyBean bodyBean = new RequestBodyBean();
        bodyBean.setTel(phoneNo);
        bodyBean.setNew_password(password);
        bodyBean.setMsg_code(msg);
        RetrofitApi.forgotPassword(bodyBean, ranStr, token)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .compose(passwordView.bindLifecycle())
                .subscribe(new Observer<ResultReturn>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResultReturn resultReturn) {
                        handleResult(resultReturn);
                    }

                    public void handleResult(ResultReturn resultReturn) {
                        if (callback != null) {
                            int code = resultReturn.getCode();
                            String msg = resultReturn.getMsg();
                            // Code 0 means success; any other code passes the server's message to
                            // onError.
                            if (code == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Transport or parsing failures produce a fixed network-error message
                            // instead of the exception text.
                            callback.onError("网络异常");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Returns right after subscribing, before any response arrives, so callers get false and
        // must wait for the callback.
        return succeeded;
    }
}
