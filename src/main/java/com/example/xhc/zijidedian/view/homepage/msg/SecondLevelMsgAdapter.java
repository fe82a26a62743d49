/*
 * Lists the second-level messages of one panel and picks a row kind from each message's type.
 * setData stores the messages with the image, name and tracker shared by every row, then redraws
 * the list. onCreateViewHolder inflates one shared row layout and wraps it in the holder for the
 * type, whose constructor fills the row's ViewStub. onBindViewHolder passes the message at the
 * position and the shared values to bindData.
 */
package com.example.xhc.zijidedian.view.homepage.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.database.entity.DiscoverSecondLevelMsg;
import com.example.xhc.zijidedian.util.AppLogger;

import java.util.List;

public class SecondLevelMsgAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private AppLogger logger = AppLogger.withTag("HomePageSecondLevelMsgAdapter");
    private Context context;
    private List<DiscoverSecondLevelMsg> items;
    private String image;
    private String name;
    private RegisterController tracker;

    public SecondLevelMsgAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DiscoverSecondLevelMsg> items, String image, String name, RegisterController tracker) {
        this.items = items;
        this.image = image;
        this.name = name;
        this.tracker = tracker;
        SecondLevelMsgAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 100 marks an empty list, for which no holder is created
        if (items == null || items.size() == 0) {
            return 100;
        }

        // Types 1 to 4 map to themselves, and any other value falls back to the base result, 0.
        // For example, type 3 gives an ImageTextWithHeadViewHolder, and type 7 gives a blank
        // placeholder view.
        int type = items.get(position).getMsgType();
        if (type == 1) {
            return 1;
        } else if (type == 2) {
            return 2;
        } else if (type == 3) {
            return 3;
        } else if (type == 4) {
            return 4;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.items == null || this.items.size() == 0 || !(holder instanceof SecondLevelMsgViewHolder)) {
            return;
        }

        // Holders for types 1 to 4 extend SecondLevelMsgViewHolder, so the cast holds for them;
        // the empty placeholder row for other types is skipped above.
        SecondLevelMsgViewHolder msgHolder = (SecondLevelMsgViewHolder) holder;
        msgHolder.bindData(this.items.get(position), this.image, this.name, tracker);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int type) {
        // A new row is inflated for each holder, because each holder replaces the row's ViewStub
        // with its own layout and a stub can be inflated only once.
        View view = LayoutInflater.from(context).inflate(R.layout.item_base_second_level_msg, null);
        if (type == 1) {
            return (VH) new NovelTextViewHolder(context, view, type);
        } else if (type == 2) {
            return (VH) new ImageTextNoHeadViewHolder(context, view, type);
        } else if (type == 3) {
            return (VH) new ImageTextWithHeadViewHolder(context, view, type);
        } else if (type == 4) {
            return (VH) new ImageTextListViewHolder(context, view, type);
        } else {
            // Types 0 and 100 get an empty placeholder row that binds nothing, since RecyclerView
            // does not accept a null holder.
            return (VH) new RecyclerView.ViewHolder(new View(context)) {};
        }
    }
}
