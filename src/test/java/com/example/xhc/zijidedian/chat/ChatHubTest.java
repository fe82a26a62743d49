/*
 * Checks the message tab, the chat hub and the follow screens against server state that the test
 * first builds through call(...) for newly signed-up users. Chat sessions are written straight
 * into the local database with session, and layout gives lists a fixed 480 by 800 size so their
 * rows exist as child views to read and click. Some checks poll the server's unread counters until
 * they drop to zero, since reading a list counts as marking it read. The hub test finds the
 * pager's child fragments in the activity's fragment manager, then follows a change made on the
 * server that reaches the page through the FOLLOW_CHANGE broadcast and a pull to refresh.
 */
package com.example.xhc.zijidedian.chat;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xhc.zijidedian.AppTestBase;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.ChatUser;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.view.activity.main.FollowListActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.main.ProductReleaseH5Activity;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.MySelfShopkeeperActivity;
import com.example.xhc.zijidedian.view.activity.message.CommentListActivity;
import com.example.xhc.zijidedian.view.fragment.chattingAndConcerned.ChattingFragment;
import com.example.xhc.zijidedian.view.fragment.chattingAndConcerned.FollowFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.example.xhc.zijidedian.chat.ChatTest.chatUser;
import static com.example.xhc.zijidedian.chat.MessagesTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab's comments, likes and session delete; the chat hub (ChatFragment) and the follow lists. */
@RunWith(RobolectricTestRunner.class)
public class ChatHubTest extends AppTestBase {

    /**
     * The row is inserted through the DAO, so the chat list of the activity started afterwards
     * reads it from the database; the peer's name is always "Peer" and its time is the current
     * clock.
     */
    static ChatUser session(String me, String peerId) {
        ChatUser session = new ChatUser();
        session.setMyselfId(me);
        session.setChatUserId(peerId);
        session.setChatUserName("Peer");
        session.setChatUserHeadImage("");
        session.setLastMessageTime(System.currentTimeMillis());
        DatabaseManager.getInstance().getDaoSession().getChatUserDao().insert(session);
        return session;
    }

    /**
     * ListView and RecyclerView create their row views only during layout; without this,
     * getChildAt(0) returns null.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** The shown dialog with the list of likes or system messages. */
    static Dialog msgList() {
        // The first dialog that is still showing and contains msg_recycler_view is returned; null
        // while none is, which lets the caller wait on it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.msg_recycler_view) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void messagesTabShowsCommentsAndLikesAndDeletesASession() throws Exception {
        ResultReturn.DataBean fan = signUp("13900001431", "secret1");
        ResultReturn.DataBean me = signUp("13900001432", "secret1");
        String uid = me.getAccess_uid();
        call("nearby/circle/publish", uid, "{\"content\":\"my show\"}");
        // The optional quote lets the pattern match both a string and a numeric id:
        // "circleId":"abc12" and "circleId":42 give group(1) values abc12 and 42. Only the first
        // post in the list is taken.
        Matcher id = Pattern.compile("\"circleId\":\"?(\\w+)").matcher(call("circlefriends/list", uid, "{}"));
        assertTrue(id.find());
        // The other user comments on and likes this post, so the owner has one unread comment and
        // one unread like on the server.
        call("comment/add", fan.getAccess_uid(), "{\"showId\":\"" + id.group(1) + "\",\"content\":\"nice\"}");
        call("like/upvote", fan.getAccess_uid(), "{\"entityId\":\"" + id.group(1) + "\"}");
        // nanoTime gives a different peer id on each run, so the lookup and deletion below affect
        // only this test's session.
        String peerId = "peer" + System.nanoTime();
        session(uid, peerId);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_message).performClick();
        idle();
        View view = main.getSupportFragmentManager().findFragmentByTag("message_main").getView();
        TextView commentTime = view.findViewById(R.id.my_comment_time);
        // Filled time labels on both rows show the server's comment and like data has reached the
        // tab.
        waitUntil(() -> commentTime.getText().length() > 0);
        assertTrue(((TextView) view.findViewById(R.id.my_praise_time)).getText().length() > 0);

        // likes: the list of who liked, which marks them read on the server
        view.findViewById(R.id.item_chat_my_praise).performClick();
        waitUntil(() -> msgList() != null);
        Dialog dialog = msgList();
        assertEquals(main.getString(R.string.praise), ((TextView) dialog.findViewById(R.id.msg_list_title)).getText().toString());
        RecyclerView likes = dialog.findViewById(R.id.msg_recycler_view);
        layout(likes);
        assertEquals(1, likes.getAdapter().getItemCount());
        assertEquals(fan.getUsername(), ((TextView) likes.getChildAt(0).findViewById(R.id.people_name)).getText().toString());
        dialog.findViewById(R.id.msg_list_close).performClick();
        // Closing the like list is followed by polling the server until the like counter reads 0.
        waitUntil(() -> call("com/msg/get", uid, "{}").contains("\"totalLikes\":0"));

        // comments: their own screen, which marks them read on the server
        assertTrue(call("com/msg/get", uid, "{}").contains("\"totalComments\":1"));
        view.findViewById(R.id.item_chat_my_comment).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), intent.getComponent().getClassName());
        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        RecyclerView list = comments.findViewById(R.id.people_recycler_view);
        // The list becomes visible once its data has loaded, so layout and counting wait for that.
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("nice", ((TextView) list.getChildAt(0).findViewById(R.id.comment_content)).getText().toString());
        waitUntil(() -> call("com/msg/get", uid, "{}").contains("\"totalComments\":0"));

        // a chat session: a long press offers to delete it
        ListView sessions = view.findViewById(R.id.chatting_list);
        layout(sessions);
        // The session row is the only one, so deleting it empties the adapter, removes the
        // database row and shows the no-chat layout.
        sessions.getChildAt(0).findViewById(R.id.convert_layout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(0, sessions.getAdapter().getCount());
        assertNull(chatUser(peerId));
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_chat_record_layout).getVisibility());
    }

    /**
     * Reads the count from the adapter, so it does not depend on how many rows are laid out.
     */
    static int followCount(View followPage) {
        RecyclerView list = followPage.findViewById(R.id.recyclerView);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void chatHubShowsSessionsAndFollowsAndFollowsChange() throws Exception {
        ResultReturn.DataBean shop = signUp("13900001433", "secret1");
        ResultReturn.DataBean shop2 = signUp("13900001434", "secret1");
        ResultReturn.DataBean me = signUp("13900001435", "secret1");
        // At first only shop is followed; shop2 is added later to check that the page reloads.
        call("follow/add", me.getAccess_uid(), "{\"userId\":\"" + shop.getAccess_uid() + "\"}");
        session(me.getAccess_uid(), "peer" + System.nanoTime());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Puts the fragment tagged "chat" into the main frame, which the next lines look up by
        // that tag.
        main.switchFragment(R.id.main_frame_layout, "discover_main", "chat", false);
        idle();
        View hub = main.getSupportFragmentManager().findFragmentByTag("chat").getView();
        TabLayout tabs = hub.findViewById(R.id.tL_chatting_concerned);
        assertEquals(main.getString(R.string.chatting_text), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.concerned_text), tabs.getTabAt(1).getText().toString());
        ViewPager pager = hub.findViewById(R.id.chatting_view_pager);
        ChattingFragment chats = null;
        FollowFragment follows = null;
        // The last match wins in each case. A ChattingFragment counts only if its tag starts with
        // "android:switcher", the tag FragmentPagerAdapter gives its pages, so a ChattingFragment
        // shown elsewhere is not picked. If none matches, the lookup below throws a
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            chats = f instanceof ChattingFragment && f.getTag().startsWith("android:switcher") ? (ChattingFragment) f : chats;
            follows = f instanceof FollowFragment ? (FollowFragment) f : follows;
        }
        ListView sessions = chats.getView().findViewById(R.id.chatting_list);
        // The one session inserted above for this user.
        assertEquals(1, sessions.getAdapter().getCount());

        // the follow page lists whom this user follows; a follow elsewhere reloads it
        pager.setCurrentItem(1);
        View followPage = follows.getView();
        waitUntil(() -> followCount(followPage) == 1);
        call("follow/add", me.getAccess_uid(), "{\"userId\":\"" + shop2.getAccess_uid() + "\"}");
        // The new follow is made on the server only; the page picks it up when this broadcast
        // arrives and reloads.
        main.sendBroadcast(new Intent("com.xhc.action.FOLLOW_CHANGE"));
        waitUntil(() -> followCount(followPage) == 2);
        assertEquals(View.GONE, followPage.findViewById(R.id.tv_none_follow).getVisibility());

        // the hub's shortcuts
        hub.findViewById(R.id.rl_shopkeeper_show).performClick();
        assertEquals(MySelfShopkeeperActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the shortcuts take clicks again
        hub.findViewById(R.id.rl_product_release).performClick();
        assertEquals(ProductReleaseH5Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the follow list screen shows the same users; a pull reloads it from the first page
        FollowListActivity list = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        RecyclerView people = list.findViewById(R.id.people_recycler_view);
        waitUntil(() -> people.getVisibility() == View.VISIBLE);
        assertEquals(2, people.getAdapter().getItemCount());
        // After the cancel on the server, autoRefresh reloads from the first page and the list
        // shrinks from 2 to 1.
        call("follow/cancel", me.getAccess_uid(), "{\"userId\":\"" + shop.getAccess_uid() + "\"}");
        ((RefreshLayout) list.findViewById(R.id.refresh_layout)).autoRefresh();
        waitUntil(() -> people.getAdapter().getItemCount() == 1);
    }
}
