/*
 * Shows second-level category titles in a RecyclerView list. Unlike the first-level list, a click
 * both highlights the tapped row and hands that row's title text to the listener. The list starts
 * null and shows zero rows until setItems supplies one. setItems also clears the highlight, so
 * each new list starts with no row selected.
 */
package com.example.xhc.zijidedian.view.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;

import java.util.ArrayList;

public class ClassifySecondLevelAdapter extends RecyclerView.Adapter {

  private AppLogger logger = AppLogger.withTag("ClassifySecondLevelAdapter");
  public interface OnSecondLevelClickListener {
    void onItemClick(String title);
  }

  /**
   * -1 means no row is highlighted; setItems resets it to this value.
   */
  private int selectedIndex = -1;
  private Context context;
  private ArrayList<String> items;
  private OnSecondLevelClickListener itemClickListener;

  public ClassifySecondLevelAdapter(Context context) {
    this.context = context;
  }

  public SecondLevelViewHolder createItemHolder(ViewGroup parent, int viewType) {
    View rootView = LayoutInflater.from(context).inflate(R.layout.item_classify_second_level, null);
    return new SecondLevelViewHolder(rootView);
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
    notifyDataSetChanged();
  }

  public void setItemClickListener(OnSecondLevelClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public void bindViewHolder(SecondLevelViewHolder holder, final int position) {
    // This only runs for positions below getItemCount, which is zero while items is null, so items
    // is non-null here.
    final String title = items.get(position);
    holder.titleText.setText(title);
    holder.parentLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The highlight moves, and a full redraw is requested, before the listener is told about
        // the title.
        setSelectedIndex(position);
        if (itemClickListener != null) itemClickListener.onItemClick(title);
      }
    });
    // Both branches set a colour, so a reused holder does not keep an earlier highlight.
    if (selectedIndex == position) {
      holder.titleText.setTextColor(this.context.getResources().getColor(R.color.colorTypeface41));
    } else holder.titleText.setTextColor(this.context.getResources().getColor(R.color.colorTypeface39));
  }

  public void setItems(ArrayList<String> items) {
    // Resetting first stops an old index from highlighting an unrelated row. For example,
    // selecting row 3 and then loading a new 5-item list leaves no row highlighted.
    selectedIndex = -1;
    this.items = items;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @SuppressWarnings("unchecked") @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((SecondLevelViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  public class SecondLevelViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;
    RelativeLayout parentLayout;

    public SecondLevelViewHolder(View itemView) {
      super(itemView);
      titleText = (TextView) itemView.findViewById(R.id.second_level_title);
      parentLayout = (RelativeLayout) itemView.findViewById(R.id.second_level_parent_layout);
    }
  }
}
