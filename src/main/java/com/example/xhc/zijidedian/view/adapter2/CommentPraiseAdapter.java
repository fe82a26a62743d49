/*
 * Shows comment entries in a RecyclerView, or a single empty-state row when there is no data. Each
 * entry has the commenter's avatar, a second picture, a name, a time and the text. getItemCount
 * and getItemViewType agree on the empty case: with a null or empty list they report one row of
 * type 5566, createItemHolder inflates the empty layout for it, and bindItem returns before
 * touching any view. Taps on a row go to the CommentClickListener by position, while taps on the
 * avatar start ShopKeeperActivity for that row's user.
 */
package com.example.xhc.zijidedian.view.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.network.bean.message.ReceiveMsgAndPraiseResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;

import java.util.List;

public class CommentPraiseAdapter extends RecyclerView.Adapter{

    private AppLogger logger = AppLogger.withTag("DiscoverNearbyPeopleListAdapter");

    private Context context;
    /**
     * Backing rows, replaced as a whole by setData; null or empty is treated as the empty-state
     * case by the count, type and bind methods alike.
     */
    private List<ReceiveMsgAndPraiseResponse.DataBean.VosBean> dataList;
    /**
     * Optional; row taps do nothing while it is null.
     */
    private CommentClickListener listener;

    public CommentPraiseAdapter(Context context,List<ReceiveMsgAndPraiseResponse.DataBean.VosBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Both view types get a PraiseHolder, which is harmless for the empty layout because bindItem
     * never reads its views in that case.
     */
    public PraiseHolder createItemHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 5566) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_message_my_comment_people, null);
        }
        return new PraiseHolder(view);
    }

    public void setOnItemClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(final PraiseHolder holder, final int position) {
        // With no data the only row is the empty-state one, so there is nothing to fill in.
        if (dataList == null || dataList.size() == 0) {
            logger.debug("MyShopLog:  ==>>  mData is null...");
            return;
        }

        final ReceiveMsgAndPraiseResponse.DataBean.VosBean tempVoButton = dataList.get(position);
        // getCircleImage feeds pictureImage and getUserImage feeds avatarImage below.
        String userImge = tempVoButton.getCircleImage();
        String peopleImage = tempVoButton.getUserImage();

        // An empty URL skips loading and shows the default picture instead.
        if (!TextUtils.isEmpty(peopleImage)) {
            Glide.with(context).load(peopleImage)
                    .apply(new RequestOptions().placeholder(R.mipmap.default_picture).error(R.mipmap.default_picture).transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F)))).into(holder.avatarImage);
        } else {
            // Clearing first cancels any load still pending from the row this recycled holder
            // showed before, so that load cannot later replace the default picture.
            Glide.with(context).clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.mipmap.default_picture);
        }

        if (!TextUtils.isEmpty(userImge)) {
            Glide.with(context).load(userImge)
                    .apply(new RequestOptions().placeholder(R.mipmap.default_picture).error(R.mipmap.default_picture).transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F)))).into(holder.pictureImage);
        } else {
            Glide.with(context).clear(holder.pictureImage);
            holder.pictureImage.setImageResource(R.mipmap.default_picture);
        }

        holder.timeText.setText(tempVoButton.getEntityDate());
        holder.nameText.setText(tempVoButton.getUserName());
        holder.contentText.setText(tempVoButton.getContent());

        // position is the index captured when this row was bound, and that is what the listener
        // receives.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });

        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopKeeperActivity.class);
                // The list is read again at click time, so the user id comes from whatever
                // dataList holds at that index then; ShopKeeperActivity receives it under the key
                // access_uid.
                intent.putExtra("access_uid", dataList.get(position).getUserId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Swaps the list reference rather than copying its contents, then redraws every row; null or
     * an empty list leads to the single empty-state row.
     */
    public void setData(List<ReceiveMsgAndPraiseResponse.DataBean.VosBean> message) {
        dataList = message;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Never 0: null or an empty list gives 1 for the empty-state row, otherwise the list size,
        // e.g. 4 entries give 4 rows.
        return dataList != null ? (dataList.size() > 0 ? dataList.size() : 1) : 1;
    }

    @Override
    public int getItemViewType(int position) {
        //无数据时返回空视图类型
        if (dataList == null || dataList.size() == 0) {
            return 5566;
        } else {
            // Data rows use the base class's default type 0, so they never collide with 5566.
            return super.getItemViewType(position);
        }
    }

    public class PraiseHolder extends RecyclerView.ViewHolder{

        ImageView avatarImage,pictureImage;
        TextView nameText,contentText;
        TextView timeText;

        LinearLayout itemLayout;

        public PraiseHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.people_image);
            pictureImage = itemView.findViewById(R.id.goods_pic);
            nameText = itemView.findViewById(R.id.people_name);
            contentText = itemView.findViewById(R.id.comment_content);
            timeText = itemView.findViewById(R.id.comment_time);
            itemLayout = itemView.findViewById(R.id.item_praise_people_layout);
        }

    }

    public interface CommentClickListener{
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for both view types because createItemHolder always returns a
        // PraiseHolder.
        bindItem((PraiseHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }
}
