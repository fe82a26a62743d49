/*
 * Shows classification labels as RecyclerView items and marks one of them as selected with a
 * visible line view. selectedPosition starts at 0, so the first label is marked until
 * setSelectedPosition redraws all rows with another index. Label taps pass the label name and its
 * position to the OnLabelClickListener. The adapter does not move the mark on a tap itself; that
 * happens only through setSelectedPosition.
 */
package com.example.xhc.zijidedian.view.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyClassifyResponse;
import com.example.xhc.zijidedian.util.AppLogger;

import java.util.List;

public class NearbyLabelAdapter extends RecyclerView.Adapter{
    private AppLogger logger = AppLogger.withTag("DiscoverLabelAdapter");

    private Context context;
    private List<NearbyClassifyResponse.NearbyClassify> dataList;
    private OnLabelClickListener listener;
    /**
     * Index of the marked label; it is not checked against the list size, so an index past the end
     * leaves no label marked.
     */
    private int selectedPosition = 0;

    public NearbyLabelAdapter(Context context, List<NearbyClassifyResponse.NearbyClassify> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public LabelHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_discover_label, null);
        return new LabelHolder(view);
    }

    public void setSelectedPosition(int selectPos){
        selectedPosition = selectPos;
        // Redraws every row because both the previously marked row and the newly marked one must
        // change.
        notifyDataSetChanged();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener){
        this.listener = listener;
    }

    public void bindItem(final LabelHolder holder, final int position){
        holder.labelText.setText(dataList.get(position).getName());
        holder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The name is read again from the current list at click time.
                    listener.onLabelClick(dataList.get(position).getName(),position);
                }
            }
        });

        // Both branches are needed because holders are recycled and may still show an earlier
        // mark.
        if (position == selectedPosition){
            holder.selectedLine.setVisibility(View.VISIBLE);
        }else{
            holder.selectedLine.setVisibility(View.GONE);
        }
    }

    public void setData(List<NearbyClassifyResponse.NearbyClassify> data){
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Unlike the other lists there is no empty-state row: null or empty gives 0 rows, so
        // bindItem never runs against a missing list.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class LabelHolder extends RecyclerView.ViewHolder{

        View selectedLine;
        TextView labelText;

        public LabelHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.item_label);
            selectedLine = itemView.findViewById(R.id.selected_line);
        }

    }

    public interface OnLabelClickListener{
        void onLabelClick(String labelText, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LabelHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }
}
