/*
 * Shows wallet bill records as rows with description, date and a signed amount. Records come from
 * the constructor and can be replaced through setRecords, and a null list yields no rows.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.wallet.WalletRecordResponse;

import java.util.ArrayList;

/**
 * 文件描述: 钱包账单记录
 */

public class WalletRecordAdapter extends RecyclerView.Adapter<WalletRecordAdapter.WalletRecordHolder> {
    private Context context;
    private ArrayList<WalletRecordResponse.WalletRecord> records;

    public WalletRecordAdapter(Context context, ArrayList<WalletRecordResponse.WalletRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public WalletRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the row's XML layout params
        // without adding the view twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallet_record, parent, false);
        return new WalletRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(WalletRecordHolder holder, int position) {
        // No null check is needed here, because getItemCount returns 0 for a null list, so no row
        // is bound.
        WalletRecordResponse.WalletRecord record = records.get(position);
        holder.typeText.setText(record.getDesc());
        holder.timeText.setText(record.getRecordDate());

        // Money type 1 is shown as income with a "+" in red. Any other value gets "-" and the grey
        // text color. For example, type 1 with amount 12.5 displays "+12.5".
        if (record.getMoneyType() == 1) {
            holder.moneyText.setText("+" + record.getRecordMoney());
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.moneyText.setText("-" + record.getRecordMoney());
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.colorTypeface63));
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setRecords(ArrayList<WalletRecordResponse.WalletRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (records != null) {
            return records.size();
        }

        return 0;
    }

    public class WalletRecordHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        TextView moneyText;
        TextView timeText;

        public WalletRecordHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.consume_type);
            moneyText = itemView.findViewById(R.id.consume_money);
            timeText = itemView.findViewById(R.id.consume_time);
        }
    }
}
