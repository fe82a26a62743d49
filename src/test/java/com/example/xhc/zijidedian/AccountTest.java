package com.example.xhc.zijidedian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.DbUser;
import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.account.LoginAndRegisterActivity;
import com.example.xhc.zijidedian.view.activity.account.RegisterActivity;
import com.example.xhc.zijidedian.view.activity.account.RegisterActivity2;
import com.example.xhc.zijidedian.wxapi.WXEntryActivity;
import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.example.xhc.zijidedian.view.activity.main.DragImageCodeActivity;
import com.example.xhc.zijidedian.view.activity.main.DragImageCodeActivity2;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.SettingsActivity;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.xhc.captcha.Captcha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    private static String pref(String key) {
        return (String) UserInfoPrefs.get(RuntimeEnvironment.getApplication(), key, "");
    }

    /** A user registered on the server whose app is logged out again. */
    private static String registered(String tel, String password) throws Exception {
        String uid = signUp(tel, CryptoUtils.encrypt("", password)).getAccess_uid();
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().clear().commit();
        // the login screen's permissions (hidden names) are granted, as the user grants them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        return uid;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks as the user does: ButterKnife takes the next click only after the main looper ran. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }


    /** The view in the tree whose text is this (the pickers' and dialogs' buttons have no id). */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void confirmPicker(Activity a) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.confirm_text)).performClick();
    }

    private static File jpeg(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        String uid = registered("13900000001", "secret1");
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.login_account, "13900000001");
        type(login, R.id.login_password, "secret1");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(uid, pref("user_id"));
        assertTrue(DatabaseManager.getInstance().getDaoSession().loadAll(DbUser.class).stream()
                .anyMatch(u -> "13900000001".equals(u.getTel())));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.rb_myself);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("myself").isVisible());
    }

    @Test
    public void loginRefusesShortOrEmptyInputAndShowsTheServersMessage() throws Exception {
        registered("13900000002", "secret2");
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.login_password, "secret2");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.login_account, "13900000002");
        type(login, R.id.login_password, "12345");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        assertEquals(View.VISIBLE, login.findViewById(R.id.mini_pwd_tips).getVisibility());

        type(login, R.id.login_password, "wrong-pw");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", pref("user_token"));
    }

    @Test
    public void savedAccountIsOfferedAndLogsIn() throws Exception {
        String uid = registered("13900000003", "secret3");
        DatabaseManager.getInstance().getDaoSession().insertOrReplace(new DbUser("13900000003", uid, "", "me", ""));
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.iv_account_arrow);
        idle();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (withText(row, "13900000003") != null) {
                row.findViewById(R.id.ll_left_layout).performClick();
            }
        }
        assertEquals("13900000003", ((EditText) login.findViewById(R.id.login_account)).getText().toString());
        type(login, R.id.login_password, "secret3");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals(uid, pref("user_id"));
    }

    @Test
    public void registerByPhoneWithProfileAndAvatar() throws Exception {
        LoginAndRegisterActivity choice = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        click(choice, R.id.btn_register);
        assertEquals(choice.getString(R.string.register_user_protocol_tips), ShadowToast.getTextOfLatestToast());
        ((CheckBox) choice.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        click(choice, R.id.btn_register);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(choice).getNextStartedActivity()).setup().get();
        type(reg, R.id.et_nickname, "小新");
        click(reg, R.id.ll_birthday_choice);
        confirmPicker(reg);
        click(reg, R.id.ll_sex_choice);
        confirmPicker(reg);
        // avatar from the album: the picked image is cropped (by the crop app) and compressed, then uploaded
        click(reg, R.id.perfect_data_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_from_phone).performClick();
        Intent pick = shadowOf(reg).getNextStartedActivityForResult().intent;
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(jpeg(new File(reg.getCacheDir(), "album.jpg")))));
        Intent crop = shadowOf(reg).getNextStartedActivityForResult().intent;
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(reg).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil(() -> reg.findViewById(R.id.btn_goto_main).isEnabled());
        click(reg, R.id.btn_goto_main);
        idle();

        type(reg, R.id.et_photo_num, "13900000004");
        click(reg, R.id.tv_send_verification);
        waitUntil(() -> server.lastVerificationCode("13900000004") != null);
        type(reg, R.id.et_verification_code, server.lastVerificationCode("13900000004"));
        type(reg, R.id.et_password, "secret4");
        ((CheckBox) reg.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        click(reg, R.id.btn_register);
        waitUntil(reg::isFinishing);
        assertEquals(MainActivity.class.getName(), next(reg));
        assertEquals("小新", pref("user_nick_name"));
        assertTrue(pref("user_image").contains("/files/"));
        assertEquals(CryptoUtils.encrypt("", "secret4"), pref("user_password"));
    }

    /** The intent the WeChat app sends back to WXEntryActivity after a sign-in request. */
    private static Intent fromWeChat(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x27000d00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000d00, "com.tencent.mm"));
    }

    @Test
    public void weChatSignInOfANewUserBindsAPhoneThenLogsIn() throws Exception {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("wx-code-5", "third_login")).setup().get();
        waitUntil(wx::isFinishing);
        Intent bind = shadowOf(wx).getNextStartedActivity();
        assertEquals(RegisterActivity2.class.getName(), bind.getComponent().getClassName());
        assertEquals("", pref("user_token"));

        RegisterActivity2 reg = Robolectric.buildActivity(RegisterActivity2.class, bind).setup().get();
        type(reg, R.id.et_register_phone_num, "1390000005");
        click(reg, R.id.tv_send_verification);
        assertEquals(reg.getString(R.string.right_phone_num_text), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_register_phone_num, "13900000005");
        click(reg, R.id.tv_send_verification);
        waitUntil(() -> server.lastVerificationCode("13900000005") != null);
        type(reg, R.id.et_register_pwd, "000000");
        click(reg, R.id.btn_register);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        type(reg, R.id.et_register_pwd, server.lastVerificationCode("13900000005"));
        click(reg, R.id.btn_register);
        waitUntil(reg::isFinishing);
        String uid = pref("user_id");
        assertEquals("13900000005", pref("user_tel"));

        // the same WeChat user again: known now, logged in at once
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().clear().commit();
        wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("wx-code-5", "third_login")).setup().get();
        waitUntil(wx::isFinishing);
        assertEquals(uid, pref("user_id"));
        assertEquals(null, next(wx));
    }

    public static class Received {
        ThirdPartyUser user;

        @Subscribe
        public void on(ThirdPartyUser u) {
            user = u;
        }
    }

    @Test
    public void weChatForTheWalletHandsTheUserOnAndQqDoesNotComplete() throws Exception {
        Received received = new Received();
        EventBus.getDefault().register(received);
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("wx-code-6", "take_cash_login")).setup().get();
        waitUntil(wx::isFinishing);
        EventBus.getDefault().unregister(received);
        assertTrue(received.user.getNickname().startsWith("微信用户"));
        assertEquals("", pref("user_token"));

        // no QQ (and no WeChat) client on this device: QQ reports an error, nothing is logged in
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.iv_qq_login);
        click(login, R.id.iv_wechat_login);
        assertEquals(login.getString(R.string.we_chat_uninstall_text), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(null, next(login));
        assertFalse(login.isFinishing());
        assertEquals("", pref("user_token"));
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        registered("13900000007", "oldpass");
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.btn_forgot_password);
        type(login, R.id.et_photo_num, "13900000007");
        click(login, R.id.tv_send_verification);
        waitUntil(() -> server.lastVerificationCode("13900000007") != null);
        type(login, R.id.et_password, "newpass");
        type(login, R.id.et_verification_code, "000000");
        click(login, R.id.btn_confirm);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_verification_code, server.lastVerificationCode("13900000007"));
        type(login, R.id.et_password, "new p");
        click(login, R.id.btn_confirm);
        assertEquals(login.getString(R.string.error_pwd_tips), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "newpass");
        click(login, R.id.btn_confirm);
        waitUntil(() -> login.getString(R.string.modify_pwd_success).equals(ShadowToast.getTextOfLatestToast()));
        idle();

        type(login, R.id.login_account, "13900000007");
        type(login, R.id.login_password, "oldpass");
        click(login, R.id.btn_login);
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.login_password, "newpass");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals("13900000007", pref("user_tel"));
    }

    private static void drag(View v, float fromX, float toX, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void sliderCaptchasPassOnlyAtTheGap() throws Exception {
        DragImageCodeActivity drag = Robolectric.buildActivity(DragImageCodeActivity.class).setup().get();
        View view = drag.findViewById(R.id.dragView);
        int w = view.getWidth();
        drag(view, 1, 1 + 0.3f * w, view.getHeight() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, next(drag));
        drag(view, 1, 1 + 0.637f * w, view.getHeight() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity2.class.getName(), next(drag));
        assertTrue(drag.isFinishing());

        DragImageCodeActivity2 captcha = Robolectric.buildActivity(DragImageCodeActivity2.class).setup().get();
        view = captcha.findViewById(R.id.dragView);
        // the handle is in the bar under the picture; the user sees where the gap is
        java.lang.reflect.Field gap = Captcha.class.getDeclaredField("targetX");
        gap.setAccessible(true);
        Bitmap picture = BitmapFactory.decodeResource(captcha.getResources(), R.mipmap.captcha);
        float y = view.getWidth() * picture.getHeight() / (float) picture.getWidth() + 20 * view.getResources().getDisplayMetrics().density;
        drag(view, 1, 1 + gap.getFloat(view) / 2, y);
        assertEquals(null, next(captcha));
        drag(view, 1, 1 + gap.getFloat(view), y);
        assertEquals(LoginActivity2.class.getName(), next(captcha));
        assertTrue(captcha.isFinishing());
    }

    @Test
    public void logOutClearsTheLoginAndTheMyTabAsksForItAgain() throws Exception {
        ResultReturn.DataBean user = signUp("13900000008", "secret8");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.rb_myself);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(settings::isFinishing);
        idle();
        assertEquals("", pref("user_token"));
        assertEquals("", pref("user_id"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("discover_main").isVisible());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.rb_myself);
        assertEquals(LoginActivity2.class.getName(), next(main));
        // the server no longer takes the old token
        Request request = new Request.Builder().url(server.baseUrl() + "userInfo/")
                .header("access_uid", user.getAccess_uid()).header("access_token", user.getAccess_token())
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
        assertTrue(new OkHttpClient().newCall(request).execute().body().string().contains("\"code\":401"));
    }
}
