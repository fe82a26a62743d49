/*
 * Binds a RecyclerView of blacklisted users, showing each one's icon and name with a button to
 * remove them from the blacklist. Data arrives only through setItems; until then the list is null
 * and the adapter reports zero items. The RecyclerView overrides forward to
 * createBlackListViewHolder and bindViewHolder. A tap on a row's button hands that row's user to
 * the registered listener.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.search.SearchUser;

import java.util.ArrayList;

/**
 * 黑名单适配器
 */

public class BlackListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Null until setItems is called; getItemCount and bindViewHolder both guard against that.
     */
    private ArrayList<SearchUser> items;
    private OnCancelPullBlackListener cancelListener;
    private AppLogger logger = AppLogger.withTag("BlackListAdapter");

    public BlackListAdapter(Context context){
        this.context = context;
    }

    public BlackListViewHolder createBlackListViewHolder(ViewGroup viewGroup, int type){
        // The item is inflated without a parent, so it is not attached here; RecyclerView attaches
        // it later.
        View viewItem = LayoutInflater.from(context).inflate(R.layout.item_black_list, null);
        return new BlackListViewHolder(viewItem);
    }

    public void setOnCancelPullBlackListener(OnCancelPullBlackListener cancelListener){
        this.cancelListener = cancelListener;
    }

    /**
     * Returns early on a null list, which also covers a bind that arrives before setItems.
     */
    public void bindViewHolder(BlackListViewHolder holder, final int position){

        if (items == null){
            return;
        }

        Glide.with(context)
                .load(items.get(position).getIconUrl())
                .into(holder.icon);
        holder.nameText.setText(items.get(position).getName());
        // The position is fixed at bind time, but items.get runs at click time, so the list must
        // still hold that index when the button is tapped.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null){
                    cancelListener.onCancelPullBlack(items.get(position));
                }
            }
        });
    }

    /**
     * 设置适配器的数据，并刷新
     * @param items 数据列表
     */
    public void setItems(ArrayList<SearchUser> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null){
            return items.size();
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only BlackListViewHolder, whatever the
        // view type.
        bindViewHolder((BlackListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBlackListViewHolder(parent, viewType);
    }

    public class BlackListViewHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView nameText;
        private Button cancelButton;

        public BlackListViewHolder(View itemView){
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.search_user_icon);
            nameText = (TextView) itemView.findViewById(R.id.search_user_name);
            cancelButton = (Button) itemView.findViewById(R.id.btn_cancel_pull_black);
        }
    }

    public interface OnCancelPullBlackListener{
        void onCancelPullBlack(SearchUser user);
    }
}
