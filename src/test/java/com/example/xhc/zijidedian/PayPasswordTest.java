/*
 * Drives the wallet's pay-password screens under Robolectric against the test server: setting a
 * password after a phone code, refusing short, mismatched or wrongly coded entries, changing it
 * after the old one is checked, and asking for it in a dialog before a withdrawal to a bound
 * Alipay or WeChat account. Each test signs up its own phone number, moves through activities
 * built from the intents the previous screen started, and then checks the server's state directly
 * with verify, balance or its log of sent codes. WalletTest supplies the click, type, open and
 * server-call helpers, and keys feeds digits into the app's own number keyboards. Asynchronous
 * answers are awaited with waitUntil before any assertion depends on them.
 */
package com.example.xhc.zijidedian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.AddCashAccountActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.BindWxAccountActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.BindZfbAccountActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.MyWalletActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.PhoneVerificationCodeActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.SettingPayPasswordActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.TakeCashActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.TakeCashSuccessActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.VerifyOriginalPwdActivity;
import com.example.xhc.zijidedian.view.weight.SettingSuccessDialog;
import com.example.xhc.zijidedian.view.weight.pwdKeyboardView.VirtualKeyboardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.example.xhc.zijidedian.WalletTest.backTo;
import static com.example.xhc.zijidedian.WalletTest.balance;
import static com.example.xhc.zijidedian.WalletTest.call;
import static com.example.xhc.zijidedian.WalletTest.click;
import static com.example.xhc.zijidedian.WalletTest.next;
import static com.example.xhc.zijidedian.WalletTest.open;
import static com.example.xhc.zijidedian.WalletTest.recharge;
import static com.example.xhc.zijidedian.WalletTest.setPayPassword;
import static com.example.xhc.zijidedian.WalletTest.str;
import static com.example.xhc.zijidedian.WalletTest.text;
import static com.example.xhc.zijidedian.WalletTest.toast;
import static com.example.xhc.zijidedian.WalletTest.type;
import static com.example.xhc.zijidedian.WalletTest.wallet;
import static com.example.xhc.zijidedian.WalletTest.walletScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay password: set, changed, and asked for before a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends AppTestBase {

    /**
     * Runs whatever a test left posted on the main looper, so that work finishes here and not
     * inside the next test.
     */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
    }

    /** Types on the screen's own number keyboard (VirtualKeyboardView). */
    private static void keys(Activity a, String digits) {
        // Needs a layout whose R.id.keyboard_view is a VirtualKeyboardView; the cast fails on any
        // other view, and a missing view gives a NullPointerException.
        keys(((VirtualKeyboardView) a.findViewById(R.id.keyboard_view)).getGridView(), digits);
    }

    /** Taps digits on a number keyboard's grid (1-9 at positions 0-8, 0 at 10). */
    static void keys(GridView grid, String digits) {
        for (char c : digits.toCharArray()) {
            // Maps a digit to its grid cell: '1' to '9' give c - '1', so 0 to 8, and '0' goes to
            // 10. For example, "147025" taps 0, 3, 6, 10, 1, 4. Position 11 is the delete key used
            // in changePayPasswordAfterTheOldOne. Only digit characters are expected here.
            int position = c == '0' ? 10 : c - '1';
            // With a null view and the position as id, this fires the grid's item-click listener
            // the way a tap on that cell would.
            grid.performItemClick(null, position, position);
        }
        // Lets the keyboard's posted work run before the caller reads toasts or the screen state.
        idle();
    }

    /** The server's answer (its code) to a check of this pay password. */
    private static int verify(String uid, String tel, String pin) throws Exception {
        // The body carries ViewUtils.encrypt of the pin followed by the phone number, so the same
        // pin under another number is a different value. The tests read the code as 0 for the
        // current password, 1 for a replaced one, and 2 when none was ever stored.
        return call("wallet/vertification/password", uid, "{\"password\":\"" + ViewUtils.encrypt(pin + tel) + "\"}")
                .get("code").getAsInt();
    }

    /** From the wallet without a pay password to the screen that takes it, with a code from the server. */
    private static SettingPayPasswordActivity codeStep(MyWalletActivity wallet, String tel, boolean rightCode) throws Exception {
        // This row is how the wallet offers a first pay password;
        // setPayPasswordWithACodeAndTheSameDigitsTwice shows it is GONE once a password exists.
        click(wallet, R.id.pay_settings_layout);
        PhoneVerificationCodeActivity phone = open(wallet, PhoneVerificationCodeActivity.class);
        // Pressing next before any code is typed must only give the hint toast, which checks that
        // refusal before a code is requested.
        click(phone, R.id.btn_next_step);
        assertEquals(str(R.string.please_verification_code_hint), toast());
        click(phone, R.id.send_verification_code);
        // The code is sent asynchronously, so this waits until the server has logged one for this
        // number before reading it.
        waitUntil(() -> server.lastVerificationCode(tel) != null);
        // With rightCode false a fixed wrong value is typed. The code step still opens the
        // password screen, so the refusal only shows up when the password is submitted (see
        // setPayPasswordRefusals).
        type(phone, R.id.et_verification_code, rightCode ? server.lastVerificationCode(tel) : "000000x");
        click(phone, R.id.btn_next_step);
        return open(phone, SettingPayPasswordActivity.class);
    }

    @Test
    public void setPayPasswordWithACodeAndTheSameDigitsTwice() throws Exception {
        String tel = "13800161001";
        // The uid is kept for the direct server check at the end.
        String uid = signUp(tel, "secret1").getAccess_uid();
        // The controller, not just the activity, is kept so backTo can bring this wallet back to
        // the front after the password screen.
        ActivityController<MyWalletActivity> wallet = walletScreen();
        SettingPayPasswordActivity set = codeStep(wallet.get(), tel, true);
        // The first six digits, then head_right_icon moves to the confirm stage; the second entry
        // must match the first before btn_confirm sends them.
        keys(set, "147025");
        click(set, R.id.head_right_icon);
        keys(set, "147025");
        click(set, R.id.btn_confirm);
        // The success dialog appears only after the server has accepted the password, so it is
        // awaited before it is dismissed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SettingSuccessDialog);
        click(ShadowDialog.getLatestDialog(), R.id.btn_confirm);
        backTo(wallet, set);
        // After the return, the wallet shows the change-password row in place of the set row,
        // which proves it has reloaded the password state.
        waitUntil(() -> wallet.get().findViewById(R.id.password_setting_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, wallet.get().findViewById(R.id.pay_settings_layout).getVisibility());
        // Code 0 shows the server holds "147025" for this account.
        assertEquals(0, verify(uid, tel, "147025"));
    }

    @Test
    public void setPayPasswordRefusals() throws Exception {
        String tel = "13800161002";
        String uid = signUp(tel, "secret1").getAccess_uid();
        // A wrong phone code, so every refusal below can be seen without the server ever storing a
        // password.
        SettingPayPasswordActivity set = codeStep(wallet(), tel, false);
        // fewer than six digits: no next step
        keys(set, "12345");
        // Five digits: head_right_icon only toasts, and btn_confirm stays GONE because the confirm
        // stage is never entered.
        click(set, R.id.head_right_icon);
        assertEquals(str(R.string.next_step_tips), toast());
        assertEquals(View.GONE, set.findViewById(R.id.btn_confirm).getVisibility());
        // the sixth digit, then another six: refused before any request
        keys(set, "6");
        click(set, R.id.head_right_icon);
        keys(set, "123465");
        click(set, R.id.btn_confirm);
        assertEquals(str(R.string.password_check_tips), toast());
        // the same six digits, but a wrong code: the server refuses
        click(set, R.id.head_left_icon);
        keys(set, "123456");
        click(set, R.id.head_right_icon);
        keys(set, "123456");
        click(set, R.id.btn_confirm);
        // Now the entries agree, so the request is sent, and the wrong code from codeStep makes
        // the server refuse it.
        waitUntil(() -> str(R.string.setting_password_fail).equals(toast()));
        // Code 2: nothing was stored by any of the attempts above.
        assertEquals(2, verify(uid, tel, "123456"));
    }

    @Test
    public void changePayPasswordAfterTheOldOne() throws Exception {
        String tel = "13800161003";
        String uid = signUp(tel, "secret1").getAccess_uid();
        // The password is stored straight through the server, so the wallet opens with the change
        // row instead of the set row.
        setPayPassword(uid, tel, "111222");
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.modify_password_layout);
        VerifyOriginalPwdActivity old = open(wallet, VerifyOriginalPwdActivity.class);
        // a wrong old password: asked again, nothing opened
        keys(old, "999999");
        click(old, R.id.head_right_icon);
        waitUntil(() -> str(R.string.input_pwd_again).equals(toast()));
        assertNull(shadowOf(old).getNextStartedActivity());
        GridView grid = ((VirtualKeyboardView) old.findViewById(R.id.keyboard_view)).getGridView();
        // Six taps on the delete key (grid position 11) clear the six wrong digits, so the next
        // six form a fresh entry.
        for (int i = 0; i < 6; i++) {
            grid.performItemClick(null, 11, 11); // the delete key
        }
        keys(old, "111222");
        click(old, R.id.head_right_icon);
        // A correct old password finishes this screen after it starts the new-password screen,
        // which open then picks up.
        waitUntil(() -> old.isFinishing());
        SettingPayPasswordActivity set = open(old, SettingPayPasswordActivity.class);
        keys(set, "333444");
        click(set, R.id.head_right_icon);
        keys(set, "333444");
        click(set, R.id.btn_confirm);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SettingSuccessDialog);
        // The new password answers 0 and the replaced one answers 1, so the change took effect on
        // the server before the dialog is dismissed.
        assertEquals(0, verify(uid, tel, "333444"));
        assertEquals(1, verify(uid, tel, "111222"));
        click(ShadowDialog.getLatestDialog(), R.id.btn_confirm);
        // Confirming the dialog goes on to the wallet and closes the password screen.
        next(set, MyWalletActivity.class);
        assertTrue(set.isFinishing());
    }

    @Test
    public void withdrawToABoundAlipayAccount() throws Exception {
        String tel = "13800160005";
        String uid = signUp(tel, "secret1").getAccess_uid();
        setPayPassword(uid, tel, "246801");
        // A balance of 30 is shown as "30.00" on the withdraw screen.
        recharge(uid, 30);
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.cash_layout);
        TakeCashActivity cash = open(wallet, TakeCashActivity.class);
        assertEquals("30.00", text(cash, R.id.tv_balance));
        // no payout account yet: add one, an Alipay account confirmed by a code
        click(cash, R.id.add_cash_account);
        // The withdraw screen's request for a result is captured now, so its request code can be
        // used when the result is handed back later.
        ShadowActivity.IntentForResult request = shadowOf(cash).getNextStartedActivityForResult();
        AddCashAccountActivity add = open(cash, AddCashAccountActivity.class);
        click(add, R.id.zfb_layout);
        // peek leaves the intent in place, so open can still take it to build the bind screen.
        Intent toBind = shadowOf(add).peekNextStartedActivity();
        BindZfbAccountActivity bind = open(add, BindZfbAccountActivity.class);
        click(bind, R.id.send_verification_code);
        waitUntil(() -> server.lastVerificationCode(tel) != null);
        type(bind, R.id.et_real_name, "张三");
        type(bind, R.id.et_zfb_account, "zs@example.com");
        type(bind, R.id.et_verification_code, server.lastVerificationCode(tel));
        click(bind, R.id.btn_confirm);
        // Binding finishes this screen and starts a fresh account list, which now shows the one
        // bound account.
        waitUntil(() -> bind.isFinishing());
        Intent toList = shadowOf(bind).peekNextStartedActivity();
        AddCashAccountActivity added = open(bind, AddCashAccountActivity.class);
        assertEquals(1, ((ListView) added.findViewById(R.id.list_view)).getAdapter().getCount());
        // both starts hand the withdraw screen's request on: the list opened after binding answers it
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, toBind.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, toList.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // Back on the list sets its result. Each activity here is built on its own, so the test
        // hands that result to the withdraw screen with the captured request code.
        added.onBackPressed();
        shadowOf(cash).callOnActivityResult(request.requestCode, shadowOf(added).getResultCode(), shadowOf(added).getResultIntent());
        assertEquals("张三", text(cash, R.id.account_user));
        // 12.5 out of 30; the balance later reads 30 − 12.5 = "17.50".
        type(cash, R.id.et_take_cash, "12.5");
        click(cash, R.id.btn_take_cash);
        // The password dialog has its own grid, gv_keyboard_view; the sixth digit sends the
        // request without any confirm tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        keys((GridView) dialog.findViewById(R.id.gv_keyboard_view), "246801");
        final TakeCashActivity c = cash;
        // A successful withdrawal closes the withdraw screen and opens the success screen.
        waitUntil(() -> c.isFinishing());
        open(cash, TakeCashSuccessActivity.class);
        assertEquals("17.50", balance(uid));

        // the wallet heard of the account: a new withdraw screen shows it
        click(wallet, R.id.cash_layout);
        assertEquals("张三", text(open(wallet, TakeCashActivity.class), R.id.account_user));
    }

    @Test
    public void withdrawToWechatAndRefusals() throws Exception {
        String tel = "13800160006";
        String uid = signUp(tel, "secret1").getAccess_uid();
        setPayPassword(uid, tel, "246801");
        recharge(uid, 10);
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.cash_layout);
        final TakeCashActivity cash = open(wallet, TakeCashActivity.class);
        click(cash, R.id.add_cash_account);
        AddCashAccountActivity add = open(cash, AddCashAccountActivity.class);
        click(add, R.id.wx_layout); // WeChat's sign-in needs the WeChat app
        // With no WeChat app installed under Robolectric, the tap only shows the install toast.
        assertEquals(str(R.string.we_chat_uninstall_text), toast());
        // the user WeChat's sign-in would give, as AddCashAccountActivity hands it on
        ThirdPartyUser user = new ThirdPartyUser();
        user.setOpenid("oWx16");
        user.setNickname("微信16");
        // The bind screen is built directly with the user under the "WXUserTag" extra, because the
        // sign-in step cannot run here.
        BindWxAccountActivity bind = Robolectric.buildActivity(BindWxAccountActivity.class,
                new Intent().putExtra("WXUserTag", user)).setup().get();
        click(bind, R.id.send_verification_code);
        waitUntil(() -> server.lastVerificationCode(tel) != null);
        type(bind, R.id.et_user_name, "李四");
        type(bind, R.id.et_verification_code, server.lastVerificationCode(tel));
        click(bind, R.id.btn_confirm);
        waitUntil(() -> bind.isFinishing());
        // The withdraw screen that is already open picks up the new account and shows the WeChat
        // nickname, not the name typed on the bind screen.
        assertEquals("微信16", text(cash, R.id.account_user));
        // no amount: refused before the password is asked
        click(cash, R.id.btn_take_cash);
        // An empty amount is refused with a toast before any password dialog opens.
        assertEquals(str(R.string.take_cash_money_tips), toast());
        // a wrong pay password: the server's message, nothing withdrawn
        type(cash, R.id.et_take_cash, "5");
        click(cash, R.id.btn_take_cash);
        Dialog pwd = ShadowDialog.getLatestDialog();
        // "111111" is not the stored password. The toast awaited is the server's own message text,
        // and iv_back closes the dialog so the next attempt can open a new one.
        keys((GridView) pwd.findViewById(R.id.gv_keyboard_view), "111111");
        waitUntil(() -> "支付密码错误".equals(toast()));
        click(pwd, R.id.iv_back);
        // more than the balance: the server refuses
        type(cash, R.id.et_take_cash, "10.5");
        click(cash, R.id.btn_take_cash);
        keys((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_keyboard_view), "246801");
        waitUntil(() -> "余额不足".equals(toast()));
        assertEquals("10.00", balance(uid));
        // within the balance: paid out to the WeChat account
        type(cash, R.id.et_take_cash, "10");
        click(cash, R.id.btn_take_cash);
        keys((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_keyboard_view), "246801");
        waitUntil(() -> cash.isFinishing());
        assertEquals("0.00", balance(uid));
    }
}
