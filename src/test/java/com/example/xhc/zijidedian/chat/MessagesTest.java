/*
 * Tests the messages tab of MainActivity and PullMessageService under Robolectric. They use the
 * HTTP server behind AppTestBase (server.baseUrl()) and the app's greenDAO database. call posts
 * JSON as any user by setting the access_uid header, so a test can create follows and read system
 * messages for someone other than the app's user. One test writes a chat session straight to the
 * database and then checks the tab's badges, the followers screen, the session list, the system
 * message dialog and the reset of the unread count. The other tests check that sessions survive a
 * schema upgrade and that the service alone notifies a new follower.
 */
package com.example.xhc.zijidedian.chat;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xhc.zijidedian.AppTestBase;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.DatabaseUpgradeHelper;
import com.example.xhc.zijidedian.database.entity.ChatUser;
import com.example.xhc.zijidedian.database.gen.DaoMaster;
import com.example.xhc.zijidedian.network.PullMessageService;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.main.SystemMsgDetailWebViewActivity;
import com.example.xhc.zijidedian.view.activity.message.MyAttentionListActivity;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;
import cn.bingoogolapple.badgeview.BGABadgeTextView;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab (MessageFragment) and the background pull of new messages (PullMessageService). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTestBase {

    /** A request of another user, straight to the server stand-in. */
    static String call(String path, String uid, String json) throws Exception {
        // The user is named only by the access_uid header, and the body is sent as raw JSON.
        Request request = new Request.Builder().url(server.baseUrl() + path).header("access_uid", uid)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The call runs synchronously on the test thread and returns the raw response body. That
        // is why waitUntil conditions can call it.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void storedChatSessionsOutliveADatabaseUpgrade() {
        ChatUser session = new ChatUser();
        session.setMyselfId("me");
        session.setChatUserId("peer2");
        session.setChatUserName("Peer");
        session.setChatUserHeadImage("");
        session.setLastMessageTime(System.currentTimeMillis());
        // Opens the database under the name "zijidedian" through the app's own upgrade helper.
        DatabaseUpgradeHelper helper = new DatabaseUpgradeHelper(RuntimeEnvironment.getApplication(), "zijidedian");
        Database db = helper.getWritableDb();
        new DaoMaster(db).newSession().getChatUserDao().insert(session);

        // a later app version with a higher schema version opens the same database file
        helper.onUpgrade(db, DaoMaster.SCHEMA_VERSION, DaoMaster.SCHEMA_VERSION + 1);
        assertEquals(1, new DaoMaster(db).newSession().getChatUserDao().count());
    }

    @Test
    public void messagesTabShowsSessionsFollowersAndSystemMessages() throws Exception {
        ResultReturn.DataBean fan = signUp("13900001411", "secret1");
        ResultReturn.DataBean me = signUp("13900001412", "secret1");
        // The fan follows me, so me has one new follower for the tab to show.
        call("follow/add", fan.getAccess_uid(), "{\"userId\":\"" + me.getAccess_uid() + "\"}");
        // a chat session with three unread messages, as XMPPService stores it
        ChatUser session = new ChatUser();
        session.setMyselfId(me.getAccess_uid());
        session.setChatUserId("peer1");
        session.setChatUserName("Peer");
        session.setChatUserHeadImage("");
        // Three unread chat messages plus the one follower give the "4" expected on the tab badge.
        session.setUnreadMsgCount(3);
        session.setLastMessageTime(System.currentTimeMillis());
        DatabaseManager.getInstance().getDaoSession().getChatUserDao().insert(session);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_message).performClick();
        // Runs the pending fragment transaction, so findFragmentByTag can find the tab.
        idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("message_main");
        View view = tab.getView();
        TextView followTime = view.findViewById(R.id.my_attention_time);
        // The follow time text is filled only when the tab's data has arrived, so badge checks
        // wait on it first.
        waitUntil(() -> followTime.getText().length() > 0);
        // the tab's badge: three chat messages and one new follower
        BGABadgeRadioButton tabButton = main.findViewById(R.id.rb_message);
        waitUntil(() -> "4".equals(tabButton.getBadgeViewHelper().getBadgeText()));

        // new followers: their own screen lists the fan
        view.findViewById(R.id.item_chat_my_attention).performClick();
        Intent fans = shadowOf(main).getNextStartedActivity();
        assertEquals(MyAttentionListActivity.class.getName(), fans.getComponent().getClassName());
        RecyclerView people = Robolectric.buildActivity(MyAttentionListActivity.class, fans).setup().get()
                .findViewById(R.id.people_recycler_view);
        waitUntil(() -> people.getVisibility() == View.VISIBLE);
        // A RecyclerView creates no child views until it is measured and laid out. Without this,
        // getChildAt(0) would be null.
        people.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 480, 800);
        assertEquals(fan.getUsername(), ((TextView) people.getChildAt(0).findViewById(R.id.people_name)).getText().toString());

        ListView sessions = view.findViewById(R.id.chatting_list);
        assertEquals(1, sessions.getAdapter().getCount());
        // getView with a null convertView builds the session row, together with its unread badge
        // and click handling used further down.
        View row = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("3", ((BGABadgeTextView) row.findViewById(R.id.tv_unread_msg)).getBadgeViewHelper().getBadgeText());

        // system messages: the list opens the message, which marks it read on the server
        view.findViewById(R.id.item_chat_my_system_message).performClick();
        // The system message list appears in a dialog, not in a new activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.msg_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A freshly signed-up user is expected to have two system messages.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.relativelayout).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemMsgDetailWebViewActivity.class.getName(), detail.getComponent().getClassName());
        // Before the detail screen opens, at least one system message is still unread ("N").
        assertTrue(call("userInfo/sysMsg", me.getAccess_uid(), "{}").contains("\"msgStatus\":\"N\""));
        Robolectric.buildActivity(SystemMsgDetailWebViewActivity.class, detail).setup();
        // replaceFirst changes the response only if it contains "msgStatus":"Y". The wait
        // therefore ends once the server has marked a message read, and two calls return the same
        // text when nothing changes.
        waitUntil(() -> !call("userInfo/sysMsg", me.getAccess_uid(), "{}").replaceFirst("\"msgStatus\":\"Y\"", "")
                .equals(call("userInfo/sysMsg", me.getAccess_uid(), "{}")));

        // opening the session reads it
        row.findViewById(R.id.convert_layout).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("peer1", chat.getStringExtra("chat_user_id"));
        // The unread count must already be 0 in the database when the click returns. load re-reads
        // the row by its id.
        assertEquals(0, DatabaseManager.getInstance().getDaoSession().getChatUserDao().load(session.getId()).getUnreadMsgCount());
    }

    @Test
    public void pullServiceNotifiesANewFollowerWithoutAScreen() throws Exception {
        ResultReturn.DataBean fan = signUp("13900001413", "secret1");
        ResultReturn.DataBean me = signUp("13900001414", "secret1");
        call("follow/add", fan.getAccess_uid(), "{\"userId\":\"" + me.getAccess_uid() + "\"}");
        // Only create is run, with no startCommand, so the test expects the pull to start from
        // onCreate.
        Robolectric.buildService(PullMessageService.class).create();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification text must be the fan's username followed by the fixed suffix shown.
        assertEquals(fan.getUsername() + " 关注了你", n.extras.getString(Notification.EXTRA_TEXT));
    }
}
