/*
 * Runs as a started Android service that polls the server for new chat messages and posts a system
 * notification for each message it gets back. onCreate schedules a Timer that posts what==1 to a
 * main-thread Handler one second after start and then every pullIntervalMs. The handler calls
 * MessagePresenter.pullMessages, and the presenter reports results through the PullListener set at
 * the end of onCreate, which hands each message to showNotification. onDestroy cancels the timer
 * and drops any queued pull messages.
 */
package com.example.xhc.zijidedian.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.PullMessageResponse;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：拉取新聊天消息定时服务
 */

@SuppressLint("HandlerLeak")
public class PullMessageService extends Service {
    /**
     * Does the network pull; its results come back only through the listener registered in
     * onCreate.
     */
    private MessagePresenter messageSyncer;
    private Handler messageHandler;
    private Timer messageTimer;
    private KeyguardManager keyguardManager;
    private PowerManager powerManager;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;

    /**
     * Read once when onCreate schedules the timer, so changing it later doesn't alter the running
     * period.
     */
    private int pullIntervalMs = 10000;
    int unreadCount = 0;

    private void pullMessages() {
        messageSyncer.pullMessages();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showNotification(PullMessageResponse.DataBean dataBean) {
        // A new builder is made for each message. Because notify always uses id 12, each message
        // replaces the one before, so after a pull of three messages only the third stays shown.
        notificationBuilder = new Notification.Builder(getApplicationContext());

        // 点击通知时使用的跳转（空Intent）
        Intent intent = new Intent();
        // Request code 12 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same
        // request before the new one is made.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(getApplicationContext(),
                12, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // 处理8.0通知频道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0 and later the channel's settings govern the notification: importance,
            // vibration, lights and no sound. The builder's defaults and priority below no longer
            // apply there.
            String id = "channel_2";
            String description = "新消息通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, description, importance);
            mChannel.enableVibration(true); //设置震动
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.enableLights(true);  // 开启指示灯
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setLightColor(Color.GREEN);
            mChannel.canShowBadge();
            mChannel.setSound(null, null); // 不设置通知声音
            mChannel.getAudioAttributes();
            mChannel.getGroup();
            notificationManager.createNotificationChannel(mChannel);

            notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
            notificationBuilder.setChannelId(id);
        } else if (Build.VERSION.SDK_INT >= 21) {
            // Between API 21 and 25 there is no channel, so lock-screen visibility and the
            // heads-up full-screen intent are set on the builder itself.
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC); // 锁屏时公开显示
            notificationBuilder.setFullScreenIntent(fullScreenPendingIntent, false);
        }

        // The default sound, vibration and lights, and PRIORITY_MAX, take effect only below 8.0,
        // where no channel overrides them.
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL); // 使用默认的声音、震动与指示灯
        notificationBuilder.setAutoCancel(true); // 点击后自动取消通知
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentIntent(fullScreenPendingIntent);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher); // 设置通知栏左侧的小图标
        notificationBuilder.setContentTitle(dataBean.getMsgContent()); // 通知标题
        notificationBuilder.setContentText(dataBean.getMsgContent()); // 通知正文内容
        notificationBuilder.setTicker(dataBean.getMsgContent()); // 通知刚出来时状态栏显示的文字
        notificationBuilder.setNumber(0);
        notificationBuilder.setPriority(Notification.PRIORITY_MAX); // 设置优先级

        notificationManager.notify(12, notificationBuilder.build());
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. Releasing it
        // straight away lets the screen time out as usual instead of holding it awake.
        if (keyguardManager.isKeyguardLocked()) {
            //锁屏时点亮屏幕
            PowerManager.WakeLock wl = powerManager.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire();
            wl.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can't be bound; it runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops new pull requests from being posted, and removing what==1
        // then discards any still waiting in the handler's queue.
        if (messageTimer != null) {
            messageTimer.cancel();
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(1);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 系统通知栏相关
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 拉取消息相关
        messageSyncer = new MessagePresenter();
        // A no-argument Handler binds to the calling thread's looper, here the main thread, so
        // each pull starts on the main thread rather than on the Timer thread.
        messageHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    pullMessages();
                }
                super.handleMessage(msg);
            }
        };
        messageTimer = new Timer();
        // The Timer's own thread only posts messages. It waits 1000 ms, then repeats every
        // pullIntervalMs, so with 10000 pulls come at 1 s, 11 s, 21 s and so on after start.
        messageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 1;
                messageHandler.sendMessage(msg);
            }
        }, 1000, pullIntervalMs);
        // Set after the timer is scheduled, yet no pull can run before it: pulls run on the main
        // thread, which stays busy in onCreate until this returns.
        messageSyncer.setPullListener(new NearbyModel.PullListener() {
            @Override
            public void onPullFailed(String msg) {
            }

            // A null list is skipped and an empty one posts nothing; otherwise one notification is
            // shown per message, in list order.
            @Override
            public void onPullSucceeded(List<PullMessageResponse.DataBean> pullMessageBeans) {
                // 确保拉取到有效数据并进行相应新消息通知刷新
                if (pullMessageBeans != null) {
                    for (int i = 0; i < pullMessageBeans.size(); i++) {
                        showNotification(pullMessageBeans.get(i));
                    }

                }
            }
        });
    }
}
