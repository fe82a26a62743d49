/*
 * Lists system messages, showing a title, a creation time, the message text, an optional image
 * with 3dp rounded corners, and an unread marker driven by the message status. The first list
 * comes from the constructor and setData can replace it. A null or empty list shows one
 * empty-state row: it is marked 5566, inflated from the empty layout and left unbound. Row taps go
 * to the listener by position.
 */
package com.example.xhc.zijidedian.view.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.network.bean.SystemMsgListResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.util.List;

public class SystemMsgAdapter extends RecyclerView.Adapter {
    private List<SystemMsgListResponse.DataBean> messages;
    private Context context;
    private AppLogger logger = AppLogger.withTag("DiscoverNearbyPeopleListAdapter");

    private SystemMsgClickListener clickListener;
    public interface SystemMsgClickListener{void onItemClick(int position);}

    public SystemMsgAdapter(Context context, List<SystemMsgListResponse.DataBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * Both view types yield a SystemMsgViewHolder, which keeps the cast in onBindViewHolder valid.
     */
    public SystemMsgViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 5566){ // 空数据视图
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false);
        }else {
            // Inflated without a parent, so the inflater does not apply the root's layout_
            // attributes from the XML.
            view = LayoutInflater.from(context).inflate(R.layout.item_message_system_, null);
        }
        SystemMsgViewHolder holder = new SystemMsgViewHolder(view);
        return holder;
    }


    public void setOnItemClickListener(SystemMsgClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void bindViewHolder(SystemMsgViewHolder holder, final int position) {
        // The empty-state row comes from another layout, so it is left as inflated.
        if (messages == null || messages.size() == 0){
            logger.debug("MyShopLog:  ==>>  mData is null...");
            return;
        }

        SystemMsgListResponse.DataBean dataBean = messages.get(position);

        holder.titleView.setText(dataBean.getMsgTitle());
        // The creation time is shown exactly as the bean holds it, with no formatting.
        holder.dateView.setText(dataBean.getCreateTime());
        holder.contentView.setText(dataBean.getMsgName());

        String imageUrl = dataBean.getMsgImage();
        // 加载图片
        if (!TextUtils.isEmpty(imageUrl)){
            // Without a URL the image is left empty instead of showing the default picture;
            // clearing first cancels any pending load, so a recycled row does not show an earlier
            // message's image.
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_picture)
                            .error(R.mipmap.default_picture)
                            .transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F))))
                    .into(holder.msgImage);
        } else {
            Glide.with(context).clear(holder.msgImage);
            holder.msgImage.setImageDrawable(null);
        }

        // 设置已读、未读
        String isRead = dataBean.getMsgStatus();
        // "Y" hides the marker with INVISIBLE, which keeps its space in the layout, and "N" shows
        // it; any other value, null included, leaves whatever visibility an earlier bind set on
        // this recycled row.
        if ("Y".equals(isRead)) { // 表示消息已读
            holder.readButton.setVisibility(View.INVISIBLE); // 去除未读图标
        } else if ("N".equals(isRead)) { // 表示消息未读
            holder.readButton.setVisibility(View.VISIBLE); // 做个未读图标
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    // The listener receives the position captured when the row was bound.
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Keeps the given list by reference and redraws every row; null or an empty list switches to
     * the single empty-state row.
     */
    public void setData(List<SystemMsgListResponse.DataBean> messages){
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row for the empty-state view.
        if (this.messages != null) {
            return this.messages.size() > 0 ? this.messages.size() : 1;
        } else {
            return 1;
        }
    }

    public int getItemViewType(int position) {
        // 5566 marks the lone empty row; message rows use the base type.
        if (messages == null || messages.size() == 0) return 5566;
        else return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SystemMsgViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class SystemMsgViewHolder extends RecyclerView.ViewHolder {
        ImageView msgImage;
        TextView titleView, dateView, contentView, detailView;
        Button readButton;
        RelativeLayout itemLayout;

        public SystemMsgViewHolder(View itemView) {
            super(itemView);

            msgImage = (ImageView) itemView.findViewById(R.id.msg_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = itemView.findViewById(R.id.tv_date); // 系统发送消息的时间
            contentView = (TextView) itemView.findViewById(R.id.tv_msg_content);
            readButton = itemView.findViewById(R.id.goods_pic);
            detailView = (TextView) itemView.findViewById(R.id.tv_detail_onclik);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout);

        }
    }

}
