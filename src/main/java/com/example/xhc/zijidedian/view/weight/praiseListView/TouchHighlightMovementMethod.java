/*
 * Movement method for a TextView holding ClickableSpans: a press over a span selects and tints
 * that span, and the release calls the span's onClick and clears the tint. The spans found on
 * ACTION_DOWN and the tint span are kept in fields and read by the later UP or cancel event, so
 * one instance tracks one gesture at a time. Every event is also passed on to Touch.onTouchEvent
 * for scrolling.
 */
package com.example.xhc.zijidedian.view.weight.praiseListView;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;

/**
 * 点击ClickableSpan时高亮显示并响应点击
 */
public class TouchHighlightMovementMethod extends BaseMovementMethod {

    public final String simpleName = TouchHighlightMovementMethod.class.getSimpleName();

    /**
     * Set false while a press lands on a span and true otherwise; it is only exposed through
     * isTouchEnabled.
     */
    private boolean touchEnabled = true;

    private void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * Both colors are read from the same resource; backgroundColor tints the whole widget when a
     * press misses every span.
     */
    private int backgroundColor = ZJDDApplication.getAppContext().getResources()
            .getColor(R.color.colorTabItem),
            highlightColor = ZJDDApplication.getAppContext().getResources()
                    .getColor(R.color.colorTabItem);

    private ClickableSpan[] clickableSpans;
    private BackgroundColorSpan highlightSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Subtracting padding and adding scroll converts the touch point from view coordinates
            // into layout coordinates, which getLineForVertical and getOffsetForHorizontal expect.
            x -= widget.getTotalPaddingLeft();//TextView与左侧的内间距
            y -= widget.getTotalPaddingTop();//TextView与顶部的内间距

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            /**
             *  getSpans(off,  off, ClickableSpan.class)获取当前可以使用的点击项，
             *  与代码int off = layout.getOffsetForHorizontal(line, x);结合使用，
             *  就实现了在特定的区域才能被点击的功能
             * */
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
            //如果不加判断，当文字的某一部分设置监听例如前半段，当点击setText中的后半段时也会响应前半段的点击事件
            if (clickableSpans.length > 0) {
                setTouchEnabled(false);
                // Only the first span at the offset is used; the selection and the background span
                // both cover its exact start and end.
                Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]));
                //为点击位置的字体添加背景色
                highlightSpan = new BackgroundColorSpan(highlightColor);
                buffer.setSpan(highlightSpan, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                setTouchEnabled(true);
                widget.setBackgroundColor(backgroundColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // 调用ClickableSpan.onClick响应点击事件
            if (clickableSpans.length > 0) {
                // The click fires on release, using the span recorded by the DOWN handler.
                clickableSpans[0].onClick(widget);
                if (highlightSpan != null)
                    buffer.removeSpan(highlightSpan);
            }
            //清除选中
            Selection.removeSelection(buffer);
            //去掉背景色
            widget.setBackgroundResource(R.color.colorTransparent);
        } else if (action != MotionEvent.ACTION_MOVE) {//不是move时取消点击时的背景色
            if (highlightSpan != null)
                buffer.removeSpan(highlightSpan);
            widget.setBackgroundResource(R.color.colorTransparent);
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
