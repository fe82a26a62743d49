/*
 * Holds the placeholder row that `NearbyDynamicAdapter` shows when it has no dynamics, and binds
 * no data.
 */
package com.example.xhc.zijidedian.view.dynamic.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyDynamicHolder extends RecyclerView.ViewHolder {

    public EmptyDynamicHolder(View itemView) {
        super(itemView);
    }

}
