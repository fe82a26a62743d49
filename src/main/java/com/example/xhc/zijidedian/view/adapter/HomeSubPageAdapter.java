/*
 * Fills list rows for home page entries, each showing an icon, a name and a message line, from a
 * list passed in at construction. The holder stores itself as the row's tag in its constructor,
 * which is how getView gets it back when a row is reused. Entries without an image get the default
 * picture.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.HomePageResponse;
import com.example.xhc.zijidedian.util.AppLogger;

import java.util.ArrayList;

public class HomeSubPageAdapter extends BaseAdapter {
    private AppLogger logger = AppLogger.withTag("HomeSubPageAdapter");
    private Context context;
    private ArrayList<HomePageResponse.HomePageInfo> homePageInfos;

    public HomeSubPageAdapter(Context context, ArrayList<HomePageResponse.HomePageInfo> homePageInfos) {
        this.context = context;
        this.homePageInfos = homePageInfos;
    }

    @Override
    public int getCount() {
        // Requires the non-null list given to the constructor; there is no null check here.
        return homePageInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return homePageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeSubPageViewHolder viewHolder;
        // A new row gets its holder tag set inside the HomeSubPageViewHolder constructor.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_home_page_swipe_menu, null);
            viewHolder = new HomeSubPageViewHolder(convertView);
        } else {
            viewHolder = (HomeSubPageViewHolder) convertView.getTag();
        }
        HomePageResponse.HomePageInfo info = homePageInfos.get(position);
        // Null or empty image strings take the else branch instead of reaching Glide.
        if (!TextUtils.isEmpty(info.getImage())) {
            Glide.with(context).load(info.getImage()).apply(new RequestOptions().placeholder(R.mipmap.default_picture).error(R.mipmap.default_picture)).into(viewHolder.icon);
        } else {
            // Clearing cancels any earlier load on a reused row, so that load cannot later replace
            // the default picture set next.
            Glide.with(context).clear(viewHolder.icon);
            viewHolder.icon.setImageResource(R.mipmap.default_picture);
        }
        viewHolder.name.setText(info.getName());
        viewHolder.message.setText(info.getMessage());
        return convertView;
    }

    class HomeSubPageViewHolder {
        ImageView icon;
        TextView name;
        TextView message;
        TextView time;

        public HomeSubPageViewHolder(View view) {
            icon = view.findViewById(R.id.iv_image);
            name = view.findViewById(R.id.tv_item_name);
            message = view.findViewById(R.id.tv_item_title);
            time = view.findViewById(R.id.tv_time);
            // getView depends on this tag when it reads convertView.getTag() for a reused row.
            view.setTag(this);
        }
    }
}
