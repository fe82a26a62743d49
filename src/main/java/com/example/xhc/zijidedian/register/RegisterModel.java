/*
 * Registers a new account and uploads a profile picture, reporting results through two listener
 * interfaces. uploadPicture posts the file as multipart form data signed with the stored user id,
 * and on success keeps the first returned URL in imageUrl. register uses that URL when the request
 * bean has no image. It signs a random four-character request id, derives a device value from a
 * name-based UUID of the device identifier, and sends the bean. onRegisterResponse saves the login
 * info on success and onComplete then notifies the listener; both calls put the view into a
 * waiting state with onRetry and restore it with onShow.
 */
package com.example.xhc.zijidedian.register;

import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.model.AccountModel;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.DeviceUtils;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.RequestBodyBean;
import com.example.xhc.zijidedian.network.bean.ResultReturn;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterModel extends AccountModel {
    private AppLogger logger = AppLogger.withTag("RegisterModel");
    /**
     * The URL from the latest successful upload; it is copied into the register bean only when the
     * bean's image is empty.
     */
    private String imageUrl;
    private RegisterListener listener;
    private UploadListener uploadListener;
    private BaseView view4;
    /**
     * Set in onRegisterResponse and read in onComplete to decide whether success is reported.
     */
    private boolean registered;
    /**
     * The last success response that carried data; a success response without data leaves it
     * unchanged.
     */
    private ResultReturn userInfo;

    public RegisterModel(BaseView view) {
        super(view);
        view4 = view;
    }

    public void setListener(RegisterListener listener) {
        this.listener = listener;
    }

    public void setUploadListener(UploadListener listener) {
        uploadListener = listener;
    }

    @Override
    public boolean register(final RequestBodyBean bean) {
        // The request id is the first four characters of a random UUID string, e.g. "3f2a". The
        // signature is computed over that id plus a fixed suffix, and both are sent with the
        // request.
        final String requestId = UUID.randomUUID().toString().trim().substring(0, 4);
        String text2 = "YOUR_SIGN_SALT";
        String token = requestId + text2;
        String signature = ViewUtils.signature(token);
        if (TextUtils.isEmpty(bean.getImage()))
            bean.setImage(imageUrl);

        String imei = DeviceUtils.getDeviceId(ZJDDApplication.getAppContext());
        // nameUUIDFromBytes gives a deterministic type 3 UUID, so the same device id always maps
        // to the same value. Removing the dashes leaves 32 hex characters.
        UUID uuid2 = UUID.nameUUIDFromBytes(imei.getBytes());
        String uuid = uuid2.toString().replaceAll("-", "");

        RetrofitApi
                .registerAccount(bean,requestId,signature,uuid)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view4.onRetry();
                    }
                })
                .compose(view4.bindLifecycle())
                .subscribe(new Observer<ResultReturn>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultReturn rr) {
                        onRegisterResponse(rr, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog:  registerUser()     onError  msg = " + e.toString());
                        listener.onRegisterError(
                                ZJDDApplication.getAppContext().getString(R.string.network_exception));
                        view4.onShow();
                    }

                    // Success is reported here rather than in onNext, after onRegisterResponse has
                    // stored the result. A failure code was already reported there, so nothing
                    // more happens.
                    @Override
                    public void onComplete() {
                        if (registered){
                            logger.debug("MyShopLog:  registerUser()  successful...");
                            listener.onRegisterSuccess(userInfo);
                        }
                    }
                });
        return registered;
    }

    @Override
    public boolean uploadPicture(final File file) {
        String uid = (String)UserInfoPrefs.get(ZJDDApplication.getAppContext(),"user_id","");
        String aops = ViewUtils.signature(uid+"YOUR_SIGN_SALT");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The file becomes a single form part named "file". Only the resulting parts list is
        // passed on, with uid and aops sent as separate fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file",file.getName(),requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();

        Map<String,String> maps = new HashMap<>();
        maps.put("access_uid",uid);
        maps.put("aops",aops);
        // The view is put into its waiting state here; onShow is called at the end of onResponse
        // and in onFailure.
        view4.onRetry();
        RetrofitApi.uploadMultipartFiles(parts,maps)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.body() != null) {
                            String result = response.body().toString();
                            // An empty body string returns early, without any listener call.
                            if (TextUtils.isEmpty(result))
                                return;
                            // The body is parsed again for each field it needs, and code is cast
                            // straight to int.
                            int code = (int) JsonUtils.parseJsonToMap(result).get("code");
                            String msg = (String) JsonUtils.parseJsonToMap(result).get("msg");
                            if (uploadListener!=null){
                                if (code==0){
                                    // On code 0, data is read as a list whose first element is the
                                    // uploaded image URL. That URL is kept for a later register
                                    // call and passed to onUploaded.
                                    ArrayList<String> list = (ArrayList<String>) JsonUtils.parseJsonToMap(response.body()).get("data");
                                    imageUrl = list.get(0);
                                    uploadListener.onUploaded(imageUrl);
                                }else{
                                    uploadListener.onUploadFailed(msg,file.getPath());
                                }
                            }
                        } else if (uploadListener!=null) {
                            uploadListener.onUploadFailed(response.message(),file.getPath());
                        }
                        view4.onShow();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        logger.debug("MyShopLog:  picture upload failed    msg = " + t.getMessage());
                        view4.onShow();
                        if (uploadListener!=null)
                            uploadListener.onUploadFailed(t.getMessage(),file.getPath());
                    }
                });
        return false;
    }

    private void onRegisterResponse(ResultReturn rr, RequestBodyBean bean){
        if (rr.getCode() == 0) {//success
            // registered becomes true for code 0 even without data, but login info is saved only
            // when data is present. The password comes from the request bean, the other values
            // come from the response data, and the seventh argument is an empty string.
            registered = true;
            if (rr.getData()!=null) {
                userInfo = rr;
                ViewUtils.saveLoginInfo(rr.getData().getTel(),
                        rr.getData().getAccess_token(),
                        rr.getData().getAccess_uid(),
                        bean.getPassword(),
                        rr.getData().getUsername(),
                        rr.getData().getImage(),
                        "",
                        rr.getData().getTigaseUserName(),
                        rr.getData().getSex());
            }
        } else {

            // A failure code is reported at once with the server's msg, and onComplete then skips
            // the success callback.
            registered = false;
            listener.onRegisterError( rr.getMsg());
        }
        view4.onShow();
    }

    /**
     * onUploadFailed receives both the message and the local path of the file that failed.
     */
    public interface UploadListener{
        void onUploaded(String imageUrl);
        void onUploadFailed(String msg,String path);
    }

    public interface RegisterListener{
        void onRegisterSuccess(ResultReturn userInfo);
        void onRegisterError(String msg);
    }
}
