/*
 * Exercises another user's page, that user's list of shows, and the nearby card stack with its
 * filter and search, against the test server. api posts JSON as a given user through OkHttp, and
 * owner and nearby use it to give users a profile, shows, a sex and a location before any screen
 * opens. Screens are started from the intents the previous screen recorded, lists are laid out so
 * that their rows bind, and swipes are made by touch as a short run of motion events.
 */
package com.example.xhc.zijidedian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.network.bean.ShowKeeperShowReleaseRequest;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.example.xhc.zijidedian.view.activity.main.*;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.*;
import com.example.xhc.zijidedian.view.shopkeepershow.ItemBean;
import com.example.xhc.zijidedian.view.weight.cardview.SwipeFlingAdapterView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopkeeperTest extends AppTestBase {

    /** ButterKnife takes clicks again only once its posted runnable ran: let it run before the next test. */
    @After
    public void settle() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Posts to the server stand-in as the app does, as the user uid. */
    static String api(String path, ResultReturn.DataBean as, Object body) throws Exception {
        // A RequestBody is sent as it is, a String as JSON text, and any other object as Gson's
        // JSON of it.
        RequestBody sent = body instanceof RequestBody ? (RequestBody) body : RequestBody.create(MediaType.parse("application/json"),
                body instanceof String ? (String) body : new Gson().toJson(body));
        // The uid and token of the given user go in headers, so the server treats the request as
        // coming from that user.
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .header("access_uid", as.getAccess_uid()).header("access_token", as.getAccess_token()).post(sent).build();
        // The call runs synchronously on the test thread, and the body is read once as a string.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** A user with a portrait and the given shows (image counts), posted as the app posts them. */
    static ResultReturn.DataBean owner(String tel, String name, int... showImages) throws Exception {
        ResultReturn.DataBean u = signUp(tel, "secret1");
        // Every owner gets the name, the description "hello" and one portrait URL built from their
        // phone number.
        api("userInfo/update", u, "{\"name\":\"" + name + "\",\"desc\":\"hello\",\"portIds\":[\"" + server.baseUrl() + "files/p" + tel + "\"]}");
        // Show i gets showImages[i] copies of one image URL and the text "name show i". For
        // example, owner(tel, "shop A", 1, 0) publishes show 0 with one image and show 1 with
        // none.
        for (int i = 0; i < showImages.length; i++) {
            ArrayList<String> images = new ArrayList<>();
            while (images.size() < showImages[i]) {
                images.add(server.baseUrl() + "files/s" + i);
            }
            api("nearby/circle/publish", u, new ShowKeeperShowReleaseRequest("0", "0", images, name + " show " + i));
        }
        return u;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views are ready when
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity a) {
        // Takes the intent off the queue, so each call returns the next start; it is null if none
        // was started.
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void userPageFollowChatReportBlock() throws Exception {
        ResultReturn.DataBean shop = owner("13900000101", "shop A", 1, 0);
        ResultReturn.DataBean me = signUp("13900000102", "secret1");
        // The access_uid extra picks whose page opens.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopKeeperActivity.class)
                .putExtra("access_uid", shop.getAccess_uid());
        ShopKeeperActivity page = start(ShopKeeperActivity.class, open);
        waitUntil(() -> text(page, R.id.tv_user_name).equals("shop A"));
        assertEquals("hello", text(page, R.id.tv_autograph));

        // follow: the server holds it, the button turns to cancel, FollowFragment hears of it
        page.findViewById(R.id.ll_action_follow).performClick();
        // The button text changes only after the server answers, so it is awaited before the
        // server's list is checked.
        waitUntil(() -> text(page, R.id.tv_follow).equals(page.getString(R.string.cancel_text)));
        assertTrue(api("follow/getFollowees", me, "{\"pageNum\":1}").contains(shop.getAccess_uid()));
        // The Robolectric application records every broadcast sent, so the follow-change action
        // can be found among them.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.xhc.action.FOLLOW_CHANGE".equals(i.getAction())));
        // A second tap unfollows, which turns the button back and empties the followee list.
        page.findViewById(R.id.ll_action_follow).performClick();
        waitUntil(() -> text(page, R.id.tv_follow).equals(page.getString(R.string.follow)));
        assertTrue(api("follow/getFollowees", me, "{\"pageNum\":1}").contains("\"data\":[]"));

        // chat, report
        page.findViewById(R.id.ll_private_chat).performClick();
        Intent chat = next(page);
        opens(ChattingActivity.class, chat);
        assertEquals(shop.getAccess_uid(), chat.getStringExtra("chat_user_id"));
        assertEquals("shop A", chat.getStringExtra("chat_user_name"));
        // The sheet stays open after the report tap, so the block button below is on the same
        // sheet.
        page.findViewById(R.id.head_right_icon).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_anonymous_report).performClick();
        Intent report = next(page);
        opens(AnonymousReportActivity.class, report);
        assertEquals(shop.getAccess_uid(), report.getStringExtra("AccusedId"));
        assertEquals(me.getAccess_uid(), report.getStringExtra("AccuserId"));

        // block: confirmed, the user is on my blacklist
        sheet.findViewById(R.id.btn_pull_black).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Each poll makes a fresh server call, until the blocked uid shows in the blacklist.
        waitUntil(() -> api("blackList/getBlackList", me, "{\"pageNo\":1}").contains(shop.getAccess_uid()));
        // Lets the work posted by the block finish before the test ends.
        idle();
    }

    /** Lays the list out tall enough that every row is bound, and answers the view of a row. */
    static View row(RecyclerView list, int position) {
        // A height of 100000 pixels fits every row, so each position gets a bound view holder; a
        // position not bound would give null and throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger down at (x0, y0), moved to (x1, y1) and lifted. */
    static void touch(View v, float x0, float y0, float x1, float y1) {
        // The events are 10 ms apart, with one move at the midpoint and one at the end, so the
        // view sees a drag rather than a jump.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static void opens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void userShowsPageRefreshLoadMoreAndOpen() throws Exception {
        // Eleven shows, only the first with an image. Newest first, row 0 is "show 10", and a
        // first page holds ten rows.
        ResultReturn.DataBean shop = owner("13900000201", "shop B", 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        signUp("13900000202", "secret1");
        ShopKeeperActivity user = start(ShopKeeperActivity.class, new Intent().putExtra("access_uid", shop.getAccess_uid()));
        user.findViewById(R.id.rl_shopkeeper_show).performClick();
        Intent open = next(user);
        OtherShopKeeperShowActivity page = start(OtherShopKeeperShowActivity.class, open);
        RecyclerView list = page.findViewById(R.id.my_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        waitUntil(() -> text(page, R.id.tv_user_name).equals("shop B"));
        assertEquals("shop B show 10", ((TextView) row(list, 0).findViewById(R.id.tv_show_character)).getText().toString());

        // pull up: page 2 is appended (the oldest show, with one image)
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // An upward drag from y 900 to y 100 pulls for more, and the eleventh row is the oldest
        // show, show 0.
        touch(refresh, 10, 900, 10, 100);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        // Only show 0 has an image, so row 10 is the only row with the one-image view.
        row(list, 10).findViewById(R.id.ll_one_image).performClick();
        Intent web = next(page);
        opens(HomePageShoppingWebViewActivity.class, web);
        assertTrue(web.getStringExtra("open_sub_web_url").startsWith(server.baseUrl() + "page/show-"));

        // pull down (once the load-more spinner is done): page 1 again, in place of the old rows
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(refresh.autoRefresh());
        ShadowLooper.idleMainLooper();
        // The refresh loads page 1 again and puts ten rows back in place of the eleven.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // a text row opens the detail of that show
        row(list, 1).findViewById(R.id.tv_show_character).performClick();
        Intent detail = next(page);
        opens(OtherShopKeeperShowDetailActivity.class, detail);
        assertEquals("shop B show 9", ((ItemBean) detail.getSerializableExtra("ItemBean")).getContent());
    }

    static ResultReturn.DataBean nearby(String tel, String name, String sex, String lng, String lat) throws Exception {
        // An owner with no shows, then a sex and a location set on the server.
        ResultReturn.DataBean u = owner(tel, name);
        api("userInfo/update", u, "{\"sex\":\"" + sex + "\"}");
        api("userInfo/location", u, "{\"longitude\":\"" + lng + "\",\"latitude\":\"" + lat + "\"}");
        return u;
    }

    /** Taps (dx 0) or swipes the top card, as a finger on the card stack does. */
    static void touchCard(SwipeFlingAdapterView cards, float dx) {
        // The top card is the stack's last child. Its image rect is moved into the stack's
        // coordinates so the touch starts at the image's centre.
        View image = cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.uri1);
        Rect r = new Rect();
        image.getDrawingRect(r);
        cards.offsetDescendantRectToMyCoords(image, r);
        touch(cards, r.centerX(), r.centerY(), r.centerX() + dx, r.centerY());
        // A second of looper time lets the fling or tap finish before the caller looks at the
        // stack.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void shopkeeperCardsFilterAndSearch() throws Exception {
        // Two users are set close together and a third far away, so only the first two fall within
        // the 50 km range.
        ResultReturn.DataBean lady = nearby("13900000701", "Hong", "0", "113.92", "22.51");
        ResultReturn.DataBean man = nearby("13900000702", "Qiang", "1", "113.95", "22.55");
        nearby("13900000703", "Far", "1", "116.40", "39.90");
        signUp("13900000704", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchFragment(R.id.main_frame_layout, "discover_main", "shopkeeper", false);
        idle();
        SwipeFlingAdapterView cards = main.findViewById(R.id.my_card_view);
        waitUntil(() -> cards.getAdapter().getCount() == 2);      // within 50 km, nearest first
        // The stack is laid out so its cards have a size and position that touchCard can hit.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1600);
        // A tap (dx 0) on the top card opens Hong's page, as she is first in the stack.
        touchCard(cards, 0);
        Intent user = next(main);
        opens(ShopKeeperActivity.class, user);
        assertEquals(lady.getAccess_uid(), user.getStringExtra("access_uid"));

        // filter: men only, up to 40 years; applied when the stack is swiped empty and reloads
        main.findViewById(R.id.head_left_icon).performClick();
        FilterActivity filter = start(FilterActivity.class, next(main));
        filter.findViewById(R.id.man_ll).performClick();
        View ages = filter.findViewById(R.id.age_seekbar);
        // Dragging from the seek bar's right end to its middle lowers the maximum age below the
        // default of 60.
        touch(ages, ages.getWidth() - 1, 5, ages.getWidth() / 2f, 5);
        String maxAge = text(filter, R.id.max_age);
        assertTrue(Integer.parseInt(maxAge) < 60);
        filter.findViewById(R.id.head_right_icon).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The chosen maximum age is kept in preferences under filter_max_age.
        assertEquals(Integer.valueOf(maxAge), UserInfoPrefs.get(filter, "filter_max_age", 60));
        // Swiping both cards away empties the stack, which reloads with the filter: only Qiang is
        // a man within range.
        touchCard(cards, 800);
        touchCard(cards, -800);
        waitUntil(() -> cards.getAdapter().getCount() == 1);
        // A new layout places the reloaded card so the top child can be read.
        cards.layout(0, 0, 1080, 1600);
        assertEquals("Qiang", text(cards.getChildAt(cards.getChildCount() - 1), R.id.tv_user_name));

        // search: hot users, then by name; a result opens that user's page (the search load path)
        main.findViewById(R.id.head_right_icon).performClick();
        SearchActivity search = start(SearchActivity.class, next(main));
        RecyclerView hot = search.findViewById(R.id.hot_search_rl);
        // Hot users load first; typing a name then fills the result list with one match.
        waitUntil(() -> hot.getAdapter().getItemCount() >= 3);
        ((TextView) search.findViewById(R.id.et_user_search)).setText("Hong");
        RecyclerView found = search.findViewById(R.id.result_search_rl);
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).findViewById(R.id.ll_search_user).performClick();
        Intent open = next(search);
        assertEquals(lady.getAccess_uid(), open.getStringExtra("access_uid"));
        // The intent from the search result carries Hong's uid, and her page loads her name
        // through it.
        ShopKeeperActivity page = start(ShopKeeperActivity.class, open);
        waitUntil(() -> text(page, R.id.tv_user_name).equals("Hong"));
    }
}
