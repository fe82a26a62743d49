/*
 * Handles the result of a QQ login through the Tencent SDK. On success it signs a short random
 * nonce, hashes the device id and asks the backend whether this QQ openid already belongs to a
 * user. Code 0 saves the returned login into preferences and the local database and posts EventBus
 * notices; code 10001 instead fetches the QQ profile with the same token and opens the
 * registration screen with it. Cancel and SDK errors are only logged, and network failures and
 * other codes are ignored, so the user gets no feedback from this class.
 */
package com.example.xhc.zijidedian.image;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.DbUser;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.network.bean.ThirdPartyJudgeRequest;
import com.example.xhc.zijidedian.network.bean.ThirdPartyJudgeResponse;
import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.example.xhc.zijidedian.login.LoginController;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.DeviceUtils;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.account.RegisterActivity2;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.UUID;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginListener implements IUiListener {
    private AppLogger log = AppLogger.withTag("QQLoginListener");
    private LoginController callback;
    private UserInfo userInfo;
    private Context context;
    private Tencent tencentAuth;

    public QQLoginListener(Context context, LoginController callback, Tencent tencent) {
        this.callback = callback;
        this.context = context;
        this.tencentAuth = tencent;
    }

    @Override
    public void onCancel() {
        log.debug("MyShopLog:    QQ登录   onAbandon  ");
    }

    @Override
    public void onError(UiError uiError) {
        log.debug("MyShopLog:   uiError = " + uiError);
    }

    /**
     * IUiListener  返回成功登录的数据-- o
     * 有2个返回结果  1.跳转注册界面获取第三方用户信息  2登录成功 token uid 等信息
     */
    @Override
    public void onComplete(Object o) {
        try {
            String uuid = UUID.randomUUID().toString().trim();
            // The nonce is the first four characters of a random UUID, for example "3f9a" from
            // "3f9a61c2-..."; the server receives both the nonce and the signature of the nonce
            // with a fixed salt appended.
            String nonce = uuid.substring(0, 4);
            String signatureNonce = nonce + "YOUR_SIGN_SALT";
            String signature = ViewUtils.sign(signatureNonce);
            String uuid1 = DeviceUtils.getDeviceId(ZJDDApplication.getAppContext());
            // nameUUIDFromBytes yields the same MD5-based UUID for the same device id; removing
            // the dashes leaves 32 hex characters.
            String deviceid = UUID.nameUUIDFromBytes(uuid1.getBytes()).toString().replaceAll("-", "");
            // The SDK result must carry openid, access_token and expires_in; a missing key throws
            // JSONException, which is caught below and ends the login attempt with only a stack
            // trace.
            JSONObject jsonObject = (JSONObject) o;
            final String openId = jsonObject.getString("openid");
            final String accessToken = jsonObject.getString("access_token");
            final String expires = jsonObject.getString("expires_in");
            ThirdPartyJudgeRequest request = new ThirdPartyJudgeRequest();
            request.setQqOpenId(openId);
            RetrofitApi.judgeThirdPartyUser(request, nonce, signature, deviceid, ZJDDApplication.getChannel())
                    .subscribe(new Observer<ThirdPartyJudgeResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ThirdPartyJudgeResponse response) {
                    int code = response.getCode();
                    ThirdPartyJudgeResponse.ThirdPartyJudge data = response.getData();
                    if (code == 0) {
                        // Both notice strings end with a space, so subscribers comparing
                        // getPostEvent must match them exactly, trailing space included.
                        EventBus.getDefault().post(new PostEvent("notify_h5_login_success "));
                        String image = data.getImage();
                        // Only the first of several comma-separated images goes to preferences,
                        // for example "a.jpg,b.jpg" saves "a.jpg"; the database row below stores
                        // data.getImage() unsplit.
                        if (!TextUtils.isEmpty(image) && image.contains(",")) {
                            String[] split = image.split(",");
                            image = split.length > 0 ? split[0] : image;
                        }
                        ViewUtils.saveLoginInfo(
                                data.getTel(),
                                data.getAccess_token(),
                                data.getAccess_uid(),
                                "", data.getUsername(), image, openId, data.getTigaseUserName(),
                                data.getSex());
                        DbUser dbUser = new DbUser(
                                data.getTel(),
                                data.getAccess_uid(),
                                data.getAccess_token(),
                                data.getUsername(),
                                data.getImage());
                        // insertOrReplace overwrites an existing row with the same key instead of
                        // failing, so logging in again updates the stored user.
                        DatabaseManager.getInstance().getDaoSession().insertOrReplace(dbUser);
                        // The finish notice comes after preferences and the database are written,
                        // so a subscriber reacting to it already sees the saved login.
                        EventBus.getDefault().post(new PostEvent("notify_finish_login_activity "));
                    } else if (code == 10001) {   // 10001  跳转到注册登录的页面
                        //将第三方登陆信息传到注册页面
                        fetchUserInfo(openId, accessToken, expires);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ登录的 Info
     */
    private void fetchUserInfo(final String openid, String accessToken, String expires) {
        // Token and openid must be set on the Tencent instance before getQQToken, since UserInfo
        // uses that token to authorize the profile request.
        tencentAuth.setAccessToken(accessToken, expires);
        tencentAuth.setOpenId(openid);
        QQToken qqToken = tencentAuth.getQQToken();
        userInfo = new UserInfo(context, qqToken);
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // Reads nickname, gender and the figureurl_qq_2 avatar; if any is missing the
                // JSONException is printed and the registration screen is not opened.
                JSONObject json = (JSONObject) o;
                try {
                    String username = json.getString("nickname");
                    String sex = json.getString("gender");
                    String userImage = json.getString("figureurl_qq_2");
                    ThirdPartyUser thirdPartyUser = new ThirdPartyUser();
                    // Type 2 is set on this QQ path and travels to the registration screen
                    // together with the openid and profile fields.
                    thirdPartyUser.setType(2);
                    thirdPartyUser.setOpenid(openid);
                    thirdPartyUser.setNickname(username);
                    thirdPartyUser.setSex(sex);
                    thirdPartyUser.setHeadimgurl(userImage);
                    Intent intent = new Intent(context, RegisterActivity2.class);
                    //在具体的Intent中根据key传入自定义对象
                    intent.putExtra("third_party_user", thirdPartyUser);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
