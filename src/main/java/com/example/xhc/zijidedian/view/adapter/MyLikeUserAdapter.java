/*
 * Lists liked users in a RecyclerView and shows a single empty-state row when the list is null or
 * empty. getItemCount and getItemViewType together produce that row: the count never drops below
 * 1, and the special view type makes onCreateViewHolder inflate the empty layout instead of the
 * person layout. Binding fills the avatar, name, age and a sex badge from each user record, and
 * row clicks go to an optional listener by position. setUsers swaps the list and rebinds every
 * row.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.network.bean.MyLikeUserResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.util.List;

public class MyLikeUserAdapter extends RecyclerView.Adapter<MyLikeUserAdapter.MyLikeUserViewHolder> {

    private AppLogger logger = AppLogger.withTag("MyLikeUserListAdapter");
    private Context context;
    private OnItemClickListener listener;
    private List<MyLikeUserResponse.MyLikeUserInfo> userList;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MyLikeUserAdapter(Context context, List<MyLikeUserResponse.MyLikeUserInfo> userList) {
        this.context = context;
        this.userList = userList;
    }

    @Override
    public MyLikeUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // 5566 is the value getItemViewType returns for a null or empty list. Any other type gets
        // the normal person row.
        if (viewType == 5566){
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view,
                    parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_discover_nearby_people,
                    parent, false);
        }
        return new MyLikeUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyLikeUserViewHolder holder, final int position) {
        // The empty-state row has no user to read, so binding stops here and the placeholder
        // layout stays as it was inflated.
        if (userList == null) return;
        if (userList.size() == 0) return;
        MyLikeUserResponse.MyLikeUserInfo userInfo = userList.get(position);
        String avatar = userInfo.getImage();

        // The image field may hold several comma-separated URLs, and only the first becomes the
        // avatar. For example, "a.jpg,b.jpg" yields "a.jpg", while ",b.jpg" yields an empty string
        // and falls through to the default picture below.
        if (avatar.contains(",")) {
            String[] split = avatar.split(",");
            avatar = split[0];
        }

        /*
         * 加载头像
         */
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(context).load(avatar)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_picture)
                            .error(R.mipmap.default_picture)
                            .transform(new RoundedCornersTransform(ViewUtils.dp2px(3F)))
                    ).into(holder.avatarImage);
        } else {
            // Clearing cancels any Glide request still pending on this recycled view, so an
            // earlier row's image cannot arrive after the default picture has been set.
            Glide.with(context).clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.mipmap.default_picture);
        }

        holder.nameText.setText(userInfo.getUsername());
        // An empty age shows "0". Any other value is turned into text by concatenating it with an
        // empty string.
        holder.ageText.setText(TextUtils.isEmpty(userInfo.getAge()) ? "0" : "" + userInfo.getAge());
        // Only the exact string "0" selects the female icon and background. Every other value,
        // including null, gets the male styling.
        if ("0".equals(userInfo.getSex())) {
            holder.sexIcon.setImageResource(R.mipmap.female_white1);
            holder.sexAgeLayout.setBackgroundResource(R.drawable.corners_nearby_sex_woman_btn);
        } else {
            holder.sexIcon.setImageResource(R.mipmap.man_white1);
            holder.sexAgeLayout.setBackgroundResource(R.drawable.corners_nearby_sex_man_btn);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This is the position captured at bind time. setUsers rebinds every row, so
                    // the captured value stays in step with the list after each swap.
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setUsers(List<MyLikeUserResponse.MyLikeUserInfo> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list still gives one row, the empty-state placeholder. For example, 0
        // users give 1 row and 3 users give 3.
        return userList == null ? 1 : userList.size() > 0 ? userList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (userList == null || userList.size() == 0) {
            return 5566;
        }
        // Any non-empty list uses the default type from RecyclerView.Adapter, which is 0 and so
        // never matches 5566.
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class MyLikeUserViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        ImageView avatarImage;
        TextView nameText;
        ImageView sexIcon;
        LinearLayout sexAgeLayout;
        TextView ageText;
        TextView signatureText;

        /**
         * Both layouts use this holder. For the empty-state row, binding returns before reading
         * any of these fields, so they are only used with the person layout.
         */
        public MyLikeUserViewHolder(View view) {
            super(view);
            avatarImage = view.findViewById(R.id.people_image);
            nameText = view.findViewById(R.id.people_name);
            ageText = view.findViewById(R.id.age_text);
            sexIcon = view.findViewById(R.id.sex_icon);
            sexAgeLayout = view.findViewById(R.id.ll_sex_age_layout);
            itemLayout = view.findViewById(R.id.item_nearby_people_layout);
            signatureText = view.findViewById(R.id.people_signature);
        }

    }

}
