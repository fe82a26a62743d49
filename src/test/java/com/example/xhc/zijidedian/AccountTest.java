/*
 * Drives the account screens against the local AppServer that AppTestBase starts, covering login,
 * the saved-account popup, registration, forgotten password and logout. Each test builds the
 * activities it needs itself, sometimes from an intent the previous screen started, and acts on
 * their views through the AccountTestSupport helpers. It waits for the app's network answers by
 * running the main looper. Results are checked on the next started activity, the user_info
 * preferences read through pref, the latest toast and the local DbUser table.
 */
package com.example.xhc.zijidedian;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.DbUser;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.account.LoginAndRegisterActivity;
import com.example.xhc.zijidedian.view.activity.account.RegisterActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AccountTestSupport {

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // registered keeps the user on the server but clears the app's user_info preferences, so
        // the login screen starts logged out; the uid it returns is what a successful login must
        // store as user_id.
        String uid = registered("13900000001", "secret1");
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.login_account, "13900000001");
        type(login, R.id.login_password, "secret1");
        click(login, R.id.btn_login);
        // The login answer comes back off the main thread, and finishing is the sign that it
        // arrived and was handled.
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(uid, pref("user_id"));
        // A successful login also records the phone number as a row of the local DbUser table.
        assertTrue(DatabaseManager.getInstance().getDaoSession().loadAll(DbUser.class).stream()
                .anyMatch(u -> "13900000001".equals(u.getTel())));

        // MainActivity is built directly rather than from the captured intent; idle lets its
        // startup requests return before the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.rb_myself);
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("myself").isVisible());
        // The my-tab fragment is found by its tag, and the expected text is searched with withText
        // over the fragment's whole view tree, so the view's id does not matter.
        assertNotNull(withText(main.getSupportFragmentManager().findFragmentByTag("myself").getView(), "用户0001"));
    }

    @Test
    public void loginRefusesShortOrEmptyInputAndShowsTheServersMessage() throws Exception {
        registered("13900000002", "secret2");
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.login_password, "secret2");
        // With the account field empty the button stays disabled even though a password is typed.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.login_account, "13900000002");
        // A five-character password is too short: the button stays off and the minimum-length tip
        // becomes visible, while the eight-character one below turns the button on.
        type(login, R.id.login_password, "12345");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        assertEquals(View.VISIBLE, login.findViewById(R.id.mini_pwd_tips).getVisibility());

        type(login, R.id.login_password, "wrong-pw");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        // A wrong password is refused by the server; the test waits for the server's message to
        // reach the toast, and the screen must stay open.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // pref falls back to an empty string for a missing key, so this holds whether the token
        // was never written or written empty.
        assertEquals("", pref("user_token"));
    }

    @Test
    public void savedAccountIsOfferedAndLogsIn() throws Exception {
        String uid = registered("13900000003", "secret3");
        // Putting the user into DbUser makes it one of the accounts the arrow's popup lists.
        DatabaseManager.getInstance().getDaoSession().insertOrReplace(new DbUser("13900000003", uid, "", "me", ""));
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.iv_account_arrow);
        idle();
        // The popup's views are not part of the activity's window; the shadow application hands
        // back the latest popup window, whose content is the list.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each row is made through the adapter, and only the row showing this number gets its left
        // part clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (withText(row, "13900000003") != null) {
                row.findViewById(R.id.ll_left_layout).performClick();
            }
        }
        // Choosing the row fills the account field, while the password still has to be typed.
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
        // With the protocol box unticked, tapping register only shows the protocol tip.
        assertEquals(choice.getString(R.string.register_user_protocol_tips), ShadowToast.getTextOfLatestToast());
        ((CheckBox) choice.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        // The second try is made with the protocol accepted and these permissions already granted
        // to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        click(choice, R.id.btn_register);
        // RegisterActivity is built from the intent the choice screen started.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(choice).getNextStartedActivity()).setup().get();
        assertFalse(reg.findViewById(R.id.btn_goto_main).isEnabled());   // nothing given yet
        type(reg, R.id.et_nickname, "小新");
        click(reg, R.id.ll_birthday_choice);
        // Each picker opens a dialog whose confirm button is found by its text through
        // confirmPicker.
        confirmPicker(reg);
        click(reg, R.id.ll_sex_choice);
        confirmPicker(reg);
        // avatar from the album: the picked image is cropped (by the crop app) and compressed, then uploaded
        click(reg, R.id.perfect_data_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_from_phone).performClick();
        // The album pick goes out as a request for a result; answering it with a file Uri of a
        // real small JPEG makes the screen start the crop request next.
        Intent pick = shadowOf(reg).getNextStartedActivityForResult().intent;
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(jpeg(new File(reg.getCacheDir(), "album.jpg")))));
        Intent crop = shadowOf(reg).getNextStartedActivityForResult().intent;
        // The crop's output path comes from the intent the screen built; a JPEG is written there
        // before the crop result is delivered, standing in for the crop app's output.
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(reg).receiveResult(crop, Activity.RESULT_OK, null);
        // The profile step's button turns on only after the avatar has been handled, which happens
        // off the main thread, so the test waits for it.
        waitUntil(() -> reg.findViewById(R.id.btn_goto_main).isEnabled());
        click(reg, R.id.btn_goto_main);
        idle();

        // The same activity now shows the account step, whose register button starts disabled.
        assertFalse(reg.findViewById(R.id.btn_register).isEnabled());   // nothing typed yet
        type(reg, R.id.et_photo_num, "13900000004");
        click(reg, R.id.tv_send_verification);
        // The code is read from the server's record of the last code sent to this number, once the
        // request has reached it.
        waitUntil(() -> server.lastVerificationCode("13900000004") != null);
        type(reg, R.id.et_verification_code, server.lastVerificationCode("13900000004"));
        type(reg, R.id.et_password, "secret4");
        ((CheckBox) reg.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        click(reg, R.id.btn_register);
        waitUntil(reg::isFinishing);
        // the chat account registers in the background; its answer, either way, shows an empty tip,
        // and it must come within this test
        waitUntil(() -> "".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), next(reg));
        // The nickname from the profile step is the one saved after registering.
        assertEquals("小新", pref("user_nick_name"));
        // The saved avatar path must lie under a /files/ directory.
        assertTrue(pref("user_image").contains("/files/"));
        // The password is stored encrypted by CryptoUtils, the same way registered sends it to the
        // server.
        assertEquals(CryptoUtils.encrypt("", "secret4"), pref("user_password"));
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        registered("13900000007", "oldpass");
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        // The forgot-password form opens inside the login screen itself, so its fields are found
        // on the same activity.
        click(login, R.id.btn_forgot_password);
        type(login, R.id.et_photo_num, "13900000007");
        click(login, R.id.tv_send_verification);
        waitUntil(() -> server.lastVerificationCode("13900000007") != null);
        type(login, R.id.et_password, "newpass");
        // A made-up code is refused by the server, and the form stays open so the right code can
        // be typed next.
        type(login, R.id.et_verification_code, "000000");
        click(login, R.id.btn_confirm);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_verification_code, server.lastVerificationCode("13900000007"));
        // This password is refused locally: the tip is checked straight after the click with no
        // wait, so no server answer takes part.
        type(login, R.id.et_password, "new p");
        click(login, R.id.btn_confirm);
        assertEquals(login.getString(R.string.error_pwd_tips), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "newpass");
        click(login, R.id.btn_confirm);
        waitUntil(() -> login.getString(R.string.modify_pwd_success).equals(ShadowToast.getTextOfLatestToast()));
        // idle lets the form close back to the login fields before they are typed into.
        idle();

        type(login, R.id.login_account, "13900000007");
        type(login, R.id.login_password, "oldpass");
        click(login, R.id.btn_login);
        // The old password must now fail and only the new one log in.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.login_password, "newpass");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals("13900000007", pref("user_tel"));
    }

    @Test
    public void logOutClearsTheLoginAndTheMyTabAsksForItAgain() throws Exception {
        // signUp, unlike registered, leaves the user logged in.
        signUp("13900000008", "secret8");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.rb_myself);
        // SettingsActivity is built directly; logging out there must also change the MainActivity
        // built before it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.btn_logout);
        // Logout asks for confirmation in a dialog, whose confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(settings::isFinishing);
        idle();
        assertEquals("", pref("user_token"));
        assertEquals("", pref("user_id"));
        // After logout the main screen has switched to the discover fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("discover_main").isVisible());
        // Earlier started activities are cleared so that next reads only what this tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.rb_myself);
        // Logged out, the my tab starts the login screen.
        assertEquals(LoginActivity2.class.getName(), next(main));
    }
}
