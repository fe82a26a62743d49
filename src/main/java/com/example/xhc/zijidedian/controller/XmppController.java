/*
 * Runs chat-account work for one screen: login, logout, registration and message sending go
 * through the XmppClient singleton, while account commit and picture upload go through RetrofitApi
 * with a signature derived from the stored user id. Each XMPP operation wraps one blocking
 * XmppClient call in a stream that emits a single item. It runs that call on the io scheduler and
 * hands the Boolean result to the matching listener on the main thread. Listeners are plain fields
 * that are read only when a result arrives, so a listener set after a call starts still hears its
 * outcome. A null listener silences that outcome.
 */
package com.example.xhc.zijidedian.controller;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.database.entity.ChatMessage;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.xmpp.MessageExtensions;
import com.example.xhc.zijidedian.xmpp.XmppClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One listener is kept per operation, so two overlapping calls of the same operation report to the
 * same listener; only sendMessage and uploadPicture pass back an object that tells their results
 * apart.
 */
public class XmppController {

    private AppLogger logger = AppLogger.withTag("XmppModel");

    /**
     * Every operation dereferences view, through bindLifecycle or through onRetry and onShow, so
     * it must be non-null before any method here runs.
     */
    private BaseView view;
    private LoginListener loginListener;
    private LogoutListener logoutListener;
    private RegisterListener registerListener;
    private MessageListener messageListener;
    private UploadListener uploadListener;
    private CommitListener commitListener;

    public XmppController(BaseView view) {
        this.view = view;
    }

    /**
     * A true result from XmppClient reports success; false, or any exception thrown by the call,
     * reports failure, both on the main thread.
     */
    public void logout() {
        // just("") emits one placeholder item, so the map runs the blocking call exactly once; the
        // string itself is ignored.
        Observable.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String json) throws Exception {
                        return XmppClient.getInstance().logout();
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(view.bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        logger.debug("MyShopLog:    tigase logout...  isSuccess = " + isSuccess);

                        // The listener is looked up when the result arrives, not when logout was
                        // called.
                        if (logoutListener != null) {
                            if (isSuccess) {
                                logoutListener.onLogoutSuccess();
                            } else {
                                logoutListener.onLogoutFailure();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        logger.debug("MyShopLog:    tigase logout...  msg = " + e.toString());

                        if (logoutListener != null) {
                            logoutListener.onLogoutFailure();
                        }
                    }
                });

    }

    /**
     * Each setter replaces the previous listener; passing null stops that operation's results from
     * being reported.
     */
    public void setCommitListener(CommitListener listener) {
        commitListener = listener;
    }

    public void setUploadListener(UploadListener listener) {
        uploadListener = listener;
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public void setRegisterListener(RegisterListener listener) {
        registerListener = listener;
    }

    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }

    /**
     * Sends the given JSON with the stored user id and its signature; when no user id is stored,
     * the default empty string is used and the request is still sent.
     */
    public void commitAccount(String json) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        // request signature built from the user id and a fixed salt
        String secretKey = userId + "<SIGN_SALT>";
        // The signature covers only the user id plus the salt, not the JSON, so it is the same for
        // every commit by one user.
        String signature = ViewUtils.sign(secretKey);
        RetrofitApi.updateTigaseInfo(json, userId, signature)
                .compose(view.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(String result) {
                        logger.debug("MyShopLog: commitTigaseAccount     result = " + result);

                        // Any onNext counts as success whatever the result string contains; only
                        // onError reports failure.
                        if (commitListener != null) {
                            commitListener.onCommitSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  commitTigaseAccount     msg = " + e.toString());

                        if (commitListener != null) {
                            commitListener.onCommitFailure();
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Copies the sender, time, type, voice-duration and product fields of message into extensions,
     * then sends the message content with those extensions to chatUserId on an io thread. The same
     * ChatMessage object is handed back to the listener on success or failure.
     */
    public void sendMessage(String chatUserId, final ChatMessage message) {
        // All eleven extensions are attached for every message type, carrying whatever the getters
        // return, including product fields on a plain text message.
        MessageExtensions extensions = new MessageExtensions();
        extensions.setUserId(new MessageExtensions.UserIdExtension(message.getSenderId()));
        extensions.setUserName(new MessageExtensions.UserNameExtension(message.getSenderLocalName()));
        extensions.setUserImage(new MessageExtensions.UserImageExtension(message.getSenderHeadImage()));
        extensions.setMessageTimeStamp(new MessageExtensions.MessageTimeStampExtension(message.getTime()));
        extensions.setMessageType(new MessageExtensions.MessageTypeExtension(message.getType()));
        extensions.setVoiceDuration(new MessageExtensions.VoiceDurationExtension(message.getRecordingDuration()));
        extensions.setProductId(new MessageExtensions.ProductIdExtension(message.getProductId()));
        extensions.setProductImage(new MessageExtensions.ProductImageExtension(message.getProductImage()));
        extensions.setProductDesc(new MessageExtensions.ProductDescExtension(message.getProductDesc()));
        extensions.setProductPrice(new MessageExtensions.ProductPriceExtension(message.getProductPrice()));
        extensions.setProductUrl(new MessageExtensions.ProductUrlExtension(message.getProductUrl()));

        // The extensions are built before the io hop, so the ChatMessage getters run on the
        // caller's thread and only the send itself runs on io.
        Observable.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return XmppClient.getInstance().sendMessage(chatUserId, message.getContent(), extensions);
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(view.bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Boolean isSuccess) {
                        logger.debug("MyShopLog:  sendSingleMessage   isSuccess = " + isSuccess);

                        if (messageListener != null) {
                            // A false return from XmppClient and an exception both end in
                            // onSendFailure with this same message.
                            if (isSuccess) {
                                messageListener.onSendSuccess(message);
                            } else {
                                messageListener.onSendFailure(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  sendSingleMessage   msg = " + e.toString());

                        if (messageListener != null) {
                            // On an exception the listener gets the message that failed.
                            messageListener.onSendFailure(message);
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Same pattern as logout: the blocking login runs on io, the result comes back on the main
     * thread, and an exception reports login failure.
     */
    public void login(String username, String password) {
        Observable.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        // Username and password are passed on as given, with no empty-string check
                        // before the network call.
                        return XmppClient.getInstance().login(username, password);
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(this.view.bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        logger.debug("MyShopLog:    tigase login...  isSuccess = " + isSuccess);

                        if (loginListener != null) {
                            if (isSuccess) {
                                loginListener.onLoginSuccess();
                            } else {
                                loginListener.onLoginFailure();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        logger.debug("MyShopLog:    tigase login...  msg = " + e.toString());

                        if (loginListener != null) {
                            loginListener.onLoginFailure();
                        }
                    }
                });
    }

    /**
     * Uploads file as one multipart part. On response code 0 it replaces message's content with
     * the first URL in the response's data array and reports success. The boolean returned is
     * false in every case, so the outcome reaches callers only through uploadListener.
     */
    public boolean uploadPicture(File file, final ChatMessage message) {
        String userId = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(), "user_id", "");
        String secretKey = userId + "<SIGN_SALT>";
        String signature = ViewUtils.sign(secretKey);

        // The single form part is named "file" and uses the file's own name as its filename.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();

        // The user id and its signature travel as request params under access_uid and aops.
        Map<String, String> params = new HashMap<>();
        params.put("access_uid", userId);
        params.put("aops", signature);

        // onRetry is called on the caller's thread before the request is queued; the matching
        // onShow calls sit in onFailure and at the end of onResponse.
        view.onRetry();
        RetrofitApi.uploadMultipartFiles(parts, params)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        logger.debug("MyShopLog:  picture upload failed    msg = " + t.getMessage());
                        view.onShow();

                        if (uploadListener != null) {
                            uploadListener.onUploadFailure(t.getMessage(), message);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A null body, which Retrofit gives for an unsuccessful HTTP status,
                        // reports failure with the HTTP status message instead of a server msg.
                        if (response.body() != null) {
                            String result = response.body().toString();

                            if (TextUtils.isEmpty(result)) {
                                return;
                            }

                            // The body is parsed as a JSON map, with code read as an int and msg
                            // as a String. For example, {"code":0,"msg":"ok","data":["u1","u2"]}
                            // gives code 0, so the content becomes "u1" and onUploadSuccess fires,
                            // while {"code":5,"msg":"bad"} calls onUploadFailure("bad", message).
                            int code = (int) JsonUtils.parseJsonToMap(result).get("code");
                            String msg = (String) JsonUtils.parseJsonToMap(result).get("msg");

                            if (uploadListener != null) {
                                if (code == 0) {
                                    // Only the first URL in data is used; any further entries are
                                    // ignored.
                                    String url = ((ArrayList<String>) JsonUtils.parseJsonToMap(response.body()).get("data")).get(0);
                                    // message is changed in place before the listener gets it, so
                                    // the caller's own object now holds the URL instead of its
                                    // earlier content.
                                    message.setContent(url);
                                    uploadListener.onUploadSuccess(message);
                                } else {
                                    uploadListener.onUploadFailure(msg, message);
                                }
                            }

                        } else if (uploadListener != null) {
                            uploadListener.onUploadFailure(response.message(), message);
                        }

                        view.onShow();
                    }
                });

        return false;
    }

    /**
     * The account and password are handed to the XMPP client as given; as with login, an exception
     * reports registration failure.
     */
    public void register(final String account, final String password) {
        Observable.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return XmppClient.getInstance().register(account, password);
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(view.bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        if (registerListener != null) {
                            if (isSuccess) {
                                logger.debug("MyShopLog:    tigase register successful");
                                registerListener.onRegisterSuccess();
                            } else {
                                registerListener.onRegisterFailure();
                                logger.debug("MyShopLog:   tigase register failed");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        logger.debug("MyShopLog:   tigase register failed    msg = " + e.toString());

                        if (registerListener != null) {
                            registerListener.onRegisterFailure();
                        }
                    }
                });
    }

    /**
     * Called on the main thread; failure covers both a false result and an exception from the
     * XmppClient login call.
     */
    public interface LoginListener {
        void onLoginSuccess();

        void onLoginFailure();
    }

    /**
     * Called on the main thread; failure covers both a false result and an exception from the
     * logout call.
     */
    public interface LogoutListener {
        void onLogoutSuccess();

        void onLogoutFailure();
    }

    /**
     * Called on the main thread; failure covers both a false result and an exception from the
     * register call.
     */
    public interface RegisterListener {
        void onRegisterSuccess();

        void onRegisterFailure();
    }

    /**
     * Both methods receive the very ChatMessage object that was given to sendMessage.
     */
    public interface MessageListener {
        void onSendSuccess(ChatMessage message);

        void onSendFailure(ChatMessage message);
    }

    /**
     * The failure text comes from the server's msg field, the HTTP status message, or the
     * throwable's message, and the last of these may be null.
     */
    public interface UploadListener {
        void onUploadSuccess(ChatMessage message);

        void onUploadFailure(String msg, ChatMessage message);
    }

    /**
     * Success is reported for any reply that arrives without error, whatever its content.
     */
    public interface CommitListener {
        void onCommitSuccess();

        void onCommitFailure();
    }
}
