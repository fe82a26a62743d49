/*
 * Runs as a started Android service that, on its first start command, attaches listeners to the
 * shared XmppClient. Each incoming chat message is decoded from its extensions, saved as a
 * ChatMessage and counted against the sender's ChatUser row. It is then posted on EventBus and,
 * unless that conversation is open on screen, shown as a notification. Voice messages also start a
 * download whose local file path then replaces the stored content. When the connection closes on
 * error, a Timer retries login every five seconds until one succeeds, with the retry chain sharing
 * the userId and reconnectTimer fields.
 */
package com.example.xhc.zijidedian.xmpp;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.ChatMessage;
import com.example.xhc.zijidedian.database.entity.ChatUser;
import com.example.xhc.zijidedian.database.gen.ChatUserDao;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.NetworkUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.jxmpp.jid.EntityBareJid;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class XMPPService extends Service {
    /**
     * System services fetched once in onCreate and used later by the message listener and by
     * showNotification.
     */
    private KeyguardManager keyguardManager;
    private PowerManager powerManager;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    private Vibrator vibrator;
    /**
     * Shared by connectionClosedOnError and every ReconnectTask. It is set to null after a
     * successful reconnect or in onDestroy, and each scheduling path recreates it when null.
     */
    private Timer reconnectTimer;
    /**
     * Filled from preferences when the connection fails. ReconnectTask logs in as this user and
     * stops the retry chain when it is empty.
     */
    private String userId;
    /**
     * Prevents a second set of listeners being added when onStartCommand runs again on the same
     * service instance.
     */
    private boolean listenersRegistered;
    private AppLogger logger = AppLogger.withTag(XMPPService.class.getSimpleName());

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service works only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.debug("MyShopLog:  ==>>  XMPPService     onCreate().......");
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        reconnectTimer = new Timer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.debug("MyShopLog:  ==>>  XMPPService     onDestroy().......");
        // cancel drops any pending ReconnectTask. Nulling the field makes a later failure create a
        // new Timer; scheduling on a cancelled Timer throws IllegalStateException.
        if (this.reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        // Leaves the foreground state, if the service had entered it, and removes its
        // notification.
        this.stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.debug("MyShopLog:  ==>>  XMPPService     onStartCommand().......");
        // Listeners are registered once per service instance. The return value is Service's
        // default.
        if (!listenersRegistered) {
            registerListeners();
            listenersRegistered = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerListeners() {
        XmppClient.getInstance().addMessageListener(new XmppClient.MessageListener() {
            @Override
            public void onMessageReceived(EntityBareJid jid, Message message, Chat chat) {
                vibrator.vibrate(300);
                // The local user's id, nickname and avatar are read from preferences on every
                // message, each defaulting to an empty string.
                String my_self_id = (String) UserInfoPrefs.get(XMPPService.this.getApplicationContext(), "user_id", "");
                String my_self_name = (String) UserInfoPrefs.get(XMPPService.this.getApplicationContext(), "user_nick_name", "");
                String my_self_head_url = (String) UserInfoPrefs.get(XMPPService.this.getApplicationContext(), "user_image", "");
                // The sender id is the local part of the bare JID, so "1001@host" gives "1001".
                String chat_user_id = jid.toString().split("@")[0];
                MessageExtensions messageExtensions = new MessageExtensions();
                if (message.getExtensions() != null) {
                    Collection<ExtensionElement> extensions = message.getExtensions();
                    // Each extension is turned back into XML text and parsed into the same
                    // MessageExtensions, so the getters below see whatever the sender attached.
                    for (ExtensionElement ex : extensions) {
                        ViewUtils.parseMessageExtension(ex.toXML().toString(), messageExtensions);
                    }
                }
                ChatUser chatUser = new ChatUser();
                chatUser.setMyselfId(my_self_id);
                chatUser.setChatUserId(chat_user_id);
                chatUser.setChatUserName(messageExtensions.getUserName() != null ? messageExtensions.getUserName().getUserName() : "");
                chatUser.setChatUserHeadImage(messageExtensions.getUserName() != null ? messageExtensions.getUserImage().getHeadImage() : "");
                // The conversation's last-message time uses the sender's timestamp, while the
                // ChatMessage below takes its time from the local clock.
                chatUser.setLastMessageTime(messageExtensions.getMessageTimeStamp().getTimeStamp());
                // Looks up the existing conversation row keyed by the local user plus the sender.
                // unique() returns null when no row matches.
                ChatUser dbChatUser = (ChatUser) DatabaseManager.getInstance().
                        getDaoSession().getChatUserDao().queryBuilder().
                        where(ChatUserDao.Properties.mySelfId.eq(my_self_id), ChatUserDao.Properties.chatUserId.eq(chat_user_id)).
                        unique();
                // The first message from a sender creates the row with one unread message. Later
                // messages only bump the unread count and the time on the stored row, so the name
                // and avatar kept there are not refreshed.
                if (dbChatUser == null) {
                    chatUser.setUnreadMsgCount(1);
                    DatabaseManager.getInstance().getDaoSession().getChatUserDao().insertOrReplace(chatUser);
                } else {
                    dbChatUser.setUnreadMsgCount(dbChatUser.getUnreadMsgCount() + 1);
                    dbChatUser.setLastMessageTime(messageExtensions.getMessageTimeStamp().getTimeStamp());
                    DatabaseManager.getInstance().getDaoSession().getChatUserDao().update(dbChatUser);
                }
                ChatMessage chatMessage = new ChatMessage(my_self_id, chat_user_id, messageExtensions.getUserName().getUserName(), chat_user_id, jid.toString(), messageExtensions.getUserName().getUserName(), messageExtensions.getUserImage().getHeadImage(), my_self_id, my_self_id + "@chat.example", my_self_name, my_self_head_url, message.getBody(), System.currentTimeMillis(), messageExtensions.getMessageType().getMsgType());
                chatMessage.setReply(true);
                chatMessage.setRecordingDuration(messageExtensions.getVoiceDuration().getVoiceDuration());
                if (messageExtensions.getMessageType().getMsgType() == 3) {
                    // Product messages carry desc|||price|||image|||url|||id in the body
                    String[] splits = message.getBody().split("\\|\\|\\|");
                    // "Mug|||9.90|||m.jpg|||u|||42" gives desc Mug, price 9.90, image m.jpg, url u
                    // and id 42. With fewer than five parts the product fields stay unset and only
                    // the body is kept as content.
                    if (splits != null && splits.length > 4) {
                        String productDesc = splits[0];
                        String productPrice = splits[1];
                        String productImage = splits[2];
                        String productUrl = splits[3];
                        String productId = splits[4];

                        chatMessage.setProductId(productId);
                        chatMessage.setProductImage(productImage);
                        chatMessage.setProductDesc(productDesc);
                        chatMessage.setProductPrice(productPrice);
                        chatMessage.setProductUrl(productUrl);
                    }
                }
                // With greenDAO, insertOrReplace also writes the generated key back into
                // chatMessage. The voice update below and showNotification's request code and
                // notification id all rely on that id.
                DatabaseManager.getInstance().getDaoSession().getChatMessageDao().insertOrReplace(chatMessage);
                if (messageExtensions.getMessageType().getMsgType() == 2) {
                    // For type 2 the body is a remote address. It is fetched asynchronously, and
                    // only a successful response replaces the stored content with the local file
                    // path; on failure the content keeps the address.
                    Call<ResponseBody> call = RetrofitApi.fetchRawResponse(message.getBody());
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                String voicePath = downloadVoice(response.body());
                                if (!TextUtils.isEmpty(voicePath)) {
                                    chatMessage.setContent(voicePath);
                                    DatabaseManager.getInstance().getDaoSession().getChatMessageDao().update(chatMessage);
                                }
                            }
                        }
                    });
                }
                // A sticky post keeps this message available to a chat screen that registers with
                // EventBus later.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(chatMessage);
                // The count comes from whichever object was saved: the incremented stored row, or
                // 1 for a new row.
                int unreadMsgCount = dbChatUser != null ? dbChatUser.getUnreadMsgCount() : chatUser.getUnreadMsgCount();
                org.greenrobot.eventbus.EventBus.getDefault().post(new UnreadMessageEvent(chatUser.getChatUserId(), unreadMsgCount));
                // The notification is suppressed only when ChattingActivity is in front and
                // showing this same sender.
                boolean isChattingAtFront = BaseActivity.getCurrentActivity() instanceof ChattingActivity && chatMessage.getChatUserId().equals(ChattingActivity.chatUserId);
                if (!isChattingAtFront) {
                    showNotification(chatMessage);
                }
            }
        });
        XmppClient.getInstance().addConnectionListener(new XmppClient.ConnectionListener() {
            @Override
            public void connected(XMPPConnection connection) {
                logger.debug("MyShopLog:   ==>>   Connection 连接。。。");

            }

            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                logger.debug("MyShopLog:   ==>>   Connection 认证。。。");
            }

            @Override
            public void connectionClosed() {
                logger.debug("MyShopLog:   ==>>   Connection 连接关闭。。。");
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                logger.debug("MyShopLog:   ==>>   Connection 因为错误连接关闭。。。");
                // Only an error close starts retries; a normal close just logs. userId is re-read
                // here so ReconnectTask logs in as the current user.
                userId = (String) UserInfoPrefs.get(XMPPService.this.getApplicationContext(), "user_id", "");
                if (reconnectTimer == null) {
                    reconnectTimer = new Timer();
                }
                // First retry after 5000 ms. Each later attempt schedules its own successor, so
                // the delay stays five seconds.
                reconnectTimer.schedule(new ReconnectTask(), 5000);
            }

            @Override
            public void reconnectingIn(int time) {
                logger.debug("MyShopLog:   ==>>   Connection 重连进入。。。");
            }

            @Override
            public void reconnectionSuccessful() {
                logger.debug("MyShopLog:   ==>>   Connection 重连成功。。。");
            }

            @Override
            public void reconnectionFailed(Exception e) {
                logger.debug("MyShopLog:   ==>>   Connection 重连失败。。。");
            }
        });
    }

    /**
     * Streams the body into a new timestamp-named .amr file under recorder_audios on external
     * storage, in 4096-byte chunks. It returns the file's absolute path, or null on any exception.
     * Both streams are closed in finally on every path.
     */
    private String downloadVoice(ResponseBody responseBody) {
        String path;
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len;
        FileOutputStream fos = null;
        try {
            String saveDir = Environment.getExternalStorageDirectory() + "/recorder_audios";

            File voice = new File(saveDir, System.currentTimeMillis() + ".amr");
            responseBody.contentLength();
            is = responseBody.byteStream();
            fos = new FileOutputStream(voice);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // The path is recorded only after the whole body has been written and flushed.
            path = voice.getAbsolutePath();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            logger.debug("MyShopLog:    下载文件出现异常    msg = " + e.toString());
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return path;
    }

    /**
     * Each run either attempts a login or schedules exactly one more ReconnectTask five seconds
     * later. The chain therefore continues until login returns true, userId is empty, or onDestroy
     * cancels the timer.
     */
    class ReconnectTask extends TimerTask {

        @Override
        public void run() {
            if (TextUtils.isEmpty(userId)) {
                return;
            }

            boolean hasNetwork = NetworkUtils.isNetworkAvailable();
            if (hasNetwork) {
                // The old connection is dropped before a fresh login is attempted.
                XmppClient.getInstance().getConnection().disconnect();
                // The blocking login runs on an io scheduler thread, and its Boolean result is
                // handled on the main thread.
                Observable.just("").map(new io.reactivex.functions.Function() {
                    public Boolean reconnect(String s) throws Exception {
                        return XmppClient.getInstance().login(userId, "YOUR_XMPP_PASSWORD");
                    }

                    @Override
                    public Object apply(Object value) throws Exception {
                        return reconnect((String) value);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Success cancels and clears the shared timer, ending the chain. A false
                        // result reschedules another attempt in 5000 ms.
                        if (aBoolean) {
                            if (reconnectTimer != null) {
                                reconnectTimer.cancel();
                                reconnectTimer = null;
                            }
                        } else {
                            if (reconnectTimer == null) {
                                reconnectTimer = new Timer();
                            }
                            reconnectTimer.schedule(new ReconnectTask(), 5000);
                        }
                    }
                });
            } else {
                // Without network no login is attempted; the task only reschedules itself.
                if (reconnectTimer == null) {
                    reconnectTimer = new Timer();
                }
                reconnectTimer.schedule(new ReconnectTask(), 5000);
            }
        }
    }

    /**
     * Builds a high-priority message notification whose tap opens ChattingActivity with the sender
     * and product fields as extras. The message id serves as both the PendingIntent request code
     * and the notification id, so each stored message gets its own notification.
     * FLAG_CANCEL_CURRENT replaces the extras when an id repeats.
     */
    private void showNotification(ChatMessage chatMessage) {
        notificationBuilder = new Notification.Builder(this.getApplicationContext());
        Intent intent = new Intent(getApplicationContext(), ChattingActivity.class);// 点击后进入的页面
        intent.putExtra("chat_user_id", chatMessage.getChatUserId());
        intent.putExtra("chat_user_name", chatMessage.getChatUserName());
        logger.debug("dev  ==>>  聊天对象的头像  getSender_head_image = " + chatMessage.getSenderHeadImage());
        intent.putExtra("chat_user_head_image", chatMessage.getSenderHeadImage());
        intent.putExtra("product_id", chatMessage.getProductId());
        intent.putExtra("product_image", chatMessage.getProductImage());
        intent.putExtra("product_desc", chatMessage.getProductDesc());
        intent.putExtra("product_price", chatMessage.getProductPrice());
        intent.putExtra("product_url", chatMessage.getProductUrl());

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), chatMessage.getId().intValue(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);//点击动作
        PendingIntent.getActivity(getApplicationContext(), chatMessage.getId().intValue() + 1, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);

        // From Android O a channel is required. Creating channel_2 again on each notification
        // keeps the vibration, light and sound settings the system stored when the channel was
        // first made.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String id = "channel_2";
            CharSequence name = "新消息通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

// Configure the notification channel.
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.enableLights(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//在锁屏界面显示通知
            mChannel.setLightColor(Color.GREEN);
            mChannel.canShowBadge();//桌面launcher消息角标
            // On O and later the channel's null sound governs, so these notifications vibrate
            // without sound.
            mChannel.setSound(null, null);
            mChannel.getAudioAttributes();
            mChannel.getGroup();

            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
            notificationBuilder.setChannelId(id);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop up to O, the notification shows publicly on the lock screen, and the
            // same PendingIntent is set as a high-priority full-screen intent.
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setFullScreenIntent(pendingIntent, true);
        }
        //通知默认的声音 震动 呼吸灯
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(chatMessage.getChatUserName());
        notificationBuilder.setContentText(chatMessage.getContent());
        notificationBuilder.setTicker(chatMessage.getContent());
        notificationBuilder.setNumber(0);
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notificationManager.notify(chatMessage.getId().intValue(), notificationBuilder.build());
        // Only while the keyguard is showing, a screen wake lock with ACQUIRE_CAUSES_WAKEUP turns
        // the screen on when acquired. It is released at once, so the screen then times out
        // normally.
        if (keyguardManager.isKeyguardLocked()) {
            logger.debug("dev  ==>>  开始点亮屏幕。。。");

            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            mWakeLock.acquire();
            mWakeLock.release();//释放
        }
    }
}
