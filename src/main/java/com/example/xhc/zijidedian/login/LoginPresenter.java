/*
 * Handles the account's network calls: uploading analytics data points, password login and
 * checking a saved token. Each method builds signed request parameters, ties the call to the
 * view's lifecycle through bindLifecycle, and reports the outcome through a listener set
 * beforehand with its setter. Login and verification keep a success flag and the server result in
 * fields: onNext writes them and onComplete reads them to decide whether to report success.
 * Failures are reported from onNext or onError. When a listener is null, its outcome is dropped
 * and only the return value or the view's loading hooks show anything.
 */
package com.example.xhc.zijidedian.login;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.model.AccountModel;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.RequestBodyBean;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.util.DeviceUtils;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Uses the BaseView both in the parent constructor and locally. The local copy supplies lifecycle
 * binding and the onRetry/onShow/onHide loading hooks.
 */
public class LoginPresenter extends AccountModel {
    /**
     * The listener fields stay null until their setters run. Each callback checks for null before
     * using one.
     */
    private LoginPresenter.VerifyListener verifyListener;
    private BuryingCallback buryingListener;
    private LoginPresenter.LoginListener loginListener;
    private AppLogger logger = AppLogger.withTag("LoginModel");

    /**
     * Carries the login response from onNext to onComplete. Success is only reported once the
     * stream completes.
     */
    private ResultReturn loginResult;
    private boolean loginSuccess;
    /**
     * Same handoff as the login fields, for token verification.
     */
    private ResultReturn verifyResult;
    private boolean verifySuccess;
    private BaseView view2;

    public LoginPresenter(BaseView view) {
        super(view);
        view2 = view;
    }

    /**
     * 设置埋点上报回调监听器
     */
    public void setBuryingListener(BuryingCallback listener) {
        buryingListener = listener;
    }

    /**
     * 设置验证结果回调监听器
     */
    public void setVerifyListener(VerifyListener listener) {
        verifyListener = listener;
    }

    /**
     * 设置登录结果回调监听器
     */
    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    /**
     * 上报埋点数据
     */
    public void uploadBuryingData(DataPointBuryingRequest dataPointBuryingRequest) {
        // The uid falls back to an empty string when nothing is saved. It is signed with a fixed
        // suffix, and the signature travels with the request as aops.
        String uid = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String aops = ViewUtils.sign(uid + "SIGN_SALT_PLACEHOLDER");
        RetrofitApi.uploadDataPoint(dataPointBuryingRequest, uid, aops)
                .compose(view2.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String return_data) {
                        if (buryingListener != null) {
                            // The response body is parsed into a map twice, once per field. The
                            // cast expects "code" to be an integer, and 0 means the upload was
                            // accepted.
                            int errorCode = (int) JsonUtils.parseJsonToMap(return_data).get("code");
                            String errorMsg = (String) JsonUtils.parseJsonToMap(return_data).get("msg");
                            if (errorCode == 0) {
                                buryingListener.onSuccess();
                            } else {
                                buryingListener.onFailure(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing error reaches the listener as the generic
                        // localized network-exception message, not the exception text.
                        logger.debug("dev  ==>>111  数据埋点失败  e = " + e.toString());
                        if (buryingListener != null) {
                            buryingListener.onFailure(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // On completion the upload only writes a debug log line. The listener
                        // result has already been delivered in onNext.
                        logger.debug("dev  ==>>111  数据埋点失败  e = ");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * 账号密码登录，成功时保存用户信息
     */
    @Override
    public boolean login(final String username, final String password) {
        // The answer comes later through loginListener; until then this login has not succeeded.
        loginSuccess = false;
        // The nonce is the first four characters of a random UUID, for example "3f9a" from
        // "3f9a1c2e-…". It is sent in the clear and also signed into aops.
        String nonceStr = UUID.randomUUID().toString().trim().substring(0, 4);
        String aops = ViewUtils.sign(nonceStr + "SIGN_SALT_PLACEHOLDER");
        String device_id = DeviceUtils.getDeviceId(ZJDDApplication.getAppContext());
        // nameUUIDFromBytes gives a name-based UUID, so the same device id always yields the same
        // value. Removing the dashes leaves 32 hex characters.
        String uuid = UUID.nameUUIDFromBytes(device_id.getBytes()).toString();
        uuid = uuid.replaceAll("-", "");

        RetrofitApi.loginPassport(new RequestBodyBean(username, password), nonceStr, aops, uuid)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when the request is subscribed, so the view's onRetry hook fires
                        // before any response arrives.
                        view2.onRetry();
                    }
                })
                .compose(view2.bindLifecycle())
                .subscribe(new Observer<ResultReturn>() {
                    @Override
                    public void onNext(ResultReturn return_data) {
                        if (return_data != null && return_data.getData() != null) {
                            // Only code 0 counts as success. The flag is also what onComplete
                            // checks before calling onLoginSuccess.
                            loginSuccess = return_data.getCode() == 0;
                            if (loginSuccess && return_data.getData() != null) {
                                // Saves the session token, uid, profile fields and the entered
                                // password. An empty string is passed for the seventh argument.
                                ViewUtils.saveUserInfo(return_data.getData().getTel(),
                                        return_data.getData().getAccess_token(),
                                        return_data.getData().getAccess_uid(),
                                        password,
                                        return_data.getData().getUsername(),
                                        return_data.getData().getImage(),
                                        "",
                                        return_data.getData().getTigaseUserName(),
                                        return_data.getData().getSex()
                                );
                            }
                            // Kept even on failure, but only read by onComplete when loginSuccess
                            // is true.
                            loginResult = return_data;
                            // Failures are reported right away in onNext, while success waits for
                            // onComplete.
                            if (!loginSuccess) {
                                if (loginListener != null) {
                                    loginListener.onLoginFailure(return_data.getMsg());
                                }
                            }
                        } else {
                            // Reached when the response or its data is null.
                            loginSuccess = false;
                            if (loginListener != null) {
                                loginListener.onLoginFailure(return_data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:     login onError()  msg = " + e.toString());
                        // onShow runs on both error and completion, ending the loading state
                        // started by onRetry.
                        view2.onShow();
                        if (loginListener != null) {
                            loginListener.onLoginFailure(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void onComplete() {
                        view2.onShow();
                        // Uses the flag set in onNext. A failed login already went to
                        // onLoginFailure, so it gets no second callback here.
                        if (loginSuccess) {
                            if (loginListener != null) {
                                loginListener.onLoginSuccess(loginResult);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
        // Returns the flag as it stands when subscribe returns.
        return loginSuccess;
    }

    /**
     * 使用本地保存的token校验登录状态
     */
    @Override
    public boolean checkLoginStatus() {
        Map<String, String> map = new HashMap<>();
        // The token defaults to "default" when none is saved. If decryption throws, the stack
        // trace is printed and the undecrypted stored value is sent instead.
        String token = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_token", "default");
        try {
            token = CryptoUtils.decrypt("TOKEN_KEY_PLACEHOLDER", token);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        String uid = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        // Signed the same way as the data-point upload: the saved uid plus the fixed suffix.
        String aops = ViewUtils.sign(uid + "SIGN_SALT_PLACEHOLDER");
        map.put("access_token", token);
        map.put("access_uid", uid);
        map.put("aops", aops);
        RetrofitApi.postMapParamsResult(map)
                .compose(view2.bindLifecycle())
                .subscribe(new Observer<ResultReturn>() {
                    @Override
                    public void onNext(ResultReturn return_data) {
                        // On success the result is kept for onComplete. Otherwise only the flag is
                        // cleared.
                        if (return_data.getCode() == 0) {
                            verifySuccess = true;
                            verifyResult = return_data;
                        } else {
                            verifySuccess = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view's loading state is hidden and the raw exception
                        // message is forwarded, which may be null.
                        view2.onHide();
                        if (verifyListener != null) {
                            verifyListener.onVerifyFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Success is delivered only after the stream completes, using the flag and
                        // result stored in onNext.
                        if (verifySuccess) {
                            if (verifyListener != null) {
                                verifyListener.onVerifySuccess(verifyResult);
                            }

                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
        // Always returns false. The verification outcome is only available through verifyListener.
        return false;
    }

    /**
     * Receives checkLoginStatus outcomes. Success carries the server result and failure carries
     * the exception message.
     */
    public interface VerifyListener {
        /**
         * 验证成功
         */
        void onVerifySuccess(ResultReturn resultReturn);

        /**
         * 验证失败
         */
        void onVerifyFailure(String errMsg);
    }

    /**
     * Receives uploadBuryingData outcomes. Failure carries the server msg field or the
     * network-exception text.
     */
    public interface BuryingCallback {
        /**
         * 上报成功
         */
        void onSuccess();

        /**
         * 上报失败
         */
        void onFailure(String errMsg);
    }

    /**
     * Receives login outcomes. Failure carries the server message or the network-exception text.
     */
    public interface LoginListener {
        /**
         * 登录成功
         */
        void onLoginSuccess(ResultReturn resultReturn);

        /**
         * 登录失败
         */
        void onLoginFailure(String errMsg);
    }
}
