/*
 * Lists nearby users in a RecyclerView, or one empty-state row when the list is null or empty.
 * Each row has an avatar, a name, an age, a sex icon and background, a signature, a distance with
 * its unit, and an elapsed time. getItemCount, getItemViewType and bindItem share the same empty
 * check, so the count of 1 pairs with view type 5566 and the empty layout, and binding stops
 * before any data view is touched. Row taps go by position to the NearbyPeopleClickListener.
 */
package com.example.xhc.zijidedian.view.adapter2;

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
import com.example.xhc.zijidedian.network.bean.UserInfoResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.util.List;

public class NearbyPeopleAdapter extends RecyclerView.Adapter {

    private AppLogger logger = AppLogger.withTag("DiscoverNearbyPeopleListAdapter");

    private Context context;
    /**
     * May be null or empty; setData swaps the reference.
     */
    private List<UserInfoResponse.UserInfo> dataList;
    private NearbyPeopleClickListener listener;


    public NearbyPeopleAdapter(Context context, List<UserInfoResponse.UserInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public NearbyPeopleHolder createItemHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 5566) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false);
        } else {
            // Both layouts are inflated against the parent without attaching, so RecyclerView adds
            // the view itself while the layout's own size parameters still apply.
            view = LayoutInflater.from(context).inflate(R.layout.item_discover_nearby_people, parent, false);
        }
        return new NearbyPeopleHolder(view);
    }

    public void setOnItemClickListener(NearbyPeopleClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(final NearbyPeopleHolder holder, final int position) {
        if (dataList == null || dataList.size() == 0) {
            logger.debug("MyShopLog:  ==>>  mData is null...");
            return;
        }

        final UserInfoResponse.UserInfo goodsInfo = dataList.get(position);
        String avatarUrl = goodsInfo.getImage();

        // The image field can hold several comma-separated URLs and only the first is used, e.g.
        // "a.jpg,b.jpg" becomes "a.jpg".
        if (avatarUrl.contains(",")) {
            String[] avatarArray = avatarUrl.split(",");
            avatarUrl = avatarArray[0];
        }

        // An empty URL clears any pending load and shows the default picture.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context).load(avatarUrl)
                    .apply(new RequestOptions().placeholder(R.mipmap.default_picture).error(R.mipmap.default_picture).transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F)))).into(holder.avatarImage);
        } else {
            Glide.with(context).clear(holder.avatarImage);
            holder.avatarImage.setImageResource(R.mipmap.default_picture);
        }

        holder.nameText.setText(goodsInfo.getUserName());
        // Appending an empty string turns the age into text for setText.
        holder.ageText.setText(goodsInfo.getAge() + "");

        // Only the string "0" selects the female icon and background; any other value, including
        // null, selects the male ones.
        if ("0".equals(goodsInfo.getSex())) {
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
                    // Reports the position captured when this row was bound.
                    listener.onItemClick(position);
                }
            }
        });

        holder.signatureText.setText(goodsInfo.getAutograph());

        // The distance and its unit come from separate fields and fill separate views.
        holder.distanceText.setText(goodsInfo.getDistance());
        holder.distanceUnitsText.setText(goodsInfo.getDistanceSign());

        holder.timeText.setText(goodsInfo.getIntervalTime());
    }

    public void setData(List<UserInfoResponse.UserInfo> data) {
        dataList = data;
        // Redraws every row; null or an empty list leads to the single empty-state row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Never 0: null or empty gives 1 for the empty-state row, otherwise the list size, e.g. 3
        // users give 3 rows.
        return dataList != null ? (dataList.size() > 0 ? dataList.size() : 1) : 1;
    }

    @Override
    public int getItemViewType(int position) {
        //无数据时返回空视图类型
        if (dataList == null || dataList.size() == 0) {
            return 5566;
        }
        // Data rows use the base class's default type 0.
        return super.getItemViewType(position);
    }

    public class NearbyPeopleHolder extends RecyclerView.ViewHolder {

        ImageView avatarImage, sexIcon;
        TextView nameText, ageText, signatureText, distanceText, timeText, distanceUnitsText;
        LinearLayout sexAgeLayout;
        RelativeLayout itemLayout;

        public NearbyPeopleHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.people_image);
            nameText = itemView.findViewById(R.id.people_name);
            ageText = itemView.findViewById(R.id.age_text);
            sexIcon = itemView.findViewById(R.id.sex_icon);
            sexAgeLayout = itemView.findViewById(R.id.ll_sex_age_layout);
            itemLayout = itemView.findViewById(R.id.item_nearby_people_layout);
            signatureText = itemView.findViewById(R.id.people_signature);
            distanceText = itemView.findViewById(R.id.people_distance);
            distanceUnitsText = itemView.findViewById(R.id.people_distance_units);
            timeText = itemView.findViewById(R.id.people_time);
        }

    }

    public interface NearbyPeopleClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for both view types because createItemHolder always returns a
        // NearbyPeopleHolder.
        bindItem((NearbyPeopleHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
