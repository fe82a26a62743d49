/*
 * Backs a RecyclerView with a list of user records, where the row count follows the list size and
 * each row inflates item_hot_search and keeps a reference to its text view. The caller passes the
 * list in the constructor or replaces it later through setUsers, which asks the RecyclerView to
 * rebind every row.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.UserInfoResponse;

import java.util.ArrayList;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotSearchViewHolder> {

    private Context context;
    private ArrayList<UserInfoResponse.UserInfo> userList;

    public HotSearchAdapter(Context context, ArrayList<UserInfoResponse.UserInfo> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public HotSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_search, null);
        return new HotSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotSearchViewHolder holder, int position) {
        if (userList == null) return;

    }

    /**
     * Stores the new list reference without copying it. notifyDataSetChanged then makes the
     * RecyclerView ask getItemCount again and rebind every visible row.
     */
    public void setUsers(ArrayList<UserInfoResponse.UserInfo> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind call happens until a list is supplied.
        return userList != null ? userList.size() : 0;
    }

    public class HotSearchViewHolder extends RecyclerView.ViewHolder {

        private TextView hotSearchText;

        public HotSearchViewHolder(View view) {
            super(view);
            hotSearchText = view.findViewById(R.id.item_hot_search);
        }

    }

}
