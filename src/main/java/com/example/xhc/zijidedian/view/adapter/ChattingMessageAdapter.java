/*
 * Binds a list of chat messages to list rows, choosing one of ten row layouts from the message
 * type (text, image, voice, web link, or anything else) and whether the message is a reply or was
 * sent by the user. getItemViewType and inflateMessageView apply the same type and direction
 * mapping, so a recycled row handed back to getView already has the layout that message needs.
 * getView fills the head image, then the sending spinner and failure flag for sent rows, then the
 * type-specific content. It also wires taps to open a profile, an image pager or a product page,
 * or to call the voice listener. setMessages and setSending replace shared state and redraw every
 * row.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.database.entity.ChatMessage;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ImagePagerActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.example.xhc.zijidedian.view.weight.emojicon.EmojiParser;
import com.example.xhc.zijidedian.view.weight.selectimage.ImagePreviewData;

import java.util.ArrayList;
import java.util.List;

public class ChattingMessageAdapter extends BaseAdapter {
    private AppLogger logger = AppLogger.withTag("ChattingMessageAdapter");
    private Context context;
    private List<ChatMessage> messages;
    /**
     * Voice bubble width bounds in pixels, fixed once in the constructor from the screen width and
     * used only for voice rows.
     */
    private int maxWidth;
    private int minWidth;
    /**
     * True while a send is in progress; getView then shows the spinner only on the newest sent
     * row.
     */
    private boolean sending;
    private OnVoiceClickListener voiceClickListener;

    /**
     * Voice playback is left to the host, which gets the row's animation view, the reply flag, the
     * message content and the row position.
     */
    public interface OnVoiceClickListener {
        void onVoiceClick(View child, boolean isReply, String content, int position);
    }

    public void setOnVoiceClickListener(OnVoiceClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
    }

    public ChattingMessageAdapter(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // For a 1080 px wide screen this gives maxWidth 756 and minWidth 162.
        maxWidth = (int) (outMetrics.widthPixels * 0.7f);
        minWidth = (int) (outMetrics.widthPixels * 0.15f);
    }

    /**
     * The list is kept by reference, and null is allowed: getCount then reports 0 rows.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * A full redraw is needed so the spinner appears or disappears on the newest sent row.
     */
    public void setSending(boolean sending) {
        this.sending = sending;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above every value getItemViewType can return, which here is 0 to 9.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        final int RECV_UNKNOWN_MSG = 0;     // 收到的未知消息
        final int SENT_UNKNOWN_MSG = 1;     // 发送的未知消息
        final int RECV_TXT_MSG = 2;         // 收到的文字消息
        final int SENT_TXT_MSG = 3;         // 发送的文字消息
        final int RECV_IMG_MSG = 4;         // 收到的图片消息
        final int SENT_IMG_MSG = 5;         // 发送的图片消息
        final int SENT_VOICE_MSG = 6;       // 发送的语音消息
        final int RECV_VOICE_MSG = 7;       // 收到的语音消息
        final int RECV_URL_MSG = 8;         // 收到的网页消息
        final int SENT_URL_MSG = 9;         // 发送的网页消息

        // With no list, this falls back to BaseAdapter's default view type.
        if (messages != null) {
            ChatMessage chatMessage = messages.get(position);
            // 消息类型：0 文字，1 图片，2 语音，3 网页
            if (chatMessage.getType() == 0) {
                if (chatMessage.isReply()) {
                    return RECV_TXT_MSG;
                } else {
                    return SENT_TXT_MSG;
                }
            } else if (chatMessage.getType() == 1) {
                if (chatMessage.isReply()) {
                    return RECV_IMG_MSG;
                } else {
                    return SENT_IMG_MSG;
                }
            } else if (chatMessage.getType() == 2) {
                if (chatMessage.isReply()) {
                    return RECV_VOICE_MSG;
                } else {
                    return SENT_VOICE_MSG;
                }
            } else if (chatMessage.getType() == 3) {
                if (chatMessage.isReply()) {
                    return RECV_URL_MSG;
                } else {
                    return SENT_URL_MSG;
                }
            } else {
                if (!chatMessage.isReply()) {
                    return SENT_UNKNOWN_MSG;
                }
                return RECV_UNKNOWN_MSG;
            }
        } else
            return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View child, ViewGroup parent) {
        // This assumes a list is set; with none, getCount is 0 and no rows are requested.
        final ChatMessage message = messages.get(position);
        MessageViewHolder holder;
        if (child == null) {
            // The layout is picked from the message only when a row is first inflated; reuse
            // depends on getItemViewType, because only rows of the same view type are passed back
            // here.
            child = inflateMessageView(message);
            holder = new MessageViewHolder();
            child.setTag(holder);
        } else {
            holder = (MessageViewHolder) child.getTag();
        }

        // Views are looked up again on every bind, so the holder always points at the current
        // row's widgets.
        holder.headImage = (ImageView) child.findViewById(R.id.user_head_image);
        if (message.getSenderHeadImage() != null) {
            Glide.with(context).load(message.getSenderHeadImage())
                    .apply(new RequestOptions()
                            .error(R.mipmap.default_picture)
                            .placeholder(R.mipmap.default_picture)
                    ).into(holder.headImage);
        }
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopKeeperActivity.class);
                // Replies open the chat partner's profile and the user's own messages open the
                // current user's; the list is read when the tap happens, not when the row is
                // bound.
                intent.putExtra("access_uid", (message.isReply() ? messages.get(position).getChatUserId() :
                        messages.get(position).getCurrentUserId()));
                context.startActivity(intent);
            }
        });

        // Only the sent-message layouts have the failure flag and spinner, so reply rows skip this
        // block.
        if (!message.isReply()) {
            holder.sendFailedFlag = (ImageView) child.findViewById(R.id.msg_send_failed_flag);
            holder.sendingProgress = (ProgressBar) child.findViewById(R.id.msg_sending_pb);
            // Example: for [sent, reply, sent, reply] with sending true, lastSentPosition returns
            // 2, so only row 2 shows the spinner.
            if (sending && position == lastSentPosition()) {
                holder.sendingProgress.setVisibility(View.VISIBLE);
            } else {
                holder.sendingProgress.setVisibility(View.GONE);
            }
            if (message.isSendFailed()) {
                holder.sendFailedFlag.setVisibility(View.VISIBLE);
            } else {
                holder.sendFailedFlag.setVisibility(View.GONE);
            }
        }

        if (message.getType() == 0) {
            holder.content = (TextView) child.findViewById(R.id.chat_message_content);
            holder.content.setText(EmojiParser.getInstance().parse(context, message.getContent()));
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else if (message.getType() == 1) {
            // Holds this message's single image URL for the pager, or stays empty when the content
            // is null.
            final ArrayList<String> imageList = new ArrayList<>();
            String imageUrl = message.getContent();
            holder.image = (ImageView) child.findViewById(R.id.imageView);
            if (imageUrl != null) {
                imageList.add(imageUrl);
                Glide.with(context).load(message.getContent())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.default_picture)
                        ).into(holder.image);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    ImagePreviewData data = new ImagePreviewData(imageList, true, 0);
                    intent.putExtra("ImageData", data);
                    context.startActivity(intent);
                }
            });
        } else if (message.getType() == 2) {
            holder.recorderLayout = (RelativeLayout) child.findViewById(R.id.recorder_length);
            holder.recorderDuration = (TextView) child.findViewById(R.id.recorder_duration);
            holder.recorderAnim = child.findViewById(R.id.id_recorder_anim);
            int length = message.getRecordingDuration();
            // The width grows linearly from minWidth: with maxWidth 756 and minWidth 162, a
            // duration of 10 gives 162 + 12.6 × 10 = 288 px.
            holder.recorderLayout.getLayoutParams().width = (int) (minWidth + maxWidth / 60f * length);
            // Captured so that a tap passes this row's animation view to the listener.
            final MessageViewHolder finalHolder = holder;
            holder.recorderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voiceClickListener != null) {
                        voiceClickListener.onVoiceClick(finalHolder.recorderAnim, message.isReply(), message.getContent(), position);
                    }
                }
            });
            // The duration is shown as a bare number; concatenating with "" turns the int into
            // text.
            holder.recorderDuration.setText(message.getRecordingDuration() + "");
        } else if (message.getType() == 3) {
            holder.urlLayout = (RelativeLayout) child.findViewById(R.id.msg_url_layout);
            holder.urlImage = child.findViewById(R.id.msg_image);
            holder.urlDesc = (TextView) child.findViewById(R.id.product_desc);
            holder.urlPrice = (TextView) child.findViewById(R.id.msg_price);

            // These are read into finals so the tap handler uses the values from bind time.
            final String imageUrl = message.getProductImage();
            final String productDesc = message.getProductDesc();
            final String productPrice = message.getProductPrice();
            final String productUrl = message.getProductUrl();

            // Null or empty image URLs skip loading, so nothing new is set on the image view.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(context).load(imageUrl)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.default_picture)
                                .error(R.mipmap.default_picture)
                        ).into(holder.urlImage);
            }
            holder.urlDesc.setText(productDesc);
            holder.urlPrice.setText(productPrice);
            holder.urlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomePageShoppingWebViewActivity.class);
                    intent.putExtra("open_sub_web_url", productUrl);
                    intent.putExtra("open_sub_web_name", context.getString(R.string.product_detail));
                    intent.putExtra("open_sub_web_describe", productDesc);
                    intent.putExtra("open_sub_web_image", imageUrl);
                    context.startActivity(intent);
                }
            });
        }

        return child;
    }

    /**
     * Scans from the end and returns the index of the newest non-reply message, or -1 when there
     * is none, so no row matches. Each sent row repeats this scan during getView.
     */
    private int lastSentPosition() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (!messages.get(i).isReply()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 加布局，根据不同的消息类型使用不同的布局
     */
    private View inflateMessageView(ChatMessage message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout;
        // Must stay in step with getItemViewType; any type other than 0 to 3 gets the
        // unknown-message layout.
        switch (message.getType()) {
            case 0: // 文字
                layout = message.isReply() ? R.layout.item_message_text_left : R.layout.item_message_text_right;
                break;
            case 1: // 图片
                layout = message.isReply() ? R.layout.item_message_image_left : R.layout.item_message_image_right;
                break;
            case 2: // 语音
                layout = message.isReply() ? R.layout.item_message_voice_left : R.layout.item_message_voice_right;
                break;
            case 3: // 网页
                layout = message.isReply() ? R.layout.item_message_url_left : R.layout.item_message_url_right;
                break;
            default:
                layout = message.isReply() ? R.layout.item_message_unknown_left : R.layout.item_message_unknown_right;
                break;
        }
        // Inflated with a null parent, so the layout params declared on the XML root are not
        // applied.
        return inflater.inflate(layout, null);
    }

    /**
     * Stored as the row's tag; only the fields for the row's message type get set, and the rest
     * stay null.
     */
    public static class MessageViewHolder {
        ImageView headImage;
        TextView content;
        ImageView image;
        RelativeLayout recorderLayout;
        TextView recorderDuration;
        View recorderAnim;
        ImageView urlImage;
        TextView urlDesc;
        TextView urlPrice;
        RelativeLayout urlLayout;
        ImageView sendFailedFlag;
        ProgressBar sendingProgress;
    }
}
