/*
 * Hosts the app's main screen: a bottom radio-button tab bar swaps fragments inside one frame
 * layout and shows badges for unread messages and personal order counts. initViews starts the chat
 * and message-pulling services and builds the presenters with this activity as their listener. It
 * then sends the first requests: message counts, received messages, location, the upgrade check,
 * tracking points, channel info and, for users with no stored token or id, the red envelope offer.
 * Results come back through the listener methods and EventBus subscribers. Several of them update
 * two shared counters, unreadMessageCount and unreadChatCount, and redraw the message badge from
 * their sum. onResume registers or logs in the chat account, and an accepted upgrade downloads an
 * APK on a background thread, shows progress in a notification and opens the installer only when
 * the package's signature matches the installed app.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.ChatUser;
import com.example.xhc.zijidedian.database.entity.DbUser;
import com.example.xhc.zijidedian.database.gen.ChatUserDao;
import com.example.xhc.zijidedian.login.LoginController;
import com.example.xhc.zijidedian.login.LoginPresenter;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.login.RegisterPresenter;
import com.example.xhc.zijidedian.controller.XmppController;
import com.example.xhc.zijidedian.controller.XmppFacade;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.network.PullMessageService;
import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.LoginInfoResponse;
import com.example.xhc.zijidedian.network.bean.MessageNumInfoBean;
import com.example.xhc.zijidedian.network.bean.MyMessasgeNumResponse;
import com.example.xhc.zijidedian.network.bean.RegisterRedEnvelopesResponse;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.network.bean.UpgradeResponse;
import com.example.xhc.zijidedian.network.bean.message.ReceiveMsgAndPraiseResponse;
import com.example.xhc.zijidedian.network.bean.message.ReceiveMsgRequest;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.DeviceUtils;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.ParameterPrefs;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.fragment.nearby.DiscoverMainFragment;
import com.example.xhc.zijidedian.view.weight.GeneralConfirmAndCancelDialog;
import com.example.xhc.zijidedian.view.weight.GeneralConfirmDialog;
import com.example.xhc.zijidedian.view.weight.SettingSuccessDialog;
import com.example.xhc.zijidedian.view.weight.UpgradeDialog;
import com.example.xhc.zijidedian.view.weight.emojicon.EmojiParser;
import com.example.xhc.zijidedian.view.weight.redEnvelopes.RedEnvelopeDialog;
import com.example.xhc.zijidedian.xmpp.XMPPService;
import com.example.xhc.zijidedian.xmpp.XmppEvent;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements many presenter listener interfaces so one instance receives every callback the
 * presenters below deliver. Several interfaces share method names such as onSuccess, onFailure and
 * onLoginSuccess, so the overloads are told apart only by parameter types.
 */
public class MainActivity extends BaseActivity implements
        LoginPresenter.BuryingCallback,
        LoginPresenter.VerifyListener,
        LoginPresenter.LoginListener,
        RegisterPresenter.RedEnvelopeListener,
        RegisterPresenter.LoginInfoListener,
        NearbyModel.NewDynamicListener,
        NearbyModel.MessageListener,
        PersonalModel.LocationCallback,
        PersonalModel.UpgradeCallback, PersonalModel.EmptyCallback,
        PersonalModel.MessageNumberCallback,
        XmppController.LoginListener,
        XmppController.RegisterListener {
    private AppLogger log = AppLogger.withTag("MainActivity");
    @BindView(R.id.rg_bottom)
    RadioGroup mRadioGroup;
    /**
     * These badge buttons are looked up with findViewById in initViews instead of being bound.
     * setupTabListeners and every badge update dereference them, so they must be assigned before
     * any of that code runs.
     */
    BGABadgeRadioButton discoverRadio, shoppingRadio, messageRadio,
            chatRadio, myselfRadio, classifyRadio, onlineStoreRadio, bookCityRadio;
    @BindView(R.id.main_frame_layout)
    FrameLayout mFrameLayout;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always differs by more than 2000 ms and only shows the toast.
     */
    public long lastBackPressTime = 0;
    /**
     * Created lazily in onLoginFailure and reused. It is set back to null on confirm and in
     * onStop, so a later failure builds a fresh dialog.
     */
    private SettingSuccessDialog loginErrorDialog;

    /**
     * Sum of likes, comments, new follows and unread items reported by the server in
     * onMessagesReceived, or a value pushed through MessageNumInfoBean events.
     */
    private int unreadMessageCount;
    /**
     * Sum of the per-chat unread counts stored locally for the current user, or a value pushed by
     * an event. The message badge always shows unreadMessageCount + unreadChatCount.
     */
    private int unreadChatCount;
    /**
     * The presenter fields are assigned only in initViews. Tab changes, onResume and the callbacks
     * dereference them, so none of that may run before initViews.
     */
    private LoginController userPresenter;
    private MessagePresenter messagePresenter;
    private RegisterController trackingPresenter;
    private XmppFacade tigasePresenter;
    private String userId;
    private ShopPresenter locationPresenter;
    /**
     * Longitude and latitude as strings, set only when a location is available. A reading of
     * exactly 0.0 is stored as an empty string.
     */
    private String longitude;
    private String latitude;
    private RedEnvelopeDialog redEnvelopeDialog;

    // 滑动回调监听
    private SwipeListener swipeListener;
    /**
     * The Y position at ACTION_DOWN and the latest Y position seen, compared at ACTION_UP in
     * dispatchTouchEvent.
     */
    private float touchDownY;
    private float touchMoveY;
    private UpgradeDialog upgradeDialog;
    /**
     * Assigned when the user accepts an upgrade. They are then used from the download's background
     * thread to post progress, so both must be set before the download starts.
     */
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    /**
     * Created in initViews and cleared in onDestroy, which also removes pending callbacks. Its
     * only delayed task is the chat login after the account commit.
     */
    private Handler handler;
    /**
     * Built on the first resume where notifications are off, then reused on later resumes instead
     * of being rebuilt.
     */
    private GeneralConfirmAndCancelDialog notificationDialog;

    /************************************************
     ***********  功能一：上下滑动回调  ***********
     ************************************************/
    public interface SwipeListener {
        /**
         * Invoked from dispatchTouchEvent once per finished vertical swipe, whichever way it went.
         */
        void onSwipe();
    }

    /**********************
     *********  BaseActivity 方法  *********
     **********************/

    public void onNotice() {

    }

    /**
     * Does setup work besides returning the layout: it initialises the emoji parser, caches the
     * stored user id ("" when none) and makes the status bar translucent.
     */
    @Override
    protected int getLayoutId() {
        EmojiParser.getInstance().init(this);
        userId = (String) UserInfoPrefs.get(this, "user_id", "");
        StatusBarUtils.setTranslucentStatus(this, true);
        return R.layout.activity_main;
    }

    /**
     * Adds the discover fragment only on a fresh start. After recreation the fragment manager
     * restores its fragments itself, so adding one again would stack a duplicate under the same
     * tag.
     */
    @Override
    public void initExtras(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction();
        if (savedInstanceState == null) {
            addFragment(R.id.main_frame_layout, new DiscoverMainFragment(), "discover_main");
        }
    }

    /**
     * Runs the activity's startup sequence. The radio buttons are found first because
     * setupTabListeners uses them. The presenters are built before any request whose reply calls
     * back into this activity.
     */
    @Override
    protected void initViews() {
        com.ypx.imagepicker.ImagePicker.a(getApplication());
        com.ypx.imagepicker.ImagePicker.a(this, true, true, false);

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 开启服务
        Intent xmppService = new Intent(this, XMPPService.class);
        // Both services are started on every initViews. Calling startService on a running service
        // only delivers another start command to it.
        startService(xmppService);
        startService(new Intent(this, PullMessageService.class));

        discoverRadio = (BGABadgeRadioButton) findViewById(R.id.rb_shopkeeper);
        shoppingRadio = (BGABadgeRadioButton) findViewById(R.id.rb_shopping);
        messageRadio = (BGABadgeRadioButton) findViewById(R.id.rb_message);
        chatRadio = (BGABadgeRadioButton) findViewById(R.id.rb_chat);
        myselfRadio = (BGABadgeRadioButton) findViewById(R.id.rb_myself);
        classifyRadio = (BGABadgeRadioButton) findViewById(R.id.rb_classify);
        onlineStoreRadio = (BGABadgeRadioButton) findViewById(R.id.rb_online_store);
        bookCityRadio = (BGABadgeRadioButton) findViewById(R.id.rb_book_city);

        // Built up front but shown only from onRedEnvelopeSuccess, and only while no user token is
        // stored.
        redEnvelopeDialog = new RedEnvelopeDialog(this);
        redEnvelopeDialog.setActionListener(new RedEnvelopeDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // 红包点击
                try {
                    // Records tracking point 801 before opening the login screen. Any exception
                    // while building or sending it is only printed, so the login screen still
                    // opens.
                    DataPointBuryingRequest buryingRequest = ViewUtils.createBuryingRequest(MainActivity.this, "801");
                    trackingPresenter.uploadBuryingData(buryingRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(MainActivity.this, LoginActivity2.class);
                startActivity(intent);
                if (redEnvelopeDialog != null) {
                    redEnvelopeDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                // 关闭点击
                try {
                    // Cancel only records tracking point 802. This listener does not dismiss the
                    // dialog itself.
                    DataPointBuryingRequest buryingRequest = ViewUtils.createBuryingRequest(MainActivity.this, "802");
                    trackingPresenter.uploadBuryingData(buryingRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 刷新未读消息数
        List<ChatUser> chatUsers = DatabaseManager.getInstance().getDaoSession().getChatUserDao()
                .queryBuilder()
                .where(ChatUserDao.Properties.mySelfId.eq(UserInfoPrefs.get(this, "user_id", "")))
                .list();
        // Totals the unread counts of every chat stored for the current user id. For example,
        // chats with 2, 0 and 5 unread give 7. The field is still 0 at this point, so the loop
        // does not reset it first as refreshUnreadChatCount does.
        if (chatUsers != null && chatUsers.size() > 0) {
            for (ChatUser user : chatUsers) {
                int unreadMsgCount = user.getUnreadMsgCount();
                unreadChatCount += unreadMsgCount;
            }
        }

        // 底部Tab界面跳转
        setupTabListeners();

        // 统计埋点
        userPresenter = new LoginController(this);
        // Verify results go to onVerifySuccess and onVerifyFailure; tracking uploads report
        // through BuryingCallback.
        userPresenter.setVerifyListener(this);
        userPresenter.setBuryingListener(this);

        // 位置
        locationPresenter = new ShopPresenter(this);
        locationPresenter.setEmptyCallback(this);
        locationPresenter.setLocationCallback(this);
        locationPresenter.setUpgradeCallback(this);
        locationPresenter.setMessageNumberCallback(this);
        // The reply reaches onSuccess(MyMessasgeNumResponse.DataBean), which rebroadcasts it and
        // updates the "myself" badge.
        locationPresenter.loadMessageNumber();

        // 注册Tigase
        tigasePresenter = new XmppFacade(this);
        // Register and login results come back to onRegisterSuccess, onRegisterFailure,
        // onLoginSuccess and onLoginFailure.
        tigasePresenter.setLoginListener(this);
        tigasePresenter.setRegisterListener(this);

        trackingPresenter = new RegisterController(this);
        // Its login-info reply goes to onLoginInfoSuccess or onLoginInfoFailure, and the red
        // envelope offer to onRedEnvelopeSuccess.
        trackingPresenter.setLoginListener(this);
        trackingPresenter.setRedEnvelopeListener(this);

        // 查询接收到的消息
        messagePresenter = new MessagePresenter(this);
        messagePresenter.setNewDynamicListener(this);
        messagePresenter.setMessageListener(this);
        // The reply arrives in onMessagesReceived. The same request is sent again on every tab
        // change.
        messagePresenter.loadReceivedMsgs(new ReceiveMsgRequest(0, 1, 1, "Y"));

        try {
            String versionName = ViewUtils.getVersionName(this);
            // 获取之前的版本号
            String preVersionName = (String) UserInfoPrefs.get(this, "version_name", "null");
            String imsi = DeviceUtils.getImsi(this);
            String imei = DeviceUtils.getImei(ZJDDApplication.getAppContext());
            // nameUUIDFromBytes builds a name-based UUID from the IMEI bytes, so the same IMEI
            // always yields the same id. Stripping the dashes leaves 32 hex characters.
            UUID uuid = UUID.nameUUIDFromBytes(imei.getBytes());
            String randomUUID = uuid.toString().replaceAll("-", "");

            // 只要版本号不同,就上传激活App的打点，标记type:100
            if (!preVersionName.equals(versionName)) {
                // The new version is stored before the request is built, so the setAppVersion call
                // below reads the version just saved.
                UserInfoPrefs.put(this, "version_name", versionName);
                DataPointBuryingRequest buryingRequest = new DataPointBuryingRequest();
                buryingRequest.setType("100");
                buryingRequest.setUuid(randomUUID);
                buryingRequest.setBchannel(ZJDDApplication.getChannel());
                buryingRequest.setPhoneType(DeviceUtils.getPhoneType());
                buryingRequest.setSystemVersion(DeviceUtils.getSystemVersion());
                buryingRequest.setImsi(imsi);
                buryingRequest.setImei(imei);
                buryingRequest.setAppType("android");
                buryingRequest.setAppVersion((String) UserInfoPrefs.get(this, "version_name", ""));

                userPresenter.uploadBuryingData(buryingRequest);
            }

            // 是否是登录或未登录的打点事件，未登录标记:type = 10; 登陆标记type = 1
            String type;
            // The logged-in check looks at the stored token, not the user id. A user with an id
            // but no token is reported as logged out.
            String uid = (String) UserInfoPrefs.get(this, "user_token", "");
            if (TextUtils.isEmpty(uid)) {
                type = "10";
            } else {
                type = "1";
            }

            DataPointBuryingRequest buryingRequest = new DataPointBuryingRequest();
            buryingRequest.setType(type);
            buryingRequest.setUuid(randomUUID);
            buryingRequest.setBchannel(ZJDDApplication.getChannel());
            buryingRequest.setPhoneType(DeviceUtils.getPhoneType());
            buryingRequest.setSystemVersion(DeviceUtils.getSystemVersion());
            buryingRequest.setImsi(imsi);
            buryingRequest.setImei(imei);
            buryingRequest.setAppType("android");
            buryingRequest.setAppVersion((String) UserInfoPrefs.get(this, "version_name", ""));

            userPresenter.uploadBuryingData(buryingRequest);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The handler must exist before onRegisterSuccess can schedule the delayed login.
        // isFirstBoot is only read for the log line below.
        handler = new Handler();
        boolean isFirstBoot = (boolean) ParameterPrefs.get(this, "first_boot", true);
        // Starts from an empty JSON object. updateUserLocation adds the coordinate fields and
        // uploads the result.
        updateUserLocation(new JSONObject());
        log.debug("MyShopLog:      isFirstBoot = " + isFirstBoot);
        try {
            String currentVersion = ViewUtils.getVersionName(this);
            // Sends {"version", "channelId", "type":"1"} as a JSON string. The upgrade reply
            // arrives in onSuccess(UpgradeResponse.UpgradeSupporter).
            JSONObject json = new JSONObject();
            json.put("version", currentVersion);
            json.put("channelId", ZJDDApplication.getChannel());
            json.put("type", "1");
            locationPresenter.loadUpgradeInfo(json.toString());
            // Bugly 崩溃上报用户ID
            CrashReport.setUserId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String userToken = (String) UserInfoPrefs.get(this, "user_token", "");
        String userID = (String) UserInfoPrefs.get(this, "user_id", "");
        // The red envelope offer is requested only when neither token nor user id is stored.
        if (TextUtils.isEmpty(userToken) && TextUtils.isEmpty(userID)) {
            trackingPresenter.getRedEnvelopeInfo("");
        }

        try {
            JSONObject object = new JSONObject();
            object.put("type", "1");
            object.put("bchannel", ZJDDApplication.getChannel());
            // Sends the channel as a JSON string with type "1" on every initViews. A failure while
            // building the JSON is only printed.
            trackingPresenter.submitChannelInfo(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        // Posts a plain String event. This activity's own getFinishEvent subscriber receives it
        // but compares against "finish_main_activity", so it does not finish this activity.
        EventBus.getDefault().post("finishActivity");
    }

    /**
     * Unregisters from EventBus so no event reaches the destroyed activity. It closes the database
     * and drops pending handler callbacks so the delayed chat login cannot run afterwards.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        DatabaseManager.getInstance().closeAll();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * The click listeners are empty; all tab behaviour lives in the OnCheckedChangeListener. Every
     * checked-tab change also refreshes the message counts, the new-dynamic check and the received
     * messages before the fragment is switched.
     */
    private void setupTabListeners() {
        discoverRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        messageRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        shoppingRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        chatRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myselfRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        classifyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        onlineStoreRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        bookCityRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                locationPresenter.loadMessageNumber();
                messagePresenter.checkNewDynamics();
                messagePresenter.loadReceivedMsgs(new ReceiveMsgRequest(0, 1, 1, "Y"));

                // rb_shopping and unknown ids leave the current fragment in place. The other cases
                // switch away from currentTag to the fragment tag named in the case.
                switch (checkedId) {
                    case R.id.rb_shopkeeper:// 发现
                        StatusBarUtils.setStatusBarLight(MainActivity.this, true);
                        switchFragment(R.id.main_frame_layout, currentTag, "discover_main", false);
                        break;
                    case R.id.rb_shopping:
                        break;
                    case R.id.rb_message: // 消息
                        StatusBarUtils.setStatusBarLight(MainActivity.this, true);
                        StatusBarUtils.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.colorCommentBg));
                        switchFragment(R.id.main_frame_layout, currentTag, "message_main", false);
                        // Both counts are posted so the message fragment gets them. This activity
                        // also subscribes to MessageNumInfoBean, so updateUnreadMsgCount receives
                        // the same posts, stores the same values back and redraws the badge.
                        EventBus.getDefault().post(new MessageNumInfoBean("update_unread_num_message", unreadMessageCount));
                        EventBus.getDefault().post(new MessageNumInfoBean("update_unread_num_chat", unreadChatCount));
                        break;
                    case R.id.rb_myself:
                        // Without a stored token, the check is moved back to a tab chosen by
                        // getTabIndex(currentTag), and then the login screen opens. For example,
                        // currentTag "classify" gives 2, which checks onlineStoreRadio; tags
                        // getTabIndex does not list, such as "message_main", give 0 and check
                        // discoverRadio. That re-check fires this listener again for the chosen
                        // tab.
                        if (TextUtils.isEmpty((String) UserInfoPrefs.get(MainActivity.this, "user_token", ""))) {
                            switch (getTabIndex(currentTag)) {
                                case 0:
                                    discoverRadio.setChecked(true);
                                    break;
                                case 1:
                                    messageRadio.setChecked(true);
                                    break;
                                case 2:
                                    onlineStoreRadio.setChecked(true);
                                    break;
                                case 3:
                                    bookCityRadio.setChecked(true);
                                    break;
                                case 4:
                                    myselfRadio.setChecked(true);
                                    break;
                            }
                            startActivity(new Intent(MainActivity.this, LoginActivity2.class));
                        } else {
                            StatusBarUtils.setStatusBarLight(MainActivity.this, true);
                            switchFragment(R.id.main_frame_layout, currentTag, "myself", false);
                        }
                        break;
                    case R.id.rb_online_store:
                        StatusBarUtils.setStatusBarLight(MainActivity.this, true);
                        switchFragment(R.id.main_frame_layout, currentTag, "online_store", false);
                        break;
                    case R.id.rb_classify:
                        StatusBarUtils.setStatusBarLight(MainActivity.this, true);
                        switchFragment(R.id.main_frame_layout, currentTag, "classify", false);
                        break;
                    case R.id.rb_book_city:
                        StatusBarUtils.setStatusBarLight(MainActivity.this, true);
                        switchFragment(R.id.main_frame_layout, currentTag, "book_city", false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null turns the callback
     * off.
     */
    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * The current fragment sees the key first. An unconsumed back press exits only when it follows
     * the previous toast within 2000 ms. For example, a press at t=10000 shows the toast and
     * stores 10000, and a press at t=11500 differs by 1500, so finish() is called. A press at
     * t=13000 instead would differ by 3000 and show the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 优先交给Fragment处理点击后退
        boolean isConsumed = false;
        if (currentFragment != null) {
            isConsumed = currentFragment.onKeyDown(keyCode, event);
        }
        // 点击后退时的回调
        if (keyCode == KeyEvent.KEYCODE_BACK && !isConsumed) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(MainActivity.this, getString(R.string.exit_text), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
                return true;
            } else {
                finish();
            }
        }
        return isConsumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Picks one of three paths on every resume. A stored user id with no chat account registers
     * silently. A stored chat account logs in. With neither stored, nothing happens. The two
     * conditions cannot both hold, so register and login never run in the same resume. userId is
     * refreshed first, so a login made after creation is used here.
     */
    @Override
    protected void onResume() {
        // 已经进入首页后,无论是未登录还是进行过登录,Tigase自动注册登录并且连接
        String tigaseAccount = (String) UserInfoPrefs.get(this, "tigase_user_account", "");
        String userID = (String) UserInfoPrefs.get(this, "user_id", "");
        userId = userID;
        if (TextUtils.isEmpty(tigaseAccount) && !TextUtils.isEmpty(userID)) {
            // 进行过首次登录,但是未进行重新注册,这里进行静默注册
            log.debug("MyShopLog:   go through the process of re-registration...");
            // Registration and login use the userId field, refreshed from the stored user id on
            // each resume, so a login made after creation is seen here.
            tigasePresenter.register(userId, "YOUR_XMPP_PASSWORD");
        }
        if (!TextUtils.isEmpty(tigaseAccount)) {
            log.debug("MyShopLog:   go through the process of login tigase...");
            tigasePresenter.login(userId, "YOUR_XMPP_PASSWORD");
        }

        // The result goes to onNewDynamicChecked, which sets or hides the dot badge on the
        // "myself" tab.
        messagePresenter.checkNewDynamics();

        // 进到首页(发现界面),检测一下是否有通知权限
        boolean enabled = ViewUtils.isNotificationEnabled(this);
        if (!enabled) {
            if (notificationDialog == null) {
                notificationDialog = new GeneralConfirmAndCancelDialog(this, "请打开通知权限");
                notificationDialog.setListener(new GeneralConfirmAndCancelDialog.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirm() {
                        ViewUtils.openNotificationSettings(MainActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        notificationDialog.dismiss();
                    }
                });
            }
            notificationDialog.show();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed and dropped while stopping, so the next failure builds a new
        // one.
        if (loginErrorDialog != null && loginErrorDialog.isShowing()) {
            loginErrorDialog.dismiss();
            loginErrorDialog = null;
        }
        super.onStop();
    }


    /************************************************
     ***************  功能二：更新我的  ***************
     ************************************************/
    private void updateMyselfBadge(MyMessasgeNumResponse.DataBean dataBean) {
        int totalSell = dataBean.getTotalSell();
        int totalBuy = dataBean.getTotalBuy();
        int totalNum = totalSell + totalBuy;
        if (totalNum > 0 && totalNum < 100) {
            myselfRadio.showTextBadge("" + totalNum);
        } else if (totalNum > 99) {
            myselfRadio.showTextBadge("99+");
        } else {
            myselfRadio.hiddenBadge();
        }
    }

    /**********************
     *******  上报定位数据  ********
     **********************/
    private void updateUserLocation(JSONObject json) {
        // Adds the coordinates to the caller's JSON and uploads it. With no location, empty
        // strings are sent and the longitude and latitude fields keep whatever they held before.
        // Any exception is logged and the upload is skipped.
        try {
            LocationHelper locationHelper = LocationHelper.getInstance(MainActivity.this);
            Location location = locationHelper.getLocation();
            if (location != null) {
                // 经度
                longitude = String.valueOf(location.getLongitude());
                // 维度
                latitude = String.valueOf(location.getLatitude());
                // 为0.0时统一设置为""
                if ("0.0".equals(longitude)) {
                    // String.valueOf(0.0) is "0.0", so a zero coordinate is sent as an empty
                    // string rather than as a real position.
                    longitude = "";
                }
                if ("0.0".equals(latitude)) {
                    latitude = "";
                }

                json.put("longitude", longitude);
                json.put("latitude", latitude);

                // 上传经纬度
                locationPresenter.updateUserLocation(json.toString());
            } else {
                // 位置为空时上传空的经纬度
                json.put("longitude", "");
                json.put("latitude", "");

                // 上传经纬度
                locationPresenter.updateUserLocation(json.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.debug("MyShopLog:  updateUserLocation has problem, msg =  " + e.toString());
        }
    }

    /***********  上报定位数据  **********/
    @Override
    public void onSuccess(String result) {
        log.debug("MyShopLog:  更新用户位置信息成功。。。   result = " + result);
    }

    @Override
    public void onError(String msg) {
        log.debug("MyShopLog:  更新用户位置信息失败。。。");
    }

    /**********************
     ********  统计埋点  ********
     **********************/
    @Override
    public void onRedEnvelopeSuccess(RegisterRedEnvelopesResponse.RegisterRedEnvelopesInfo info) {
        String token = (String) UserInfoPrefs.get(MainActivity.this, "user_token", "");
        if (TextUtils.isEmpty(token) && redEnvelopeDialog != null) {
            try {
                DataPointBuryingRequest buryingRequest = ViewUtils.createBuryingRequest(MainActivity.this, "803");
                trackingPresenter.uploadBuryingData(buryingRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String topDesc = info.getTopDesc();
            String price = info.getMostPrice();
            String monthPrice = info.getMonthPrice();
            redEnvelopeDialog.setData(topDesc, price, monthPrice);
            redEnvelopeDialog.show();
        }
    }

    @Override
    public void onRedEnvelopeFailure(String message) {

    }

    /**
     * Copies the verified profile into preferences and into a DbUser row. insertOrReplace
     * overwrites any row with the same key. Storing tigase_user_account here means the next
     * onResume takes the login path instead of registering. The autograph is stored as "" in
     * preferences when it is empty, but passed unchanged to DbUser.
     */
    @Override
    public void onVerifySuccess(ResultReturn result) {
        ResultReturn.DataBean dataBean = result.getData();
        log.debug("MyShopLog:   onGetInfoSuccess()     dataBean = " + dataBean.toString());
        String tel = dataBean.getTel();
        String accessUid = dataBean.getAccess_uid();
        String accessToken = dataBean.getAccess_token();
        String username = dataBean.getUsername();
        String sex = dataBean.getSex();
        String image = dataBean.getImage();
        String constellation = dataBean.getConstellation();
        String autograph = dataBean.getAutograph();
        long birthTime = dataBean.getBirthTime();
        int follower = dataBean.getFollower();
        int role = dataBean.getRole();
        String tigaseUserName = dataBean.getTigaseUserName();

        UserInfoPrefs.put(MainActivity.this, "user_autograph", TextUtils.isEmpty(autograph) ? "" : autograph);
        UserInfoPrefs.put(MainActivity.this, "user_image", image);
        UserInfoPrefs.put(MainActivity.this, "user_role", role);
        UserInfoPrefs.put(MainActivity.this, "tigase_user_account", tigaseUserName);

        // 插入数据
        DbUser dbUser = new DbUser(tel, accessUid, accessToken, "",
                username, sex, image, "", constellation, autograph, birthTime, follower, role);
        DatabaseManager.getInstance().getDaoSession().insertOrReplace(dbUser);// 存储本地的
    }

    @Override
    public void onVerifyFailure(String message) {
        log.debug("MyShopLog:   onGetInfoFailed()     reason = " + message);
    }

    /**
     * Empty handlers: these results need no action on this screen.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(String result) {

    }

    /************************************************
     **********************  升级  **********************
     ************************************************/
    @Override
    public void onSuccess(final UpgradeResponse.UpgradeSupporter supporter) {
        if (supporter == null) {
            return;
        }
        boolean isUpdate = supporter.getIsUpdate() != 1;
        if (!isUpdate) {
            return;
        }

        if (upgradeDialog == null) {
            upgradeDialog = new UpgradeDialog(MainActivity.this, supporter);
            upgradeDialog.setListener(new UpgradeDialog.UpgradeListener() {
                @Override
                public void onCancel() {
                    if (upgradeDialog != null && upgradeDialog.isShowing()) {
                        upgradeDialog.dismiss();
                        upgradeDialog = null;
                    }
                }

                @Override
                public void onUpgrade(String upgradeUrl) {
                    log.debug("lqm  ==>>  开始升级  upgradeUrl = " + upgradeUrl);
                    if (upgradeDialog != null && upgradeDialog.isShowing()) {
                        upgradeDialog.dismiss();
                        upgradeDialog = null;
                    }
                    // The notification is posted before the download starts, so the user sees it
                    // at once. On Android 8 and later a notification is shown only with a
                    // registered channel, hence the channel set up here.
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationBuilder = new Notification.Builder(MainActivity.this);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 创建通知渠道NotificationChannel
                        NotificationChannel channel = new NotificationChannel("channel_1", "123", NotificationManager.IMPORTANCE_DEFAULT);
                        notificationManager.createNotificationChannel(channel);
                        notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setChannelId("channel_1");
                    }
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    notificationBuilder.setTicker(getString(R.string.notification_ticker));        // 设置第一次显示该通知时顶部状态栏上显示的文字
                    notificationBuilder.setContentTitle(getString(R.string.app_name));             // 设置通知的标题
                    notificationBuilder.setContentText(getString(R.string.notification_content_text)); // 设置通知的正文
                    notificationBuilder.setNumber(0);

                    // Every progress update, the finished notice and the cancel use this same id,
                    // so they all replace one notification.
                    notificationManager.notify(16777216, notificationBuilder.build());

                    // Retrofit on Android delivers onResponse on the main thread. Reading the body
                    // and writing the file are therefore moved into the AsyncTask below.
                    RetrofitApi.fetchRawBody(upgradeUrl).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {

                            log.debug("lqm  ==>>  下载响应成功。。。return掉");
                            // 开启异步线程下载安装包
                            new AsyncTask<Void, Long, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    log.debug("lqm  ==>>  下载响应成功。。。   currentThread = " + Thread.currentThread().getName());
                                    // A non-2xx response writes nothing, and the first
                                    // notification stays as it was posted.
                                    if (!response.isSuccessful()) {
                                        log.debug("lqm  ==>>  响应失败。。。return掉");
                                        return null;
                                    }

                                    InputStream is = null;
                                    FileOutputStream fos = null;
                                    BufferedInputStream bis = null;
                                    try {
                                        // A fixed folder and file name on external storage. An old
                                        // file is deleted first so each download starts from an
                                        // empty file.
                                        String destFileDir = Environment.getExternalStorageDirectory() + "/zijidedian_upgrade";
                                        File fileDir = new File(destFileDir);
                                        if (!fileDir.exists()) {
                                            fileDir.mkdirs();
                                        }

                                        File destFile = new File(fileDir, "zijidedian.apk");
                                        if (destFile.exists()) {
                                            destFile.delete();
                                        }
                                        destFile.createNewFile();
                                        byte[] buffer = new byte[1024 * 4];
                                        // Progress is shown as the percentage of bytes written out
                                        // of the reported total. For example, 2,000,000 of
                                        // 8,000,000 bytes shows "25". The notification is reposted
                                        // after every 4 KB read.
                                        long totalLength = response.body().contentLength();
                                        long downloadLength = 0;

                                        is = response.body().byteStream();
                                        bis = new BufferedInputStream(is);
                                        fos = new FileOutputStream(destFile);
                                        int len;
                                        while ((len = bis.read(buffer)) != -1) {
                                            fos.write(buffer, 0, len);
                                            downloadLength += len;

                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                // On Android 8 and later this keeps the repeated
                                                // notify calls from alerting the user again on every
                                                // chunk.
                                                notificationBuilder.setOnlyAlertOnce(true);
                                                notificationBuilder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
                                                notificationBuilder.setWhen(System.currentTimeMillis());
                                            }
                                            notificationBuilder.setProgress((int) totalLength, (int) downloadLength, false);
                                            notificationBuilder.setContentInfo("" + downloadLength * 100 / totalLength);
                                            notificationManager.notify(16777216, notificationBuilder.build());
                                        }

                                        fos.flush();

                                        // Integer division, so only a download reaching the full
                                        // reported length gives 100. For example, 7,999,999 of
                                        // 8,000,000 gives 99, and neither branch below runs.
                                        long p = downloadLength * 100 / totalLength;
                                        // The signature check runs before any install step. On a
                                        // mismatch the file is deleted and the notification
                                        // removed, so no installer is opened.
                                        if (p == 100 && !isSignedLikeThisApp(destFile)) {
                                            log.debug("MyShopLog    downloaded package signature mismatch");
                                            destFile.delete();
                                            notificationManager.cancel(16777216);
                                        } else if (p == 100) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            Uri uri;
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                // 适配安卓7.0 FileProvider方式
                                                uri = FileProvider.getUriForFile(MainActivity.this, "com.xhc.provider.download", destFile);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            } else {
                                                uri = Uri.fromFile(destFile);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            }
                                            intent.setDataAndType(uri, "application/vnd.android.package-archive");

                                            // The finished notification gets the install intent as
                                            // its tap action. It is then cancelled right after the
                                            // installer is started directly.
                                            PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
                                            notificationBuilder.setContentText(getString(R.string.download_finish));
                                            notificationBuilder.setContentIntent(pendingIntent);
                                            notificationManager.notify(16777216, notificationBuilder.build());
                                            startActivity(intent);
                                            notificationManager.cancel(16777216);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        log.debug("MyShopLog    download Exception   msg = " + e.toString());
                                    } finally {
                                        // Each stream is checked for null because an exception can
                                        // occur before it was opened. An error while closing is
                                        // only printed.
                                        try {
                                            if (is != null) {
                                                is.close();
                                            }
                                            if (fos != null) {
                                                fos.close();
                                            }
                                            if (bis != null) {
                                                bis.close();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    return null;
                                }

                                // These AsyncTask hooks only write log lines.
                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);

                                    log.error("lqm  ==>>  下载响应成功报错了。。。" + aVoid);
                                }

                                @Override
                                protected void onProgressUpdate(Long... values) {
                                    super.onProgressUpdate(values);
                                    log.error("lqm  ==>>  下载响应成功。。。" + values);
                                }

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    log.error("lqm  ==>>  下载响应成功报错了。。。onPreExecute");
                                }
                            }.execute();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            log.debug("MyShopLog    download onFailure()   msg = " + t.toString());
                        }
                    });
                }
            });
        }
        upgradeDialog.show();
    }

    /**
     * Empty: a failed upgrade check shows nothing.
     */
    public void onUpgradeFailure(String msg) {

    }

    /**
     * Returns true only when the archive parses, has signatures, carries this app's package name,
     * and its signature array equals the installed app's element by element. A missing installed
     * package info also returns false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**********************
     **********  注册Tigase  **********
     **********************/
    @Override
    public void onRegisterSuccess() {
        log.debug("MyShopLog:   re-registration successful...");
        // 向服务器提交账号信息
        try {
            JSONObject json = new JSONObject();
            String tigaseAccount = userId + "@chat.example";
            json.put("tigaseUserName", tigaseAccount);
            UserInfoPrefs.put(this, "tigase_user_account", tigaseAccount);

            // 设置监听
            tigasePresenter.setCommitListener(new XmppController.CommitListener() {
                @Override
                public void onCommitSuccess() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tigasePresenter.login(userId, "YOUR_XMPP_PASSWORD");
                        }
                    }, 500);
                }

                @Override
                public void onCommitFailure() {
                    log.debug("MyShopLog:   setOnCommitTigaseAccountListener failed...");
                }
            });
            tigasePresenter.commitAccount(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRegisterFailure() {
        log.debug("MyShopLog:   ==>>  re-registration failed...");
    }

    /**
     * Both login results are only logged; the screen does not change.
     */
    @Override
    public void onLoginSuccess() {
        log.debug("MyShopLog:  tigase login success in the main interface...");
    }

    @Override
    public void onLoginFailure() {
        log.debug("MyShopLog:  tigase login failed in the main interface...");
    }

    /*****************************
     ************  获取接收到的消息  ************
     *****************************/
    @Override
    public void onMessagesReceived(ReceiveMsgAndPraiseResponse messagesResponse) {
        // 总的消息(求赞 + 评论 + 新的关注 + 私信消息)
        EventBus.getDefault().post(messagesResponse.getData());
        unreadMessageCount = messagesResponse.getData().getTotalLikes()
                + messagesResponse.getData().getTotalComments()
                + messagesResponse.getData().getTotalAttention()
                + messagesResponse.getData().getUnreadCount();

        if (unreadMessageCount + unreadChatCount > 0 && unreadChatCount + unreadMessageCount < 100) {
            messageRadio.showTextBadge("" + (unreadMessageCount + unreadChatCount));
        } else if (unreadMessageCount + unreadChatCount > 99) {
            messageRadio.showTextBadge("99+");
        } else {
            messageRadio.hiddenBadge();
        }
    }

    @Override
    public void onReceiveFailed(String msg) {

    }

    /*****************************
     *******  新动态(消息通知)回调  ********
     *****************************/
    @Override
    public void onNewDynamicChecked(boolean isShow) {
        log.debug("MyShopLog:  isShow = " + isShow);
        if (isShow) {
            myselfRadio.showCirclePointBadge();
            EventBus.getDefault().post(new PostEvent("notify_shopkeeper_msg ", 1));
        } else {
            myselfRadio.hiddenBadge();
            EventBus.getDefault().post(new PostEvent("notify_shopkeeper_msg ", 2));
        }
    }

    /**
     * Empty: a failed check leaves the badge as it was.
     */
    @Override
    public void onCheckFailed(String msg) {
    }

    /***********************************
     ***********  获取个人消息总数  **********
     ***********************************/
    @Override
    public void onSuccess(MyMessasgeNumResponse.DataBean dataBean) {
        EventBus.getDefault().post(dataBean);

        updateMyselfBadge(dataBean);
    }

    /**
     * Empty: a failed count request leaves the "myself" badge as it was.
     */
    public void onMessageNumberFailure(String msg) {

    }

    /**********************
     *****            obtain the event from other activities              *****
     **********************/
    @Subscribe
    public void getFinishEvent(String event) {
        if ("finish_main_activity".equals(event)) {
            finish();
        }
    }

    @Subscribe
    public void getShopkeeperMsg(PostEvent event) {
        if ("notify_shopkeeper_msg ".equals(event.getPostEvent())) {
            int type = event.getIntExtra();
            if (type == 1) {
                myselfRadio.showCirclePointBadge();
            } else if (type == 2) {
                myselfRadio.hiddenBadge();
            }
        }
    }

    @Subscribe
    public void logoutUser(PostEvent event) {
        if ("notify_exit_login_msg ".equals(event.getPostEvent())) {
            StatusBarUtils.setStatusBarLight(MainActivity.this, true);
            switchFragment(R.id.main_frame_layout, currentTag, "discover_main", true);
            discoverRadio.setChecked(true);
        }
    }

    @Subscribe
    public void removeDiscoverMsgCount(PostEvent event) {
        // Hides the badge without zeroing either counter. The next recount redraws it from the
        // counts still held.
        if ("remove_discover_msg".equals(event.getPostEvent())) {
            messageRadio.hiddenBadge();
        }
    }

    @Subscribe
    public void unReadMsgTotalUpdate(PostEvent event) {
        // Replaces the chat count with the event's value instead of adding to it, then redraws the
        // badge from the new sum.
        if ("new_unread_msg".equals(event.getPostEvent())) {
            unreadChatCount = event.getIntExtra();

            if (unreadChatCount + unreadMessageCount > 0 && unreadChatCount + unreadMessageCount < 100) {
                messageRadio.showTextBadge("" + (unreadChatCount + unreadMessageCount));
            } else if (unreadChatCount + unreadMessageCount > 99) {
                messageRadio.showTextBadge("99+");
            } else {
                messageRadio.hiddenBadge();
            }
        }
    }

    /**
     * Saves the login info to preferences and the database, then starts MainActivity again. The
     * failure path starts it as well, so both outcomes end on the main screen.
     */
    @Override
    public void onLoginInfoSuccess(LoginInfoResponse.LoginInfo loginInfo) {
        userPresenter.checkLoginStatus();

        String tel = loginInfo.getTel();
        String uid = loginInfo.getAccess_uid();
        String token = loginInfo.getAccess_token();
        String username = loginInfo.getUsername();
        String image = loginInfo.getImage();
        ViewUtils.saveLoginInfo(tel, token, uid, "", username, image, "", loginInfo.getTigaseUserName(), loginInfo.getSex());

        DbUser dbUser = new DbUser(tel, uid, token, username, image);
        DatabaseManager.getInstance().getDaoSession().insertOrReplace(dbUser);
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onLoginInfoFailure(String message) {
        // 获取用户信息失败
        startActivity(new Intent(this, MainActivity.class));
    }

    @Subscribe
    public void updateMyMessageNum(MyMessasgeNumResponse.DataBean dataBean) {
        updateMyselfBadge(dataBean);
    }

    // XMPPService posts from the chat connection's thread; the badge is set on the main thread
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void updateUnreadMsg(XmppEvent xmppEvent) {
        // The event's content is not read; the chat count is always recounted from the database.
        refreshUnreadChatCount();
    }

    /**
     * Events with any other key change neither counter, but the badge is still redrawn from the
     * current sum.
     */
    @Subscribe
    public void updateUnreadMsgCount(MessageNumInfoBean messageNumInfoBean) {
        if ("update_unread_num_message".equals(messageNumInfoBean.getPostEvent())) {
            unreadMessageCount = messageNumInfoBean.getUnread_num_message();
        } else if ("update_unread_num_chat".equals(messageNumInfoBean.getPostEvent())) {
            unreadChatCount = messageNumInfoBean.getUnread_num_message();
        }

        if (unreadChatCount + unreadMessageCount > 0 && unreadChatCount + unreadMessageCount < 100) {
            messageRadio.showTextBadge("" + (unreadChatCount + unreadMessageCount));
        } else if (unreadChatCount + unreadMessageCount > 99) {
            messageRadio.showTextBadge("99+");
        } else {
            messageRadio.hiddenBadge();
        }
    }

    /**
     * A switch on a String calls hashCode, so tag must not be null. Tags not listed here map to 0.
     */
    private int getTabIndex(String tag) {
        switch (tag) {
            case "discover_main":
                return 0;
            case "home_page":
                return 1;
            case "classify":
                return 2;
            case "book_city":
                return 3;
            case "myself":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Resets the chat count before summing, so repeated calls do not add up. For example, chats
     * with 4 and 6 unread give 10, plus 92 server messages makes 102 and the badge shows "99+".
     */
    private void refreshUnreadChatCount() {
        // 刷新未读消息数
        unreadChatCount = 0;
        List<ChatUser> chatUsers = DatabaseManager.getInstance().getDaoSession().getChatUserDao()
                .queryBuilder()
                .where(ChatUserDao.Properties.mySelfId.eq(UserInfoPrefs.get(this, "user_id", "")))
                .list();
        for (ChatUser chatUser : chatUsers) {
            int unreadMsgCount = chatUser.getUnreadMsgCount();
            unreadChatCount += unreadMsgCount;
        }
        if (unreadChatCount + unreadMessageCount > 0 && unreadChatCount + unreadMessageCount < 100) {
            messageRadio.showTextBadge("" + (unreadChatCount + unreadMessageCount));
        } else if (unreadChatCount + unreadMessageCount > 99) {
            messageRadio.showTextBadge("99+");
        } else {
            messageRadio.hiddenBadge();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sees every touch before child views and always passes it on to super, so swipe detection
        // never consumes an event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                touchMoveY = touchDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveY = ev.getY();
                break;
            // For example, down at y=500 and up at y=480 gives -20, which counts as a swipe. Up at
            // y=510 gives 10, which does not.
            case MotionEvent.ACTION_UP:
                // A swipe counts once the finger ends more than 15 pixels above or below where it
                // went down; both directions trigger the same callback.
                if (touchMoveY - touchDownY > 0 && Math.abs(touchMoveY - touchDownY) > 15) {
                    if (swipeListener != null) {
                        swipeListener.onSwipe();
                    }
                } else if (touchMoveY - touchDownY < 0 && Math.abs(touchMoveY - touchDownY) > 15) {
                    if (swipeListener != null) {
                        swipeListener.onSwipe();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**************
     *****  登录回调  *****
     **************/
    @Override
    public void onLoginSuccess(ResultReturn result) {
        // After a login, the status check is repeated and the verify listener set again, so the
        // result lands in onVerifySuccess and saves the profile.
        if (userPresenter != null) {
            userPresenter.checkLoginStatus();
            userPresenter.setVerifyListener(this);
        }
    }

    @Override
    public void onLoginFailure(String message) {
        // The warning dialog appears only when the message equals the login_error string. The
        // toast appears for every failure message.
        if (getString(R.string.login_error).equals(message)) {
            if (loginErrorDialog == null) {
                loginErrorDialog = new SettingSuccessDialog(this, R.style.MyDialog,
                        getString(R.string.login_error), R.mipmap.warning2);
                loginErrorDialog.setListener(new GeneralConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loginErrorDialog = null;
                    }
                });
            }
            loginErrorDialog.show();
        }
        ViewUtils.showToast(this, message);
    }
}
