/*
 * Lists the withdrawal accounts a user can choose, each row showing a payment-type icon, the
 * account's user name, and a check mark when the account is selected. The list is held by
 * reference and can be read back or replaced, and replacing it triggers a redraw. Rows are
 * recycled through a view holder kept in the view's tag.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.event.TakeCashSelectedItem;

import java.util.ArrayList;

/**
 *      说明：提现账户适配器
 */

public class PayAccountAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TakeCashSelectedItem> accounts;

    public PayAccountAdapter(Context context, ArrayList<TakeCashSelectedItem> accounts){
        this.context = context;
        this.accounts = accounts;
    }

    /**
     * There is no bounds check; a position outside the list throws IndexOutOfBoundsException.
     */
    public TakeCashSelectedItem getAccount(int position){
        return accounts.get(position);
    }

    /**
     * Returns the live list, so callers that change selection flags on its items must still call
     * notifyDataSetChanged or setAccounts to refresh the rows.
     */
    public ArrayList<TakeCashSelectedItem> getAccounts() {
        return accounts;
    }

    public void setAccounts(ArrayList<TakeCashSelectedItem> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int i) {
        return getAccount(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Any number modulo 1 is 0, so every row has type 0, which matches the single type
        // declared below.
        return position%1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PayAccountViewHolder payAccountViewHolder;
        if (view==null){
            view = View.inflate(context, R.layout.item_wx_bind_drag,null);
            payAccountViewHolder = new PayAccountViewHolder(view);
            view.setTag(payAccountViewHolder);
        }else {
            payAccountViewHolder = (PayAccountViewHolder) view.getTag();
        }

        // Despite its name, this local holds the account item at index i, not a position.
        TakeCashSelectedItem position = accounts.get(i);

        // Type 1 shows the WeChat pay icon; every other value shows the Alipay icon.
        if (position.getTakeCashType()==1){
            payAccountViewHolder.icon.setImageResource(R.mipmap.wx_pay);
            payAccountViewHolder.nameText.setText(position.getUserName());
        }else {
            payAccountViewHolder.nameText.setText(position.getUserName());
            payAccountViewHolder.icon.setImageResource(R.mipmap.zfb_pay);
        }

        // Visibility is set in both branches so a recycled row does not keep the previous row's
        // check mark.
        if (position.isSelected()){
            payAccountViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        }else {
            payAccountViewHolder.selectedIcon.setVisibility(View.GONE);
        }
        return view;
    }

    class PayAccountViewHolder{

        ImageView icon;
        TextView nameText;
        ImageView selectedIcon;

        /**
         * The holder also stores itself as the row's tag, which getView reads back when the row is
         * recycled.
         */
        public PayAccountViewHolder(View view){
            icon = (ImageView) view.findViewById(R.id.account_icon);
            nameText = (TextView) view.findViewById(R.id.account_user);
            selectedIcon = (ImageView) view.findViewById(R.id.account_selected);
            view.setTag(this);
        }
    }
}
