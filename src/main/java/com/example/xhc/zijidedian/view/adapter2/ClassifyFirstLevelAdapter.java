/*
 * Shows first-level categories as a RecyclerView list with one title row each. The row at
 * selectedIndex gets one text colour and every other row gets another. A row click only reports
 * its position to the registered listener, so the highlight moves only when the host calls
 * setSelectedIndex, which redraws every row. setCategories swaps in a new list and redraws, but it
 * keeps the current selection index.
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
import com.example.xhc.zijidedian.view.activity.nearby.TempBeanFirstLevel;

import java.util.ArrayList;

public class ClassifyFirstLevelAdapter extends RecyclerView.Adapter {

  public interface OnFirstLevelClickListener {
    void onItemClick(int index);
  }

  /**
   * -1 matches no position, so no row is highlighted until setSelectedIndex is called with a real
   * index.
   */
  private int selectedIndex = -1;
  private Context context;
  private ArrayList<TempBeanFirstLevel> categories;
  private OnFirstLevelClickListener itemClickListener;

  public ClassifyFirstLevelAdapter(Context context, ArrayList<TempBeanFirstLevel> categories) {
    this.context = context;
    this.categories = categories;
  }

  public FirstLevelViewHolder createItemHolder(ViewGroup parent, int viewType) {
    View rootView = LayoutInflater.from(context).inflate(R.layout.item_classify_first_level, null);
    return new FirstLevelViewHolder(rootView);
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
    notifyDataSetChanged();
  }

  public void setItemClickListener(OnFirstLevelClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  /**
   * Each row gets a new click listener on every bind, so a recycled holder reports the position it
   * shows now. Every data or selection change calls notifyDataSetChanged, which rebinds the
   * visible rows.
   */
  public void bindViewHolder(FirstLevelViewHolder holder, final int position) {
    final String title = this.categories.get(position).getName();
    holder.titleText.setText(title);
    holder.parentLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Clicking does not touch selectedIndex; the listener has to call setSelectedIndex to move
        // the highlight.
        if (itemClickListener != null) itemClickListener.onItemClick(position);
      }
    });
    // Both branches set a colour, so a recycled holder never carries the highlight of its previous
    // row.
    if (selectedIndex == position) {
      holder.titleText.setTextColor(this.context.getResources().getColor(R.color.colorTypeface41));
    } else {
      holder.titleText.setTextColor(this.context.getResources().getColor(R.color.colorTypeface39));
    }
  }

  public void setCategories(ArrayList<TempBeanFirstLevel> categories) {
    this.categories = categories;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    // A null list counts as zero rows, so the adapter can exist before any categories are
    // supplied.
    return categories != null ? categories.size() : 0;
  }

  @SuppressWarnings("unchecked") @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every holder comes from createItemHolder, so the cast to FirstLevelViewHolder matches what
    // onCreateViewHolder returns.
    bindViewHolder((FirstLevelViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  public class FirstLevelViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;
    RelativeLayout parentLayout;

    public FirstLevelViewHolder(View itemView) {
      super(itemView);
      titleText = (TextView) itemView.findViewById(R.id.first_level_title);
      parentLayout = (RelativeLayout) itemView.findViewById(R.id.first_level_parent_layout);
    }
  }
}
