/*
 * Shows a list of users in a RecyclerView, one row each with an avatar and a name. Tapping a row
 * opens the shopkeeper screen for that user's follow-user id. The framework callbacks forward to
 * typed helpers that create and bind FollowersViewHolder, and setUsers replaces the list and
 * redraws every row.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.UserInfoResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;

import java.util.ArrayList;

public class FollowersAdapter extends RecyclerView.Adapter {
    private AppLogger logger = AppLogger.withTag("FollowersAdapter");
    private Context context;
    private ArrayList<UserInfoResponse.UserInfo> users;

    /**
     * Looks up the row's three views once, when it is created, so binding only sets content.
     */
    public class FollowersViewHolder extends RecyclerView.ViewHolder {
        private ImageView userIcon;
        private TextView userName;
        private LinearLayout userLayout;

        public FollowersViewHolder(View itemView) {
            super(itemView);
            userLayout = itemView.findViewById(R.id.ll_followers_user);
            userIcon = itemView.findViewById(R.id.followers_user_icon);
            userName = itemView.findViewById(R.id.followers_user_name);
        }
    }

    public FollowersAdapter(Context context) {
        this.context = context;
    }

    public FollowersViewHolder createFollowersViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params in the XML are not applied.
        View item = LayoutInflater.from(context)
                .inflate(R.layout.item_followers, null);
        return new FollowersViewHolder(item);
    }

    public void bindViewHolder(FollowersViewHolder holder, final int position) {
        // Binding does nothing when no list is set, but getItemCount already reports 0 in that
        // case.
        if (users == null) {
            return;
        }
        Glide.with(context)
                .load(users.get(position).getImage())
                .into(holder.userIcon);
        holder.userName.setText(users.get(position).getUserName());
        // The position is captured at bind time and the list is read when tapped. The extra marks
        // the source as "search_result".
        holder.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopKeeperActivity.class);
                intent.putExtra("from_activity", "search_result");
                intent.putExtra("access_uid", users.get(position).getFollowUserId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Kept by reference; null clears the list to zero rows.
     */
    public void setUsers(ArrayList<UserInfoResponse.UserInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FollowersViewHolder.
        bindViewHolder((FollowersViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFollowersViewHolder(parent, viewType);
    }
}
