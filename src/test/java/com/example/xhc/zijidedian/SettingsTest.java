/*
 * Walks the settings screens against the test server: changing the login password, changing the
 * phone number with a code sent to the bound phone, removing a user from the blacklist, the about
 * screen, clearing the cache and chat records, message notifications, and editing the profile's
 * nickname and signature. The open helper taps a row, checks which activity the started intent
 * targets and builds that activity from the intent, so extras pass on as in the app. Asynchronous
 * results are awaited with waitUntil and then confirmed through server calls, stored preferences
 * or the chat database. MyTabTest supplies click and call, and its openButterKnifeClicks step runs
 * before each test here.
 */
package com.example.xhc.zijidedian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.MyBlackListActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.AboutMyShopActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.AccountAndSafeActivity;
import com.example.xhc.zijidedian.database.gen.ChatMessageDao;
import com.example.xhc.zijidedian.database.gen.ChatUserDao;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.GeneralActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.MessageNotifyActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.ModifyAutographActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.ModifyPasswordActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.ModifyPhoneNumActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.MySelfActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.MySelfDetailEditActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.xhc.zijidedian.MyTabTest.call;
import static com.example.xhc.zijidedian.MyTabTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    @Before
    public void openButterKnifeClicks() throws Exception {
        new MyTabTest().openButterKnifeClicks();
    }

    /** Taps a row and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue. If the tap started nothing, next
        // is null and the assertion below throws a NullPointerException.
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        // The target class is checked before building, so a wrong row fails here with both class
        // names shown.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // The view at id must be a TextView, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The password as the app sends it (LoginFragment, ModifyPasswordActivity). */
    private static String sent(String password) throws Exception {
        // Encrypts the same way the login and password screens do, so a password signed up through
        // this helper matches what those screens send for the same text.
        return CryptoUtils.encrypt("", password);
    }

    private static String login(String tel, String password) throws Exception {
        // Posts with a null user and returns the raw JSON text, which the tests search with
        // contains.
        return call(null, "passport/login", "{\"tel\":\"" + tel + "\",\"password\":\"" + sent(password) + "\"}");
    }

    @Test
    public void passwordChangeThenTheNewPasswordLogsIn() throws Exception {
        signUp("13900150011", sent("secret1"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AccountAndSafeActivity safe = open(settings, R.id.rl_account_safe, AccountAndSafeActivity.class);
        // The screen shows the bound number with its middle four digits masked.
        assertEquals("139****0011", text(safe, R.id.tv_phone_num));
        ModifyPasswordActivity pwd = open(safe, R.id.rl_modify_password, ModifyPasswordActivity.class);

        // With all three fields empty, the empty-password toast comes first.
        click(pwd, R.id.head_right_icon);
        assertEquals(pwd.getString(R.string.no_empty_password), ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.ed_old_pwd_input, "wrong1");
        type(pwd, R.id.ed_new_pwd_input, "secret2");
        // The new and repeated passwords differ, so the screen refuses before any request is sent.
        type(pwd, R.id.ed_repeat_new_pwd_input, "secret3");
        click(pwd, R.id.head_right_icon);
        assertEquals(pwd.getString(R.string.new_password_verify), ShadowToast.getTextOfLatestToast());
        // The entries now agree, but the old password is wrong, so the toast awaited is the
        // server's answer.
        type(pwd, R.id.ed_repeat_new_pwd_input, "secret2");
        click(pwd, R.id.head_right_icon);
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(pwd, R.id.ed_old_pwd_input, "secret1");
        click(pwd, R.id.head_right_icon);
        // The wait needs a showing dialog that has tv_content, so a dialog without that view does
        // not end it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals(pwd.getString(R.string.modify_pwd_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // After the change the new password logs in and the old one is refused.
        assertEquals(true, login("13900150011", "secret2").contains("\"code\":0"));
        assertEquals(true, login("13900150011", "secret1").contains("账号或密码错误"));
    }

    @Test
    public void phoneChangeNeedsTheCodeSentToTheBoundPhone() throws Exception {
        signUp("13900150012", sent("secret1"));
        AccountAndSafeActivity safe = Robolectric.buildActivity(AccountAndSafeActivity.class).setup().get();
        // On this screen, the rl_account_safe_layout row is the one that opens the phone-change
        // screen.
        ModifyPhoneNumActivity phone = open(safe, R.id.rl_account_safe_layout, ModifyPhoneNumActivity.class);

        // Seven digits are refused as a phone number before any code is sent.
        type(phone, R.id.ed_new_phone_input, "1390015");
        click(phone, R.id.btn_verification_code);
        assertEquals(phone.getString(R.string.right_phone_num_text), ShadowToast.getTextOfLatestToast());
        type(phone, R.id.ed_new_phone_input, "13900150013");
        click(phone, R.id.btn_verification_code);
        // the code goes to the phone the account is bound to
        waitUntil(() -> server.lastVerificationCode("13900150012") != null);

        // a wrong code: the server refuses and the failure is shown
        type(phone, R.id.et_verification_code, "000000".equals(server.lastVerificationCode("13900150012")) ? "111111" : "000000");
        click(phone, R.id.head_right_icon);
        // The failure dialog is awaited and dismissed, so the success dialog below is not confused
        // with it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(phone.getString(R.string.change_phone_num_failed), ((TextView) failed.findViewById(R.id.tv_content)).getText().toString());
        failed.dismiss();

        type(phone, R.id.et_verification_code, server.lastVerificationCode("13900150012"));
        click(phone, R.id.head_right_icon);
        // The wait ends when the stored user_tel holds the new number, which happens only after
        // the server has accepted the change.
        waitUntil(() -> "13900150013".equals(UserInfoPrefs.get(phone, "user_tel", "")));
        assertEquals(phone.getString(R.string.change_phone_num_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // The password still logs in under the new number, and a fresh account screen masks the
        // new number.
        assertEquals(true, login("13900150013", "secret1").contains("\"code\":0"));
        assertEquals("139****0013", text(Robolectric.buildActivity(AccountAndSafeActivity.class).setup().get(), R.id.tv_phone_num));
    }

    @Test
    public void blackListUnblocksAndOtherSettingsOpen() throws Exception {
        ResultReturn.DataBean other = signUp("13900150015", sent("secret1"));
        // me is signed up after other, and the screens below act as me: other shows in this
        // account's blacklist.
        ResultReturn.DataBean me = signUp("13900150014", sent("secret1"));
        call(me, "blackList/add", "{\"userId\":\"" + other.getAccess_uid() + "\"}");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        MyBlackListActivity black = open(settings, R.id.rl_black_list, MyBlackListActivity.class);
        RecyclerView list = black.findViewById(R.id.black_list_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out so that it binds its row views; without this
        // getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        assertEquals("用户0015", ((TextView) list.getChildAt(0).findViewById(R.id.search_user_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btn_cancel_pull_black).performClick();
        // Unblocking empties the adapter and shows the empty view, and the server's list is empty
        // too.
        waitUntil(() -> black.findViewById(R.id.none_black_list).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(true, call(me, "blackList/getBlackList", "{}").contains("\"data\":[]"));

        AboutMyShopActivity about = open(settings, R.id.rl_about_my_shop, AboutMyShopActivity.class);
        assertEquals("版本号 " + about.getVersionName(), text(about, R.id.tv_version));
        GeneralActivity general = open(settings, R.id.rl_general, GeneralActivity.class);
        // A file is made under the cache directory's image_manager_disk_cache folder, so the test
        // can see that clearing removes it.
        java.io.File cached = new java.io.File(general.getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        assertEquals(true, cached.createNewFile());
        click(general, R.id.rl_clear_cache_layout);
        assertEquals(general.getString(R.string.clear_cache_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Clearing happens only after the dialog's confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(false, cached.exists());

        // clearing the chat records clears this account's sessions and messages, not another's
        com.example.xhc.zijidedian.database.gen.DaoSession db =
                com.example.xhc.zijidedian.database.DatabaseManager.getInstance().getDaoSession();
        String someone = "other" + me.getAccess_uid();
        // Each owner gets one chat user and one message, so the counts below tell whose rows were
        // removed.
        for (String owner : new String[]{me.getAccess_uid(), someone}) {
            db.getChatUserDao().insert(new com.example.xhc.zijidedian.database.entity.ChatUser(
                    null, owner, "peer", "Peer", "", 1, 1L));
            db.getChatMessageDao().insert(new com.example.xhc.zijidedian.database.entity.ChatMessage(owner, "peer",
                    "Peer", "peer", "peer@chat.example", "Peer", "", owner, owner + "@chat.example", "Me", "", "hi", 1L, 1));
        }
        click(general, R.id.rl_clear_chat_record_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Only rows owned by the signed-in uid are gone; the other owner's rows are still there.
        assertEquals(0, db.getChatUserDao().queryBuilder().where(ChatUserDao.Properties.mySelfId.eq(me.getAccess_uid())).count());
        assertEquals(1, db.getChatUserDao().queryBuilder().where(ChatUserDao.Properties.mySelfId.eq(someone)).count());
        assertEquals(0, db.getChatMessageDao().queryBuilder().where(ChatMessageDao.Properties.currentUserId.eq(me.getAccess_uid())).count());
        assertEquals(1, db.getChatMessageDao().queryBuilder().where(ChatMessageDao.Properties.currentUserId.eq(someone)).count());

        open(settings, R.id.rl_message_notify, MessageNotifyActivity.class);
    }

    /**
     * This test signs up with the plain "secret1" rather than sent, since no login with that
     * password follows.
     */
    @Test
    public void profileEditReachesTheServerAndShowsOnReturn() throws Exception {
        ResultReturn.DataBean me = signUp("13900150007", "secret1");
        MySelfActivity profile = Robolectric.buildActivity(MySelfActivity.class).setup().get();
        // The profile name loads asynchronously, so it is awaited before the edit screen is
        // opened.
        waitUntil(() -> "用户0007".equals(((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString()));
        click(profile, R.id.head_right_icon);
        Intent toEdit = shadowOf(profile).getNextStartedActivity();
        MySelfDetailEditActivity edit = Robolectric.buildActivity(MySelfDetailEditActivity.class, toEdit).setup().get();
        assertEquals(me.getAccess_uid(), ((TextView) edit.findViewById(R.id.tv_user_id)).getText().toString());

        // the nickname dialog: empty is refused, a name is taken
        click(edit, R.id.nick_name_layout);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.modify_content)).setText("");
        // An empty nickname keeps the dialog open; a name then closes it and shows on the edit
        // screen.
        click(dialog, R.id.btn_confirm);
        assertEquals(true, dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.modify_content)).setText("小店主");
        click(dialog, R.id.btn_confirm);
        assertEquals("小店主", ((TextView) edit.findViewById(R.id.tv_nick_name)).getText().toString());

        // the signature screen: empty is refused, a text comes back
        click(edit, R.id.autograh_layout);
        Intent toSign = shadowOf(edit).getNextStartedActivity();
        ModifyAutographActivity sign = Robolectric.buildActivity(ModifyAutographActivity.class, toSign).setup().get();
        // An empty signature does not finish the screen.
        click(sign, R.id.head_right_icon);
        assertEquals(false, sign.isFinishing());
        ((EditText) sign.findViewById(R.id.et_autograph)).setText("开心每一天");
        // With five characters typed, the limit counter reads 25.
        assertEquals("25", ((TextView) sign.findViewById(R.id.tv_autograph_limit)).getText().toString());
        click(sign, R.id.head_right_icon);
        // The activities are built separately, so the signature screen's result is handed to the
        // edit screen by hand.
        shadowOf(edit).receiveResult(toSign, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals("开心每一天", ((TextView) edit.findViewById(R.id.tv_autograph)).getText().toString());

        // back: the edit goes to the server and the profile shows it
        click(edit, R.id.head_left_icon);
        shadowOf(profile).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(() -> "小店主".equals(((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString()));
        assertEquals("开心每一天", ((TextView) profile.findViewById(R.id.tv_autograph)).getText().toString());
        // The server's user info holds both the new username and the autograph.
        String info = call(me, "userInfo/", "{}");
        assertEquals(true, info.contains("\"username\":\"小店主\"") && info.contains("\"autograph\":\"开心每一天\""));
    }
}
