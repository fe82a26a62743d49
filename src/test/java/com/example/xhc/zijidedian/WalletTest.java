/*
 * Robolectric tests of the wallet screens: balance and pay-password state, recharges by Alipay and
 * WeChat, and the record list with paging and month choice. Static helpers call the test server
 * directly over OkHttp to set up state that the screens then read, such as a pay password or paid
 * orders. They move from screen to screen by rebuilding each activity from the intent its
 * predecessor started. The click helpers idle the main looper after each click, and every test
 * ends by idling it once more, so posted work has run before the assertions and before the test
 * ends.
 */
package com.example.xhc.zijidedian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.MyWalletActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.RechargeActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.RechargeSuccessActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.WalletRecordActivity;
import com.example.xhc.zijidedian.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestBase {

    /** A call to the server stand-in as the user uid; answers the envelope (code, msg, data). */
    static JsonObject call(String path, String uid, String json) throws Exception {
        // Sends a GET when json is null and otherwise a POST with the JSON body. The access_uid
        // header names the user the server acts for. The reply body is parsed into a JsonObject
        // that the callers pick apart.
        Request request = new Request.Builder().url(server.baseUrl() + path).header("access_uid", uid)
                .method(json == null ? "GET" : "POST", json == null ? null
                        : RequestBody.create(MediaType.parse("application/json"), json)).build();
        return new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), JsonObject.class);
    }

    static String balance(String uid) throws Exception {
        // Reads data.withdrawAmount as a string, so callers compare formatted text such as "0.00"
        // or "20.00".
        return call("wallet/info", uid, null).getAsJsonObject("data").get("withdrawAmount").getAsString();
    }

    /** Recharges outside the app: an order from the server, paid by the test. */
    static void recharge(String uid, double amount) throws Exception {
        // The amount is a double, so recharge(uid, 3) sends {"amount":3.0,"orderType":2}.
        call("order/pay", uid, "{\"amount\":" + amount + ",\"orderType\":2}");
        List<String> ids = server.orderIds(uid);
        // Pays the last id the server lists for the user, taken to be the order just created.
        server.payOrder(ids.get(ids.size() - 1));
    }

    /** Sets the pay password outside the app, as SettingPayPasswordActivity sends it. */
    static void setPayPassword(String uid, String tel, String pin) throws Exception {
        call("passport/verification", uid, "{\"tel\":\"" + tel + "\"}");
        // The password is ViewUtils.encrypt of the pin followed by the phone number. The code is
        // the one the verification call just issued for that number, so the two calls must run in
        // this order.
        call("wallet/add", uid, "{\"password\":\"" + ViewUtils.encrypt(pin + tel) + "\",\"code\":\""
                + server.lastVerificationCode(tel) + "\"}");
    }

    /** The activity started next, its intent carried through a Parcel as the system carries it. */
    static Intent next(Activity from, Class<?> expected) {
        // Asserts the started component first, so a wrong screen fails here with its class name.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        // Writing and reading back through a Parcel makes any extra that cannot be parcelled fail
        // here. It also gives the new activity a fresh Intent instead of the sender's object.
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // setup takes the target through create, start and resume; next has already asserted that
        // it is of type T.
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /** Clicks a view and lets the click settle (the bound clicks take no second click before that). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void settle() {
        // Runs what is still posted to the main looper, so delayed work from a test's clicks
        // finishes before that test ends.
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static ActivityController<MyWalletActivity> walletScreen() throws Exception {
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
        // The balance text is empty until it has been filled in, so the screen is returned only
        // once it holds a value.
        waitUntil(() -> !text(wallet.get(), R.id.tv_balance).isEmpty());
        return wallet;
    }

    static MyWalletActivity wallet() throws Exception {
        return walletScreen().get();
    }

    /** Back to the wallet: it is started once (singleTask) and gets the intent as a new one. */
    static void backTo(ActivityController<MyWalletActivity> wallet, Activity from) {
        // Delivers the intent through newIntent to the wallet already built instead of building
        // another one; next checks that the intent targets MyWalletActivity.
        wallet.newIntent(next(from, MyWalletActivity.class));
    }

    @Test
    public void withoutPayPasswordRechargeAndCashAskToSetOne() throws Exception {
        signUp("13800160002", "secret1");
        MyWalletActivity wallet = wallet();
        assertEquals(str(R.string.balance_zero), text(wallet, R.id.tv_balance));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.pay_settings_layout).getVisibility());
        // Both rows act alike without a pay password: a dialog opens, and confirming it starts no
        // activity from the wallet.
        for (int row : new int[]{R.id.recharge_layout, R.id.cash_layout}) {
            click(wallet, row);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            click(ShadowDialog.getLatestDialog(), R.id.btn_confirm);
            assertNull(shadowOf(wallet).getNextStartedActivity());
        }
    }

    @Test
    public void rechargeByAlipayPaidRaisesTheBalance() throws Exception {
        String tel = "13800160003";
        String uid = signUp(tel, "secret1").getAccess_uid();
        setPayPassword(uid, tel, "135790");
        ActivityController<MyWalletActivity> screen = walletScreen();
        MyWalletActivity wallet = screen.get();
        click(wallet, R.id.recharge_layout);
        RechargeActivity recharge = open(wallet, RechargeActivity.class);
        // refused before any order: no amount, no pay type, a leading dot
        click(recharge, R.id.btn_recharge);
        assertEquals(str(R.string.recharge_money_input_tips), toast());
        type(recharge, R.id.et_recharge_money, ".5");
        click(recharge, R.id.btn_recharge);
        assertEquals(str(R.string.pay_type_tips), toast());
        click(recharge, R.id.zfb_pay_layout);
        click(recharge, R.id.btn_recharge);
        assertEquals(str(R.string.correct_recharge_tips), toast());
        // None of the three refusals created an order on the server.
        assertTrue(server.orderIds(uid).isEmpty());

        // Alipay (its stand-in) answers unpaid: the order stays unpaid, the balance as it was
        type(recharge, R.id.et_recharge_money, "20");
        click(recharge, R.id.btn_recharge);
        // The first real attempt creates one order. With PayTask answering unpaid, the screen
        // shows pay_fail and the balance read from the server is unchanged.
        waitUntil(() -> str(R.string.pay_fail).equals(toast()));
        assertEquals(1, server.orderIds(uid).size());
        assertEquals("0.00", balance(uid));

        // paid: the provider pays the order (the test's call), Alipay answers paid
        PayTask.answerPaidForTest(true);
        // The paid answer is set back to unpaid in finally, so a wait that throws does not leave
        // it set for later code.
        try {
            click(recharge, R.id.btn_recharge);
            waitUntil(() -> recharge.isFinishing());
        } finally {
            PayTask.answerPaidForTest(false);
        }
        // Two orders now exist, so the second attempt made a new order; index 1 is the one paid
        // before the success screen opens.
        assertEquals(2, server.orderIds(uid).size());
        server.payOrder(server.orderIds(uid).get(1));
        RechargeSuccessActivity success = open(recharge, RechargeSuccessActivity.class);
        click(success, R.id.btn_confirm);
        // Confirming on the success screen brings the same wallet back, whose balance must then
        // read 20.00 from the one paid order of 20.
        backTo(screen, success);
        waitUntil(() -> text(wallet, R.id.tv_balance).equals("20.00"));
    }

    @Test
    public void rechargeByWechatWaitsForWechatsAnswer() throws Exception {
        String tel = "13800160004";
        String uid = signUp(tel, "secret1").getAccess_uid();
        setPayPassword(uid, tel, "135790");
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.recharge_layout);
        RechargeActivity recharge = open(wallet, RechargeActivity.class);
        type(recharge, R.id.et_recharge_money, "8");
        click(recharge, R.id.wx_pay_layout);
        click(recharge, R.id.btn_recharge);
        // Only the order's creation can be awaited, since no WeChat reply comes. idle then lets
        // anything else posted run before the screen is checked.
        waitUntil(() -> server.orderIds(uid).size() == 1);
        idle();
        // no WeChat app here: nothing answers, the screen stays and the order is unpaid
        assertTrue(!recharge.isFinishing());
        assertEquals("0.00", balance(uid));

        // WeChat pays the order and answers through WXPayEntryActivity
        server.payOrder(server.orderIds(uid).get(0));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // errCode 0 is WeChat's success code. The entry screen and the waiting recharge screen
        // both finish on it, and the recharge screen has started the success screen, which open
        // asserts below.
        entry.onResp(resp);
        assertTrue(entry.isFinishing() && recharge.isFinishing());
        open(recharge, RechargeSuccessActivity.class);
        assertEquals("8.00", balance(uid));
    }

    /** Every view of a type under a view. */
    static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        // Adds root itself when it matches, then recurses into the children depth-first in child
        // order, so element 0 is the first match in tree order. For a view that is not a group,
        // the instanceof test ends the loop at once.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    /** Picks a year on the month picker (its first wheel) and submits it. */
    static void pickYear(WalletRecordActivity records, int year) {
        click(records, R.id.option_more);
        // The picker lives in the window of the latest dialog, the one that the option_more click
        // has just shown.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = views(picker, NumberPicker.class, new ArrayList<NumberPicker>()).get(0);
        // Calls the wheel's change listener directly, with its current value as the old one and
        // the year as the new one, without moving the wheel itself.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), year);
        // The confirm control is found by its text rather than an id, so every TextView showing
        // the confirm string is clicked.
        for (TextView v : views(picker, TextView.class, new ArrayList<TextView>())) {
            if (str(R.string.confirm_text).equals(v.getText().toString())) {
                v.performClick();
            }
        }
    }

    /** Scrolls the list to its end and pulls it up. */
    static void pullUp(WalletRecordActivity records) {
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Scrolling to the last item and idling makes the end of the list current before the drag
        // is sent.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // An upward drag at x 100 from y 400 to 100: down, a small move, a large move, then up.
        // Each event has down time 0 and event time i * 50 ms and is dispatched to refresh_layout.
        float[] ys = {400, 380, 100, 100};
        for (int i = 0; i < 4; i++) {
            records.findViewById(R.id.refresh_layout).dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void recordsLoadMoreAndByMonth() throws Exception {
        String uid = signUp("13800160007", "secret1").getAccess_uid();
        // Eleven recharges of 1 to 11 give one record more than the first page of ten shows.
        for (int i = 1; i <= 11; i++) {
            recharge(uid, i);
        }
        MyWalletActivity wallet = wallet();
        click(wallet, R.id.head_right_icon);
        final WalletRecordActivity records = open(wallet, WalletRecordActivity.class);
        final RecyclerView list = records.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // 66.00 is 1 + 2 + ... + 11, so income counts all eleven records, not only the ten listed.
        assertEquals("66.00", text(records, R.id.income_text));
        assertEquals("0.00", text(records, R.id.consume_text));
        pullUp(records);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        pullUp(records); // no more: the list stays
        idle();
        assertEquals(11, list.getAdapter().getItemCount());

        // a month without records: nothing listed, totals 0
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        pickYear(records, 2018);
        // For a month with no records the list is hidden and emptied, and income reads 0 rather
        // than 0.00.
        waitUntil(() -> list.getVisibility() == View.GONE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("0", text(records, R.id.income_text));
        assertTrue(text(records, R.id.tv_show_time).startsWith("2018-"));
        // Going back to the current year loads the first page of ten again and shows the list.
        pickYear(records, year);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
