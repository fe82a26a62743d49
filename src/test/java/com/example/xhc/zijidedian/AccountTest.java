package com.example.xhc.zijidedian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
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
import com.example.xhc.zijidedian.view.activity.account.RegisterActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;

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
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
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
}
