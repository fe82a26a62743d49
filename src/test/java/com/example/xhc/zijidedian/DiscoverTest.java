/*
 * Drives MainActivity's discover screen end to end against the test server. Helpers send requests
 * as a signed-up user, set the device's location, find fragments and list rows, and feed finger
 * drags to the refresh layout. Each test seeds the server through call and publish first. It then
 * sets the location before building MainActivity, so the first load sees both. Between gestures,
 * settle runs the main looper's pending work, and waitUntil conditions wait for asynchronous loads
 * to show in the adapters.
 */
package com.example.xhc.zijidedian;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbyHotFragment;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbyAttentionFragment;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbyNearbyFragment;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbySellingStoreFragment;
import android.support.v4.view.ViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest extends AppTestBase {

    /** A request to the server as the app sends it for this user (access_uid header). */
    static JsonObject call(ResultReturn.DataBean user, String path, String json) throws Exception {
        // Every request is a JSON POST, and the whole response body is parsed into a JsonObject so
        // callers can read code and data directly.
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        // A null user sends no auth headers, which makes an anonymous request; otherwise both the
        // uid and the token come from the signed-up user.
        if (user != null) {
            b.header("access_uid", user.getAccess_uid()).header("access_token", user.getAccess_token());
        }
        // Runs synchronously on the test thread; a reply that is not JSON makes Gson throw and
        // fails the test.
        return new Gson().fromJson(new OkHttpClient().newCall(b.build()).execute().body().string(), JsonObject.class);
    }

    static void publish(ResultReturn.DataBean user, String content, double lng, double lat) throws Exception {
        // The JSON is built by concatenation, so content must not hold quotes or backslashes;
        // coordinates go as strings, for example 116.40 is sent as "116.4".
        JsonObject r = call(user, "nearby/circle/publish", "{\"content\":\"" + content + "\",\"longitude\":\"" + lng
                + "\",\"latitude\":\"" + lat + "\",\"image\":[]}");
        // Any code other than 0 fails the test, with the full response as the message.
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
    }

    /** The device's location, as LocationHelper reads it from the location manager. */
    static void locate(double lng, double lat) {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both location permissions on the shadow application lets the app's permission
        // checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        // Both providers are enabled, but only the network provider gets a last known location,
        // stamped with the current time.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLongitude(lng);
        l.setLatitude(lat);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
        LocationHelper.getInstance(app).stopLocating();    // the next screen reads it anew
    }

    /**
     * Returns the first attached fragment of the requested type and fails with an AssertionError
     * naming the type if none is attached.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView list(Fragment f, int id) {
        // Needs the fragment's view to exist; before the fragment is created, getView gives null
        // here.
        return f.getView().findViewById(id);
    }

    /** Lets the screen's delayed work run (the refresh layout ends a refresh after a second). */
    static void settle() {
        // Advances the main looper's clock by two seconds and runs every task due in that window,
        // so the one-second refresh end has passed with margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void refresh(Fragment f, RecyclerView rv) {
        // Settling before and after the scroll lets pending work finish and the list reach its
        // top. A positive 800-pixel drag at the top is then a pull down, which the refresh layout
        // takes as a refresh.
        settle();
        rv.scrollToPosition(0);
        settle();
        drag(f.getView().findViewById(R.id.refresh_layout), 800);
    }

    static JsonObject show(ResultReturn.DataBean user, String id) throws Exception {
        // Returns only the data object of one post's detail; the tests read likeTotal from it.
        return call(user, "circlefriends/detail", "{\"id\":\"" + id + "\"}").getAsJsonObject("data");
    }

    /** Scrolls the list to its end and pulls up: the refresh layout loads the next page. */
    static void loadMore(Fragment f, RecyclerView rv) {
        settle();
        // Scrolling to the last adapter position and then by a huge offset leaves the list unable
        // to scroll further down, which the pull-up needs. With 20 items, this scrolls to position
        // 19.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
        rv.scrollBy(0, 100000);
        settle();
        drag(f.getView().findViewById(R.id.refresh_layout), -800);
    }

    static View item(RecyclerView rv, int position) {
        // Null when no view holder is bound at that position, so wait conditions can test for a
        // row that is not laid out yet.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** The text of a view in the list's item at this position (scrolled into view). */
    static String text(RecyclerView rv, int position, int id) {
        // Scrolling first gives an off-screen row a view holder; the settle lets the layout pass
        // run before the lookup.
        rv.scrollToPosition(position);
        settle();
        return text(item(rv, position), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A finger drag on the view by dy pixels (negative: up, which loads more). */
    static void drag(View v, float dy) {
        // All events share down time t, MOVE events are 10 ms apart, and UP comes at t+200,
        // starting from the view's centre.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // The ten MOVE events split dy evenly: for dy 800 the finger passes y+80, y+160 and so
            // on to y+800, where it lifts.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void hotFeedListsLikesAndOpens() throws Exception {
        ResultReturn.DataBean poster = signUp("13812000001", "secret1");
        // Twenty-one posts at one spot: the first page holds twenty, so the 21st is reachable only
        // by loading more.
        for (int i = 1; i <= 21; i++) {
            publish(poster, "show " + i, 116.40, 39.90);
        }
        ResultReturn.DataBean me = signUp("13812000002", "secret2");
        // The device sits 0.01 degree of latitude from all the posts.
        locate(116.40, 39.91);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NearbyHotFragment hot = fragment(main, NearbyHotFragment.class);
        waitUntil(() -> list(hot, R.id.hot_recycler_view).getAdapter().getItemCount() == 20);
        RecyclerView rv = list(hot, R.id.hot_recycler_view);

        // pulled up at the end: page 2 adds the 21st; pulled down at the top: page 1 again
        loadMore(hot, rv);
        waitUntil(() -> rv.getAdapter().getItemCount() > 20);
        refresh(hot, rv);
        // The count drops back to exactly 20, so the refresh replaced the list with page 1 rather
        // than appending.
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);

        // a like, then its undoing, change the item and the server's count
        JsonObject first = call(me, "nearby/circle/list", "{\"sortType\":2}").getAsJsonArray("data").get(0).getAsJsonObject();
        String id = first.get("id").getAsString();
        assertEquals(first.get("content").getAsString(), text(item(rv, 0), R.id.tv_title));
        // Each click on the like area toggles it: the row's count goes 0 to 1 and back, and the
        // server's likeTotal follows.
        item(rv, 0).findViewById(R.id.praise_layout).performClick();
        waitUntil(() -> "1".equals(text(item(rv, 0), R.id.tv_praise_num)));
        assertEquals(1, show(me, id).get("likeTotal").getAsInt());
        item(rv, 0).findViewById(R.id.praise_layout).performClick();
        waitUntil(() -> "0".equals(text(item(rv, 0), R.id.tv_praise_num)));
        assertEquals(0, show(me, id).get("likeTotal").getAsInt());

        // Clears earlier started intents, so getNextStartedActivity returns the one from the next
        // click.
        shadowOf(main).clearNextStartedActivities();
        item(rv, 0).findViewById(R.id.convert_layout).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePageShoppingWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page URL is the base URL plus page/show- and the post id; id 7, for example, gives
        // baseUrl + "page/show-7".
        assertEquals(server.baseUrl() + "page/show-" + id, web.getStringExtra("open_sub_web_url"));
        item(rv, 0).findViewById(R.id.ll_user_info).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopKeeperActivity.class.getName(), shop.getComponent().getClassName());
        // The poster's area opens the shop activity with the poster's uid, not the viewer's.
        assertEquals(poster.getAccess_uid(), shop.getStringExtra("access_uid"));
    }

    /** A tap (a ButterKnife click is taken once until the main looper runs again). */
    static void tap(View v) {
        v.performClick();
        settle();
    }

    static MainActivity discover() {
        // setup runs create, start, resume and visible, so the fragments and first loads start at
        // once; seed and locate before calling it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void nearbyFeedShowsThePostsAroundTheDevice() throws Exception {
        ResultReturn.DataBean poster = signUp("13812000011", "secret1");
        // Three posts at latitude 30, each a different distance east of the device at longitude
        // 100.0.
        publish(poster, "far", 100.10, 30.0);
        publish(poster, "near", 100.001, 30.0);
        publish(poster, "mid", 100.05, 30.0);
        signUp("13812000012", "secret2");
        locate(100.0, 30.0);
        MainActivity main = discover();
        tap(main.findViewById(R.id.people_nearby_layout));
        // Tapping the nearby tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.discover_main_frame_layout)).getCurrentItem());
        NearbyNearbyFragment nearby = fragment(main, NearbyNearbyFragment.class);
        RecyclerView rv = list(nearby, R.id.hot_recycler_view);
        waitUntil(() -> rv.getAdapter().getItemCount() >= 3 && item(rv, 0) != null);
        // A set is compared, so only the presence of all three posts is checked, not the order the
        // nearby list uses.
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            titles.add(text(rv, i, R.id.tv_title));
        }
        assertEquals(new HashSet<>(Arrays.asList("near", "mid", "far")), titles);
    }

    @Test
    public void nearbyGoodsListLikesAndOpenTheirPage() throws Exception {
        ResultReturn.DataBean seller = signUp("13812000021", "secret1");
        // The seller's member level is set to 1 on the server before the goods are published.
        server.setMemberLevel(seller.getAccess_uid(), 1);
        // Price 20 with activityPrice 12.5; the row's price view must show 12.5.
        JsonObject r = call(seller, "nearby/publish", "{\"imageUrl\":[\"" + server.baseUrl() + "files/none.jpg\"],"
                + "\"goodsName\":\"old phone\",\"goodsDesc\":\"works\",\"longitude\":\"90.0\",\"latitude\":\"20.0\","
                + "\"price\":20,\"activityPrice\":12.5,\"firstClassifyName\":\"服饰\",\"stock\":1}");
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        ResultReturn.DataBean me = signUp("13812000022", "secret2");
        locate(90.0, 20.0);
        MainActivity main = discover();
        tap(main.findViewById(R.id.dynamic_nearby_layout));
        NearbySellingStoreFragment goods = fragment(main, NearbySellingStoreFragment.class);
        RecyclerView rv = list(goods, R.id.goods_recycler_view);
        waitUntil(() -> item(rv, 0) != null && item(rv, 0).findViewById(R.id.price) != null);
        assertEquals("old phone", text(rv, 0, R.id.commodity_describe));
        assertEquals("12.5", text(rv, 0, R.id.price));

        item(rv, 0).findViewById(R.id.praise_layout).performClick();
        waitUntil(() -> "1".equals(text(item(rv, 0), R.id.tv_praise_num)));
        // Confirms on the server that the like was stored: the first selling in this user's list
        // reports isLiked as Y.
        JsonObject listed = call(me, "nearby/selling", "{}").getAsJsonObject("data").getAsJsonArray("sellings")
                .get(0).getAsJsonObject();
        assertEquals("Y", listed.get("isLiked").getAsString());

        shadowOf(main).clearNextStartedActivities();
        item(rv, 0).findViewById(R.id.convert_layout).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePageShoppingWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The goods row opens the productDetailUrl that the server lists for it.
        assertEquals(listed.get("productDetailUrl").getAsString(), web.getStringExtra("open_sub_web_url"));
    }

    @Test
    public void followedFeedShowsOnlyFollowedUsers() throws Exception {
        ResultReturn.DataBean followed = signUp("13812000031", "secret1");
        publish(followed, "from followed", 80.0, 10.0);
        ResultReturn.DataBean other = signUp("13812000032", "secret1");
        publish(other, "from other", 80.0, 10.0);
        ResultReturn.DataBean me = signUp("13812000033", "secret2");
        // This user follows only the first poster; the other poster is never followed, so that
        // post must not appear.
        JsonObject r = call(me, "com/add", "{\"entityType\":4,\"entityId\":\"" + followed.getAccess_uid()
                + "\",\"objectType\":1}");
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        MainActivity main = discover();
        tap(main.findViewById(R.id.attention_nearby_layout));
        NearbyAttentionFragment attention = fragment(main, NearbyAttentionFragment.class);
        RecyclerView rv = list(attention, R.id.hot_recycler_view);
        waitUntil(() -> item(rv, 0) != null && item(rv, 0).findViewById(R.id.tv_title) != null);
        // Exactly one row proves the other poster's post is left out.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("from followed", text(rv, 0, R.id.tv_title));
    }

    @Test
    public void pagingNeedsLogin() {
        // With no signUp in this test, each tab tap starts LoginActivity2 and the pager stays on
        // page 0.
        MainActivity main = discover();
        ViewPager pager = main.findViewById(R.id.discover_main_frame_layout);
        for (int tab : new int[]{R.id.people_nearby_layout, R.id.dynamic_nearby_layout, R.id.attention_nearby_layout}) {
            tap(main.findViewById(tab));
            assertEquals(LoginActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(0, pager.getCurrentItem());
        }
        // a swipe opens the login screen
        pager.beginFakeDrag();
        // A fake drag of -60 pixels swipes toward the next page, which also starts LoginActivity2.
        pager.fakeDragBy(-60);
        pager.endFakeDrag();
        settle();
        assertEquals(LoginActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
