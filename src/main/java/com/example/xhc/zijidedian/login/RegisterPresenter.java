/*
 * Runs the registration screen's network calls: sending an SMS code, logging in or registering,
 * looking up the sign-up red envelope, and sending data-point and channel reports. Each request
 * method builds a signature, calls RetrofitApi and subscribes an anonymous Observer that turns the
 * reply into a listener call. Code 0 goes to the success method and any other code to the failure
 * one, with the server's msg where the callback takes a message; a stream error gives the
 * network_exception string. Listeners sit in fields read only when a reply arrives, so one set
 * after the request still gets the result and a null one drops it.
 */
package com.example.xhc.zijidedian.login;

import android.text.TextUtils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.LoginInfoRequest;
import com.example.xhc.zijidedian.network.bean.LoginInfoResponse;
import com.example.xhc.zijidedian.network.bean.RegisterRedEnvelopesResponse;
import com.example.xhc.zijidedian.network.bean.RequestBodyBean;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.DeviceUtils;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.util.UUID;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RegisterPresenter {
    /**
     * Used by the code and login requests for onRetry and onShow, and by the code, login and
     * red-envelope requests for bindLifecycle.
     */
    private BaseView view;
    /**
     * Each listener field may be null. The callbacks check it on every reply, so only that
     * listener call is skipped, not the view updates.
     */
    private RedEnvelopeListener redEnvelopeListener;
    private LoginInfoListener loginListener;
    private CodeListener codeListener;
    private BuryingCallback buryingListener;
    private AppLogger logger = AppLogger.withTag("LoginModel2");


    public RegisterPresenter(BaseView view) {
        this.view = view;
    }

    /**
     * 设置埋点上报回调监听器
     */
    public void setBuryingListener(BuryingCallback listener) {
        buryingListener = listener;
    }

    /**
     * 设置注册红包金额信息回调监听器
     */
    public void setRedEnvelopeListener(RedEnvelopeListener listener) {
        redEnvelopeListener = listener;
    }

    /**
     * 设置验证码回调监听器
     */
    public void setCodeListener(CodeListener listener) {
        codeListener = listener;
    }

    /**
     * 设置登录结果回调监听器
     */
    public void setLoginListener(LoginInfoListener listener) {
        loginListener = listener;
    }

    /**
     * 上报埋点数据
     */
    public void uploadBuryingData(DataPointBuryingRequest dataPointBuryingRequest) {
        // The user id comes from prefs and is "" when none is stored. It is signed with a fixed
        // suffix and sent next to the signature as aops.
        String uid = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String aops = ViewUtils.sign(uid + "SIGN_SALT_PLACEHOLDER");
        RetrofitApi.uploadDataPoint(dataPointBuryingRequest, uid, aops)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String return_data) {
                        if (buryingListener != null) {
                            // The reply is raw JSON text and is parsed only when a listener is
                            // set. Code 0 calls onSuccess; any other code passes the server's msg
                            // to onFailure.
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
                        // The exception text goes only to the log; the listener gets the localized
                        // network_exception string.
                        logger.debug("dev  ==>>22  数据埋点失败  e = " + e.toString());
                        if (buryingListener != null) {
                            buryingListener.onFailure(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // This chain is not passed through view.bindLifecycle and the Disposable is
                    // not kept, unlike the code, login and red-envelope requests.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * 上报渠道信息, 结果只记录日志
     */
    public void submitChannelInfo(String channelJson) {
        String uid = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        // Signed the same way as uploadBuryingData, from the stored user id plus the fixed suffix.
        String aops = ViewUtils.sign(uid + "SIGN_SALT_PLACEHOLDER");
        RetrofitApi.submitChannelInfo(channelJson, uid, aops)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String return_data) {
                        // The reply is neither parsed nor passed on; logging is the only result of
                        // this call.
                        logger.debug("dev  ==>>  渠道信息上报结果 = " + return_data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("dev  ==>>  渠道信息上报失败  e = " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }


    /**
     * 注册获取验证码
     */
    public void getVerificationCode(final String phone) {
        // The view is told a request is starting. Both onNext and onError call view.onShow, while
        // onComplete does not touch the view.
        view.onRetry();
        // The nonce is the first four characters of a random UUID string, so a UUID starting
        // "3f2a9c1e-" gives "3f2a". This call needs no stored user id because the signature covers
        // the nonce.
        String nonceStr = UUID.randomUUID().toString().trim().substring(0, 4);
        String aops = ViewUtils.sign(nonceStr + "SIGN_SALT_PLACEHOLDER");
        RetrofitApi.verifyPassport(new RequestBodyBean(phone), nonceStr, aops)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .compose(view.bindLifecycle())
                .subscribe(new Observer<ResultReturn>() {
                    @Override
                    public void onNext(ResultReturn return_data) {
                        view.onShow();
                        if (codeListener != null) {
                            // Code 0 means the code was sent. Any other code, like a stream error,
                            // ends in onCodeFailed, which carries no message.
                            int errorCode = return_data.getCode();
                            String errorMsg = return_data.getMsg();
                            if (errorCode == 0) {
                                codeListener.onCodeSent();
                            } else {
                                codeListener.onCodeFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  getVerificationCode   onError....  msg = " + e.getMessage());
                        view.onShow();
                        if (codeListener != null) {
                            codeListener.onCodeFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * 注册或登录
     */
    public void loginOrRegister(String phoneNumber, String code, String openid, String qqOpenId, String longitude
            , String latitude, String image, String sex) {
        // A fresh four-character nonce is made and signed for each call, as in
        // getVerificationCode.
        String nonceStr = UUID.randomUUID().toString().trim().substring(0, 4);
        String aops = ViewUtils.sign(nonceStr + "SIGN_SALT_PLACEHOLDER");
        String uuid = DeviceUtils.getDeviceId(ZJDDApplication.getAppContext());
        // 取不到设备号时用随机值代替
        if (uuid == null || TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().trim();
        }
        // nameUUIDFromBytes gives a name-based UUID, and removing the dashes leaves 32 hex
        // characters. The same device id therefore maps to the same value on every call, while the
        // random fallback gives a new one each time.
        uuid = UUID.nameUUIDFromBytes(uuid.getBytes()).toString().replaceAll("-", "");
        // Caller values go into the request unchanged, together with the derived uuid.
        LoginInfoRequest loginInfoRequest = new LoginInfoRequest();
        loginInfoRequest.setTel(phoneNumber);
        loginInfoRequest.setMsg_code(code);
        loginInfoRequest.setOpenid(openid);
        loginInfoRequest.setQqOpenId(qqOpenId);
        loginInfoRequest.setUuid(uuid);
        loginInfoRequest.setLongitude(longitude);
        loginInfoRequest.setLatitude(latitude);
        loginInfoRequest.setImage(image);
        loginInfoRequest.setSex(sex);
        // The view is told a request is starting only after the request body is built. Both onNext
        // and onError call view.onShow.
        view.onRetry();
        // The derived uuid is sent both inside the body and as its own argument, along with the
        // nonce, its signature and the app channel.
        RetrofitApi.loginUser(loginInfoRequest, nonceStr, aops, uuid, ZJDDApplication.getChannel())
                .compose(view.bindLifecycle())
                .subscribe(new Observer<LoginInfoResponse>() {
                    @Override
                    public void onNext(LoginInfoResponse return_data) {
                        view.onShow();
                        if (loginListener != null) {
                            int errorCode = return_data.getCode();
                            String errorMsg = return_data.getMsg();
                            // Code 0 hands the response's data to onLoginInfoSuccess; any other
                            // code passes the server's msg to onLoginInfoFailure.
                            if (errorCode == 0) {
                                loginListener.onLoginInfoSuccess(return_data.getData());
                            } else {
                                loginListener.onLoginInfoFailure(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("dev  ==>>  通用的登录注册错误    msg = " + e.toString());
                        view.onShow();
                        if (loginListener != null) {
                            loginListener.onLoginInfoFailure(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }

    /**
     * 获取注册红包信息
     */
    public void getRedEnvelopeInfo(String phone) {
        String uid = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        // This is signed from the stored user id like the report calls. The phone number is sent
        // as a separate argument and is not part of the signature.
        String aops = ViewUtils.sign(uid + "SIGN_SALT_PLACEHOLDER");
        RetrofitApi.getRegisterRedEnvelopes(phone, uid, aops)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<RegisterRedEnvelopesResponse>() {
                    @Override
                    public void onNext(RegisterRedEnvelopesResponse return_data) {
                        // This lookup never calls view.onRetry or view.onShow, so it leaves the
                        // view's loading state alone. Code 0 passes the response's data to the
                        // listener.
                        if (redEnvelopeListener != null) {
                            int errorCode = return_data.getCode();
                            String errorMsg = return_data.getMsg();
                            if (errorCode == 0) {
                                redEnvelopeListener.onRedEnvelopeSuccess(return_data.getData());
                            } else {
                                redEnvelopeListener.onRedEnvelopeFailure(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("dev  ==>>  获取注册红包信息失败   msg = " + e.toString());
                        if (redEnvelopeListener != null) {
                            redEnvelopeListener.onRedEnvelopeFailure(ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Receives the outcome of uploadBuryingData. onSuccess runs on code 0, and onFailure gets the
     * server's msg or the network_exception string on a stream error.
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
     * 注册红包信息查询回调
     */
    public interface RedEnvelopeListener {
        /**
         * 获取信息成功
         */
        void onRedEnvelopeSuccess(RegisterRedEnvelopesResponse.RegisterRedEnvelopesInfo dataBean);

        /**
         * 获取信息失败
         */
        void onRedEnvelopeFailure(String msg);
    }

    /**
     * 注册登录情况回调
     */
    public interface LoginInfoListener {
        /**
         * 成功
         */
        void onLoginInfoSuccess(LoginInfoResponse.LoginInfo info);

        /**
         * 失败
         */
        void onLoginInfoFailure(String errMsg);
    }

    /**
     * 注册获取验证码回调
     */
    public interface CodeListener {
        /**
         * 验证码发送成功
         */
        void onCodeSent();

        /**
         * 验证码发送失败
         */
        void onCodeFailed();
    }
}
