/*
 * A ViewHolder with no bound data, used to fill a slot in a RecyclerView.
 */
package com.example.xhc.zijidedian.view.shopkeeper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 文件描述: 用于占位
 */

public class PlaceholderHolder extends RecyclerView.ViewHolder {
    public PlaceholderHolder(View itemView) {
        super(itemView);
    }
}
