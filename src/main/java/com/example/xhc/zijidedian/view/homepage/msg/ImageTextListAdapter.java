/*
 * Shows the options of one second-level message as a vertical list of rows, each with a round
 * image and a description. setData takes the options and panel id from the message, stores the
 * tracker and redraws the list. RecyclerView then calls onCreateViewHolder and onBindViewHolder,
 * which hand off to createItemHolder and bindItem. A row tap first reports a tracking event whose
 * channel depends on the panel id, then opens the web page activity for that option.
 */
package com.example.xhc.zijidedian.view.homepage.msg;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.database.entity.DiscoverSecondLevelMsg;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.network.bean.nearby.DiscoverMsgResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.activity.main.HomePageShoppingWebViewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Raw adapter type, so onBindViewHolder has to cast each holder; ImageTextItemHolder is the only
 * holder this adapter creates.
 */
public class ImageTextListAdapter extends RecyclerView.Adapter {

    private AppLogger logger = AppLogger.withTag("ImageTextListAdapter");
    private Context context;
    private ArrayList<DiscoverMsgResponse.Options> items;
    private RegisterController tracker;
    private String channelCode;

    public ImageTextListAdapter(Context context) {
        this.context = context;
    }

    public ImageTextItemHolder createItemHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_text_list, parent, false);
        return new ImageTextItemHolder(view);
    }

    /**
     * Until this runs, items is null, so getItemCount returns 0 and no row is bound before the
     * tracker and panel id are set.
     */
    public void setData(DiscoverSecondLevelMsg msg, RegisterController tracker) {
        this.items = msg.getOptions();
        this.tracker = tracker;
        this.channelCode = msg.getPanelId();
        ImageTextListAdapter.this.notifyDataSetChanged();
    }

    public void bindItem(ImageTextItemHolder holder, int position) {
        if (items == null) {
            return;
        }

        final DiscoverMsgResponse.Options data = items.get(position);
        String image = data.getImage();
        // An option with a null or empty image URL starts no load for the row's image view.
        if (!TextUtils.isEmpty(image)) {
            com.bumptech.glide.Glide.with(context).load(image).into(holder.image);
        }
        String desc = data.getDesc();
        holder.desc.setText(desc);
        // Each bind sets a new listener, so a reused row opens the option now at its position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Any exception from building or uploading the tracking request is printed here, and
            // the page below still opens.
            try {
                // map the panel id to the channel reported with the click
                String channel = "";
                // For example, panel id 100022 reports channel 200 and 100020 reports 600; any
                // other id, null included, reports the empty channel.
                if ("100022".equals(channelCode)) {
                    channel = "200";
                } else if ("100020".equals(channelCode)) {
                    channel = "600";
                }
                DataPointBuryingRequest req = ViewUtils.createBuryingRequest(context, channel);
                tracker.uploadBuryingData(req);
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            // The extras carry the option's URL, name, description and image under the same keys
            // the message holders use.
            Intent intent = new Intent(context, HomePageShoppingWebViewActivity.class);
            intent.putExtra("open_sub_web_url", data.getJumpUrl());
            intent.putExtra("open_sub_web_name", data.getName());
            intent.putExtra("open_sub_web_describe", data.getDesc());
            intent.putExtra("open_sub_web_image", data.getImage());
            context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ImageTextItemHolder.
        bindItem((ImageTextItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createItemHolder(parent, type);
    }

    public class ImageTextItemHolder extends RecyclerView.ViewHolder {

        CircleImageView image;
        TextView desc;
        RelativeLayout container;

        public ImageTextItemHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item_image);
            desc = itemView.findViewById(R.id.item_desc);
            container = itemView.findViewById(R.id.parent_layout);
        }
    }
}
