/*
 * Wraps the wallet and account-settings network calls for a settings screen. Each public method
 * reads the stored user id from UserInfoPrefs, appends a fixed salt, signs it through
 * ViewUtils.sign to form the aops value, and fires a RetrofitApi request. Results come back
 * through one optional listener per operation, each held in a field set by its own setter. The
 * shared BaseView gets onRetry when a request starts and onShow when it ends, and the Rx chains
 * are tied to its lifecycle through bindLifecycle. Most responses are raw JSON strings parsed by
 * JsonUtils into a map whose integer code 0 means success and whose msg carries the failure text.
 */
package com.example.xhc.zijidedian.facade;

import android.text.TextUtils;

import io.reactivex.Observer;

import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.base.event.TakeCashSelectedItem;
import com.example.xhc.zijidedian.image.UploadRequestBody;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.network.bean.ModifyMyselfRequest;
import com.example.xhc.zijidedian.network.bean.wallet.RechargeRequest;
import com.example.xhc.zijidedian.network.bean.wallet.WalletInfoResponse;
import com.example.xhc.zijidedian.network.bean.wallet.WalletRecordRequest;
import com.example.xhc.zijidedian.network.bean.wallet.WalletRecordResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-request state beyond the view and the listener fields. Two calls of the same
 * operation therefore report to the same listener, in whatever order their responses arrive.
 */
public class SettingModel {
    /**
     * Every failure path logs through this tag with a MyShopLog prefix and the method name, so one
     * operation can be filtered out of the log.
     */
    private AppLogger logger = AppLogger.withTag("SettingModel");
    /**
     * Set once in the constructor and used by every request for the loading hooks. In the Rx calls
     * it also supplies the lifecycle transformer, so it must be non-null before any method runs.
     */
    private BaseView view;

    public SettingModel(BaseView view) {
        this.view = view;
    }

    /**
     * Read when the response arrives, not when the request is made, so replacing the listener
     * mid-request redirects that response.
     */
    private WalletInfoCallback walletInfoCallback;

    /**
     * Unlike the other requests, this one never calls view.onRetry or view.onShow, so the view
     * gets no loading hooks for it.
     */
    public void getWalletInfo() {
        // Falls back to an empty string when no id is stored, and the request is still sent in
        // that case.
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        // aops is the signature of the user id with the fixed salt appended. The same derivation
        // is repeated in every request method, so a change to it must be made in each one.
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        // compose(view.bindLifecycle()) lets the view dispose the subscription. A disposed
        // observer receives neither onNext nor onError, so no listener is called after that point.
        RetrofitApi.getWalletInfo(userId, aops)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<WalletInfoResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(WalletInfoResponse walletInfoResponse) {
                        // The response is already typed here, so code and msg come from
                        // WalletInfoResponse getters rather than from a parsed map.
                        int code = walletInfoResponse.getCode();
                        String msg = walletInfoResponse.getMsg();
                        // A null listener drops the result silently. Otherwise code 0 passes only
                        // the data part, and any other code forwards both code and msg so the
                        // caller can branch on the server's code.
                        if (walletInfoCallback != null) {
                            if (code == 0) {
                                walletInfoCallback.onWalletInfoLoaded(walletInfoResponse.getData());
                            } else {
                                walletInfoCallback.onWalletInfoFailed(code, msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Logs the full throwable text, including its class name, before the
                        // listener sees only its message.
                        logger.debug("MyShopLog:  getWalletInfo      msg = " + throwable.toString());
                        if (walletInfoCallback != null) {
                            // Transport and parsing errors are reported with code -1 and the
                            // throwable's message, which can be null for exceptions created
                            // without one.
                            walletInfoCallback.onWalletInfoFailed(-1, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * One of these methods is called for each emitted response or error. Neither is called while
     * no listener is set.
     */
    public interface WalletInfoCallback {
        void onWalletInfoLoaded(WalletInfoResponse.WalletData data);

        void onWalletInfoFailed(int code, String msg);
    }

    /**
     * Listener for addPayPwd, set through setPayPwdCallback.
     */
    private PayPwdCallback payPwdCallback;
    /**
     * Listener for changePhoneNum, set through setPhoneCallback.
     */
    private PhoneChangeCallback phoneCallback;

    /**
     * onPayPwdAdded receives the whole raw JSON response string, not just its data part.
     */
    public interface PayPwdCallback {
        void onPayPwdAdded(String result);

        void onPayPwdFailed(String msg);
    }

    /**
     * Each setter only stores the listener. It must be called before the matching response arrives
     * for that response to be delivered.
     */
    public void setPayPwdCallback(PayPwdCallback payPwdCallback) {
        this.payPwdCallback = payPwdCallback;
    }

    public void setPhoneCallback(PhoneChangeCallback phoneCallback) {
        this.phoneCallback = phoneCallback;
    }

    public interface PhoneChangeCallback {
        void onPhoneChanged();

        void onPhoneChangeFailed(String msg);
    }

    /**
     * Passing null silences getWalletInfo results without cancelling a request already in flight.
     */
    public void setWalletInfoCallback(WalletInfoCallback walletInfoCallback) {
        this.walletInfoCallback = walletInfoCallback;
    }

    public void setWalletRecordCallback(WalletRecordCallback walletRecordCallback) {
        this.walletRecordCallback = walletRecordCallback;
    }

    public void setModifyInfoCallback(ModifyInfoCallback modifyInfoCallback) {
        this.modifyInfoCallback = modifyInfoCallback;
    }

    public void setPasswordCallback(PasswordChangeCallback passwordCallback) {
        this.passwordCallback = passwordCallback;
    }

    public void setRechargeCallback(RechargeCallback rechargeCallback) {
        this.rechargeCallback = rechargeCallback;
    }

    public void setMultipleTypeCallback(MultipleTypeCallback multipleTypeCallback) {
        this.multipleTypeCallback = multipleTypeCallback;
    }

    public void setTakeCashCallback(TakeCashCallback takeCashCallback) {
        this.takeCashCallback = takeCashCallback;
    }

    public void setUnbindCallback(UnbindCallback unbindCallback) {
        this.unbindCallback = unbindCallback;
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setPayVerifyCallback(PayVerifyCallback payVerifyCallback) {
        this.payVerifyCallback = payVerifyCallback;
    }

    /**
     * Listener for recharge; null means the outcome is shown only through the view hooks.
     */
    private RechargeCallback rechargeCallback;

    /**
     * onRechargeSucceeded gets the order type taken from the sent request as payType, together
     * with the response's data object as a map. The caller therefore knows which kind of order the
     * data belongs to without keeping the request.
     */
    public interface RechargeCallback {
        void onRechargeSucceeded(int payType, Map<String, Object> result);

        void onRechargeFailed(String msg);
    }

    /**
     * The loading hook runs in doOnSubscribe, so view.onRetry fires when the chain is subscribed,
     * before the request starts.
     */
    public void recharge(RechargeRequest request) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        RetrofitApi.rechargeWallet(request, userId, aops)
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        view.onRetry();
                    }
                }).compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // The body arrives as a raw string. The cast of code to int requires the
                        // parser to yield an Integer for that key.
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(s);
                        int code = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        // data is cast to a map unchecked and passed on as is. It is null when the
                        // key is absent.
                        Map<String, Object> data = (Map<String, Object>) resultMap.get("data");
                        if (rechargeCallback != null) {
                            if (code == 0) {
                                // The order type is read from the method argument, so the listener
                                // sees the value that was actually sent.
                                rechargeCallback.onRechargeSucceeded(request.getOrderType(), data);
                            } else {
                                rechargeCallback.onRechargeFailed(msg);
                            }
                        }
                        // onShow is called after the listener returns, in both branches and even
                        // when no listener is set.
                        view.onShow();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Logs under the recharge name. Like the other failure paths, it logs
                        // before notifying the listener.
                        logger.debug("MyShopLog:  recharge   msg = " + throwable.toString());
                        if (rechargeCallback != null) {
                            // Here the failure text is throwable.toString(), which includes the
                            // exception class name. The other methods pass getMessage() instead.
                            rechargeCallback.onRechargeFailed(throwable.toString());
                        }
                        view.onShow();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Listener for getWalletRecord.
     */
    private WalletRecordCallback walletRecordCallback;

    /**
     * onWalletRecordLoaded receives the data object holding the record list, and only when that
     * list is non-empty.
     */
    public interface WalletRecordCallback {
        void onWalletRecordLoaded(WalletRecordResponse.WalletRecordSupporter data);

        void onWalletRecordFailed(String msg);
    }

    /**
     * request is sent as given; the observer does not read it.
     */
    public void getWalletRecord(final WalletRecordRequest request) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        // view.onRetry is called directly, before the request is even built, rather than on
        // subscription as in recharge.
        view.onRetry();
        RetrofitApi.getWalletRecord(request, userId, aops)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<WalletRecordResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(WalletRecordResponse walletRecordResponse) {
                        // onShow comes first here, so the view leaves its loading state before the
                        // listener runs.
                        view.onShow();
                        int code = walletRecordResponse.getCode();
                        String msg = walletRecordResponse.getMsg();
                        if (walletRecordCallback != null) {
                            if (code == 0) {
                                // getData() is dereferenced without a null check once code is 0.
                                ArrayList<WalletRecordResponse.WalletRecord> list = walletRecordResponse.getData().getRecords();
                                // A null or empty record list becomes a failure with a fixed
                                // message. For example, a response with code 0 and records []
                                // calls onWalletRecordFailed, so the caller's failure path also
                                // covers an empty result.
                                if (list != null && list.size() != 0) {
                                    walletRecordCallback.onWalletRecordLoaded(walletRecordResponse.getData());
                                } else {
                                    walletRecordCallback.onWalletRecordFailed("返回空数据");
                                }
                            } else {
                                // A non-zero code forwards the server's msg.
                                walletRecordCallback.onWalletRecordFailed(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.debug("MyShopLog:    getWalletRecord     msg = " + throwable.toString());
                        view.onShow();
                        if (walletRecordCallback != null) {
                            // The message can be null for exceptions created without one.
                            walletRecordCallback.onWalletRecordFailed(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Listener for modifyMyselfInfo; success carries no data.
     */
    public interface ModifyInfoCallback {
        void onModifyInfoSucceeded();

        void onModifyInfoFailed(String msg);
    }

    /**
     * Listener for modifyPassword; success carries no data.
     */
    public interface PasswordChangeCallback {
        void onPasswordChanged();

        void onPasswordChangeFailed(String msg);
    }

    /**
     * Listener for settingMultipleType.
     */
    public interface MultipleTypeCallback {
        void onMultipleTypeSucceeded();

        void onMultipleTypeFailed(String msg);
    }

    /**
     * Listener for takeCash; success carries no data.
     */
    public interface TakeCashCallback {
        void onTakeCashSucceeded();

        void onTakeCashFailed(String msg);
    }

    /**
     * onUnbindSucceeded hands back the same TakeCashSelectedItem that was passed to unBindAccount,
     * so the caller can update that entry.
     */
    public interface UnbindCallback {
        void onUnbindSucceeded(TakeCashSelectedItem item);

        void onUnbindFailed(String msg);
    }

    /**
     * onUploadSucceeded receives the first URL from the response's data list, not the raw
     * response.
     */
    public interface UploadCallback {
        void onUploadSucceeded(String response);

        void onUploadFailed(String msg);
    }

    /**
     * Listener for verifyPayPassword. Both a non-zero code and a transport error arrive through
     * onPayPasswordWrong.
     */
    public interface PayVerifyCallback {
        void onPayPasswordVerified();

        void onPayPasswordWrong(String msg);
    }

    /**
     * Listeners for the remaining operations. Each is null until its setter is called, and while
     * null its operation's result shows only through the view hooks.
     */
    private ModifyInfoCallback modifyInfoCallback;
    private PasswordChangeCallback passwordCallback;
    private MultipleTypeCallback multipleTypeCallback;
    private TakeCashCallback takeCashCallback;
    private UnbindCallback unbindCallback;
    private UploadCallback uploadCallback;
    private PayVerifyCallback payVerifyCallback;

    /**
     * Uses a Retrofit Call with enqueue instead of an Rx chain. It is therefore not bound to the
     * view's lifecycle, and nothing here cancels it when the view goes away.
     */
    public void uploadImageOrFile(File file) {
        view.onRetry();
        // Here the user id falls back to "default", not to an empty string as in most methods.
        // Both the access_uid header and the aops signature are then built from that text.
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "default");
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        // Builds a multipart/form-data body, but only its parts list is passed on to RetrofitApi.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The progress listener is empty, so no upload progress reaches the view.
        UploadRequestBody requestBody = new UploadRequestBody(file, new UploadRequestBody.ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {

            }
        });
        // The form field is named file and carries the file's own name as its filename.
        builder.addFormDataPart("file", file.getName(), requestBody);
        MultipartBody multipartBody = builder.build();
        List<MultipartBody.Part> parts = multipartBody.parts();
        // Auth goes into a header map here rather than into method arguments: access_uid carries
        // the user id and aops its signature.
        Map<String, String> headers = new HashMap<>();
        headers.put("access_uid", userId);
        headers.put("aops", aops);
        Call<String> call = RetrofitApi.uploadMultipartFiles(parts, headers);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Logs only the message, which can be null.
                logger.debug("MyShopLog:   uploadImageOrFile   msg = " + t.getMessage());
                view.onShow();
                if (uploadCallback != null) {
                    uploadCallback.onUploadFailed(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // onShow runs first for every response, successful or not.
                view.onShow();
                // error responses carry no body
                String s = response.body() != null ? response.body().toString() : null;
                // An empty or null body is reported with the HTTP status message. For example, a
                // 500 response with no body passes that status's reason text to onUploadFailed.
                if (TextUtils.isEmpty(s)) {
                    if (uploadCallback != null) {
                        uploadCallback.onUploadFailed(response.message());
                    }
                    return;
                }
                // The same body string is parsed separately for code, msg and data, so the three
                // reads agree with each other.
                int code = (int) JsonUtils.parseJsonToMap(s).get("code");
                String msg = (String) JsonUtils.parseJsonToMap(s).get("msg");
                if (uploadCallback != null) {
                    if (code == 0) {
                        // data is cast unchecked to a list of strings, so the parser must map that
                        // JSON array to an ArrayList.
                        ArrayList<String> urlList = (ArrayList<String>) JsonUtils
                                .parseJsonToMap(response.body()).get("data");
                        // A missing or empty list returns without calling either listener, so the
                        // caller gets no result in that case.
                        if (urlList == null || urlList.size() < 1) {
                            return;
                        }
                        // Only the first URL is used. For data ["a","b"], the listener receives
                        // "a".
                        String url = urlList.get(0);
                        uploadCallback.onUploadSucceeded(url);
                    } else {
                        uploadCallback.onUploadFailed(msg);
                    }
                }
            }
        });
    }

    /**
     * Sends payNum to addWalletAccount. The loading hook fires on subscription, and the listener
     * gets the raw response on success.
     */
    public void addPayPwd(String payNum) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        RetrofitApi.addWalletAccount(payNum, userId, aops)
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        view.onRetry();
                    }
                })
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        // Parses the whole body into a map just to read code and msg; s itself is
                        // what reaches the listener.
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(s);
                        int code = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        if (payPwdCallback != null) {
                            if (code == 0) {
                                // Success passes the raw response string s, so the listener must
                                // parse any data it needs.
                                payPwdCallback.onPayPwdAdded(s);
                            } else {
                                payPwdCallback.onPayPwdFailed(msg);
                            }
                        }
                        // onShow follows the listener in both branches.
                        view.onShow();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.debug("MyShopLog: addPayPwd   msg = " + throwable.toString());
                        if (payPwdCallback != null) {
                            payPwdCallback.onPayPwdFailed(throwable.getMessage());
                        }
                        view.onShow();
                    }

                    @Override
                    public void onComplete() {
                        // onShow is called again on completion. After a normal response the view
                        // therefore gets it twice: once in onNext and once here.
                        view.onShow();
                    }
                });
    }

    /**
     * Builds a signed request from a random nonce, the password signed together with the stored
     * phone number, and the caller's timestamp. These are joined into a key=value string signed
     * with a key, and that signature travels in a sign header next to a JSON body of the same
     * three fields.
     */
    public void verifyPayPassword(String pwd, long timeStamp) {
        // The stored phone number is mixed into the password value, so a change of number changes
        // what is sent for the same password.
        String phoneNum = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_tel", "");
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        // A UUID string is 36 characters. Removing its four dashes leaves 32 hex characters, and
        // the first 16 of those form the nonce.
        String nonceStr = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16);
        // LinkedHashMap keeps insertion order, so the string to sign lists nonceStr, password and
        // timeStamp in exactly that order. A plain HashMap could reorder them and change the
        // signed string.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("nonceStr", nonceStr);
        paramsMap.put("password", ViewUtils.sign(pwd + phoneNum));
        paramsMap.put("timeStamp", String.valueOf(timeStamp));
        StringBuilder builder = new StringBuilder();
        for (HashMap.Entry<String, String> entry : paramsMap.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // Drops the trailing '&'. For example, nonceStr=N&password=P&timeStamp=123& becomes
        // nonceStr=N&password=P&timeStamp=123. The map always holds three entries, so the builder
        // is never empty here.
        builder.delete(builder.length() - 1, builder.length());
        String privateKey = "YOUR_RSA_PRIVATE_KEY";
        // The two-argument sign overload takes the key, and its output goes only into the sign
        // header.
        String sign = ViewUtils.sign(builder.toString(), privateKey);
        // The body repeats the same three values, but timeStamp is put as a JSON number rather
        // than the string used in the signed text.
        JSONObject object = new JSONObject();
        try {
            // The password value is recomputed from the same inputs rather than read back from
            // paramsMap.
            object.put("password", ViewUtils.sign(pwd + phoneNum));
            object.put("timeStamp", timeStamp);
            object.put("nonceStr", nonceStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> headMap = new HashMap<>();
        headMap.put("access_uid", userId);
        headMap.put("aops", aops);
        // The sign header is what ties the body to the signed string; the access_uid and aops
        // headers match the other requests.
        headMap.put("sign", sign);
        RetrofitApi.verifyWalletPassword(object.toString(), headMap)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // view.onRetry runs in onSubscribe here rather than in doOnSubscribe; both
                        // fire when the chain is subscribed.
                        view.onRetry();
                    }

                    @Override
                    public void onNext(String s) {
                        // onShow comes before parsing, so the loading state ends even if parsing
                        // throws.
                        view.onShow();
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(s);
                        int code = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        if (payVerifyCallback != null) {
                            if (code == 0) {
                                payVerifyCallback.onPayPasswordVerified();
                            } else {
                                payVerifyCallback.onPayPasswordWrong(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.debug("MyShopLog:   verifyPayPassword    msg = " + throwable.toString());
                        view.onShow();
                        if (payVerifyCallback != null) {
                            payVerifyCallback.onPayPasswordWrong(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * selectedItem is not sent to the server. It is only handed back to the listener on success,
     * and it is final so the observer can capture it.
     */
    public void unBindAccount(String payType, final TakeCashSelectedItem selectedItem) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        RetrofitApi.unbindWalletAccount(payType, userId, aops)
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        view.onRetry();
                    }
                })
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        // onShow runs before the listener, in both branches.
                        view.onShow();
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(s);
                        int code = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        if (unbindCallback != null) {
                            if (code == 0) {
                                unbindCallback.onUnbindSucceeded(selectedItem);
                            } else {
                                unbindCallback.onUnbindFailed(msg);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.debug("MyShopLog:    unBindAccount    msg = " + throwable.toString());
                        view.onShow();
                        if (unbindCallback != null) {
                            unbindCallback.onUnbindFailed(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * The stored token is decrypted with a fixed AES key before being sent. If decryption throws,
     * the error is printed and the still-encrypted stored value is sent instead.
     */
    public void modifyMyselfInfo(String phoneOrEmail, ArrayList<String> portIds, String name, String area, String desc) {
        String str = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_token", "");
        try {
            str = CryptoUtils.decrypt("YOUR_TOKEN_AES_KEY", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        // All profile fields go into one ModifyMyselfRequest. userId, aops and the decrypted token
        // travel as separate arguments.
        ModifyMyselfRequest request = new ModifyMyselfRequest(phoneOrEmail, portIds, name, area, desc);
        RetrofitApi.modifyMyself(request, userId, aops, str)
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        view.onRetry();
                    }
                })
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // The raw response is logged before parsing; this is the only success path
                        // in the class that logs.
                        logger.debug("MyShopLog:   modifyMyselfInfo    result = " + s);
                        view.onShow();
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(s);
                        int code = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        if (modifyInfoCallback != null) {
                            if (code == 0) {
                                modifyInfoCallback.onModifyInfoSucceeded();
                            } else {
                                modifyInfoCallback.onModifyInfoFailed(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.debug("MyShopLog:   modifyMyselfInfo     msg = " + throwable.toString());
                        view.onShow();
                        if (modifyInfoCallback != null) {
                            modifyInfoCallback.onModifyInfoFailed(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * sort is sent through modifyWalletInfo. onRetry fires in onSubscribe, and onShow follows the
     * listener in both onNext and onError.
     */
    public void settingMultipleType(String sort) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        RetrofitApi.modifyWalletInfo(sort, userId, aops)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        view.onRetry();
                    }

                    @Override
                    public void onNext(String s) {
                        // A non-zero code forwards the server's msg; a missing msg key gives null.
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(s);
                        int code = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        if (multipleTypeCallback != null) {
                            if (code == 0) {
                                multipleTypeCallback.onMultipleTypeSucceeded();
                            } else {
                                multipleTypeCallback.onMultipleTypeFailed(msg);
                            }
                        }
                        view.onShow();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.debug("MyShopLog:  settingMultipleType    msg = " + throwable.toString());
                        if (multipleTypeCallback != null) {
                            multipleTypeCallback.onMultipleTypeFailed(throwable.getMessage());
                        }
                        view.onShow();
                    }
                });
    }

    /**
     * Sends a withdrawal request for the given payType. The listener learns only whether it
     * succeeded, not any data.
     */
    public void takeCash(String payType) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        RetrofitApi.withdraw(payType, userId, aops)
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        view.onRetry();
                    }
                })
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // onShow runs before the listener in both onNext and onError.
                        view.onShow();
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(s);
                        int code = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        if (takeCashCallback != null) {
                            if (code == 0) {
                                takeCashCallback.onTakeCashSucceeded();
                            } else {
                                takeCashCallback.onTakeCashFailed(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.debug("MyShopLog:  takeCash    msg = " + throwable.toString());
                        view.onShow();
                        if (takeCashCallback != null) {
                            takeCashCallback.onTakeCashFailed(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Token and user id fall back to "default" when nothing is stored. The token is decrypted
     * first, and on a decryption error the stored value is sent unchanged.
     */
    public void changePhoneNum(String phoneNum) {
        String token = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_token", "default");
        try {
            token = CryptoUtils.decrypt("YOUR_TOKEN_AES_KEY", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "default");
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        RetrofitApi.resetTelephone(phoneNum, userId, aops, token)
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    // This doOnSubscribe hook is empty; the loading hook for this call is in
                    // onSubscribe below.
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        // onShow runs before parsing, so the view leaves its loading state even
                        // when the listener is null.
                        view.onShow();
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(s);
                        int code = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        if (phoneCallback != null) {
                            if (code == 0) {
                                phoneCallback.onPhoneChanged();
                            } else {
                                phoneCallback.onPhoneChangeFailed(msg);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Fires when the chain is subscribed, which is before the request goes
                        // out.
                        view.onRetry();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.debug("MyShopLog:   changePhoneNum    msg  = " + throwable.toString());
                        view.onShow();
                        if (phoneCallback != null) {
                            phoneCallback.onPhoneChangeFailed(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 更换密码
    public void modifyPassword(String pwd) {
        // Uses the same token handling as changePhoneNum: decrypt the stored token, keep the
        // stored value on a decryption error, then pass it along with the user id and aops.
        String token = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_token", "default");
        try {
            token = CryptoUtils.decrypt("YOUR_TOKEN_AES_KEY", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "default");
        String aops = ViewUtils.sign(userId + "YOUR_API_SIGN_SALT");
        RetrofitApi.resetPassword(pwd, userId, aops, token)
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        // Here the loading hook sits in doOnSubscribe, unlike changePhoneNum,
                        // which uses onSubscribe.
                        view.onRetry();
                    }
                })
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {
                        // onShow runs before the listener, in both the success and failure
                        // branches.
                        view.onShow();
                        Map<String, Object> resultMap = JsonUtils.parseJsonToMap(s);
                        int code = (int) resultMap.get("code");
                        String msg = (String) resultMap.get("msg");
                        if (passwordCallback != null) {
                            if (code == 0) {
                                passwordCallback.onPasswordChanged();
                            } else {
                                passwordCallback.onPasswordChangeFailed(msg);
                            }
                        }
                    }

                    // onSubscribe does nothing here because onRetry already ran in doOnSubscribe
                    // above.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logger.debug("MyShopLog:  modifyPassword     msg = " + throwable.toString());
                        view.onShow();
                        if (passwordCallback != null) {
                            // Transport errors reuse the same failure method as server-side codes,
                            // so the listener cannot tell them apart by method.
                            passwordCallback.onPasswordChangeFailed(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
