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
import com.example.xhc.zijidedian.image.RoundedCornersTransform;
import com.example.xhc.zijidedian.network.bean.HomePageResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.TimeFormatUtils;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.util.ArrayList;

public class HomePageSwipeMenuAdapter extends BaseAdapter {
    private AppLogger logger = AppLogger.withTag("HomePageSwipeMenuAdapter");
    private Context context;
    private ArrayList<HomePageResponse.HomePageInfo> homePageInfos;

    public HomePageResponse.HomePageInfo getHomePageInfo(int position) {
        return homePageInfos != null ? homePageInfos.get(position) : null;
    }

    public HomePageSwipeMenuAdapter(Context context) {
        this.context = context;
    }

    public void setHomePageInfos(ArrayList<HomePageResponse.HomePageInfo> homePageInfos) {
        this.homePageInfos = homePageInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return homePageInfos != null ? homePageInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getHomePageInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        HomePageResponse.HomePageInfo info = homePageInfos.get(position);
        if (position == 0 && info.getIsTop() == 2) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePageViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_page_swipe_menu, null);
            viewHolder = new HomePageViewHolder(convertView);
        } else {
            viewHolder = (HomePageViewHolder) convertView.getTag();
        }
        HomePageResponse.HomePageInfo homePageInfo = homePageInfos.get(position);
        if (!TextUtils.isEmpty(homePageInfo.getImage())) {
            if ("local_chat_image".equals(homePageInfo.getImage())) {
                Glide.with(context).load(Integer.valueOf(R.mipmap.home_page_chat)).apply(new RequestOptions().placeholder(R.mipmap.default_picture).transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F)))).into(viewHolder.icon);
            } else {
                Glide.with(context).load(homePageInfo.getImage()).apply(new RequestOptions().placeholder(R.mipmap.default_picture).error(R.mipmap.default_picture).transform(new RoundedCornersTransform(ViewUtils.dpToPx(3.0F)))).into(viewHolder.icon);
            }
        } else {
            Glide.with(context).clear(viewHolder.icon);
            viewHolder.icon.setImageResource(R.mipmap.default_picture);
        }
        if (!TextUtils.isEmpty(homePageInfo.getPushTime())) {
            viewHolder.time.setText(homePageInfo.getPushTime());
        } else {
            viewHolder.time.setText(TimeFormatUtils.formatDate(System.currentTimeMillis()));
        }

        if (homePageInfo.getId() == 9999999)
            viewHolder.time.setVisibility(View.GONE);
        else
            viewHolder.time.setVisibility(View.VISIBLE);
        if (homePageInfo.isHasUnReadMsg()) {
            viewHolder.unreadCount.setVisibility(View.VISIBLE);
            if (homePageInfo.getUnReadMsgCount() > 99) {
                viewHolder.unreadCount.setText("···");
            } else {
                viewHolder.unreadCount.setText(homePageInfo.getUnReadMsgCount() + "");
            }
        } else {
            viewHolder.unreadCount.setVisibility(View.GONE);
        }

        viewHolder.name.setText(homePageInfo.getName());
        viewHolder.message.setText(homePageInfo.getMessage());
        return convertView;
    }

    class HomePageViewHolder {
        ImageView icon;
        TextView name;
        TextView message;
        TextView time;
        TextView unreadCount;

        public HomePageViewHolder(View view) {
            icon = view.findViewById(R.id.iv_image);
            name = view.findViewById(R.id.tv_item_name);
            message = view.findViewById(R.id.tv_item_title);
            time = view.findViewById(R.id.tv_time);
            unreadCount = view.findViewById(R.id.tv_unread_msg);
            view.setTag(this);
        }
    }
}
