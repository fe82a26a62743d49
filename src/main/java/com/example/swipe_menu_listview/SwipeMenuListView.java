/*
 * A ListView subclass that adds no behaviour; its three constructors pass straight to ListView, so
 * it can be built in code or inflated from layout XML, with or without a default style.
 */
package com.example.swipe_menu_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 侧滑菜单列表的基础 ListView。应用里的列表（MySwipeListLiew、首页和提现账户列表）只把它当作
 * 普通列表使用，没有用到侧滑菜单，因此这里只提供与 ListView 相同的构造方式。
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
