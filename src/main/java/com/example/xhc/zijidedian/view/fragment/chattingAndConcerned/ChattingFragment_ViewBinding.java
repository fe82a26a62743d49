/*
 * Connects a ChattingFragment to its inflated layout through ButterKnife. The constructor looks up
 * six views by id and stores them in the fragment's fields. It also wires five more views so that
 * each tap is forwarded to the fragment's single onClick(View). References to those five clickable
 * views are kept here so unbind can detach their listeners later. The constructor needs a source
 * view whose layout already holds every id. unbind may run once, because a second call throws.
 */
package com.example.xhc.zijidedian.view.fragment.chattingAndConcerned;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.MySwipeListLiew;

public class ChattingFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private ChattingFragment target;

    /**
     * Kept only so unbind can remove this view's click listener. The four view fields below serve
     * the same purpose for their own views.
     */
    private View viewClearAllMsg;

    private View viewMyComment;

    private View viewMyAttention;

    private View viewMySystemMessage;

    private View viewMyPraise;

    public ChattingFragment_ViewBinding(final ChattingFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing from the
        // layout or the view has a different type. A layout change therefore fails at bind time
        // instead of leaving a null field to crash later.
        target.mNoChatRecordLayout = Utils.findRequiredViewAsType(source, R.id.no_chat_record_layout, "field 'mNoChatRecordLayout'", RelativeLayout.class);
        target.mSwipeMenuListView = Utils.findRequiredViewAsType(source, R.id.chatting_list, "field 'mSwipeMenuListView'", MySwipeListLiew.class);
        target.myPraiseLastTime = Utils.findRequiredViewAsType(source, R.id.my_praise_time, "field 'myPraiseLastTime'", TextView.class);
        target.myCommentLastTime = Utils.findRequiredViewAsType(source, R.id.my_comment_time, "field 'myCommentLastTime'", TextView.class);
        target.myAttentionLastTime = Utils.findRequiredViewAsType(source, R.id.my_attention_time, "field 'myAttentionLastTime'", TextView.class);
        target.mySystemMsgLastTime = Utils.findRequiredViewAsType(source, R.id.my_system_message_time, "field 'mySystemMsgLastTime'", TextView.class);
        // One local variable is reused for every clickable view, so its value is copied into a
        // field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.item_chat_my_comment, "method 'onClick'");
        viewMyComment = view;
        // The debouncing listener drops a click that arrives before the previous click has been
        // re-enabled on the main thread. A fast double tap therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_chat_my_attention, "method 'onClick'");
        viewMyAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_chat_my_system_message, "method 'onClick'");
        viewMySystemMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_all_msg_icon, "method 'onClick'");
        viewClearAllMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_chat_my_praise, "method 'onClick'");
        viewMyPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChattingFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here before touching
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoChatRecordLayout = null;
        target.mSwipeMenuListView = null;
        target.myPraiseLastTime = null;
        target.myCommentLastTime = null;
        target.myAttentionLastTime = null;
        target.mySystemMsgLastTime = null;

        // Listeners are cleared before the references are dropped, so the views stop holding the
        // anonymous listeners that capture the fragment.
        viewMyComment.setOnClickListener(null);
        viewMyComment = null;
        viewMyAttention.setOnClickListener(null);
        viewMyAttention = null;
        viewMySystemMessage.setOnClickListener(null);
        viewMySystemMessage = null;
        viewClearAllMsg.setOnClickListener(null);
        viewClearAllMsg = null;
        viewMyPraise.setOnClickListener(null);
        viewMyPraise = null;
    }
}
