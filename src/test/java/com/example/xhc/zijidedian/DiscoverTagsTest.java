/*
 * Robolectric tests that reach the Discover fragments MainActivity registers by tag, by calling
 * switchFragment directly, and check them against the shared test server. Each test first seeds
 * the server through the static helpers (signUp, at, goods, publish, call), with the last
 * signed-up user being the one the app runs as. It then opens MainActivity through discover(),
 * switches to a tag, waits for the list rows to bind, and asserts on the rows, on started intents
 * and on server state read back afterwards. Waits poll with waitUntil, because list data arrives
 * from the server asynchronously.
 */
package com.example.xhc.zijidedian;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyClassifyResponse;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbyDynamicFragment;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbyPeopleFragment;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbySellingViewPagerFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.xhc.zijidedian.DiscoverReleaseTest.started;
import static com.example.xhc.zijidedian.DiscoverTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover fragments that the code registers by tag and no tab shows, switched to as the app switches its tabs. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTagsTest extends AppTestBase {

    /**
     * Switches the main frame from "discover_main" to the tagged fragment without adding to the
     * back stack. It settles so the transaction has committed, then looks the fragment up by tag.
     * The result is null if no fragment has that tag, and a ClassCastException is thrown if the
     * fragment is of another type.
     */
    static <T extends Fragment> T switchTo(MainActivity main, String tag, Class<T> type) {
        main.switchFragment(R.id.main_frame_layout, "discover_main", tag, false);
        settle();
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** The user's location as the app reports it (LocationHelper's userInfo/location). */
    static void at(ResultReturn.DataBean user, double lng, double lat) throws Exception {
        // The coordinates go in as strings built from double concatenation, so 40.10 is sent as
        // "40.1".
        call(user, "userInfo/location", "{\"longitude\":\"" + lng + "\",\"latitude\":\"" + lat + "\"}");
    }

    /**
     * Every item is published at longitude 10.0, latitude -30.0, price 9, stock 1, with one image
     * on the test server. The selling test locates the viewer at that same point. The assertion
     * message carries the whole response, so a failed publish shows the server's reply.
     */
    static void goods(ResultReturn.DataBean seller, String name, String classify) throws Exception {
        JsonObject r = call(seller, "nearby/publish", "{\"imageUrl\":[\"" + server.baseUrl() + "files/none.jpg\"],\"goodsName\":\""
                + name + "\",\"goodsDesc\":\"d\",\"longitude\":\"10.0\",\"latitude\":\"-30.0\",\"price\":9,\"firstClassifyName\":\""
                + classify + "\",\"stock\":1}");
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
    }

    /**
     * The viewer is at longitude 40.0. "near" is 0.001 degrees away and "far" 0.10 degrees away,
     * so a list sorted by distance puts near in row 0 and far in row 1.
     */
    @Test
    public void nearbyPeopleByDistanceOpenTheirPage() throws Exception {
        ResultReturn.DataBean far = signUp("13814000001", "secret1");
        at(far, 40.10, 5.0);
        ResultReturn.DataBean near = signUp("13814000002", "secret1");
        at(near, 40.001, 5.0);
        signUp("13814000003", "secret2");
        locate(40.0, 5.0);
        // the app starts without the location permission, which is granted after it asked
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are denied before the activity starts and granted only after discover(), so
        // the fragment loads in the state where it has just been granted access.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = discover();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NearbyPeopleFragment people = switchTo(main, "nearby_people", NearbyPeopleFragment.class);
        assertTrue(people.isVisible());
        RecyclerView rv = list(people, R.id.people_recycler_view);
        // The row must exist and have its name view before the texts are read; the rows bind only
        // after the server answers.
        waitUntil(() -> item(rv, 0) != null && item(rv, 0).findViewById(R.id.people_name) != null);
        assertEquals(near.getUsername(), text(rv, 0, R.id.people_name));
        assertEquals(far.getUsername(), text(rv, 1, R.id.people_name));

        // Tapping row 1 (far) must start ShopKeeperActivity with far's access_uid, not the
        // viewer's.
        item(rv, 1).findViewById(R.id.item_nearby_people_layout).performClick();
        Intent shop = started(main, ShopKeeperActivity.class);
        assertEquals(far.getAccess_uid(), shop.getStringExtra("access_uid"));
    }

    @Test
    public void nearbyShowsLikeAndCommentInPlace() throws Exception {
        ResultReturn.DataBean poster = signUp("13814000011", "secret1");
        publish(poster, "dynamic show", 30.0, -20.0);
        ResultReturn.DataBean me = signUp("13814000012", "secret2");
        locate(30.0, -20.0);
        // Reads the show's id from the server's nearby list as the viewer. The poster published
        // only one show here, so item 0 is it.
        String id = call(me, "nearby/circle/list", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // The poster's own comment makes one comment row before the viewer's, which is why the
        // list later counts 2 and then 3.
        call(poster, "comment/add", "{\"showId\":\"" + id + "\",\"entityId\":\"" + id + "\",\"content\":\"first\"}");
        MainActivity main = discover();
        NearbyDynamicFragment dynamic = switchTo(main, "nearby_dynamic", NearbyDynamicFragment.class);
        RecyclerView rv = list(dynamic, R.id.dynamic_recycler_view);
        waitUntil(() -> item(rv, 0) != null && item(rv, 0).findViewById(R.id.praise_layout) != null);
        assertEquals("dynamic show", text(item(rv, 0).findViewById(R.id.expand_text), R.id.contentText));

        // a like, then its undoing: the item's state and the server's count
        tap(item(rv, 0).findViewById(R.id.praise_layout));
        // After a like, the praise label switches to cancel_text; after the second tap it returns
        // to praise. The server's likeTotal goes 1 then 0.
        waitUntil(() -> main.getString(R.string.cancel_text).equals(text(item(rv, 0), R.id.praise_tv)));
        assertEquals(1, show(me, id).get("likeTotal").getAsInt());
        tap(item(rv, 0).findViewById(R.id.praise_layout));
        waitUntil(() -> main.getString(R.string.praise).equals(text(item(rv, 0), R.id.praise_tv)));
        assertEquals(0, show(me, id).get("likeTotal").getAsInt());

        // a comment: the bar opens, send only with text, the comment shows at once and on the server
        View bar = main.findViewById(R.id.ll_commit);
        EditText input = main.findViewById(R.id.et_comment);
        tap(item(rv, 0).findViewById(R.id.comment_layout));
        // The send button stays disabled until the input has text, and typing then clearing must
        // disable it again.
        assertFalse(main.findViewById(R.id.btn_send).isEnabled());   // nothing typed yet
        assertEquals(View.VISIBLE, bar.getVisibility());
        input.setText("nice");
        input.setText("");
        assertFalse(main.findViewById(R.id.btn_send).isEnabled());
        input.setText("nice");
        tap(main.findViewById(R.id.btn_send));
        ViewGroup comments = item(rv, 0).findViewById(R.id.comment_list);
        // The new comment appears in the row without a reload, as child 1 in "user: text" form,
        // and the input bar hides after sending.
        waitUntil(() -> comments.getChildCount() == 2);
        assertEquals(me.getUsername() + ": nice", ((TextView) comments.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(2, show(me, id).getAsJsonArray("commentVos").size());

        // a tap on another user's comment answers it
        tap(((ViewGroup) item(rv, 0).findViewById(R.id.comment_list)).getChildAt(0));
        // Tapping the poster's comment (child 0) opens the bar as a reply. The sent text then
        // shows as child 2 in the reply format naming both users.
        assertEquals(View.VISIBLE, bar.getVisibility());
        input.setText("thanks");
        tap(main.findViewById(R.id.btn_send));
        waitUntil(() -> ((ViewGroup) item(rv, 0).findViewById(R.id.comment_list)).getChildCount() == 3);
        assertEquals(me.getUsername() + " 回复 " + poster.getUsername() + ": thanks",
                ((TextView) ((ViewGroup) item(rv, 0).findViewById(R.id.comment_list)).getChildAt(2)).getText().toString());
        assertTrue(show(me, id).toString().contains("thanks"));
    }

    @Test
    public void locationPermissionResultReloadsTheShows() throws Exception {
        ResultReturn.DataBean poster = signUp("13814000021", "secret1");
        publish(poster, "old show", 20.0, -20.0);
        signUp("13814000022", "secret2");
        locate(20.0, -20.0);
        MainActivity main = discover();
        NearbyDynamicFragment dynamic = switchTo(main, "nearby_dynamic", NearbyDynamicFragment.class);
        RecyclerView rv = list(dynamic, R.id.dynamic_recycler_view);
        waitUntil(() -> item(rv, 0) != null && item(rv, 0).findViewById(R.id.expand_text) != null);
        publish(poster, "new show", 20.0, -20.0);
        String[] location = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};

        // refused: nothing reloads; another request code: ignored; granted: the first page again
        dynamic.onRequestPermissionsResult(22, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        dynamic.onRequestPermissionsResult(23, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Idles so any reload the first two results posted would already have run before the count
        // is checked.
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        dynamic.onRequestPermissionsResult(22, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("new show", text(item(rv, 0).findViewById(R.id.expand_text), R.id.contentText));
    }

    /**
     * Finds the pager page whose "nearby_selling_args" classify has the given name. It returns
     * null while the pager has not yet created that page, which is why callers poll it inside
     * waitUntil.
     */
    static NearbySellingViewPagerFragment page(MainActivity main, String classify) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearbySellingViewPagerFragment && classify.equals(((NearbyClassifyResponse.NearbyClassify)
                    f.getArguments().getSerializable("nearby_selling_args")).getName())) {
                return (NearbySellingViewPagerFragment) f;
            }
        }
        return null;
    }

    @Test
    public void sellingTabsListTheirClassifyAndOpenTheItem() throws Exception {
        ResultReturn.DataBean seller = signUp("13814000031", "secret1");
        server.setMemberLevel(seller.getAccess_uid(), 1);
        // 21 goods in one classify: with the list's page size of 20, the first load shows 20, and
        // loading more adds the 21st.
        for (int i = 1; i <= 21; i++) {
            goods(seller, "phone " + i, "数码");
        }
        goods(seller, "shirt", "服饰");
        signUp("13814000032", "secret2");
        locate(10.0, -30.0);
        MainActivity main = discover();
        switchTo(main, "discover_nearby_selling", Fragment.class);
        TabLayout tabs = main.findViewById(R.id.label_layout);
        // Waits for three tabs and for the 数码 page to exist; the tab row fills from the server, so
        // both come later than the switch.
        waitUntil(() -> tabs.getTabCount() == 3 && page(main, "数码") != null);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("数码", tabs.getTabAt(0).getText().toString());

        // the first tab: 20 goods of its classify, pulled up the 21st, pulled down the first 20 again
        NearbySellingViewPagerFragment digital = page(main, "数码");
        RecyclerView rv = list(digital, R.id.goods_recycler_view);
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        loadMore(digital, rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 21);
        refresh(digital, rv);
        // Refreshing drops back to the first page, so the count returns from 21 to 20.
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);

        // the second tab lists only its classify; its item opens the goods page
        tabs.getTabAt(1).select();
        // Settles after selecting so the pager creates the second tab's page before page() looks
        // for it.
        settle();
        NearbySellingViewPagerFragment clothes = page(main, "服饰");
        RecyclerView rv2 = list(clothes, R.id.goods_recycler_view);
        waitUntil(() -> item(rv2, 0) != null && item(rv2, 0).findViewById(R.id.commodity_describe) != null);
        assertEquals(1, rv2.getAdapter().getItemCount());
        assertEquals("shirt", text(rv2, 0, R.id.commodity_describe));
        item(rv2, 0).findViewById(R.id.convert_layout).performClick();
        Intent web = started(main, HomePageShoppingWebViewActivity.class);
        // The expected goods URL comes from the server's own listing for classifyId 2, so the test
        // compares the intent extra against what the server reports.
        JsonArray listed = call(seller, "nearby/selling", "{\"classifyId\":2}").getAsJsonObject("data").getAsJsonArray("sellings");
        assertEquals(listed.get(0).getAsJsonObject().get("productDetailUrl").getAsString(), web.getStringExtra("open_sub_web_url"));
    }
}
