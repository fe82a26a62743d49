/*
 * Renders a list of CommentItem as one TextView per comment inside a vertical LinearLayout.
 * setData removes the previous rows and builds new ones. In each row the names are clickable
 * spans, and the row itself carries click and long-click listeners that act only when the row's
 * TouchHighlightMovementMethod reports touch enabled. The three listener fields are read when an
 * event fires, so listeners may be set before or after setData.
 */
package com.example.xhc.zijidedian.view.weight.commentListView;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xhc.zijidedian.network.bean.nearby.CommentUser;
import com.example.xhc.zijidedian.view.weight.praiseListView.ColoredClickableSpan;
import com.example.xhc.zijidedian.view.weight.praiseListView.TouchHighlightMovementMethod;

import java.util.ArrayList;

/**
 * 动态下方的评论列表，每条评论一行："评论人: 内容" 或 "评论人 回复 被回复人: 内容"。
 * 点名字回调 onUserClick，点整行回调 onItemClick，长按整行回调 onItemLongClick，
 * 三者都带上评论人（CommentUser）。
 */
public class CommentListView extends LinearLayout {

    public interface OnCommentItemClickListener {
        void onItemClick(CommentUser commentUser);
    }

    public interface OnCommentUserClickListener {
        void onUserClick(CommentUser commentUser);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(CommentUser commentUser);
    }

    private OnCommentItemClickListener itemClickListener;
    private OnCommentUserClickListener userClickListener;
    private ItemLongClickListener itemLongClickListener;
    private ArrayList<CommentItem> comments;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnCommentItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnUserClick(OnCommentUserClickListener listener) {
        this.userClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * Every call rebuilds all rows. A null list just clears the view.
     */
    public void setData(ArrayList<CommentItem> comments) {
        this.comments = comments;
        removeAllViews();
        if (comments == null) {
            return;
        }
        for (CommentItem item : comments) {
            // 列表里可能混有 null（类型既不是 1 也不是 2 时调用方会加入 null），跳过
            if (item != null && item.getUser() != null) {
                addView(createItemView(item));
            }
        }
    }

    private View createItemView(CommentItem item) {
        final CommentUser user = item.getUser();
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        // 2 dp of vertical padding converted to pixels, for example 6 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(createNameSpan(user));
        if (item.getReplyUser() != null) {
            builder.append(" 回复 ");
            builder.append(createNameSpan(item.getReplyUser()));
        }
        builder.append(": ");
        // Null content is shown as nothing after the colon.
        builder.append(item.getContent() == null ? "" : item.getContent());
        textView.setText(builder);
        // 点在名字上时由名字的 span 处理，整行的点击 / 长按不再触发
        final TouchHighlightMovementMethod movementMethod = new TouchHighlightMovementMethod();
        // Each row gets its own movement method, which the listeners below share so they can read
        // its touch state.
        textView.setMovementMethod(movementMethod);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row click needs both a listener and isTouchEnabled() to be true.
                if (itemClickListener != null && movementMethod.isTouchEnabled()) {
                    itemClickListener.onItemClick(user);
                }
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when the press is not handled lets the long press fall through
                // to default handling.
                if (itemLongClickListener != null && movementMethod.isTouchEnabled()) {
                    itemLongClickListener.onItemLongClick(user);
                    return true;
                }
                return false;
            }
        });
        return textView;
    }

    private CharSequence createNameSpan(final CommentUser user) {
        String name = user.getUserName() == null ? "" : user.getUserName();
        SpannableStringBuilder sp = new SpannableStringBuilder(name);
        // Each span captures its own user, so tapping the reply name reports the reply user, not
        // the commenter.
        sp.setSpan(new ColoredClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (userClickListener != null) {
                    userClickListener.onUserClick(user);
                }
            }
        }, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
