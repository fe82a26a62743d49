/*
 * Base for the show-list holders. The constructor hands the item layout's ViewStub to the
 * subclass's inflateStub, then looks up the shared day and month views that the adapter fills on
 * every bind.
 */
package com.example.xhc.zijidedian.view.shopkeepershow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;

/**
 * 实现不同View的复用。
 */

public abstract  class ShopShowViewHolder extends RecyclerView.ViewHolder {

    /**
     * Type codes shared with ItemBean.getType and the adapter's view-type dispatch.
     */
    public static int TYPE_CHARACTER = 100; // 文字
    public static int TYPE_ONE_IMAGE = 101; // 一张图
    public static int TYPE_TWO_IMAGE = 102; // 两张图
    public static int TYPE_THREE_IMAGE = 103; // 三张图
    public static int TYPE_FOUR_IMAGE = 104; // 四张图
    public static int TYPE_OTHER = 105; // 其他

    private int viewType;
    public TextView dayText;
    public TextView monthText;

    public ShopShowViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // inflateStub runs here, before any subclass field initializer or constructor body, so an
        // override can rely only on its arguments.
        inflateStub(this.viewType, (ViewStub) itemView.findViewById(R.id.view_stub));
        dayText = (TextView) itemView.findViewById(R.id.tv_day);
        monthText = (TextView) itemView.findViewById(R.id.tv_month);
    }

    /**
     * 填充ViewStub布局
     * @param viewType 条目类型
     */
    protected abstract void inflateStub(int viewType, ViewStub view);

    /**
     * 绑定数据
     * @param itemBean 条目数据
     */
    protected abstract void bindData(ItemBean itemBean);

}
