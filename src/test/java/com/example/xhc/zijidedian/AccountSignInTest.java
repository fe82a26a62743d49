/*
 * Robolectric tests for third-party sign-in and the slider captchas, built on helpers and a test
 * server from AccountTestSupport. Each test drives activities through real intents and taps. It
 * then checks the saved preferences, the latest toast and which activity was started next.
 */
package com.example.xhc.zijidedian;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.example.xhc.zijidedian.network.bean.ThirdPartyUser;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.account.RegisterActivity2;
import com.example.xhc.zijidedian.view.activity.main.DragImageCodeActivity2;
import com.example.xhc.zijidedian.view.activity.main.DragImageCodeActivity;
import com.example.xhc.zijidedian.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xhc.captcha.Captcha;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest extends AccountTestSupport {

    /** The intent the WeChat app sends back to WXEntryActivity after a sign-in request. */
    private static Intent fromWeChat(String code, String state) {
        // The response carries the auth code and a state string; the tests pass different states
        // and expect different outcomes.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The content, SDK version and package extras are repeated as arguments to the checksum
        // call, so a change to one must be made in both places.
        String content = "weixin://sendresp";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x27000d00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000d00, "com.tencent.mm"));
    }

    @Test
    public void weChatSignInOfANewUserBindsAPhoneThenLogsIn() throws Exception {
        // setup() takes the activity through create, start and resume, where it handles the
        // incoming intent.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("wx-code-5", "third_login")).setup().get();
        waitUntil(wx::isFinishing);
        // A new user is sent on to phone binding in RegisterActivity2 and has no token yet.
        Intent bind = shadowOf(wx).getNextStartedActivity();
        assertEquals(RegisterActivity2.class.getName(), bind.getComponent().getClassName());
        assertEquals("", pref("user_token"));

        RegisterActivity2 reg = Robolectric.buildActivity(RegisterActivity2.class, bind).setup().get();
        // Ten digits: rejected with the right_phone_num_text toast before any code is requested.
        type(reg, R.id.et_register_phone_num, "1390000005");
        click(reg, R.id.tv_send_verification);
        assertEquals(reg.getString(R.string.right_phone_num_text), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_register_phone_num, "13900000005");
        click(reg, R.id.tv_send_verification);
        // Eleven digits: the server records a code for this number, which the test types later.
        waitUntil(() -> server.lastVerificationCode("13900000005") != null);
        // The verification code goes into the et_register_pwd field. 000000 is a wrong code, so
        // the activity stays open with an error toast.
        type(reg, R.id.et_register_pwd, "000000");
        click(reg, R.id.btn_register);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        type(reg, R.id.et_register_pwd, server.lastVerificationCode("13900000005"));
        click(reg, R.id.btn_register);
        // The real code completes binding, after which user_id and the bound phone number are
        // stored.
        waitUntil(reg::isFinishing);
        String uid = pref("user_id");
        assertEquals("13900000005", pref("user_tel"));

        // the same WeChat user again: known now, logged in at once
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Preferences and started activities are wiped so that the second pass shows the now-known
        // user being logged in from scratch.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().clear().commit();
        wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("wx-code-5", "third_login")).setup().get();
        waitUntil(wx::isFinishing);
        assertEquals(uid, pref("user_id"));
        // The known user gets the same user_id as before and no binding screen.
        assertEquals(null, next(wx));
    }

    /**
     * EventBus subscriber that keeps the last ThirdPartyUser posted; it has to be registered
     * before the event is posted.
     */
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
        // With take_cash_login the user is handed on through EventBus rather than logged in, so no
        // token is saved.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("wx-code-6", "take_cash_login")).setup().get();
        waitUntil(wx::isFinishing);
        // Unregistered straight away so that this subscriber does not receive events in other
        // tests.
        EventBus.getDefault().unregister(received);
        assertNotNull(received.user);
        assertEquals("", pref("user_token"));

        // no QQ (and no WeChat) client on this device: QQ reports an error, nothing is logged in
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.iv_qq_login);
        // Both buttons are tapped; the latest toast is the uninstalled-WeChat text from the second
        // tap.
        click(login, R.id.iv_wechat_login);
        assertEquals(login.getString(R.string.we_chat_uninstall_text), ShadowToast.getTextOfLatestToast());
        // Runs queued main-thread work before checking that nothing started and no one was logged
        // in.
        idle();
        assertEquals(null, next(login));
        assertFalse(login.isFinishing());
        assertEquals("", pref("user_token"));
    }

    /**
     * Dispatches a DOWN at fromX, one MOVE and an UP at toX, all at height y. The event times are
     * fixed, while Captcha measures its own wall-clock time.
     */
    private static void drag(View v, float fromX, float toX, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void sliderCaptchasPassOnlyAtTheGap() throws Exception {
        DragImageCodeActivity drag = Robolectric.buildActivity(DragImageCodeActivity.class).setup().get();
        View view = drag.findViewById(R.id.dragView);
        // Width after layout; the drag targets below are fractions of it.
        int w = view.getWidth();
        // A drag from x 1 to 30% of the width is expected to fail, so nothing starts even after
        // two seconds.
        drag(view, 1, 1 + 0.3f * w, view.getHeight() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, next(drag));
        // A drag to 63.7% of the width is expected to pass and open LoginActivity2.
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
        // y is the picture height at view width plus 20dp, which is the middle of the 40dp bar
        // holding the handle.
        float y = view.getWidth() * picture.getHeight() / (float) picture.getWidth() + 20 * view.getResources().getDisplayMetrics().density;
        // Moving by targetX/2 from x 1 leaves blockX at targetX/2. Since targetX is at least 1.5
        // blockSize, that is off by at least 0.75 blockSize, far beyond the blockSize/8 tolerance,
        // so the drag fails and blockX returns to 0.
        drag(view, 1, 1 + gap.getFloat(view) / 2, y);
        assertEquals(null, next(captcha));
        // Moving by targetX leaves blockX exactly at targetX, which is inside the clamp because
        // targetX is at most width minus blockSize, so the drag passes.
        drag(view, 1, 1 + gap.getFloat(view), y);
        assertEquals(LoginActivity2.class.getName(), next(captcha));
        assertTrue(captcha.isFinishing());
    }
}
