package com.example.swipe_menu_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 侧滑菜单列表的基础 ListView。向左滑动一项时交给 OnSwipeListener 处理（比如弹出删除菜单），
 * 这一次触摸就不再当作点击；没有设置监听的列表（首页和提现账户列表）和普通 ListView 一样。
 */
public class SwipeMenuListView extends ListView {

    public interface OnSwipeListener {
        void onSwipe(int position);
    }

    private OnSwipeListener swipeListener;
    private float downX;
    private float downY;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeListener != null) {
            float dx = ev.getX() - downX;
            int position = pointToPosition((int) downX, (int) downY);
            if (-dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3
                    && -dx > Math.abs(ev.getY() - downY) && position != INVALID_POSITION) {
                // 取消这次触摸，按下的那一项不会收到点击
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
                swipeListener.onSwipe(position - getHeaderViewsCount());
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
