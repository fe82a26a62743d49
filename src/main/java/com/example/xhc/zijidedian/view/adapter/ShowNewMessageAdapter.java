/*
 * Lists the latest interaction messages on a RecyclerView row by row: sender avatar, name,
 * formatted time, and either a praise icon or the comment text. The list is supplied later through
 * setMessages, and until then the adapter reports zero rows. Tapping a row opens the detail screen
 * for the entity the message belongs to.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.ShowNewMessageListResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.OtherShopKeeperShowDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 文件描述: 最新消息的适配器
 */

public class ShowNewMessageAdapter extends RecyclerView.Adapter<ShowNewMessageAdapter.ShowNewMessageHolder> {
    private AppLogger logger = AppLogger.withTag("ShowNewMessageAdapter");
    private ArrayList<ShowNewMessageListResponse.ShowNewMessageList> messages;
    private Context context;

    public ShowNewMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ShowNewMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout params from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_show_new_message, null);
        return new ShowNewMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowNewMessageHolder holder, int position) {
        // A guard for binding before setMessages has supplied data, although getItemCount already
        // reports 0 in that case.
        if (messages == null) {
            return;
        }

        final ShowNewMessageListResponse.ShowNewMessageList message = messages.get(position);
        String userImage = message.getUserImage();
        String userName = message.getUserName();
        int messageType = message.getMessageType();
        String content = message.getContent();
        // The timestamp string is read as epoch milliseconds. A non-numeric string makes
        // Long.valueOf throw NumberFormatException.
        long time = Long.valueOf(message.getTimeStamp());
        Date date = new Date(time);
        // "a" puts the AM/PM marker before a 12-hour "hh", so 15:05 comes out as PM03:05 after the
        // date in an English locale. The marker text follows the default locale.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd ahh:mm").format(date);
        // The placeholder image shows while the avatar loads.
        Glide.with(context).load(userImage)
                .apply(new RequestOptions().placeholder(R.mipmap.default_picture))
                .into(holder.headImage);
        holder.userName.setText(userName);
        holder.timeText.setText(timeStamp);
        // Type 1 is shown as a praise, with only the icon and no text. Any other type shows the
        // message content.
        if (messageType == 1) {
            holder.praiseIcon.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.praiseIcon.setVisibility(View.GONE);
            holder.contentText.setText(content);
            holder.contentText.setVisibility(View.VISIBLE);
        }

        // message is final so the click listener can capture it, and each bind replaces the
        // previous listener, so a recycled row opens its current entity.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherShopKeeperShowDetailActivity.class);
                intent.putExtra("entityId", message.getEntityId());
                context.startActivity(intent);
            }
        });
    }

    public void setMessages(ArrayList<ShowNewMessageListResponse.ShowNewMessageList> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (messages != null) {
            return messages.size();
        }

        return 0;
    }

    public class ShowNewMessageHolder extends RecyclerView.ViewHolder {
        protected ImageView headImage;
        protected ImageView praiseIcon;
        protected TextView userName;
        protected TextView contentText;
        protected TextView timeText;
        private RelativeLayout container;

        public ShowNewMessageHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_image);
            praiseIcon = itemView.findViewById(R.id.comment_praise);
            userName = itemView.findViewById(R.id.comment_user_name);
            contentText = itemView.findViewById(R.id.comment_content);
            timeText = itemView.findViewById(R.id.comment_time);
            container = itemView.findViewById(R.id.rl_comment_msg);
        }
    }
}
