/*
 * Shows a one-to-one chat with a single peer and sends text, voice, image and product-card
 * messages to it. initViews reads this account's profile from preferences and the peer and
 * optional product data from the Intent. It then loads the stored messages for that pair into the
 * in-memory list that the adapter displays. Text and cards go straight to XmppFacade.sendMessage,
 * while voice and image files are uploaded first and sent from onUploadSuccess; the send and
 * upload callbacks clear the shared sending flag, mark failures and store the message. Incoming
 * messages arrive through a Smack listener registered in initChatManager and removed in onDestroy,
 * and changes to conversations are posted on EventBus.
 */
package com.example.xhc.zijidedian.view.activity.chat;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.controller.XmppController;
import com.example.xhc.zijidedian.controller.XmppFacade;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.ChatMessage;
import com.example.xhc.zijidedian.database.entity.ChatUser;
import com.example.xhc.zijidedian.database.gen.ChatMessageDao;
import com.example.xhc.zijidedian.database.gen.ChatUserDao;
import com.example.xhc.zijidedian.image.MediaManager;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.adapter.ChattingMessageAdapter;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.AnonymousReportActivity;
import com.example.xhc.zijidedian.view.fragment.chattingAndConcerned.MessageModel;
import com.example.xhc.zijidedian.view.weight.GeneralConfirmAndCancelDialog;
import com.example.xhc.zijidedian.view.weight.PermissionDialog;
import com.example.xhc.zijidedian.view.weight.audioRecorder.AudioRecorderButton2;
import com.example.xhc.zijidedian.view.weight.emojicon.FaceRelativeLayout;
import com.example.xhc.zijidedian.xmpp.ChatEvent;
import com.example.xhc.zijidedian.xmpp.MessageExtensions;
import com.example.xhc.zijidedian.xmpp.XmppClient;

import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jxmpp.jid.EntityBareJid;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * Desc：聊天界面
 */

public class ChattingActivity extends BaseActivity implements PersonalModel.PullBlackCallback,
        XmppController.UploadListener, XmppController.LoginListener,
        XmppController.MessageListener {

    /**
     * Header views: the back icon, the title that ends up holding the peer's name, and the right
     * icon whose click opens the more-options dialog.
     */
    @BindView(R.id.head_left_icon)
    ImageView mLeftView;
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.head_right_icon)
    ImageView mRightView;

    @BindView(R.id.chat_list_view)
    ListView mChatListView;

    /**
     * Hold-to-talk button plus the overlay whose icon, volume image and label the recorder
     * callbacks in initListeners switch between states.
     */
    @BindView(R.id.record_btn)
    AudioRecorderButton2 mRecorderBtn;
    @BindView(R.id.recorder_layout)
    LinearLayout mRecorderLayout;
    @BindView(R.id.id_recorder_dialog_icon)
    ImageView mRecorderIcon;
    @BindView(R.id.id_recorder_dialog_voice)
    ImageView mVoiceLevel;
    @BindView(R.id.id_recorder_dialog_label)
    TextView mRecorderLabel;

    /**
     * Bottom input bar; FaceRelativeLayout supplies the text field that the send button reads and
     * sendMessage clears.
     */
    @BindView(R.id.btn_chat_voice)
    ImageView mChatVoiceView;
    @BindView(R.id.btn_face)
    ImageView mChatEmojiView;
    @BindView(R.id.btn_more)
    ImageView mChatMoreView;
    @BindView(R.id.btn_send)
    ImageView mChatSendView;
    @BindView(R.id.chat_view_parent_layout)
    LinearLayout mChatParentLayout;
    @BindView(R.id.FaceRelativeLayout)
    FaceRelativeLayout mBottomLayout;
    @BindView(R.id.ll_facechoose)
    RelativeLayout mFaceChooseLayout;
    @BindView(R.id.ll_morechoose)
    RelativeLayout mMoreChooseLayout;

    private AppLogger logger2 = AppLogger.withTag("ChattingActivity");
    private int lastIndex = -1;
    private int msgType = -1;
    private boolean autoScroll = true;
    private ChattingMessageAdapter chatAdapter;
    /**
     * Conversation shown by chatAdapter. Every send, receive and clear changes this list and then
     * passes it back to the adapter through setMessages.
     */
    private List<ChatMessage> messages;
    private String myUserId;
    private String myNickName;
    private String myHeadImage;
    private String chatUserName;
    private String chatUserHeadImage;
    private Dialog moreOptionDialog;
    private GeneralConfirmAndCancelDialog pullBlackDialog;
    private ShopPresenter blackListPresenter;
    /**
     * Peer id taken from the Intent. Because it is static, it holds the value from the most
     * recently created instance, and incoming senders are compared against it.
     */
    public static String chatUserId;
    private GeneralConfirmAndCancelDialog clearRecordDialog;
    /**
     * True from the moment an outgoing message is added to the list until a send or upload
     * callback reports the outcome. While it is set, the send button refuses new text.
     */
    private boolean sending;
    /**
     * The peer's list position from the caller, or -1 when the extra is absent; onDestroy sends it
     * back in a PostEvent.
     */
    private int chatUserPosition;
    /**
     * MediaStore row created by openCamera for the camera to write into. It is kept in the
     * instance state so request code 100 can still query it after the activity is recreated.
     */
    private Uri cameraImageUri;
    private PermissionDialog loadingDialog;
    private ArrayList<File> compressedFiles;
    /**
     * Length in whole seconds of the last finished recording. sendMessage and sendImage also copy
     * it onto the messages they build.
     */
    private int recordDuration;
    /**
     * Bubble whose background animates during playback, and the adapter position of the last
     * clicked voice bubble (-1 before any click).
     */
    private View playingView;
    private int playingPosition = -1;
    private String productId;
    private String productImage;
    private String productDesc;
    private String productPrice;
    private String productUrl;
    private int pendingMsgType = 2;
    private XmppFacade messageSender;

    /**
     * Stays null when XmppClient had no connection at initChatManager time; then no incoming
     * listener exists to remove.
     */
    private ChatManager chatManager;

    /**
     * Smack calls this on its own connection thread, not the UI thread. So the extension scan
     * below only sets a local message type, and all view and list work is posted to the UI thread.
     */
    private IncomingChatMessageListener incomingListener = new IncomingChatMessageListener() {

        @Override
        public void newIncomingMessage(EntityBareJid from, final Message message, Chat chat) {
            // First pass over the extensions: it only decides the numeric type, so this part does
            // no view work on the connection thread.
            List<ExtensionElement> extensions = message.getExtensions();
            int incomingType = -1;
            if (extensions != null) {
                for (final ExtensionElement element : extensions) {
                    // Only the values 0 to 3 are accepted. Any other value, or no msgType element
                    // at all, leaves this message's type at -1.
                    if ("msgType".equals(element.getElementName())) {
                        // The element is serialized to XML and the text of its msgType tag is
                        // compared as a string, so a tag holding "2" gives type 2.
                        String type = ViewUtils.getElementText(element.toXML().toString(), "msgType");
                        if (String.valueOf(0).equals(type)) {
                            incomingType = 0;
                        } else if (String.valueOf(1).equals(type)) {
                            incomingType = 1;
                        } else if (String.valueOf(2).equals(type)) {
                            incomingType = 2;
                        } else if (String.valueOf(3).equals(type)) {
                            incomingType = 3;
                        }
                    }
                }
            }
            // Copied into a final local so the posted Runnable can capture it.
            final int parsedMsgType = incomingType;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message can arrive after the screen is destroyed; in that case nothing
                    // is touched.
                    if (isDestroyed()) {
                        return;
                    }
                    // Second pass over the same extensions fills a MessageExtensions holder; the
                    // voice duration and the card check below read from it, not from
                    // parsedMsgType.
                    MessageExtensions messageExtensions = new MessageExtensions();
                    if (message.getExtensions() != null) {
                        for (final ExtensionElement element : message.getExtensions()) {
                            ViewUtils.parseExtension(element.toXML().toString(), messageExtensions);
                        }
                    }
                    //message is comming
                    String fromUser = message.getFrom().toString();
                    String fromUserId;
                    if (fromUser.contains("@")) {
                        fromUserId = fromUser.split("@")[0];
                    } else {
                        fromUserId = fromUser;
                    }
                    // Messages from anyone other than the open peer are left alone by this screen.
                    if (chatUserId.equals(fromUserId)) {
                        // Built as a reply: the peer is the sender and this account the receiver,
                        // the body is kept as is, and the time is the local receive time.
                        ChatMessage msg = new ChatMessage(myUserId, chatUserId, chatUserName, chatUserId,
                                chatUserId + "@chat.example", chatUserName, chatUserHeadImage,
                                myUserId, myUserId + "@chat.example", myNickName, myHeadImage,
                                message.getBody(), System.currentTimeMillis(), parsedMsgType);
                        msg.setReply(true);
                        msg.setRecordingDuration(messageExtensions.getVoiceDuration().getVoiceDuration());
                        if (messageExtensions.getMessageType().getMsgType() == 3) {
                            // The pipes are regex-escaped because split takes a pattern. The body
                            // "Shoes|||20|||img|||url|||42" yields desc Shoes, price 20, image
                            // img, url url and id 42, the order initViews uses when sending. With
                            // fewer than five parts the card fields stay unset.
                            String[] split = message.getBody().split("\\|\\|\\|");
                            if (split != null && split.length > 4) {
                                String desc = split[0];
                                String price = split[1];
                                String image = split[2];
                                String url = split[3];
                                String id = split[4];
                                msg.setProductId(id);
                                msg.setProductImage(image);
                                msg.setProductDesc(desc);
                                msg.setProductPrice(price);
                                msg.setProductUrl(url);
                            }
                        }
                        messages.add(msg);
                        chatAdapter.setMessages(messages);
                        // setSelection jumps and smoothScrollToPosition animates to the end so the
                        // newest bubble is visible; every method that appends a message repeats
                        // this pair.
                        mChatListView.setSelection(mChatListView.getCount());
                        mChatListView.smoothScrollToPosition(mChatListView.getCount());
                        // The open chat counts as read, so the peer's unread count is set to 0 on
                        // the loaded entity. The entity is then posted on EventBus for
                        // subscribers; this method does not write the count back to the database.
                        List<ChatUser> chatUsers = DatabaseManager
                                .getInstance()
                                .getDaoSession().getChatUserDao().queryBuilder()
                                .where(ChatUserDao.Properties.mySelfId.eq(myUserId),
                                        ChatUserDao.Properties.chatUserId.eq(chatUserId)).list();
                        for (ChatUser chatUser : chatUsers) {
                            if (chatUserId.equals(chatUser.getChatUserId())) {
                                chatUser.setUnreadMsgCount(0);
                                EventBus.getDefault().post(chatUser);
                                break;
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * 根据属性标识位，设置通知样式
     */
    private void setRecorderState(int visibility01, int visibility02, int visibility03, int id, String text) {
        // The three visibilities apply in order to the icon, the volume-level image and the label.
        // The icon resource and label text are replaced on every call.
        mRecorderIcon.setVisibility(visibility01);
        mVoiceLevel.setVisibility(visibility02);
        mRecorderLabel.setVisibility(visibility03);

        mRecorderIcon.setImageResource(id);
        mRecorderLabel.setText(text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chatting;
    }

    /**
     * Builds the screen in this order: status bar and header, EventBus registration, own profile,
     * Intent extras, stored history, adapter and voice playback, presenter and XMPP facade,
     * incoming listener, then the optional product card. If the peer's id, name or avatar extra is
     * missing, only an error toast is shown and every step after that check is skipped.
     */
    @Override
    protected void initViews() {
        /**
         * 更改状态栏的颜色
         */
        StatusBarUtils.setLightStatusBar(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorWhite));
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Limits the title to about eight ems, cut with an ellipsis at the end, so a long peer
        // name stays on one line.
        mTitle.setMaxEms(8);
        mTitle.setText(getString(R.string.dianzhu_nick_name));
        mLeftView.setVisibility(View.VISIBLE);
        mRightView.setVisibility(View.VISIBLE);
        //注册事件总线
        EventBus.getDefault().register(this);
        //从SharedPreferences中取出用户id、用户的昵称和用户的头像
        myUserId = (String) UserInfoPrefs.get(this, "user_id", "");
        myNickName = (String) UserInfoPrefs.get(this, "user_nick_name", "");
        myHeadImage = (String) UserInfoPrefs.get(this, "user_image", "");
        //获取传过来的chatUserId,聊天名称，聊天头像，聊天的位置
        chatUserId = getIntent().getStringExtra("chat_user_id");
        chatUserName = getIntent().getStringExtra("chat_user_name");
        chatUserHeadImage = getIntent().getStringExtra("chat_user_head_image");
        // Defaults to -1 when the caller did not pass a position.
        chatUserPosition = getIntent().getIntExtra("chat_user_current_position", -1);
        //获取所分享的商品卡片信息
        productId = getIntent().getStringExtra("product_id");
        productImage = getIntent().getStringExtra("product_image");
        productDesc = getIntent().getStringExtra("product_desc");
        productPrice = getIntent().getStringExtra("product_price");
        productUrl = getIntent().getStringExtra("product_url");
        // This check guards the three extras that the message constructors and the title need.
        if (chatUserId == null || chatUserName == null || chatUserHeadImage == null) {
            ViewUtils.showToast(this, R.string.error);
            return;
        }
        mTitle.setText(chatUserName);
        messages = new ArrayList<>();
        //从数据库中获取与当前聊天对象的消息并存放于messages当中
        List<ChatMessage> msgs = DatabaseManager.getInstance().getDaoSession().getChatMessageDao()
                .queryBuilder()
                .where(ChatMessageDao.Properties.chatUserId.eq(chatUserId),
                        ChatMessageDao.Properties.currentUserId.eq(myUserId)).list();
        messages.addAll(msgs);
        chatAdapter = new ChattingMessageAdapter(ChattingActivity.this);
        //取到点击voice时的voiceURL以及判断左或是右的背景东东
        chatAdapter.setOnVoiceClickListener(new ChattingMessageAdapter.OnVoiceClickListener() {

            @Override
            public void onVoiceClick(View view, final boolean isLeft, final String voiceUrl, final int position) {
                //若当前view不为空,即已经播放过语音，则恢复图标动画
                //若为左则一种样式，若为右边则是一种样式
                if (playingView != null) {
                    resetPlayingBackground(isLeft);
                    playingView = null;
                }
                //播放语音
                playingView = view;
                if (isLeft) {
                    playingView.setBackgroundResource(R.drawable.voice_play_anim_left);
                } else {
                    playingView.setBackgroundResource(R.drawable.voice_play_anim_right);
                }
                // The cast only holds because the two backgrounds set just above are animation
                // drawables; start() runs their frames.
                AnimationDrawable background = (AnimationDrawable) playingView.getBackground();
                background.start();

                // Tapping the bubble that was tapped last toggles it: if it is playing, it stops
                // and the icon is reset; otherwise the same file plays again.
                if (playingPosition == position) {//两次message是同一个
                    if (MediaManager.isPlaying()) {
                        MediaManager.stop();
                        resetPlayingBackground(isLeft);
                    } else {//否则播放
                        // When playback ends, the static icon is restored.
                        MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                resetPlayingBackground(isLeft);
                            }
                        };
                        MediaManager.play(voiceUrl, listener);
                    }
                } else {
                    MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            resetPlayingBackground(isLeft);
                        }
                    };
                    MediaManager.play(voiceUrl, listener);
                }
                // Remembered so the next tap can tell whether the same bubble was tapped again.
                playingPosition = position;
            }
        });
        //各种准备工作做完后的数据的展示以及监控
        mChatListView.setAdapter(chatAdapter);
        chatAdapter.setMessages(messages);
        // With no history there is nothing to scroll to.
        if (messages.size() > 0) {
            mChatListView.setSelection(mChatListView.getCount());
            mChatListView.smoothScrollToPosition(mChatListView.getCount());
        }
        // The presenter reports a successful block through onSuccess. The facade reports sends,
        // logins and uploads back through this activity's listener methods.
        blackListPresenter = new ShopPresenter(this);
        blackListPresenter.setPullBlackCallback(this);
        messageSender = new XmppFacade(this);
        messageSender.setMessageListener(this);
        messageSender.setLoginListener(this);
        messageSender.setUploadListener(this);
        compressedFiles = new ArrayList<>();
        // Incoming messages only reach this screen if a connection exists at this point.
        initChatManager();
        // A card is sent only when the id, image, description and url are all non-empty; the price
        // is not checked.
        if (!TextUtils.isEmpty(productId)
                && !TextUtils.isEmpty(productImage)
                && !TextUtils.isEmpty(productDesc)
                && !TextUtils.isEmpty(productUrl)) {
            // If the last stored message already carries this product id, the card is not sent
            // again when the chat is reopened.
            if (msgs != null && msgs.size() > 0) {
                ChatMessage lastMsg = msgs.get(msgs.size() - 1);
                if (productId != null && productId.equals(lastMsg.getProductId())) {
                    return;
                }
            }
            // Builds "desc|||price|||image|||url|||id", the five-part layout the incoming parser
            // splits. A null price is concatenated as the text "null".
            String desc = productDesc + "|||";
            String price = productPrice + "|||";
            String image = productImage + "|||";
            String url = productUrl + "|||";
            //发送商品卡片消息
            sendMessage(desc + price + image + url + productId, 3);
        }
    }

    @Override
    protected void initListeners() {
        // Recorder UI callbacks: the overlay is shown at start and hidden at end. In between it
        // switches to the too-short, cancel-hint or want-cancel state through setRecorderState.
        mRecorderBtn.setOnAudioRecorderEventListener(new AudioRecorderButton2.OnAudioRecorderEventListener() {
            @Override
            public void onRecordStart() {
                mRecorderLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVolumeChanged(int volume) {
                // The volume picks a drawable named "v" plus the level, so level 3 gives v3.
                // getIdentifier returns 0 when no such drawable exists.
                int res =
                        getResources().getIdentifier("v" + volume, "drawable", getPackageName());
                mVoiceLevel.setImageResource(res);
            }

            @Override
            public void onRecordEnd() {
                mRecorderLayout.setVisibility(View.GONE);
            }

            @Override
            public void onRecordTooShort() {
                setRecorderState(View.VISIBLE, View.GONE, View.VISIBLE, R.drawable.voice_to_short, getString(R.string.str_recorder_too_short));
            }

            @Override
            public void onRecordCancelHint() {
                setRecorderState(View.VISIBLE, View.VISIBLE, View.VISIBLE, R.drawable.recorder, getString(R.string.cancellation_of_finger_scratch));
            }

            @Override
            public void onRecordWantCancel() {
                setRecorderState(View.VISIBLE, View.GONE, View.VISIBLE, R.drawable.cancel, getString(R.string.str_recorder_want_cancel));
            }
        });

        mRecorderBtn.setAudioFinishRecorderListener(new AudioRecorderButton2.OnAudioFinishRecorderListener() {
            @Override
            public void onFinished(float seconds, String filePath) {
                /**
                 * 在这里进行语音的录入与发送
                 */
                pendingMsgType = 2;
                // Rounded to whole seconds, so 2.6 s is stored as 3; the value goes both on the
                // message and into recordDuration.
                int duration = Math.round(seconds);
                recordDuration = duration;
                // Creates the conversation row if needed, so the unique() lookup below finds a row
                // to update.
                saveChatUserIfAbsent();
                // Outgoing voice message of type 2 whose content is the local file path of the
                // recording.
                ChatMessage msg = new ChatMessage(myUserId, chatUserId, chatUserName, myUserId,
                        myUserId + "@chat.example", myNickName, myHeadImage,
                        chatUserId, chatUserId + "@chat.example", chatUserName, chatUserHeadImage, filePath,
                        System.currentTimeMillis(), 2);
                msg.setRecordingDuration(duration);
                ChatUser chatUser = DatabaseManager
                        .getInstance()
                        .getDaoSession().getChatUserDao().queryBuilder()
                        .where(ChatUserDao.Properties.mySelfId.eq(myUserId),
                                ChatUserDao.Properties.chatUserId.eq(chatUserId)).unique();
                // The conversation's last-message time is refreshed before the send starts.
                chatUser.setLastMessageTime(System.currentTimeMillis());
                DatabaseManager.getInstance().getDaoSession().getChatUserDao().update(chatUser);
                // Stays set until onUploadFailure, onSendSuccess or onSendFailure clears it.
                sending = true;
                chatAdapter.setSending(sending);
                messages.add(msg);
                chatAdapter.setMessages(messages);
                mChatListView.setSelection(mChatListView.getCount());
                mChatListView.smoothScrollToPosition(mChatListView.getCount());
                File audio = new File(filePath);//获取到语音文件
                // Voice files use the same upload call as pictures; onUploadSuccess then sends the
                // message to the peer.
                messageSender.uploadPicture(audio, msg);
            }
        });
    }

    @OnClick({R.id.btn_send, R.id.btn_chat_voice, R.id.btn_album, R.id.btn_take_photo,
            R.id.head_right_icon, R.id.ll_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
                if (TextUtils.isEmpty(mBottomLayout.getEditSendMessage().getText().toString().trim())) {
                    ViewUtils.showToast(ChattingActivity.this, R.string.no_empty_password);
                } else {
                    // Only one outgoing message may be in flight at a time.
                    if (sending) {
                        ViewUtils.showToast(this, R.string.previous_msg_sending_tips);
                    } else {
                        sendMessage(mBottomLayout.getEditSendMessage().getText().toString(), 0);
                    }
                }
                break;
            case R.id.btn_chat_voice:
                // The recorder and camera flows start through ChattingPermissions, which also
                // receives the grant result in onRequestPermissionsResult.
                ChattingPermissions.requestRecordPermission(this);
                break;
            case R.id.btn_take_photo:
                ChattingPermissions.requestCameraPermission(this);
                break;
            case R.id.btn_album:
                openAlbum();
                break;
            case R.id.head_right_icon:
                showMoreOptionDialog();
                break;
            case R.id.ll_return:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The incoming listener is removed first, so this instance gets no more message callbacks.
        // Any exception during cleanup is logged and swallowed so super.onDestroy still runs.
        try {
            if (chatManager != null) {
                chatManager.removeListener(incomingListener);
            }
            DatabaseManager.getInstance().closeAll();//关闭数据库
            // Tells subscribers to refresh the entry at chatUserPosition. The event name, trailing
            // space included, must match the subscriber's check exactly.
            PostEvent postEvent = new PostEvent("notify_update_chatting_activity ");
            postEvent.setIntExtra(chatUserPosition);
            EventBus.getDefault().post(postEvent);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            logger2.debug("MyShopLog:" + "  onDestroy()    msg = " + e.toString());
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Keeps the camera target URI across recreation. onActivityResult needs it for request code
     * 100.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_image_uri", cameraImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImageUri = savedInstanceState.getParcelable("camera_image_uri");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChattingPermissions.handleRequestResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The emoji panel and the keyboard are hidden whatever the outcome of the picker or
        // camera.
        mBottomLayout.hideFaceView();
        ViewUtils.hideSoftInput(this, getCurrentFocus());
        if (resultCode == RESULT_OK) {
            final String path;
            switch (requestCode) {
                // The picked content URI is turned into a file path by reading its DATA column.
                case 101:// 相册取图
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor == null) {
                        path = null;
                    } else {
                        try {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // An empty cursor or a missing column gives no path.
                            path = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                        } finally {
                            cursor.close();
                        }
                    }
                    break;
                // Reads the file path of the row that openCamera inserted and the camera wrote
                // into.
                case 100:
                    //*********调用相机拍照，跳转系统相机，返回图片**********//
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor cursors = getContentResolver().query(cameraImageUri, filePathColumns, null, null, null);
                    if (cursors == null) {
                        path = null;
                    } else {
                        // getColumnIndexOrThrow throws if the DATA column is absent, and the
                        // cursor is read at its first row.
                        int columnIndex = cursors.getColumnIndexOrThrow(filePathColumns[0]);
                        cursors.moveToFirst();
                        path = cursors.getString(columnIndex);
                        cursors.close();
                    }
                    break;
                default:
                    return;
            }
            //**************压缩并发送图片**************//
            if (path == null) {
                return;
            }
            sendImage(path);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger2.debug("MyShopLog  ==>>" + "  聊天的onResume()。。");
        /*
         * 界面恢复时隐藏键盘
         */
        ViewUtils.hideSoftInput(this, mBottomLayout.getEditSendMessage());
        // messageSender stays null when initViews returned early, so no login is attempted.
        if (messageSender == null) {
            return;
        }
        // Logs in again on every resume with the stored user id.
        messageSender.login((String) UserInfoPrefs.get(ChattingActivity.this, "user_id", ""), "YOUR_XMPP_PASSWORD");
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Each dialog is dismissed when the screen leaves view, so no dialog window stays open on
        // a stopped activity.
        if (moreOptionDialog != null) {
            moreOptionDialog.dismiss();
        }
        if (pullBlackDialog != null) {
            pullBlackDialog.dismiss();
        }
        if (clearRecordDialog != null) {
            clearRecordDialog.dismiss();
        }
    }

    /**
     * Receives PostEvents on EventBus. "select_to_first_msg" makes the list stack from the bottom,
     * anchoring it to the newest rows.
     */
    @Subscribe
    public void selectToLastestMsg(PostEvent postEvent) {
        if ("select_to_first_msg".equals(postEvent.getPostEvent())) {
            mChatListView.setStackFromBottom(true);
        }
    }

    /**
     * 重置播放的backgound
     */
    private void resetPlayingBackground(boolean isLeft) {
        // Acts on the shared playingView, not on the tapped view; the side decides which static
        // frame is shown.
        if (isLeft) {
            playingView.setBackgroundResource(R.mipmap.v_left_3);
        } else {
            playingView.setBackgroundResource(R.mipmap.v_right_3);
        }
    }

    /**
     * 初始化聊天管理器，并注册接收消息的监听
     */
    private void initChatManager() {
        // Without a connection, no chat manager or listener is set up and incoming messages are
        // not shown here.
        if (XmppClient.getInstance().getConnection() != null) {
            chatManager = ChatManager.getInstanceFor(XmppClient.getInstance().getConnection());
            chatManager.addIncomingListener(incomingListener);
        }
    }

    /**
     * Package-private entry point that opens the camera for code in the same package.
     */
    void onCameraClick() {
        openCamera();
    }

    /**
     * 调用相机进行拍照并将图片保存在当前的某个umi文件当中
     */
    private void openCamera() {
        //调用相机拍照部分
        Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Inserting empty ContentValues creates a new image row. Its URI goes to the camera as
        // EXTRA_OUTPUT so the photo is written there, and request code 100 is handled in
        // onActivityResult.
        ContentValues contentValues = new ContentValues();
        cameraImageUri = ChattingActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(photoCaptureIntent, 100);
    }

    /**
     * 打开相册选择图片
     */
    private void openAlbum() {
        // Opens the system gallery picker for images; the result comes back with request code 101.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 101);
    }

    /**
     * 进行聊天的准备工作，先存在，不存在则插入稍后进行展示
     */
    private void saveChatUserIfAbsent() {
        // The candidate row is always built but only inserted when no row exists for this account
        // and peer. A new row is then announced as a MessageModel with status "increase" and an
        // empty preview. An existing row is left unchanged; callers update its time themselves.
        ChatUser chat = new ChatUser();
        chat.setMyselfId(myUserId);
        chat.setChatUserId(chatUserId);
        chat.setChatUserName(chatUserName);
        chat.setLastMessageTime(System.currentTimeMillis());
        chat.setChatUserHeadImage(chatUserHeadImage);
        ChatUser chatUser = DatabaseManager.getInstance().getDaoSession().getChatUserDao().queryBuilder()
                .where(ChatUserDao.Properties.mySelfId.eq(myUserId),
                        ChatUserDao.Properties.chatUserId.eq(chatUserId)).unique();
        if (chatUser == null) {
            DatabaseManager.getInstance().getDaoSession().getChatUserDao().insertOrReplace(chat);
            MessageModel model = new MessageModel(chat.getChatUserId(),
                    chat.getChatUserHeadImage(), chat.getChatUserName(), "",
                    chat.getUnreadMsgCount(), chat.getLastMessageTime());
            model.setStatus("increase");
            EventBus.getDefault().post(model);
        }
    }

    /**
     * 展示更多
     */
    private void showMoreOptionDialog() {
        // The content view and its listeners are rebuilt on every call, but the dialog itself is
        // created only once and then reused.
        View view = View.inflate(ChattingActivity.this, R.layout.dialog_chat_user_more_option, null);
        Button btnPullBlack = (Button) view.findViewById(R.id.btn_pull_black);
        Button btnAnonymousReport = (Button) view.findViewById(R.id.btn_anonymous_report);
        Button btnClearRecord = (Button) view.findViewById(R.id.btn_clear_chat_record);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnPullBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreOptionDialog != null) {
                    moreOptionDialog.dismiss();
                }
                showPullBlackDialog();
            }
        });
        btnAnonymousReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreOptionDialog != null) {
                    moreOptionDialog.dismiss();
                }
                Intent intent = new Intent(ChattingActivity.this, AnonymousReportActivity.class);
                // The report screen receives this account as accuser and the peer as accused,
                // under these extra keys.
                intent.putExtra("AccuserId", myUserId);
                intent.putExtra("AccusedId", chatUserId);
                startActivity(intent);
            }
        });
        btnClearRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreOptionDialog != null) {
                    moreOptionDialog.dismiss();
                }
                showClearRecordDialog();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreOptionDialog != null) {
                    moreOptionDialog.dismiss();
                }
            }
        });
        // On first use the dialog is created with the MyDialog style and its window is aligned to
        // the bottom of the screen.
        if (moreOptionDialog == null) {
            moreOptionDialog = new Dialog(ChattingActivity.this, R.style.MyDialog);
            moreOptionDialog.setContentView(view);
            Window dlgWin = moreOptionDialog.getWindow();
            dlgWin.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = dlgWin.getAttributes();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        moreOptionDialog.show();
    }

    /**
     * 关于拉黑的展示
     */
    private void showPullBlackDialog() {
        // Created once. Confirm sends {"userId": peer} to the presenter, and a successful block
        // comes back in onSuccess.
        if (pullBlackDialog == null) {
            pullBlackDialog = new GeneralConfirmAndCancelDialog(this,
                    getString(R.string.confirm_pull_black));
            pullBlackDialog.setListener(new GeneralConfirmAndCancelDialog.ConfirmAndCancelListener() {
                @Override
                public void onConfirm() {
                    if (blackListPresenter != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("userId", chatUserId);
                            blackListPresenter.pullBlack(jsonObject.toString());
                        } catch (Exception e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        pullBlackDialog.show();
    }

    /**
     * 展示清楚聊天记录
     */
    private void showClearRecordDialog() {
        if (clearRecordDialog == null) {
            clearRecordDialog = new GeneralConfirmAndCancelDialog(this,
                    getString(R.string.clear_chat_record_confirm));
            clearRecordDialog.setListener(new GeneralConfirmAndCancelDialog.ConfirmAndCancelListener() {
                @Override
                public void onConfirm() {
                    // Every stored message for this pair is deleted and also removed from the
                    // in-memory list. A ChatEvent with empty content and type -1 then tells
                    // subscribers that this conversation's last content is now empty.
                    List<ChatMessage> chatMessages = DatabaseManager.getInstance()
                            .getDaoSession()
                            .getChatMessageDao()
                            .queryBuilder()
                            .where(ChatMessageDao.Properties.currentUserId.eq(myUserId),
                                    ChatMessageDao.Properties.chatUserId.eq(chatUserId))
                            .list();
                    for (ChatMessage chatMessage : chatMessages) {
                        DatabaseManager.getInstance().getDaoSession().getChatMessageDao().delete(chatMessage);
                        messages.remove(chatMessage);
                    }
                    chatAdapter.setMessages(messages);
                    EventBus.getDefault().post(new ChatEvent(chatUserId, "",
                            System.currentTimeMillis(), false, -1));
                }

                @Override
                public void onCancel() {

                }
            });
        }
        clearRecordDialog.show();
    }

    /**
     * Runs after a successful block: the screen finishes, the conversation row is looked up and
     * deleted, and a MessageModel with status "delete" is posted so subscribers drop the entry.
     */
    @Override
    public void onSuccess() {
        finish();
        // As in sendMessage, the row must exist before the unique() lookup: a block before any
        // message was exchanged would otherwise delete null.
        saveChatUserIfAbsent();
        ChatUser chatUser = DatabaseManager
                .getInstance()
                .getDaoSession().getChatUserDao().queryBuilder()
                .where(ChatUserDao.Properties.mySelfId.eq(myUserId),
                        ChatUserDao.Properties.chatUserId.eq(chatUserId)).unique();
        DatabaseManager.getInstance().getDaoSession().getChatUserDao().delete(chatUser);
        // The preview text is empty when the row has no chat messages; otherwise it is whatever
        // the input field currently holds.
        MessageModel model = new MessageModel(chatUser.getChatUserId(),
                chatUser.getChatUserHeadImage(), chatUser.getChatUserName(),
                (chatUser.getChatMessages() == null ? ""
                        : mBottomLayout.getEditSendMessage().getText().toString()),
                chatUser.getUnreadMsgCount(), chatUser.getLastMessageTime());
        model.setStatus("delete");
        EventBus.getDefault().post(model);
    }

    /**
     * After the file upload, the same message object is sent to the peer's JID; the result arrives
     * in onSendSuccess or onSendFailure.
     */
    @Override
    public void onUploadSuccess(ChatMessage message) {
        messageSender.sendMessage(chatUserId + "@chat.example", message);
    }

    @Override
    public void onUploadFailure(String error, ChatMessage chatMsg) {
        logger2.debug("MyShopLog:" + "   uploadFileFailed   reason = " + error);
        try {
            ViewUtils.showToast(this, R.string.send_failed);
            sending = false;
            chatAdapter.setSending(sending);
            for (ChatMessage m : messages) {
                if (m == chatMsg || (chatMsg.getId() != null && chatMsg.getId().equals(m.getId()))) {
                    m.setSendFailed(true);
                    chatAdapter.notifyDataSetChanged();
                    mChatListView.setSelection(mChatListView.getCount());
                    mChatListView.smoothScrollToPosition(mChatListView.getCount());
                    break;
                }
            }
            chatAdapter.notifyDataSetChanged();
            DatabaseManager.getInstance().getDaoSession().getChatMessageDao().insert(chatMsg);
            EventBus.getDefault().post(new ChatEvent(chatUserId,
                    chatMsg.getContent(), System.currentTimeMillis(), true, chatMsg.getType()));
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onSendSuccess(ChatMessage message) {
        logger2.debug("MyShopLog:" + "   消息发送成功...");
        sending = false;
        chatAdapter.setSending(sending);
        mChatListView.setSelection(mChatListView.getCount());
        mChatListView.smoothScrollToPosition(mChatListView.getCount());
        if (message != null) {
            DatabaseManager.getInstance().getDaoSession().getChatMessageDao().insert(message);
            EventBus.getDefault().post(new ChatEvent(chatUserId,
                    message.getContent(), System.currentTimeMillis(), false, message.getType()));
        }
    }

    /**
     * Shows the facade's error text after a fixed prefix.
     */
    @Override
    public void onError(String error) {
        ViewUtils.showToastMessage(this, "2131689890:" + error);
    }

    @Override
    public void onSendFailure(ChatMessage chatMsg) {
        logger2.debug("MyShopLog:" + "   消息发送失败...");
        ViewUtils.showToast(this, R.string.send_failed);
        sending = false;
        chatAdapter.setSending(sending);
        for (ChatMessage m : messages) {
            if (m == chatMsg || (chatMsg.getId() != null && chatMsg.getId().equals(m.getId()))) {
                m.setSendFailed(true);
                chatAdapter.notifyDataSetChanged();
                mChatListView.setSelection(mChatListView.getCount());
                mChatListView.smoothScrollToPosition(mChatListView.getCount());
                break;
            }
        }
        chatAdapter.notifyDataSetChanged();
        if (chatMsg != null) {
            DatabaseManager.getInstance().getDaoSession().getChatMessageDao().insert(chatMsg);
            EventBus.getDefault().post(new ChatEvent(chatUserId,
                    chatMsg.getContent(), System.currentTimeMillis(), true, chatMsg.getType()));
        }
    }

    /**
     * Login results are only logged on this screen; sending does not wait for them.
     */
    @Override
    public void onLoginSuccess() {
        logger2.debug("MyShopLog:" + "  tigase login success in the chatting interface...");
    }

    @Override
    public void onLoginFailure() {
        logger2.debug("MyShopLog:" + "  tigase login failed in the chatting interface...");
    }

    /**
     * 发送图片
     */
    private void sendImage(String path) {
        // Luban compresses the picked image; files under 100 KB are passed through uncompressed.
        // Only a successful compression leads to a send; a compression error is logged and nothing
        // is sent.
        final File sourceFile = new File(path);
        Uri sourceUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sourceUri = FileProvider.getUriForFile(ChattingActivity.this,
                    "com.xhc.provider.download", sourceFile);
        } else {
            sourceUri = Uri.fromFile(sourceFile);
        }
        top.zibin.luban.Luban.with(this).load(sourceFile).ignoreBy(100).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // Follows the same steps as the voice path, with type 1 and the compressed file's
                // path as content.
                pendingMsgType = 1;
                compressedFiles.add(file);
                saveChatUserIfAbsent();
                ChatMessage msg = new ChatMessage(myUserId, chatUserId, chatUserName, myUserId,
                        myUserId + "@chat.example", myNickName, myHeadImage,
                        chatUserId, chatUserId + "@chat.example", chatUserName, chatUserHeadImage,
                        file.getPath(), System.currentTimeMillis(), 1);
                msg.setRecordingDuration(recordDuration);
                ChatUser chatUser = DatabaseManager
                        .getInstance()
                        .getDaoSession().getChatUserDao().queryBuilder()
                        .where(ChatUserDao.Properties.mySelfId.eq(myUserId),
                                ChatUserDao.Properties.chatUserId.eq(chatUserId)).unique();
                chatUser.setLastMessageTime(System.currentTimeMillis());
                DatabaseManager.getInstance().getDaoSession().getChatUserDao().update(chatUser);
                sending = true;
                chatAdapter.setSending(sending);
                messages.add(msg);
                chatAdapter.setMessages(messages);
                mChatListView.setSelection(mChatListView.getCount());
                mChatListView.smoothScrollToPosition(mChatListView.getCount());
                // The compressed file is uploaded, and onUploadSuccess sends the message.
                messageSender.uploadPicture(file, msg);
                // Emptied once the upload has started, so the list holds at most one file between
                // compressions.
                compressedFiles.clear();
            }

            @Override
            public void onError(Throwable e) {
                logger2.debug("MyShopLog:" + "   ===>>  压缩失败" + "   msg = " + e.getMessage());
            }
        }).launch();
    }

    /**
     * Both show methods create one shared PermissionDialog on first use and show it.
     */
    void showWaitDialog() {
        if (loadingDialog == null) {
            loadingDialog = new PermissionDialog(this);
        }
        loadingDialog.show();
    }

    void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new PermissionDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 发送消息
     */
    private void sendMessage(final String msg, final int type) {
        saveChatUserIfAbsent();
        ChatMessage chatMessage = new ChatMessage(myUserId, chatUserId, chatUserName, myUserId,
                myUserId + "@chat.example", myNickName, myHeadImage,
                chatUserId, chatUserId + "@chat.example", chatUserName, chatUserHeadImage, msg,
                System.currentTimeMillis(), type);
        // The last recording length is copied onto every message built here, including text.
        chatMessage.setRecordingDuration(recordDuration);
        ChatUser chatUser = DatabaseManager.getInstance()
                .getDaoSession().getChatUserDao().queryBuilder()
                .where(ChatUserDao.Properties.mySelfId.eq(myUserId),
                        ChatUserDao.Properties.chatUserId.eq(chatUserId)).unique();
        chatUser.setLastMessageTime(System.currentTimeMillis());
        if (type == 3) {
            // Card fields fall back to "" when null, except the price, which is copied as given.
            chatMessage.setProductId(productId == null ? "" : productId);
            chatMessage.setProductImage(productImage == null ? "" : productImage);
            chatMessage.setProductDesc(productDesc == null ? "" : productDesc);
            chatMessage.setProductPrice(productPrice);
            chatMessage.setProductUrl(productUrl == null ? "" : productUrl);
        }
        DatabaseManager.getInstance().getDaoSession().getChatUserDao().update(chatUser);
        sending = true;
        chatAdapter.setSending(sending);
        messages.add(chatMessage);
        chatAdapter.setMessages(messages);
        mChatListView.setSelection(mChatListView.getCount());
        mChatListView.smoothScrollToPosition(mChatListView.getCount());
        mBottomLayout.getEditSendMessage().setText("");
        messageSender.sendMessage(chatUserId + "@chat.example", chatMessage);
    }

    /**
     * 控制键盘和语音的切换
     */
    void toggleInputMode() {
        if (mBottomLayout.getEditSendMessage().getVisibility() == View.VISIBLE) {
            mBottomLayout.getEditSendMessage().setVisibility(View.GONE);
            mRecorderBtn.setVisibility(View.VISIBLE);
            ViewUtils.hideSoftInput(ChattingActivity.this, mBottomLayout.getEditSendMessage());
        } else {
            mBottomLayout.getEditSendMessage().setVisibility(View.VISIBLE);
            mRecorderBtn.setVisibility(View.GONE);
            mBottomLayout.getEditSendMessage().requestFocus();
            ViewUtils.showSoftInput(ChattingActivity.this, mBottomLayout.getEditSendMessage());
        }
        if (mFaceChooseLayout.getVisibility() == View.VISIBLE) {
            mFaceChooseLayout.setVisibility(View.GONE);
        }
        if (mMoreChooseLayout.getVisibility() == View.VISIBLE) {
            mMoreChooseLayout.setVisibility(View.GONE);
        }
    }
}
