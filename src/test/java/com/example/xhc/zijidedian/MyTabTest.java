/*
 * Robolectric tests of the "my" tab and of the screens it opens, run against the shared test
 * server. Users are signed up and server state is seeded through raw OkHttp posts (call) and
 * server hooks such as payOrder and setMemberLevel. MainActivity is then built and its entries are
 * tapped. Taps go through click, which idles the main looper first, because ButterKnife's debounce
 * reopens only after the looper runs. tapOpens clears the shadow's started-activity queue before
 * each tap, so the intent it reads is the one that tap started. The @Before hook also resets the
 * debounce flag, since it is static and outlives a test.
 */
package com.example.xhc.zijidedian;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.main.ShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.MySelfActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.SettingsActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.MyWalletActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet.WalletRecordActivity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.LikeMeActivity;
import com.example.xhc.zijidedian.view.activity.mySelfSettings.settings.MyLikeActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;

import org.junit.Before;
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

    /**
     * ButterKnife's click listeners ignore a tap until the main looper has run once after the last
     * one; a test that ended right after a tap leaves them shut for the next test.
     */
    @Before
    public void openButterKnifeClicks() throws Exception {
        // The flag is a static field, so setBoolean takes null as its target. If the class or
        // field is renamed, every test in this class fails here with a reflection exception.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Taps a view as a user does, after the main looper has run what the last tap posted. */
    static void click(Activity a, int id) {
        // Idling first runs the runnable the previous tap posted, which re-enables ButterKnife's
        // clicks; without it, a second tap in a row is ignored.
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
    }

    /**
     * The same tap for a view inside a dialog, with the same idle before it.
     */
    static void click(android.app.Dialog d, int id) {
        ShadowLooper.idleMainLooper();
        d.findViewById(id).performClick();
    }

    /** Logs in as a new user, opens MainActivity and taps the "my" tab. */
    private static MainActivity openMyTab(String tel) throws Exception {
        signUp(tel, "secret1");
        // The activity is built after signUp, so it starts as that user; the idles let the startup
        // work and then the tab switch finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.rb_myself);
        idle();
        return main;
    }

    /** Calls the server as the given user, or as nobody (what another user or device does). */
    static String call(ResultReturn.DataBean user, String path, String json) throws Exception {
        // Posts the JSON to the test server. The session headers are added only when a user is
        // given, so a null user is an anonymous request.
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (user != null) {
            request.header("access_uid", user.getAccess_uid()).header("access_token", user.getAccess_token());
        }
        // execute() is synchronous and returns the body for any HTTP status; only a network
        // failure throws. The body is read once and returned raw, not parsed.
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a view of the tab and answers the class and web URL of the screen it started. */
    private static String tapOpens(MainActivity main, int id) {
        // Clearing the queue first means the intent read below is the one this tap started. If the
        // tap starts nothing, next is null and this method throws.
        ShadowActivity shadow = shadowOf(main);
        shadow.clearNextStartedActivities();
        click(main, id);
        ShadowLooper.idleMainLooper();
        Intent next = shadow.getNextStartedActivity();
        String cls = next.getComponent().getClassName();
        String url = next.getStringExtra("open_sub_webview");
        // Builds the simple class name plus the "open_sub_webview" extra when present. For
        // example, a web entry gives "ShoppingWebViewActivity <base>page/100011", and a native
        // screen gives just "MySelfActivity".
        return cls.substring(cls.lastIndexOf('.') + 1) + (url == null ? "" : " " + url);
    }

    @Test
    public void myTabShowsUserWalletAndOpensItsEntries() throws Exception {
        MainActivity main = openMyTab("13900150001");
        // The uid shown in the tab is read back and used to build the expected query strings.
        String uid = text(main, R.id.my_id);
        // The expected display name ends with the same four digits as the phone number that signed
        // up.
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
        // Only the prefix and the userId/role parts are checked; the aops value and the rest of
        // the query are not pinned.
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
        // A 12.5 payment that the server then marks paid gives a balance shown with two decimals,
        // "12.50", in both balance fields.
        call(me, "order/pay", "{\"amount\":12.5,\"orderType\":2,\"channel\":\"2\"}");
        server.payOrder(server.orderIds(me.getAccess_uid()).get(0));
        // The fan's follow and the paid order are what the badges below are expected to reflect.
        call(fan, "follow/add", "{\"userId\":\"" + me.getAccess_uid() + "\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.rb_myself);
        waitUntil(() -> main.findViewById(R.id.tv_balance) != null && "12.50".equals(text(main, R.id.tv_balance)));
        assertEquals("12.50", text(main, R.id.tv_can_take_cash_balance));
        BGABadgeTextView bought = main.findViewById(R.id.tv_unread_msg_my_buyed);
        // The text "hidden" stands in when the badge is off, so a failure message says whether it
        // was hidden or showed another count.
        assertEquals("1", bought.isShowBadge() ? bought.getBadgeViewHelper().getBadgeText() : "hidden");
        assertEquals(false, ((BGABadgeTextView) main.findViewById(R.id.tv_unread_msg_myselled)).isShowBadge());
        assertEquals(true, ((BGABadgeTextView) main.findViewById(R.id.tv_unread_msg_my_card_bag)).isShowBadge());
    }

    /** Starts the screen that the activity's last started intent names. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Checks that the last started intent names the expected class, then starts that class
        // with the same intent so its extras reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Lays out the list and taps its first row; answers the user id the opened page is for. */
    private static String tapFirstRow(Activity list) throws Exception {
        RecyclerView rv = list.findViewById(R.id.people_recycler_view);
        waitUntil(() -> rv.getVisibility() == View.VISIBLE);
        // The list is measured and laid out by hand at 800 by 1600 so that it has a child 0 to
        // tap; the tapped row must start ShopKeeperActivity.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 1600);
        rv.getChildAt(0).findViewById(R.id.item_nearby_people_layout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopKeeperActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("access_uid");
    }

    @Test
    public void profileShowsCountsAndListsFansAndFollows() throws Exception {
        ResultReturn.DataBean fan = signUp("13900150005", "secret1");
        ResultReturn.DataBean idol = signUp("13900150006", "secret1");
        ResultReturn.DataBean me = signUp("13900150004", "secret1");
        // fan follows me, and me follows idol, so the profile's two counts each read 1, and each
        // list holds one user.
        call(fan, "follow/add", "{\"userId\":\"" + me.getAccess_uid() + "\"}");
        call(me, "follow/add", "{\"userId\":\"" + idol.getAccess_uid() + "\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.rb_myself);
        idle();
        click(main, R.id.rl_item_personal);
        MySelfActivity profile = follow(main, MySelfActivity.class);
        waitUntil(() -> "1".equals(((TextView) profile.findViewById(R.id.tv_my_like)).getText().toString())
                && "用户0004".equals(((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString()));
        assertEquals("1", ((TextView) profile.findViewById(R.id.tv_follows)).getText().toString());

        click(profile, R.id.fans_layout);
        LikeMeActivity fans = follow(profile, LikeMeActivity.class);
        assertEquals(fan.getAccess_uid(), tapFirstRow(fans));
        // a next page that fails (the session has ended meanwhile): the loaded page stays, and
        // load more can be tried again
        com.example.xhc.zijidedian.util.UserInfoPrefs.put(ZJDDApplication.getAppContext(), "user_id", "gone");
        ViewGroup refresh = fans.findViewById(R.id.refresh_layout);
        // The footer is taken as the refresh layout's last child.
        TextView footer = (TextView) refresh.getChildAt(refresh.getChildCount() - 1);
        // Advancing two seconds first lets the first page's spinner finish, so the drag below is
        // read as a pull up.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);   // the first page's spinner is done
        // Drags from y 900 to y 100, a pull up, which starts loading the next page and shows the
        // loading text.
        ShopkeeperTest.touch(refresh, 10, 900, 10, 100);
        assertEquals("正在加载...", footer.getText().toString());
        // Each check advances the looper two more seconds, so the failed request's delayed footer
        // update can run before the text is compared.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            return !"正在加载...".equals(footer.getText().toString());
        });
        // user_id is restored before the follows list is opened, so that list loads as the real
        // user.
        com.example.xhc.zijidedian.util.UserInfoPrefs.put(ZJDDApplication.getAppContext(), "user_id", me.getAccess_uid());
        assertEquals(View.VISIBLE, fans.findViewById(R.id.people_recycler_view).getVisibility());
        // After the failure the footer is back to its idle pull-up text, so load more can be tried
        // again.
        assertEquals("上拉加载更多", footer.getText().toString());
        click(profile, R.id.follows_layout);
        assertEquals(idol.getAccess_uid(), tapFirstRow(follow(profile, MyLikeActivity.class)));
    }

    @Test
    public void olderMeTabShowsRoleEntriesAndOpensItsScreens() throws Exception {
        signUp("13900150008", "secret1");
        // The role is stored before the activity is built; with role 3, the agent entry shows and
        // the supplier entry is gone.
        com.example.xhc.zijidedian.util.UserInfoPrefs.put(ZJDDApplication.getAppContext(), "user_role", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Switches straight to the "me" tag rather than tapping the radio button, which reaches
        // the older tab layout with its rl_item entries.
        main.switchFragment(R.id.main_frame_layout, "discover_main", "me", false);
        idle();
        assertEquals("用户0008", text(main, R.id.my_name));
        // role 3: the agent entries show, the supplier entries do not
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_item_agent).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_item_apply_supplier).getVisibility());
        assertEquals("MyBlackListActivity", tapOpens(main, R.id.rl_item_black_list));
        assertEquals("MyWalletActivity", tapOpens(main, R.id.rl_item_wallet));
        assertEquals("SettingsActivity", tapOpens(main, R.id.rl_item_settings));
        assertEquals("MySelfActivity", tapOpens(main, R.id.rl_item_personal));
        // The camera permission is granted before the tap that must start ScannerActivity.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        assertEquals("ScannerActivity", tapOpens(main, R.id.head_right_icon));
    }
}
