package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.fragment.chattingAndConcerned.MessageModel;
import com.example.xhc.zijidedian.view.weight.emojicon.EmojiParser;

import java.util.List;

/**
 * 聊天界面消息适配器
 */

public class ChatMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MessageModel> chats;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private View itemView;
    private AppLogger logger = AppLogger.withTag("ChatMessageAdapter");

    public ChatMessageAdapter(Context context){
        this.context = context;
    }

    public ChatViewHolder createChatViewHolder(ViewGroup container, int type){
        // Kept in a field, so this holds only the most recently inflated row. Inflating with a
        // null parent drops the row's layout parameters.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_chatting_message, null);
        return new ChatViewHolder(itemView);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void bindViewHolder(final ChatViewHolder holder, final int position){

        // Assumes chats is set, since getItemCount is 0 while it is null.
        MessageModel message = chats.get(position);

        holder.nameText.setText(message.getName());
        // Emoji codes in the message text are turned into images before display.
        holder.messageText.setText(EmojiParser.getInstance().parse(context, message.getMsgContent()));

        RequestOptions options = new RequestOptions()
                .error(R.mipmap.default_picture)
                .placeholder(R.mipmap.default_picture);

        Glide.with(context)
                .load(message.getHeadImage())
                .apply(options)
                .into(holder.avatar);

        int size = message.getNewMsgCount();

        if (size > 0){
            holder.unreadText.setVisibility(View.VISIBLE);
            // Counts above 99 are capped as 99+ to keep the badge short; 150 shows as 99+.
            if (size <= 99){
                holder.unreadText.setText(""+size);
            }else {
                holder.unreadText.setText("99+");
            }

        }else {
            holder.unreadText.setVisibility(View.GONE);
            // The text is cleared as well as hidden so a recycled row never shows a stale count.
            holder.unreadText.setText("");
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    // The unread badge is passed to the callback so the receiver can hide it once
                    // the chat opens.
                    clickListener.onItemClick(position, holder.unreadText);
                }
            }
        });

        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null){
                    longClickListener.onItemLongClick(position, holder.unreadText);
                }
                // Returning false means the long press is not consumed, so a normal click may
                // still fire after it.
                return false;
            }
        });
    }

    /**
     * 更新数据，刷新view
     * @param chats 聊天的数据
     */
    public void setChats(List<MessageModel> chats){
        this.chats = chats;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (chats != null){
            return chats.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public ImageView avatar;
        public TextView nameText;
        public TextView messageText;
        public TextView unreadText;

        public ChatViewHolder(View itemView){
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.convert_layout);
            avatar = (ImageView) itemView.findViewById(R.id.head_image);
            nameText = (TextView) itemView.findViewById(R.id.user_name);
            messageText = (TextView) itemView.findViewById(R.id.user_message);
            unreadText = (TextView) itemView.findViewById(R.id.tv_unread_msg);
        }
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(int position, View view);
    }

    public interface OnItemClickListener{
        void onItemClick(int position, View view);
    }
}
