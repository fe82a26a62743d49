package com.example.xhc.zijidedian.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.xhc.zijidedian.AppTestBase;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.ChatMessage;
import com.example.xhc.zijidedian.database.entity.ChatUser;
import com.example.xhc.zijidedian.database.gen.ChatMessageDao;
import com.example.xhc.zijidedian.database.gen.ChatUserDao;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.xmpp.MessageExtensions;
import com.example.xhc.zijidedian.xmpp.XMPPService;
import com.example.xhc.zijidedian.xmpp.XmppClient;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat over XMPP against prosody (stubs/prosody): login, sending from ChattingActivity, receiving in XMPPService. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {

    @BeforeClass
    public static void startProsody() throws Exception {
        // The script's exit code must be 0, or every test in the class fails here. inheritIO lets
        // its output appear in the test log. The properties are set before any test builds an
        // activity, so the app's client sees the local host, port and disabled security.
        assertEquals(0, new ProcessBuilder("bash", "stubs/prosody/start.sh").inheritIO().start().waitFor());
        System.setProperty("zjdd.xmpp.host", "127.0.0.1");
        System.setProperty("zjdd.xmpp.port", "15222");
        System.setProperty("zjdd.xmpp.security", "disabled");
    }

    /** Like waitUntil, and lets the main looper's clock go on, for what the app posts with a delay. */
    static void waitClock(Callable<Boolean> condition) throws Exception {
        // Each poll first lets 100 ms of simulated time pass on the main looper, then checks the
        // condition. Without this, work the app posts with a delay would never run, and the wait
        // would time out.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    static boolean loggedInAs(String uid) {
        // The connection is null until the app has created one. That is why the null check comes
        // before isAuthenticated.
        XMPPTCPConnection c = XmppClient.getInstance().getConnection();
        // Only the localpart of the logged-in JID is compared with the uid, so the domain does not
        // matter here.
        return c != null && c.isAuthenticated() && c.getUser().getLocalpart().toString().equals(uid);
    }

    /** Signs a user up on the server stand-in and opens MainActivity until its XMPP login is done. */
    static MainActivity mainLoggedIn(String tel) throws Exception {
        String uid = signUp(tel, "secret1").getAccess_uid();
        // setup runs the activity through create, start and resume. Login then continues in the
        // background, so the test waits until the session belongs to the new uid.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitClock(() -> loggedInAs(uid));
        return main;
    }

    /** Another user's chat client: a new account on prosody, logged in with Smack; what it receives goes to inbox. */
    static XMPPTCPConnection peer(String name, BlockingQueue<Message> inbox) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("chat.example").setHost("127.0.0.1").setPort(15222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        c.connect();
        AccountManager accounts = AccountManager.getInstance(c);
        // Smack refuses account creation over a connection without encryption unless this flag is
        // set. Security is disabled here, so createAccount would throw without it.
        accounts.sensitiveOperationOverInsecureConnection(true);
        // createAccount fails if the name already exists on the server. Callers make each name
        // unique with System.nanoTime().
        accounts.createAccount(Localpart.from(name), "pw");
        c.login(name, "pw");
        // Smack calls this listener on its own threads, so the messages go into a thread-safe
        // BlockingQueue. The test thread waits on that queue with poll and a timeout.
        ChatManager.getInstanceFor(c).addIncomingListener((from, message, chat) -> inbox.add(message));
        return c;
    }

    static List<ChatMessage> stored(String chatUserId) {
        // The rows are filtered only by chatUserId, with no explicit order. Tests index the result
        // by position, for example get(2) for the third message sent.
        return DatabaseManager.getInstance().getDaoSession().getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.chatUserId.eq(chatUserId)).list();
    }

    @Test
    public void mainRegistersThenLogsInToXmpp() throws Exception {
        // Each test signs up with its own phone number, so accounts from different tests do not
        // collide on the server.
        ResultReturn.DataBean me = signUp("13900001401", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // no chat account yet: MainActivity registers one, tells the server and logs in
        waitClock(() -> loggedInAs(me.getAccess_uid()));
        Context app = RuntimeEnvironment.getApplication();
        // The first start must save the chat account under "tigase_user_account" as the uid plus
        // "@chat.example".
        assertEquals(me.getAccess_uid() + "@chat.example", UserInfoPrefs.get(app, "tigase_user_account", ""));

        // next start with the stored account: a plain login
        XmppClient.getInstance().logout();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitClock(() -> loggedInAs(me.getAccess_uid()));
    }

    @Test
    public void chattingSendsProductCardTextAndMarksAFailedSend() throws Exception {
        mainLoggedIn("13900001402");
        // The nanoTime suffix gives every run a new account name on prosody.
        String peerId = "peer" + System.nanoTime();
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        peer(peerId, inbox);
        // Carries the peer and the product extras. A chat opened with product extras is expected
        // to send the product card on its own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class)
                .putExtra("chat_user_id", peerId).putExtra("chat_user_name", "Peer").putExtra("chat_user_head_image", "")
                .putExtra("product_id", "17").putExtra("product_image", "http://img/c.png")
                .putExtra("product_desc", "Cup").putExtra("product_price", "9.9").putExtra("product_url", "http://shop/17");
        // a page's contact call may give no head image: the chat shows the error instead of opening
        Robolectric.buildActivity(ChattingActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class)
                .putExtra("chat_user_id", peerId).putExtra("chat_user_name", "Peer")).setup();
        // This activity's intent has no "chat_user_head_image" extra, and the test expects the
        // R.string.error toast for it.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error), ShadowToast.getTextOfLatestToast());
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();

        // a chat opened from a product sends its card first
        Message card = inbox.poll(10, TimeUnit.SECONDS);
        // The card body joins description, price, image URL, product URL and product id, in that
        // order, with "|||" between them.
        assertEquals("Cup|||9.9|||http://img/c.png|||http://shop/17|||17", card.getBody());
        // msgType is read from the message's XML as sent. The card is type "3", and the plain text
        // below is type "0".
        assertEquals("3", ViewUtils.getElementText(card.toXML().toString(), "msgType"));
        // The peer can get the message before the app stores it, so the test waits for the stored
        // row instead of checking at once.
        waitClock(() -> stored(peerId).size() == 1);

        // an empty text is refused before anything is sent
        chat.findViewById(R.id.btn_send).performClick();
        // The click must show the toast without sending anything. No message is polled here, and
        // the stored count stays at 1.
        assertEquals(chat.getString(R.string.no_empty_password), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(); // the button takes clicks again

        EditText edit = chat.findViewById(R.id.et_sendmessage);
        // The text contains a surrogate pair, so the check shows that a character outside the BMP
        // reaches the peer unchanged.
        edit.setText("hi \uD83D\uDE00");
        chat.findViewById(R.id.btn_send).performClick();
        Message text = inbox.poll(10, TimeUnit.SECONDS);
        assertEquals("hi \uD83D\uDE00", text.getBody());
        assertEquals("0", ViewUtils.getElementText(text.toXML().toString(), "msgType"));
        waitClock(() -> stored(peerId).size() == 2);
        // With no further message after 200 ms, the single click sent exactly one message.
        assertNull(inbox.poll(200, TimeUnit.MILLISECONDS));
        assertEquals("", edit.getText().toString());
        ListView list = chat.findViewById(R.id.chat_list_view);
        // Two rows are expected in the list: the card and the text.
        assertEquals(2, list.getAdapter().getCount());

        // with the connection lost the message is kept, marked as failed
        XmppClient.getInstance().logout();
        edit.setText("lost");
        chat.findViewById(R.id.btn_send).performClick();
        // The failed message is still stored, as the third row.
        waitClock(() -> stored(peerId).size() == 3);
        ChatMessage failed = stored(peerId).get(2);
        assertTrue(failed.isSendFailed());
        // getView with a null convertView builds a new row for position 2, the failed message, so
        // its flag's visibility can be checked.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_send_failed_flag).getVisibility());
        assertEquals(chat.getString(R.string.send_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Sends a chat message as the app's client does, with the app's extensions. */
    static void send(XMPPTCPConnection from, String fromName, String to, String body) throws Exception {
        // Sets the same extensions the app attaches: name, empty image, timestamp, type 0 (text)
        // and voice duration 0. This lets XMPPService parse the message like one sent from the
        // app.
        MessageExtensions ext = new MessageExtensions();
        ext.setUserName(new MessageExtensions.UserNameExtension(fromName));
        ext.setUserImage(new MessageExtensions.UserImageExtension(""));
        ext.setMessageTimeStamp(new MessageExtensions.MessageTimeStampExtension(System.currentTimeMillis()));
        ext.setMessageType(new MessageExtensions.MessageTypeExtension(0));
        ext.setVoiceDuration(new MessageExtensions.VoiceDurationExtension(0));
        Message m = new Message();
        m.setType(Message.Type.chat);
        m.setBody(body);
        m.addExtensions(ext.getExtensionElements());
        ChatManager.getInstanceFor(from).chatWith(JidCreate.entityBareFrom(to + "@chat.example")).send(m);
    }

    static ChatUser chatUser(String peerId) {
        // unique() gives null when the peer has no session row, and it throws if more than one row
        // matches.
        return DatabaseManager.getInstance().getDaoSession().getChatUserDao().queryBuilder()
                .where(ChatUserDao.Properties.chatUserId.eq(peerId)).unique();
    }

    @Test
    public void serviceStoresCountsAndNotifiesIncomingMessages() throws Exception {
        MainActivity main = mainLoggedIn("13900001403");
        // The app's user_id is its XMPP localpart, so it serves as the address in send.
        String me = (String) UserInfoPrefs.get(main, "user_id", "");
        // Robolectric records the service intent but does not run the service. The test builds the
        // service from that intent.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(XMPPService.class.getName(), started.getComponent().getClassName());
        // MainActivity starts the service on each create, so it gets more than one start
        Robolectric.buildService(XMPPService.class, started).create().startCommand(0, 1).startCommand(0, 2);
        String peerId = "peer" + System.nanoTime();
        // The peer's own inbox is not read in this test.
        XMPPTCPConnection peer = peer(peerId, new LinkedBlockingQueue<>());

        send(peer, "Peer", me, "hello");
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is the last visible step, so the test waits for it before checking the
        // database.
        waitClock(() -> shadowOf(nm).getAllNotifications().size() == 1);
        assertEquals(1, chatUser(peerId).getUnreadMsgCount());
        ChatMessage got = stored(peerId).get(0);
        assertEquals("hello", got.getContent());
        assertTrue(got.isReply());
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // getSavedIntent gives the Intent that the notification's PendingIntent would start.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ChattingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(peerId, open.getStringExtra("chat_user_id"));
        // The messages tab's badge on MainActivity must show "1" for the one unread message.
        waitClock(() -> "1".equals(((cn.bingoogolapple.badgeview.BGABadgeRadioButton) main.findViewById(R.id.rb_message))
                .getBadgeViewHelper().getBadgeText()));

        // the notification opens the chat; while it is in front a new message shows there, unnotified
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, open).setup().get();
        send(peer, "Peer", me, "again");
        ListView list = chat.findViewById(R.id.chat_list_view);
        waitClock(() -> list.getAdapter().getCount() == 2 && stored(peerId).size() == 2);
        // This is a real-time wait, because the service works on other threads. It gives a wrong
        // second notification time to appear before the count is checked again.
        Thread.sleep(300);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // the connection breaks: the service logs in again on a new one, and messages arrive again
        XMPPTCPConnection broken = XmppClient.getInstance().getConnection();
        ((java.net.Socket) org.robolectric.util.ReflectionHelpers.getField(broken, "socket")).close();
        // The wait ends only when the client holds a different connection object that is
        // authenticated as the same user.
        waitClock(() -> XmppClient.getInstance().getConnection() != broken && loggedInAs(me));
        send(peer, "Peer", me, "back");
        // The third stored message shows that the new connection receives messages.
        waitClock(() -> stored(peerId).size() == 3);
    }
}
