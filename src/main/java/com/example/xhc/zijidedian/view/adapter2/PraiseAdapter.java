/*
 * Lists the likes a user has received, each row showing a user's avatar and a goods image, both
 * with 3dp rounded corners, plus the user's name and a date. The first list comes from the
 * constructor and setData can replace it. A null or empty list is shown as one empty-state row: it
 * is marked 5566, inflated from the empty layout and left unbound. A tap on the row goes to the
 * listener by position, and a tap on the avatar opens ShopKeeperActivity for that user.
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
import android.widget.RelativeLayout;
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

public class PraiseAdapter extends RecyclerView.Adapter {
    private List<ReceiveMsgAndPraiseResponse.DataBean.VosBean> praises;
    private Context context;
    private AppLogger logger = AppLogger.withTag("DiscoverNearbyPeopleListAdapter");

    private PraiseClickListener clickListener;
    public interface PraiseClickListener{void onItemClick(int position);}

    /**
     * The list is kept by reference and may be null; getItemCount then reports the single
     * empty-state row.
     */
    public PraiseAdapter(Context context, List<ReceiveMsgAndPraiseResponse.DataBean.VosBean> praises) {
        this.context = context;
        this.praises = praises;
    }

    /**
     * Both view types yield a PraiseViewHolder, which keeps the cast in onBindViewHolder valid.
     */
    public PraiseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 5566){ // 空数据视图
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false);
        }else {
            // Inflated without a parent, so the inflater does not apply the root's layout_
            // attributes from the XML.
            view = LayoutInflater.from(context).inflate(R.layout.item_message_my_praise_people, null);
        }
        PraiseViewHolder holder = new PraiseViewHolder(view);
        return holder;
    }


    public void setOnItemClickListener(PraiseClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void bindViewHolder(PraiseViewHolder holder, final int position) {
        // Returning here leaves the empty-state row, which is built from another layout, as it was
        // inflated.
        if (praises == null || praises.size() == 0){
            logger.debug("MyShopLog:  ==>>  mData is null...");
            return;
        }

        ReceiveMsgAndPraiseResponse.DataBean.VosBean vosBean = this.praises.get(position);

        // The two URLs are checked separately, so one image can load while the other falls back to
        // the default picture.
        String goodImageUrl = vosBean.getCircleImage();
        String userImageUrl = vosBean.getUserImage();
        // 加载用户头像，圆角图片
        if (!TextUtils.isEmpty(userImageUrl)){
            // For an empty or null URL, the view's pending Glide load is cleared first, so a
            // recycled row cannot later receive the previous item's image over the default
            // picture.
            Glide.with(context)
                    .load(userImageUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_picture)
                            .error(R.mipmap.default_picture)
                            .transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F))))
                    .into(holder.avatar);
        } else {
            Glide.with(context).clear(holder.avatar);
            holder.avatar.setImageResource(R.mipmap.default_picture);
        }
        if (!TextUtils.isEmpty(goodImageUrl)){
            // The goods image gets the same load-or-clear handling.
            Glide.with(context)
                    .load(goodImageUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_picture)
                            .error(R.mipmap.default_picture)
                            .transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F))))
                    .into(holder.goodsImage);
        } else {
            Glide.with(context).clear(holder.goodsImage);
            holder.goodsImage.setImageResource(R.mipmap.default_picture);
        }

        holder.nameView.setText(vosBean.getUserName());
        // The date is shown exactly as the bean holds it, with no formatting.
        holder.timeView.setText(vosBean.getEntityDate());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    // The listener receives the position captured when the row was bound.
                    clickListener.onItemClick(position);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopKeeperActivity.class);
                // The user id is read from the list at tap time, at the bound position, and is
                // sent as access_uid.
                intent.putExtra("access_uid", praises.get(position).getUserId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the given list by reference and redraws every row; null or an empty list switches to
     * the empty-state row.
     */
    public void setData(List<ReceiveMsgAndPraiseResponse.DataBean.VosBean> praises){
        this.praises = praises;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports one row so that the empty-state view appears.
        if (this.praises != null) {
            return this.praises.size() > 0 ? this.praises.size() : 1;
        } else {
            return 1;
        }
    }

    public int getItemViewType(int position) {
        // 5566 marks the lone empty row; rows with data use the base type.
        if (praises == null || praises.size() == 0) return 5566;
        else return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PraiseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class PraiseViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nameView, timeView;
        ImageView goodsImage;
        RelativeLayout itemLayout;

        public PraiseViewHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.people_image);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_pic);
            nameView = (TextView) itemView.findViewById(R.id.people_name);
            timeView = (TextView) itemView.findViewById(R.id.praise_time);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_praise_people_layout);

        }
    }

}
