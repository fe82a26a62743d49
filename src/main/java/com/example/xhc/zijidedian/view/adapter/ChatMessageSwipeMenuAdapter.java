package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.TimeFormatUtils;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.example.xhc.zijidedian.view.fragment.chattingAndConcerned.MessageModel;
import com.example.xhc.zijidedian.view.weight.emojicon.EmojiParser;

import java.util.List;

public class ChatMessageSwipeMenuAdapter extends BaseAdapter {
    private AppLogger logger = AppLogger.withTag("ChatMsgSwipeMenuAdapter");
    private Context context;
    private List<MessageModel> chatMessages;
    private OnItemLongClickListener longClickListener;
    private OnItemClickListener clickListener;

    public ChatMessageSwipeMenuAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View child);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View child);
    }

    public void setChatMessages(List<MessageModel> chatMessages) {
        this.chatMessages = chatMessages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chatMessages != null ? chatMessages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return chatMessages != null ? chatMessages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_message2, null);
            viewHolder = new ChatMessageViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatMessageViewHolder) convertView.getTag();
        }
        MessageModel model = chatMessages.get(position);
        viewHolder.userName.setText(model.getName());
        viewHolder.userMessage.setText(EmojiParser.getInstance().parse(context, model.getMsgContent()));
        String baseTime;
        long dif = System.currentTimeMillis() - model.getCreateTime();
        if (dif < 24 * 60 * 60 * 1000) {
            baseTime = TimeFormatUtils.formatTime(model.getCreateTime());
        } else if (dif > 24 * 60 * 60 * 1000 && dif < 48 * 60 * 60 * 1000) {
            baseTime = context.getString(R.string.yesterday);
        } else if (dif > 48 * 60 * 60 * 1000 && dif < 72 * 60 * 60 * 1000) {
            baseTime = context.getString(R.string.the_day_before_yesterday);
        } else {
            baseTime = TimeFormatUtils.formatMonthDay(model.getCreateTime());
        }
        viewHolder.time.setText(baseTime);
        Glide.with(context).load(model.getHeadImage())
                .apply(new RequestOptions()
                        .error(R.mipmap.default_picture)
                        .placeholder(R.mipmap.default_picture)
                        .transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F)))
                ).into(viewHolder.headImage);
        if (model.getNewMsgCount() > 0) {
            if (model.getNewMsgCount() > 99) {
                viewHolder.unreadBadge.showTextBadge("99+");
            } else {
                viewHolder.unreadBadge.showTextBadge(model.getNewMsgCount() + "");
            }
        } else {
            viewHolder.unreadBadge.hiddenBadge();
        }

        // 设置每一项item的点击事件
        final ChatMessageViewHolder finalViewHolder = viewHolder;
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, finalViewHolder.unreadBadge);
                }
            }
        });

        // 设置每一项item的长按事件
        viewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(position, finalViewHolder.unreadBadge);
                }
                return longClickListener != null;
            }
        });

        // 设置消息列表头像的点击事件
        viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopKeeperActivity.class);
                intent.putExtra("access_uid", chatMessages.get(position).getUserId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ChatMessageViewHolder {
        public LinearLayout layout;
        public ImageView headImage;
        public TextView userName;
        public TextView userMessage;
        public BGABadgeTextView unreadBadge;
        public TextView time;

        public ChatMessageViewHolder(View item) {
            layout = item.findViewById(R.id.convert_layout);
            headImage = item.findViewById(R.id.head_image);
            userName = item.findViewById(R.id.user_name);
            userMessage = item.findViewById(R.id.user_message);
            unreadBadge = item.findViewById(R.id.tv_unread_msg);
            time = item.findViewById(R.id.time);
        }
    }
}
