/*
 * Shows a list of bound user accounts, each row with an avatar loaded by Glide and the account's
 * phone number. The list is held by reference and swapped through setAccounts, which triggers a
 * redraw. Rows are recycled through a view holder stored in the view's tag. Taps on a row's left
 * area and on its delete icon both go to one listener, which gets the tapped view, the account and
 * its position.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.database.entity.DbUser;
import com.example.xhc.zijidedian.util.AppLogger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 绑定账户管理Adapter
 */
public class AccountManageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must be non-null before the adapter is displayed, because getCount and getView read it
     * without a null check.
     */
    private List<DbUser> accounts;
    private OnAccountClickListener itemClickListener;
    private AppLogger logger = AppLogger.withTag("AccountManageAdapter");

    public AccountManageAdapter(Context context, List<DbUser> accounts){
        this.context = context;
        this.accounts = accounts;
    }

    public void setOnItemClickListener(OnAccountClickListener accountClickListener){
        this.itemClickListener = accountClickListener;
    }

    /**
     * 重新清除新的数据，更新adapter
     * @param accounts 新的用户列表
     */
    public void setAccounts(List<DbUser> accounts){
        // Replaces the list reference rather than copying it, then notifies so the ListView asks
        // for counts and rows again.
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int i) {
        return accounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        AccountViewHolder holder;

        // Inflates and caches child views only for a new row; a recycled row reuses the holder
        // saved in its tag.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_aacount_area, null);
            holder = new AccountViewHolder();
            holder.icon = (CircleImageView) view.findViewById(R.id.account_icon);
            holder.numberText = (TextView) view.findViewById(R.id.account_num);
            holder.deleteButton = (ImageView) view.findViewById(R.id.account_del);
            holder.leftLayout = (LinearLayout) view.findViewById(R.id.ll_left_layout);
            view.setTag(holder);
        }else {
            holder = (AccountViewHolder) view.getTag();
        }

        // Listeners are set again on every bind because each captures the final position of this
        // call; a recycled row would otherwise report its old position.
        holder.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
                    itemClickListener.onAccountClick(view, accounts.get(position), position);
                }
            }
        });

        // Uses the same callback as the row tap, so the listener must tell delete from select by
        // checking the passed view.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
                    itemClickListener.onAccountClick(view, accounts.get(position), position);
                }
            }
        });

        // The placeholder shows while the image loads, and the second drawable replaces it if the
        // load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_login_icon)
                .error(R.mipmap.delete_checked_pic);

        // Loading into a recycled ImageView replaces any earlier Glide request on that view, so a
        // previous account's avatar is not shown.
        Glide.with(context)
                .load(accounts.get(position).getHeadImageUrl())
                .apply(options)
                .into(holder.icon);

        holder.numberText.setText(accounts.get(position).getTel());

        return view;
    }

    class AccountViewHolder{
        private CircleImageView icon;
        private TextView numberText;
        private ImageView deleteButton;
        private LinearLayout leftLayout;
    }

    public interface OnAccountClickListener{
        void onAccountClick(View view, DbUser user, int position);
    }
}
