/*
 * Feeds a RecyclerView with ItemBean entries. Each bean's type code becomes the view type, and
 * onCreateViewHolder inflates the shared item layout and picks the matching holder subclass, which
 * fills its own stub. onBindViewHolder then lets the holder bind the bean and fills the shared
 * month and day texts from createTime. The list is held by reference, and updateItems swaps it and
 * redraws every row.
 */
package com.example.xhc.zijidedian.view.shopkeepershow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.util.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 根据条目类型创建不同的ViewHolder。
 */

public class ShopShowAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private AppLogger logger = AppLogger.withTag("OtherShopkeeperShowAdapter");

    private Context context;
    private ArrayList<ItemBean> items;

    private ShopPresenter listener;

    public ShopShowAdapter(Context context,  ArrayList<ItemBean> items, ShopPresenter listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * 更新数据
     * @param items 最新数据
     */
    public void updateItems(ArrayList<ItemBean> items) {
        // The list is kept by reference, not copied, so changes made to it elsewhere show only
        // after a notify call such as this one.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items != null){
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null){
            // Returns the bean's type unchanged, so codes 100 to 104 map to holders in
            // onCreateViewHolder; any other value matches no branch there.
            ItemBean item = items.get(position);
            return item.getType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopShowViewHolder viewHolder = (ShopShowViewHolder) holder;
        ItemBean item = items.get(position);
        viewHolder.bindData(item);
        long time = item.getCreateTime();
        Date date = new Date(time);
        // createTime is in epoch milliseconds and is formatted in the device's default time zone;
        // a formatted value ending in -03-07 gives month "03" and day "07", with the leading zeros
        // kept.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String createTime = dateFormat.format(date);
        // These defaults of "1" remain if the split or indexing throws; the exception is only
        // logged.
        String month = "1";
        String day = "1";
        try {
            // createTime 格式 yyyy-MM-dd
            String[] splitTime= createTime.split("-");
            month = splitTime[1];
            day = splitTime[2];
        }catch (Exception e){
            logger.debug("MyShopLog:    msg = "+e.toString());
            e.printStackTrace();
        }

        viewHolder.monthText.setText((String.format(context.getString(R.string.month), month)));
        viewHolder.dayText.setText(day);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (items == null){
            logger.debug("MyShopLog:  ==>>  the data is null...");
            return null;
        }

        // 填充View区域
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_base_shopkeeper_show, parent, false);

        VH holder = null;
        if(viewType == ShopShowViewHolder.TYPE_CHARACTER){
            holder = (VH) new CharacterViewHolder(context, itemView);
        }else if(viewType == ShopShowViewHolder.TYPE_ONE_IMAGE){
            holder = (VH) new OneImageViewHolder(context, itemView);
        }else if(viewType == ShopShowViewHolder.TYPE_TWO_IMAGE){
            holder = (VH) new TwoImageViewHolder(context, itemView);
        }else if(viewType == ShopShowViewHolder.TYPE_THREE_IMAGE){
            holder = (VH) new ThreeImageViewHolder(context, itemView);
        }else if(viewType == ShopShowViewHolder.TYPE_FOUR_IMAGE){
            holder = (VH) new FourImageViewHolder(context, itemView);
        }

        return holder;
    }
}
