/*
 * Sends a logout request for the stored user and reports the server's answer to a listener. logout
 * reads the saved token and user id from preferences, decrypts the token, signs the user id, and
 * sends all three as request fields. The response string is parsed as JSON and routed to onSuccess
 * when its code is 0, otherwise to onError with the server's msg; network failures also go to
 * onError. A listener that is not set by the time the response arrives gets nothing.
 */
package com.example.xhc.zijidedian.logout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseView;
import com.example.xhc.zijidedian.model.AccountModel;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class LogoutModel extends AccountModel {
    private AppLogger logger = AppLogger.withTag("LogoutModel");
    private LogoutListener listener;
    /**
     * The view whose lifecycle transformer is applied to the logout request.
     */
    private BaseView view3;

    public LogoutModel(BaseView view) {
        super(view);
        view3 = view;
    }

    public void setListener(LogoutListener listener){
        this.listener = listener;
    }

    public interface LogoutListener{
        void onSuccess(String result);
        void onError(String msg);
    }

    @Override
    public boolean logout() {
        Map<String, String> maps = new HashMap<>();
        String accessToken = (String) UserInfoPrefs.get(ZJDDApplication.getAppContext(),"user_token","default");
        // If decryption throws, only the stack trace is printed and the stored value is sent as it
        // is, which is "default" when no token was saved.
        try {
            accessToken = CryptoUtils.decrypt("YOUR_AES_KEY",accessToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String accessUid = (String)UserInfoPrefs.get(ZJDDApplication.getAppContext(),"user_id","default");
        // aops is the signature of the user id with a fixed suffix appended; it is computed even
        // when the id fell back to "default".
        String aops = ViewUtils.signature(accessUid+ "YOUR_SIGN_SALT");
        maps.put("access_token",accessToken);
        maps.put("access_uid",accessUid);
        maps.put("aops",aops);

        // The request runs asynchronously through the view's lifecycle transformer, so the return
        // value below does not wait for this result.
        RetrofitApi.logout(maps)
                .compose(view3.bindLifecycle())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        onLogoutResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("MyShopLog: logout,failed    msg = " + e.toString());
                        if (listener!=null)
                            listener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


        return super.logout();
    }

    private void onLogoutResponse(String s){
        Map<String,Object> map = JsonUtils.parseJsonToMap(s);
        // The code value is cast straight to int, so the parser must yield an Integer for it; on
        // code 0 the whole raw response string is handed to onSuccess.
        int code = (int)map.get("code");
        String msg = (String) map.get("msg");
        if (listener!=null){
            if (code==0)
                listener.onSuccess(s);
            else
                listener.onError(msg);
        }
    }
}
