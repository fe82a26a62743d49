package com.example.xhc.zijidedian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.DbUser;
import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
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

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String uid = registered("13900000001", "secret1");
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.login_account, "13900000001");
        type(login, R.id.login_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        try { waitUntil(login::isFinishing); } finally { System.out.println("TOAST " + ShadowToast.getTextOfLatestToast()); }
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(uid, pref("user_id"));
        assertEquals("13900000001", DatabaseManager.getInstance().getDaoSession().loadAll(DbUser.class).get(0).getTel());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.rb_myself).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("myself").isVisible());
    }
}
