/*
 * Base for the message row holders: the constructor hands the row's ViewStub to the subclass to
 * inflate, and bindData later fills that layout from a message.
 */
package com.example.xhc.zijidedian.view.homepage.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.database.entity.DiscoverSecondLevelMsg;

public abstract class SecondLevelMsgViewHolder extends RecyclerView.ViewHolder {

    private int viewType;

    public SecondLevelMsgViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        ViewStub viewStub = itemView.findViewById(R.id.view_stub);
        // This runs before the subclass constructor body and field initializers. inflateStub
        // therefore cannot use the subclass context field, and any view field it sets must have no
        // initializer or it would be reset.
        inflateStub(viewType, viewStub);
    }

    protected abstract void inflateStub(int viewType, ViewStub viewStub);

    protected abstract void bindData(DiscoverSecondLevelMsg msg, String image, String name, RegisterController tracker);
}
