package com.example.xhc.zijidedian;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.main.ShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.MySelfActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.SettingsActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.MyWalletActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.WalletRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AppTestBase {

    /** Logs in as a new user, opens MainActivity and taps the "my" tab. */
    private static MainActivity openMyTab(String tel) throws Exception {
        signUp(tel, "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.rb_myself).performClick();
        idle();
        return main;
    }

    /** Calls the server as the given user (what another user or the payment provider does). */
    static String call(ResultReturn.DataBean user, String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .header("access_uid", user.getAccess_uid()).header("access_token", user.getAccess_token())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a view of the tab and answers the class and web URL of the screen it started. */
    private static String tapOpens(MainActivity main, int id) {
        ShadowActivity shadow = shadowOf(main);
        shadow.clearNextStartedActivities();
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadow.getNextStartedActivity();
        String cls = next.getComponent().getClassName();
        String url = next.getStringExtra("open_sub_webview");
        return cls.substring(cls.lastIndexOf('.') + 1) + (url == null ? "" : " " + url);
    }

    @Test
    public void myTabShowsUserWalletAndOpensItsEntries() throws Exception {
        MainActivity main = openMyTab("13900150001");
        String uid = text(main, R.id.my_id);
        assertEquals("用户0001", text(main, R.id.my_name));
        assertEquals(main.getString(R.string.balance_zero), text(main, R.id.tv_balance));
        assertEquals(View.VISIBLE, main.findViewById(R.id.collect_money_layout).getVisibility());

        String page = server.baseUrl() + "page/";
        assertEquals("ShoppingWebViewActivity " + page + "100003?access_uid=" + uid, tapOpens(main, R.id.my_selling_layout));
        assertEquals("ShoppingWebViewActivity " + page + "100004?access_uid=" + uid, tapOpens(main, R.id.my_bought_layout));
        assertEquals("ShoppingWebViewActivity " + page + "100010?access_uid=" + uid, tapOpens(main, R.id.my_card_bag_layout));
        assertEquals("ShoppingWebViewActivity " + page + "100011", tapOpens(main, R.id.my_vip_center_layout));
        assertEquals("ShoppingWebViewActivity " + page + "100007", tapOpens(main, R.id.collect_money_layout));
        String shop = tapOpens(main, R.id.my_shop_manager_layout);
        assertEquals(true, shop.startsWith("ShoppingWebViewActivity " + page + "100005?access_uid=" + uid + "&aops="));
        assertEquals(true, shop.contains("&userId=" + uid + "&role="));
        String address = tapOpens(main, R.id.my_receiving_address_layout);
        assertEquals(true, address.startsWith("ShoppingWebViewActivity " + page + "100006?aops="));
        assertEquals("ShoppingWebViewActivity http://im.shop.example/share/index.html", tapOpens(main, R.id.my_share_to_friend_layout));
        assertEquals("MySelfActivity", tapOpens(main, R.id.rl_item_personal));
        assertEquals("MyWalletActivity", tapOpens(main, R.id.my_wallet_layout));
        assertEquals("WalletRecordActivity", tapOpens(main, R.id.tv_balance_detail));
        assertEquals("SettingsActivity", tapOpens(main, R.id.my_setting_layout));
    }

    @Test
    public void myTabShowsBalanceAndUnreadMarksFromTheServer() throws Exception {
        ResultReturn.DataBean fan = signUp("13900150003", "secret1");
        ResultReturn.DataBean me = signUp("13900150002", "secret1");
        call(me, "order/pay", "{\"amount\":12.5,\"orderType\":2,\"channel\":\"2\"}");
        server.payOrder(server.orderIds(me.getAccess_uid()).get(0));
        call(fan, "follow/add", "{\"userId\":\"" + me.getAccess_uid() + "\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.rb_myself).performClick();
        waitUntil(() -> main.findViewById(R.id.tv_balance) != null && "12.50".equals(text(main, R.id.tv_balance)));
        assertEquals("12.50", text(main, R.id.tv_can_take_cash_balance));
        BGABadgeTextView bought = main.findViewById(R.id.tv_unread_msg_my_buyed);
        assertEquals("1", bought.isShowBadge() ? bought.getBadgeViewHelper().getBadgeText() : "hidden");
        assertEquals(false, ((BGABadgeTextView) main.findViewById(R.id.tv_unread_msg_myselled)).isShowBadge());
        assertEquals(true, ((BGABadgeTextView) main.findViewById(R.id.tv_unread_msg_my_card_bag)).isShowBadge());
    }
}
