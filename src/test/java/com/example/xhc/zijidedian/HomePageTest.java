/*
 * Checks the home page list end to end. After signUp, MainActivity switches to the home_page
 * fragment, whose ListView is filled from the test server. Each kind of panel is then tapped to
 * see which activity it starts and with which extras. Rows come straight from the adapter, so no
 * layout pass is needed. tap clears the started intents, clicks a row and waits for the next
 * intent, which may follow a server round trip. Messages stored in the database before the last
 * tap make panel 1 open a message list instead of a web page.
 */
package com.example.xhc.zijidedian;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.DiscoverSecondLevelMsg;
import com.example.xhc.zijidedian.view.activity.main.HomePageSecondLevelMsgActivity;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.main.HomePageSubPageActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.fragment.main.HomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends AppTestBase {

    private static View row(ListView list, int position) {
        // Asks the adapter for a fresh view with no convertView, so the row reflects the current
        // data even though the list was never laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Intent tap(ListView list, ShadowActivity shadow, int position) throws Exception {
        shadow.clearNextStartedActivities();
        // The position is passed as both the item position and its id.
        list.performItemClick(row(list, position), position, position);
        // A one-slot array lets the lambda keep the intent it saw, since a lambda can capture only
        // effectively final locals.
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void homePageListsPanelsAndOpensThem() throws Exception {
        signUp("13800001721", "secret17");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Switches the main frame from discover_main to home_page; the following idle lets the
        // transaction commit so findFragmentByTag finds the fragment.
        main.switchFragment(R.id.main_frame_layout, "discover_main", "home_page", false);
        idle();
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().findFragmentByTag("home_page");
        final ListView list = home.getView().findViewById(R.id.lv_home_list);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        View book = row(list, 1);
        assertEquals("书城优选", text(book, R.id.tv_item_name));
        assertEquals("今日推荐", text(book, R.id.tv_item_title));
        // Row 1 shows an unread count of 1, while row 0's unread badge is hidden.
        assertEquals("1", text(book, R.id.tv_unread_msg));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_unread_msg).getVisibility());

        // a panel with a page id asks the server where to go
        ShadowActivity shadow = shadowOf(main);
        Intent web = tap(list, shadow, 1);
        assertEquals(HomePageShoppingWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Panel 1's intent carries the base URL plus page/100002 and the panel's name.
        assertEquals(server.baseUrl() + "page/100002", web.getStringExtra("open_sub_web_url"));
        assertEquals("书城优选", web.getStringExtra("open_sub_web_name"));

        // a panel with children opens their list
        Intent sub = tap(list, shadow, 2);
        assertEquals(HomePageSubPageActivity.class.getName(), sub.getComponent().getClassName());
        // The sub-page activity is built from the very intent it was sent, so it shows the panel
        // that opened it.
        HomePageSubPageActivity subPage = Robolectric.buildActivity(HomePageSubPageActivity.class, sub).setup().get();
        assertEquals("会员专区", ((TextView) subPage.findViewById(R.id.head_title)).getText().toString());
        ListView children = subPage.findViewById(R.id.listView);
        assertEquals(2, children.getAdapter().getCount());
        // Both children open web pages, 100008 and 100009; the second also passes its name.
        Intent direct = tap(children, shadowOf(subPage), 0);
        assertEquals(server.baseUrl() + "page/100008", direct.getStringExtra("open_sub_web_url"));
        Intent dispatched = tap(children, shadowOf(subPage), 1);
        assertEquals(server.baseUrl() + "page/100009", dispatched.getStringExtra("open_sub_web_url"));
        assertEquals("福利", dispatched.getStringExtra("open_sub_web_name"));

        // a panel with stored second-level messages opens them
        DiscoverSecondLevelMsg msg = new DiscoverSecondLevelMsg();
        msg.setMsgId("1");
        msg.setPanelId("100021");
        msg.setMsgType(3);
        msg.setMsgName("新书上架");
        msg.setMsgDesc("《山间小店》已上架");
        msg.setMsgImageUrl(Arrays.asList(server.baseUrl() + "files/cover"));
        msg.setMsgJumpUrl(Arrays.asList(server.baseUrl() + "page/100002"));
        msg.setPushDate("2019-01-01 08:00:00");
        DatabaseManager.getInstance().getDaoSession().getDiscoverSecondLevelMsgDao().insert(msg);
        // and a text-only one, with no picture
        DiscoverSecondLevelMsg notice = new DiscoverSecondLevelMsg();
        notice.setMsgId("2");
        notice.setPanelId("100021");
        notice.setMsgType(2);
        notice.setMsgName("店铺公告");
        notice.setPushDate("2019-01-02 08:00:00");
        DatabaseManager.getInstance().getDaoSession().getDiscoverSecondLevelMsgDao().insert(notice);
        // With stored messages, tapping row 1 again opens their list, passing the panel id under
        // pannel_id.
        Intent msgs = tap(list, shadow, 1);
        assertEquals(HomePageSecondLevelMsgActivity.class.getName(), msgs.getComponent().getClassName());
        assertEquals("100021", msgs.getStringExtra("pannel_id"));
        HomePageSecondLevelMsgActivity second = Robolectric.buildActivity(HomePageSecondLevelMsgActivity.class, msgs).setup().get();
        RecyclerView recycler = second.findViewById(R.id.recycler_view);
        // Measuring and laying out by hand at 1080 by 1920 makes the RecyclerView bind its rows,
        // so getChildAt returns them.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        View item = recycler.getChildAt(0);
        assertEquals("新书上架", text(item, R.id.msg_title));
        assertEquals("店铺公告", text(recycler.getChildAt(1), R.id.msg_title));
        // Clicking the first message opens its jump URL, named 书城优选.
        item.findViewById(R.id.parent_layout).performClick();
        Intent open = shadowOf(second).getNextStartedActivity();
        assertEquals(server.baseUrl() + "page/100002", open.getStringExtra("open_sub_web_url"));
        assertEquals("书城优选", open.getStringExtra("open_sub_web_name"));
        // The header's right icon also opens page 100002.
        second.findViewById(R.id.head_right_icon).performClick();
        assertEquals(server.baseUrl() + "page/100002", shadowOf(second).getNextStartedActivity().getStringExtra("open_sub_web_url"));
    }
}
