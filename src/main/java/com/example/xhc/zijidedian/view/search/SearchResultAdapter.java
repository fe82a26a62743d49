/*
 * Lists user search results as rows with an icon and a name, and opens ShopKeeperActivity for the
 * tapped user. The RecyclerView hooks forward to createHolder and bindHolder, which work with the
 * single SearchUserHolder type. setResults replaces the whole list. The list may be null, and in
 * that case no rows are shown.
 */
package com.example.xhc.zijidedian.view.search;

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
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter{

    private AppLogger logger = AppLogger.withTag("SearchResultAdapter");

    private Context context;

    /**
     * Held by reference, not copied; null until setResults is first called.
     */
    private ArrayList<SearchUser> results;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public SearchUserHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout parameters from XML are not
        // applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_result, null);
        SearchUserHolder holder = new SearchUserHolder(itemView);
        return holder;
    }

    public void bindHolder(final SearchUserHolder holder, final int position) {

        if (results == null) {
            return;
        }

        // Glide loads the icon asynchronously into the holder's ImageView, replacing whatever a
        // recycled row showed before.
        Glide.with(context).load(results.get(position).getIconUrl()).into(holder.icon);
        holder.name.setText(results.get(position).getName());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShopKeeperActivity.class);
                // ShopKeeperActivity receives the source tag search_result and the tapped user's
                // id as access_uid.
                intent.putExtra("from_activity", "search_result");
                intent.putExtra("access_uid", results.get(position).getUserId());
                context.startActivity(intent);
            }
        });

    }

    public void setResults(ArrayList<SearchUser> results) {
        this.results = results;
        // notifyDataSetChanged rebinds every row; passing null empties the list, because
        // getItemCount then returns 0.
        notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public int getItemCount() {
        if (results != null) {
            return results.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@SuppressWarnings("NullableProblems") RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a SearchUserHolder.
        bindHolder((SearchUserHolder) holder, position);
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class SearchUserHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView name;
        private LinearLayout itemLayout;

        /**
         * The row container, icon and name are looked up once here, so binding only has to set
         * their contents.
         */
        public SearchUserHolder(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_search_user);
            icon = (ImageView) itemView.findViewById(R.id.search_user_icon);
            name = (TextView) itemView.findViewById(R.id.search_user_name);
        }
    }

}
