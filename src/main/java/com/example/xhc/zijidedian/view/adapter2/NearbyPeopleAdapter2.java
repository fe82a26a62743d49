/*
 * Binds nearby people to a list, showing each person's avatar from the first seller image with 3dp
 * rounded corners, name, age, a sex badge whose icon and background follow the sex code, and
 * signature. A null or empty list is shown as one empty-state row: getItemViewType marks it 5566,
 * createItemViewHolder inflates the empty layout for it, and bindViewHolder skips it. Row taps go
 * by position to the listener set from outside.
 */
package com.example.xhc.zijidedian.view.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.example.xhc.zijidedian.network.bean.nearby.NearbyPeopleResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.util.List;

public class NearbyPeopleAdapter2 extends RecyclerView.Adapter {
    private List<NearbyPeopleResponse.NearbyPeople> people;
    private Context context;
    private AppLogger logger = AppLogger.withTag("DiscoverNearbyPeopleListAdapter");

    private NearbyPeopleClickListener clickListener;
    public interface NearbyPeopleClickListener{ void onItemClick(int position);}

    public NearbyPeopleAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Both view types yield a NearbyPeopleViewHolder, so the cast in onBindViewHolder also holds
     * for the empty-state row.
     */
    public NearbyPeopleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 5566){ // 空数据视图
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_nearby_selling_view, parent, false);
        }else {
            // Inflated without a parent, so the inflater does not apply the root's layout_
            // attributes from the XML.
            view = LayoutInflater.from(context).inflate(R.layout.item_discover_nearby_people, null);
        }
        NearbyPeopleViewHolder holder = new NearbyPeopleViewHolder(view);
        return holder;
    }

    public void setOnItemClickListener(NearbyPeopleClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void bindViewHolder(NearbyPeopleViewHolder holder, final int position) {
        // The empty-state row comes from another layout, so nothing is bound to it.
        if (people == null || people.size() == 0){
            logger.debug("MyShopLog:  ==>>  mData is null...");
            return;
        }

        // The local name hides the list field, which is why the list is reached through this.
        final NearbyPeopleResponse.NearbyPeople people = this.people.get(position);

        // 加载用户头像，圆角图片
        if (people.getSeller_images().size() > 0){
            // Only the first seller image is shown. With no images, any pending Glide load on this
            // recycled view is cleared before the default picture is set, so a late result for an
            // earlier row cannot replace it.
            Glide.with(context)
                    .load(people.getSeller_images().get(0))
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_picture)
                            .error(R.mipmap.default_picture)
                            .transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F))))
                    .into(holder.avatar);
        } else {
            Glide.with(context).clear(holder.avatar);
            holder.avatar.setImageResource(R.mipmap.default_picture);
        }
        holder.nameView.setText(people.getUsername());
        // Appending "" turns the age into a string for setText.
        holder.ageView.setText(people.getAge()+"");
        // Only the string "0" selects the female icon and background; any other value, null
        // included, gets the male styling.
        if ("0".equals(people.getSex())) { // 女图标
            holder.sexIcon.setImageResource(R.mipmap.female_white1);
            holder.sexAgeLayout.setBackgroundResource(R.drawable.corners_nearby_sex_woman_btn);
        } else { // 男图标
            holder.sexIcon.setImageResource(R.mipmap.man_white1);
            holder.sexAgeLayout.setBackgroundResource(R.drawable.corners_nearby_sex_man_btn);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    // The listener receives the position captured when the row was bound.
                    clickListener.onItemClick(position);
                }
            }
        });
        holder.signatureView.setText(people.getAutograph());

    }

    /**
     * Keeps the given list by reference and redraws all rows; null or an empty list switches to
     * the empty-state row.
     */
    public void setData(List<NearbyPeopleResponse.NearbyPeople> people){
        this.people = people;
        notifyDataSetChanged();
    }


    public int getItemCount() {
        // A null or empty list still reports one row, the empty-state view.
        if (this.people != null) {
            return this.people.size() > 0 ? this.people.size() : 1;
        } else {
            return 1;
        }
    }

    public int getItemViewType(int position) {
        // 5566 is returned for the lone empty row; when data exists, all rows share the base type.
        if (people == null || people.size() == 0) return 5566;
        else return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NearbyPeopleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class NearbyPeopleViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nameView, ageView, signatureView;
        ImageView sexIcon;
        LinearLayout sexAgeLayout; // 性别，年龄布局
        RelativeLayout itemLayout;

        public NearbyPeopleViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.people_image);
            nameView = itemView.findViewById(R.id.people_name);
            ageView = itemView.findViewById(R.id.age_text);
            sexIcon = itemView.findViewById(R.id.sex_icon);
            sexAgeLayout = itemView.findViewById(R.id.ll_sex_age_layout);
            itemLayout = itemView.findViewById(R.id.item_nearby_people_layout);
            signatureView = itemView.findViewById(R.id.people_signature);

        }
    }

}
