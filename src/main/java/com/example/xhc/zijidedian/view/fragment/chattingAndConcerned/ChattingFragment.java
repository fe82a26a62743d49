/*
 * Shows the current user's chat sessions from the local ChatUser table and the latest times for
 * praise, comments, new follows and system messages. refresh runs on every resume: it reloads the
 * sessions, sends the summary request through loadReceivedMsgs and loads the system list. Tapping
 * the praise entry sends a second loadReceivedMsgs request through the same MessageListener.
 * summaryPending and praiseListPending decide which reply belongs to which request, assuming
 * replies arrive in send order. The praise and system-message lists share one dialog that is built
 * on first use, and a read flag from the detail screen comes back through onActivityResult.
 */
package com.example.xhc.zijidedian.view.fragment.chattingAndConcerned;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.ChatMessage;
import com.example.xhc.zijidedian.database.entity.ChatUser;
import com.example.xhc.zijidedian.database.gen.ChatUserDao;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.network.bean.SystemMsgListRequest;
import com.example.xhc.zijidedian.network.bean.SystemMsgListResponse;
import com.example.xhc.zijidedian.network.bean.message.ReceiveMsgAndPraiseResponse;
import com.example.xhc.zijidedian.network.bean.message.ReceiveMsgRequest;
import com.example.xhc.zijidedian.network.bean.message.SignPraiseReadedRequest;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.view.activity.chat.ChattingActivity;
import com.example.xhc.zijidedian.view.activity.main.SystemMsgDetailWebViewActivity;
import com.example.xhc.zijidedian.view.activity.message.CommentListActivity;
import com.example.xhc.zijidedian.view.activity.message.MyAttentionListActivity;
import com.example.xhc.zijidedian.view.adapter.ChatMessageSwipeMenuAdapter;
import com.example.xhc.zijidedian.view.adapter2.PraiseAdapter;
import com.example.xhc.zijidedian.view.adapter2.SystemMsgAdapter;
import com.example.xhc.zijidedian.view.weight.GeneralConfirmAndCancelDialog;
import com.example.xhc.zijidedian.view.weight.MySwipeListLiew;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表：聊天会话（本地 ChatUser 表）以及赞、评论、新关注、系统消息四个入口和各自的最近时间。
 * 赞和系统消息在对话框列表里显示，评论和新关注进入各自的页面。
 */
public class ChattingFragment extends BaseFragment implements NearbyModel.MessageListener, NearbyModel.SystemMsgListener {

    private AppLogger logger = AppLogger.withTag("ChattingFragment");

    @BindView(R.id.no_chat_record_layout)
    RelativeLayout mNoChatRecordLayout;
    @BindView(R.id.chatting_list)
    MySwipeListLiew mSwipeMenuListView;
    @BindView(R.id.my_praise_time)
    TextView myPraiseLastTime;
    @BindView(R.id.my_comment_time)
    TextView myCommentLastTime;
    @BindView(R.id.my_attention_time)
    TextView myAttentionLastTime;
    @BindView(R.id.my_system_message_time)
    TextView mySystemMsgLastTime;

    /**
     * 赞或系统消息列表的对话框
     */
    private Dialog msgListDialog;
    private TextView mMsgListTitle;
    private RecyclerView mMsgRecyclerView;

    private ChatMessageSwipeMenuAdapter chatAdapter;
    /**
     * Adapter rows map to this list by index, because loadChatSessions builds the adapter models
     * in the same order. openChat and showDeleteDialog depend on that.
     */
    private List<ChatUser> chatUsers = new ArrayList<>();
    private MessagePresenter presenter;
    /**
     * Replaced on every system list load. onActivityResult edits entries by the position it gets
     * back.
     */
    private List<SystemMsgListResponse.DataBean> systemMsgs = new ArrayList<>();
    private SystemMsgAdapter systemMsgAdapter;
    private GeneralConfirmAndCancelDialog deleteDialog;

    /**
     * 下一个收到的消息回复是赞的列表，而不是四个入口的汇总
     */
    private boolean praiseListPending;

    /**
     * 还没收到回复的汇总请求数，回复按发出的先后到达
     */
    private int summaryPending;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_chatting, null);
    }

    @Override
    protected void initViews(View view) {
        chatAdapter = new ChatMessageSwipeMenuAdapter(getActivity());
        // Positions passed here index chatUsers.
        chatAdapter.setOnItemClickListener(new ChatMessageSwipeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View child) {
                openChat(position);
            }
        });
        chatAdapter.setOnItemLongClickListener(new ChatMessageSwipeMenuAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View child) {
                showDeleteDialog(position);
            }
        });
        mSwipeMenuListView.setAdapter(chatAdapter);

        presenter = new MessagePresenter(this);
        // The same presenter reports both message replies and system list results to this
        // fragment.
        presenter.setMessageListener(this);
        presenter.setSystemMsgListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. onPause has already reset both counters, so they start at zero
        // here.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 请求随生命周期在 onPause 取消，不会再有回复；onResume 会重新 refresh()
        summaryPending = 0;
        praiseListPending = false;
    }

    /**
     * 重新读取会话列表，并请求四个入口的最近时间
     */
    public void refresh() {
        loadChatSessions();
        // A praise list requested before this refresh is no longer expected to show.
        praiseListPending = false;
        // Only loadReceivedMsgs is counted, because the system list has its own callbacks. Two
        // quick refreshes give 2, and the next two message replies are treated as summaries.
        summaryPending++;
        presenter.loadReceivedMsgs(new ReceiveMsgRequest(0, 1, 1, "Y"));
        presenter.loadSystemMsgList(new SystemMsgListRequest(20, 1));
    }

    /**
     * 当前用户的聊天会话，最近的在前
     */
    private void loadChatSessions() {
        String myId = (String) UserInfoPrefs.get(getActivity(), "user_id", "");
        // Newest session first by lastMessageTime, for this user only.
        chatUsers = DatabaseManager.getInstance().getDaoSession().getChatUserDao()
                .queryBuilder()
                .where(ChatUserDao.Properties.mySelfId.eq(myId))
                .orderDesc(ChatUserDao.Properties.lastMessageTime)
                .list();
        List<MessageModel> models = new ArrayList<>();
        int unread = 0;
        for (ChatUser chatUser : chatUsers) {
            List<ChatMessage> messages = chatUser.getChatMessages();
            // The preview is the content of the last element of getChatMessages. It is empty when
            // that list is null or empty.
            String lastContent = messages == null || messages.isEmpty() ? "" : messages.get(messages.size() - 1).getContent();
            models.add(new MessageModel(chatUser.getChatUserId(), chatUser.getChatUserHeadImage(), chatUser.getChatUserName(),
                    lastContent, chatUser.getUnreadMsgCount(), chatUser.getLastMessageTime()));
            // The total unread count is summed over all sessions: sessions with 3 and 2 unread
            // post 5.
            unread += chatUser.getUnreadMsgCount();
        }
        chatAdapter.setChatMessages(models);
        mNoChatRecordLayout.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
        // Posted on every reload, including after a deletion or after marking all read, so
        // listeners always get the current total.
        EventBus.getDefault().post(new PostEvent("new_unread_msg", unread));
    }

    private void openChat(int position) {
        ChatUser chatUser = chatUsers.get(position);
        // The unread count is reset and saved before the chat opens, so the next reload does not
        // show these messages again.
        chatUser.setUnreadMsgCount(0);
        DatabaseManager.getInstance().getDaoSession().getChatUserDao().update(chatUser);
        Intent intent = new Intent(getActivity(), ChattingActivity.class);
        intent.putExtra("chat_user_id", chatUser.getChatUserId());
        intent.putExtra("chat_user_name", chatUser.getChatUserName());
        intent.putExtra("chat_user_head_image", chatUser.getChatUserHeadImage());
        intent.putExtra("chat_user_current_position", position);
        startActivity(intent);
    }

    private void showDeleteDialog(final int position) {
        // The entity is captured when the long press happens, and the confirm step deletes that
        // entity.
        final ChatUser chatUser = chatUsers.get(position);
        deleteDialog = new GeneralConfirmAndCancelDialog(getActivity(), getString(R.string.delete) + " " + chatUser.getChatUserName());
        deleteDialog.setListener(new GeneralConfirmAndCancelDialog.ConfirmAndCancelListener() {
            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                DatabaseManager.getInstance().getDaoSession().getChatUserDao().delete(chatUser);
                // Reloading rebuilds both chatUsers and the adapter, so positions stay aligned
                // after the deletion.
                loadChatSessions();
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_chat_my_comment:
                startActivity(new Intent(getActivity(), CommentListActivity.class));
                break;
            case R.id.item_chat_my_attention:
                startActivity(new Intent(getActivity(), MyAttentionListActivity.class));
                break;
            case R.id.item_chat_my_praise:
                // Set before the request so the reply is recognised as the praise list in
                // onMessagesReceived.
                praiseListPending = true;
                presenter.loadReceivedMsgs(new ReceiveMsgRequest(20, 1, 1, "N"));
                break;
            case R.id.item_chat_my_system_message:
                showSystemMsgList();
                break;
            case R.id.clear_all_msg_icon:
                // 全部会话标为已读
                ChatUserDao dao = DatabaseManager.getInstance().getDaoSession().getChatUserDao();
                // Each session is updated and saved one at a time, and the reload below refreshes
                // the rows and the unread total.
                for (ChatUser chatUser : chatUsers) {
                    chatUser.setUnreadMsgCount(0);
                    dao.update(chatUser);
                }
                loadChatSessions();
                break;
        }
    }

    @Override
    public void onMessagesReceived(ReceiveMsgAndPraiseResponse response) {
        // Example: refresh sets summaryPending to 1, then a praise tap sets praiseListPending. The
        // first reply counts as a summary, drops the count to 0 and fills in the times. The second
        // reply is not a summary and opens the praise list.
        boolean summary = summaryPending > 0;
        if (summary) {
            summaryPending--;
        }
        // The count is decremented before these checks, so an empty reply or one arriving with no
        // views still uses up its slot.
        if (response == null || response.getData() == null || myPraiseLastTime == null) {
            return;
        }
        ReceiveMsgAndPraiseResponse.DataBean data = response.getData();
        // A reply that is neither a summary nor an expected praise list falls through and updates
        // the three times.
        if (!summary && praiseListPending) {
            praiseListPending = false;
            showMsgList(getString(R.string.praise), new PraiseAdapter(getActivity(), data.getVos()));
            // 看过的赞上报已读（类型 1 是赞，同 CommentListActivity 的评论）
            List<String> ids = new ArrayList<>();
            // A null list is treated as empty, so the loop needs no separate null branch.
            for (ReceiveMsgAndPraiseResponse.DataBean.VosBean vos : data.getVos() == null
                    ? new ArrayList<ReceiveMsgAndPraiseResponse.DataBean.VosBean>() : data.getVos()) {
                if ("N".equals(vos.getIsRead())) {
                    ids.add(vos.getId());
                }
            }
            // Only unread ids are sent, and no request is made when there are none.
            if (!ids.isEmpty()) {
                presenter.signPraiseReaded(new SignPraiseReadedRequest(1, ids));
            }
            return;
        }
        myPraiseLastTime.setText(data.getLastLikeDate());
        myCommentLastTime.setText(data.getLastCommentDate());
        myAttentionLastTime.setText(data.getLastAttentDate());
    }

    @Override
    public void onReceiveFailed(String msg) {
        // A failure uses up a pending summary slot first. Otherwise it is taken to be the praise
        // request, whose pending flag is then dropped.
        if (summaryPending > 0) {
            summaryPending--;
        } else {
            praiseListPending = false;
        }
        logger.debug("MyShopLog:  onReceiveFailed  msg = " + msg);
    }

    @Override
    public void onListLoaded(SystemMsgListResponse response) {
        // getData may be null, so this guard protects the time label.
        systemMsgs = response.getData();
        if (mySystemMsgLastTime != null && systemMsgs != null && !systemMsgs.isEmpty()) {
            // Shows the creation time of the first entry in the loaded list.
            mySystemMsgLastTime.setText(systemMsgs.get(0).getCreateTime());
        }
    }

    @Override
    public void onListEmpty(String msg) {
        // An empty list makes the dialog show no entries from an earlier load.
        systemMsgs = new ArrayList<>();
    }

    @Override
    public void onListFailed(String msg) {
        logger.debug("MyShopLog:  onListFailed  msg = " + msg);
    }

    private void showSystemMsgList() {
        // A fresh adapter is built over the current list each time the dialog opens, and each
        // click reads systemMsgs at the moment of the click.
        systemMsgAdapter = new SystemMsgAdapter(getActivity(), systemMsgs);
        systemMsgAdapter.setOnItemClickListener(new SystemMsgAdapter.SystemMsgClickListener() {
            @Override
            public void onItemClick(int position) {
                SystemMsgListResponse.DataBean msg = systemMsgs.get(position);
                Intent intent = new Intent(getActivity(), SystemMsgDetailWebViewActivity.class);
                intent.putExtra("open_sub_web_url", msg.getMsgUrl());
                intent.putExtra("open_sub_web_title", msg.getMsgTitle());
                intent.putExtra("msg_status_isread", msg.getMsgStatus());
                intent.putExtra("msg_id", msg.getId());
                intent.putExtra("position", position);
                // Uses the same request code that onActivityResult checks, together with a
                // matching result code.
                startActivityForResult(intent, 101);
            }
        });
        showMsgList("系统消息", systemMsgAdapter);
    }

    /**
     * 全屏对话框里显示赞或系统消息列表，返回键或左上角关闭
     */
    private void showMsgList(String title, RecyclerView.Adapter listAdapter) {
        // The dialog and its views are created once and reused. Each call only replaces the title
        // and the adapter.
        if (msgListDialog == null) {
            msgListDialog = new Dialog(getActivity(), android.R.style.Theme_Light_NoTitleBar);
            msgListDialog.setContentView(R.layout.layout_msg_list);
            mMsgListTitle = msgListDialog.findViewById(R.id.msg_list_title);
            mMsgRecyclerView = msgListDialog.findViewById(R.id.msg_recycler_view);
            mMsgRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            msgListDialog.findViewById(R.id.msg_list_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgListDialog.dismiss();
                }
            });
        }
        mMsgListTitle.setText(title);
        mMsgRecyclerView.setAdapter(listAdapter);
        msgListDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 系统消息详情返回：已读的条目去掉未读标记
        if (requestCode == 101 && resultCode == 101 && data != null && data.getBooleanExtra("isread", false)) {
            // The default of -1 is rejected, and the range check also covers a list that was
            // replaced by a newer load.
            int position = data.getIntExtra("position", -1);
            if (position >= 0 && position < systemMsgs.size()) {
                // Only the local copy is changed, and no request is sent from here.
                systemMsgs.get(position).setMsgStatus("Y");
                if (systemMsgAdapter != null) {
                    systemMsgAdapter.setData(systemMsgs);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false so the key is not consumed here.
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both dialogs are dismissed when the fragment stops, so neither is still open when it
        // comes back.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (msgListDialog != null && msgListDialog.isShowing()) {
            msgListDialog.dismiss();
        }
    }
}
