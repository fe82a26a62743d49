/*
 * Tests ChattingActivity's more-menu actions and its image and voice messages, using a test XMPP
 * peer whose received messages land in a queue and a local message store read back with stored.
 * The nested Media provider stands in for the device's media store, so both the album pick and the
 * camera flow resolve to one PNG written by the test. Chats are opened with openChat, and the
 * voice test presses the record button with raw touch events. Waits use waitUntil or waitClock.
 * The voice test also sends a message from the peer side and plays it through MediaManager, with
 * the player's media made known to Robolectric's ShadowMediaPlayer.
 */
package com.example.xhc.zijidedian.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xhc.zijidedian.AppTestBase;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.database.entity.ChatMessage;
import com.example.xhc.zijidedian.image.MediaManager;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.AnonymousReportActivity;
import com.example.xhc.zijidedian.xmpp.MessageExtensions;

import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.example.xhc.zijidedian.chat.ChatTest.chatUser;
import static com.example.xhc.zijidedian.chat.ChatTest.mainLoggedIn;
import static com.example.xhc.zijidedian.chat.ChatTest.peer;
import static com.example.xhc.zijidedian.chat.ChatTest.stored;
import static com.example.xhc.zijidedian.chat.ChatTest.waitClock;
import static com.example.xhc.zijidedian.chat.MessagesTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rest of the private chat: block and report, image and voice messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatMoreTest extends AppTestBase {

    /** The device's media store: every image row is the one photo at path. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test must set it before the
         * provider is registered and queried.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, selection and order are ignored. Only a one-column projection works, because
            // MatrixCursor.addRow needs exactly one value per column.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The inserted row's id is 2. The camera flow gets a URI like this one, and querying
            // it returns the same photo path.
            return Uri.withAppendedPath(uri, "2");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Reuses ChatTest's one-time class setup, run once before any test in this class.
     */
    @BeforeClass
    public static void startProsody() throws Exception {
        ChatTest.startProsody();
    }

    /**
     * The three extras name the peer; setup() runs the activity through create, start and resume
     * before it is returned.
     */
    static ChattingActivity openChat(String peerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class)
                .putExtra("chat_user_id", peerId).putExtra("chat_user_name", "Peer").putExtra("chat_user_head_image", "");
        return Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
    }

    static void sendText(ChattingActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText(text);
        // Sending reads the text already set in the input box, so the text has to be set before
        // the click.
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void chatBlocksAndReportsThePeer() throws Exception {
        ResultReturn.DataBean other = signUp("13900001421", "secret1");
        ResultReturn.DataBean stranger = signUp("13900001425", "secret1");
        String peerId = other.getAccess_uid();
        // Logs a third user into the main screen; the id read from preferences is "me" in the
        // block-list and report checks.
        mainLoggedIn("13900001422");
        String me = (String) UserInfoPrefs.get(RuntimeEnvironment.getApplication(), "user_id", "");
        // a block before any message was exchanged
        ChattingActivity first = openChat(stranger.getAccess_uid());
        first.findViewById(R.id.head_right_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pull_black).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(first::isFinishing);
        assertTrue(call("blackList/getBlackList", me, "{}").contains(stranger.getAccess_uid()));
        assertNull(chatUser(stranger.getAccess_uid()));

        ChattingActivity chat = openChat(peerId);
        sendText(chat, "hello");
        // One stored message means a session with this peer exists, so the later block has
        // something to remove.
        waitClock(() -> stored(peerId).size() == 1);

        // report: the anonymous report screen, for this chat's two users
        chat.findViewById(R.id.head_right_icon).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.btn_anonymous_report).performClick();
        Intent report = shadowOf(chat).getNextStartedActivity();
        assertEquals(AnonymousReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets this device's user as accuser and the chat peer as accused.
        assertEquals(me, report.getStringExtra("AccuserId"));
        assertEquals(peerId, report.getStringExtra("AccusedId"));

        // block: confirmed, the server blacklists the peer, the session goes and the chat closes
        chat.findViewById(R.id.head_right_icon).performClick();
        more.findViewById(R.id.btn_pull_black).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitUntil(chat::isFinishing);
        assertTrue(call("blackList/getBlackList", me, "{}").contains(peerId));
        assertNull(chatUser(peerId));
    }

    @Test
    public void albumPhotoIsUploadedAndSentAsAnImage() throws Exception {
        // An 8 by 8 PNG is enough to give the provider a real file to return.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = photo.getPath();
        // Registered under the "media" authority, the same one MediaStore's image URIs use, so
        // queries on EXTERNAL_CONTENT_URI reach Media.
        Robolectric.setupContentProvider(Media.class, "media");
        mainLoggedIn("13900001423");
        String peerId = "peer" + System.nanoTime();
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        peer(peerId, inbox);
        ChattingActivity chat = openChat(peerId);

        chat.findViewById(R.id.btn_album).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // the user picks the device's photo
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        waitClock(() -> !inbox.isEmpty());
        Message got = inbox.poll();
        // msgType 1 marks an image; its body is the uploaded file's URL on the test server, not a
        // local path.
        assertEquals("1", ViewUtils.getElementText(got.toXML().toString(), "msgType"));
        assertTrue(got.getBody(), got.getBody().startsWith(server.baseUrl() + "files/"));
        waitClock(() -> stored(peerId).size() == 1);
        ChatMessage sent = stored(peerId).get(0);
        assertEquals(1, sent.getType());
        assertEquals(got.getBody(), sent.getContent());
        ListView list = chat.findViewById(R.id.chat_list_view);
        // The row is built straight from the adapter, so no layout pass is needed to check it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.msg_send_failed_flag).getVisibility());

        // the camera writes into a new media row, which is then sent the same way
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Runs pending main-thread tasks after the grant so the click below is handled with the
        // permission in place.
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.btn_take_photo).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", shot.intent.getAction());
        // The camera returns no data intent, so the photo has to come from the media row the
        // activity created before starting the camera.
        shadowOf(chat).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The first message was already polled, so one queued and two stored mean exactly one more
        // image went out.
        waitClock(() -> inbox.size() == 1 && stored(peerId).size() == 2);
        assertEquals("1", ViewUtils.getElementText(inbox.poll().toXML().toString(), "msgType"));
    }

    static void touch(View v, int action) {
        // Down time and event time are the same, at point (10, 10) with no meta state; the event
        // goes straight to the view without any layout.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    @Test
    public void voiceIsRecordedSentAndAReceivedOnePlays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        mainLoggedIn("13900001424");
        String me = (String) UserInfoPrefs.get(RuntimeEnvironment.getApplication(), "user_id", "");
        String peerId = "peer" + System.nanoTime();
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        XMPPTCPConnection peer = peer(peerId, inbox);
        ChattingActivity chat = openChat(peerId);
        chat.findViewById(R.id.btn_chat_voice).performClick();
        View record = chat.findViewById(R.id.record_btn);
        assertEquals(View.VISIBLE, record.getVisibility());

        // too short: refused, nothing sent
        touch(record, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recorder_layout).getVisibility());
        touch(record, MotionEvent.ACTION_UP);
        assertEquals(chat.getString(R.string.str_recorder_too_short),
                ((TextView) chat.findViewById(R.id.id_recorder_dialog_label)).getText().toString());

        // held over a second: uploaded, then sent as a voice message with its length
        touch(record, MotionEvent.ACTION_DOWN);
        // Real time, not the Robolectric clock, so the recording lasts longer than one second;
        // 1200 ms ends up as voiceTime 1.
        Thread.sleep(1200);
        // the microphone is a device: the recording's file gets its bytes here
        File recording = org.robolectric.util.ReflectionHelpers.getField(record, "audioFile");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        }
        touch(record, MotionEvent.ACTION_UP);
        waitClock(() -> !inbox.isEmpty());
        Message got = inbox.poll();
        assertEquals("2", ViewUtils.getElementText(got.toXML().toString(), "msgType"));
        assertEquals("1", ViewUtils.getElementText(got.toXML().toString(), "voiceTime"));
        assertTrue(got.getBody().startsWith(server.baseUrl() + "files/"));
        // Nothing more arrives within 200 ms, so the refused short press sent nothing and the long
        // one sent exactly one message.
        assertNull(inbox.poll(200, TimeUnit.MILLISECONDS));
        waitClock(() -> stored(peerId).size() == 1);

        // the peer answers with a voice message: a tap plays it, a second tap stops it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(got.getBody()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MessageExtensions ext = new MessageExtensions();
        ext.setUserName(new MessageExtensions.UserNameExtension("Peer"));
        ext.setUserImage(new MessageExtensions.UserImageExtension(""));
        ext.setMessageTimeStamp(new MessageExtensions.MessageTimeStampExtension(System.currentTimeMillis()));
        // Type 2 and duration 3 make the app show a voice row reading "3".
        ext.setMessageType(new MessageExtensions.MessageTypeExtension(2));
        ext.setVoiceDuration(new MessageExtensions.VoiceDurationExtension(3));
        Message voice = new Message();
        voice.setType(Message.Type.chat);
        voice.setBody(got.getBody());
        voice.addExtensions(ext.getExtensionElements());
        // Sent from the peer's connection to this user's bare JID, built from the saved user id
        // and the chat domain.
        ChatManager.getInstanceFor(peer).chatWith(JidCreate.entityBareFrom(me + "@chat.example")).send(voice);
        ListView list = chat.findViewById(R.id.chat_list_view);
        waitClock(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("3", ((TextView) row.findViewById(R.id.recorder_duration)).getText().toString());
        // The first tap starts playback; the second tap on the same row stops it at once.
        row.findViewById(R.id.recorder_length).performClick();
        waitUntil(MediaManager::isPlaying);
        row.findViewById(R.id.recorder_length).performClick();
        assertFalse(MediaManager.isPlaying());
    }
}
