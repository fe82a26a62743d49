/*
 * Stacks up to four adapter views, each offset and shrunk a little more than the one above, and
 * lets the user drag the top one. onLayout rebuilds the whole stack from the adapter on every
 * pass, so removing item 0 from the data and notifying the adapter is what brings the next card to
 * the top. A touch is intercepted only after it moves past the touch slop. onTouchEvent then moves
 * and tilts activeCard and reports progress through onScroll, and on release the card flies out,
 * snaps back, or counts as a click. The flying flag ties these together: while the exit animation
 * runs, it blocks new drags and skips relayout so the moving card is not torn down.
 */
package com.example.xhc.zijidedian.view.weight.cardview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 叠放的卡片（"猜你喜欢"）。适配器的第 0 项在最上面，下面最多再露出 3 张。
 * 最上面的卡片可以拖动：拖过控件宽度的 1/4 松手，卡片从左或右飞出，依次回调
 * onLeftExit/onRightExit、onCardRemoved（调用方在这里移除第 0 项）和 onItemsRemaining；
 * 没拖够则弹回原处；几乎没动就松手算点击，回调 onItemClick(0, 第 0 项)。
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    /**
     * This count includes the top card, so at most three cards show behind it.
     */
    private static final int MAX_VISIBLE = 4;
    /**
     * The tilt in degrees reached when a drag spans the full view width. The exit animation also
     * ends at this angle.
     */
    private static final float MAX_ROTATION = 15f;

    public interface SwipeFlingListener {
        void onCardRemoved();

        void onLeftExit(Object obj);

        void onRightExit(Object obj);

        void onItemsRemaining(int itemsInAdapter);

        /**
         * @param scrollProgressPercent -1（向左拖到阈值）~ 1（向右拖到阈值）
         */
        void onScroll(float scrollProgressPercent);
    }

    public interface OnSwipeItemClickListener {
        void onItemClick(int itemPosition, Object obj);
    }

    private Adapter adapter;
    /**
     * Any data change only requests a layout. onLayout then rebuilds the stack from scratch.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };
    private SwipeFlingListener flingListener;
    private OnSwipeItemClickListener itemClickListener;

    private View activeCard;
    private final int touchSlop;
    /**
     * The vertical step between stacked cards, 8 dp in pixels (16 px at density 2).
     */
    private final float cardOffset;
    private float downX, downY;
    private boolean dragging;
    private boolean flying;

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        cardOffset = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first, so its changes no longer trigger layouts here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        requestLayout();
    }

    public void setFlingListener(SwipeFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnSwipeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public View getSelectedView() {
        return activeCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("卡片只能按顺序划走");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipping relayout while a card is flying keeps the animating card attached. flyOut
        // requests a layout when the animation ends.
        if (flying) {
            return;
        }
        // Cards are recreated on every pass with getView(i, null, this), so no views are recycled.
        removeAllViewsInLayout();
        activeCard = null;
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        int width = right - left - getPaddingLeft() - getPaddingRight();
        // The height leaves room for three offsets so the lowest card still fits. At density 2,
        // cards are 48 px shorter than the padded area.
        int height = bottom - top - getPaddingTop() - getPaddingBottom() - (int) (cardOffset * (MAX_VISIBLE - 1));
        // 从最底下一张开始加，第 0 项最后加，位于最上层
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            LayoutParams params = card.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(card, -1, params, true);
            card.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
            // Card i is pushed down by i offsets. For example, i = 3 at density 2 starts 48 px
            // below the top padding.
            int cardTop = getPaddingTop() + (int) (cardOffset * i);
            card.layout(getPaddingLeft(), cardTop, getPaddingLeft() + card.getMeasuredWidth(),
                    cardTop + card.getMeasuredHeight());
            // 越往下越小一点，露出叠放的边
            float scale = 1f - 0.04f * i;
            // Scaling uses the default centre pivot. The fourth card (i = 3) is drawn at 0.88
            // size.
            card.setScaleX(scale);
            card.setScaleY(scale);
            if (i == 0) {
                activeCard = card;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded for every gesture, because onTouchEvent measures the drag from this
                // point.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    // Interception starts only past the slop, so taps and small movements still
                    // reach the card's own views.
                    return activeCard != null && !flying;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (activeCard == null || flying) {
            return false;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Stops scrolling parents from taking over the gesture once a drag has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    activeCard.setTranslationX(dx);
                    activeCard.setTranslationY(dy);
                    // Tilt follows the horizontal drag. A drag of dx = width/2 gives 7.5 degrees.
                    activeCard.setRotation(MAX_ROTATION * dx / getWidth());
                    if (flingListener != null) {
                        // Progress is dx divided by the quarter-width threshold, clamped to -1..1.
                        // At width 1080 the threshold is 270, so dx = 135 reports 0.5 and dx =
                        // -400 reports -1.
                        flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / threshold())));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(0, adapter.getItem(0));
                    }
                } else if (Math.abs(dx) > threshold()) {
                    flyOut(dx < 0);
                } else {
                    snapBack();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    snapBack();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float threshold() {
        return getWidth() / 4f;
    }

    private void snapBack() {
        // setListener(null) removes any listener left on this view's animator, because
        // ViewPropertyAnimator keeps its listener across animations. onScroll(0) tells the
        // listener the drag is back at neutral.
        activeCard.animate().translationX(0).translationY(0).rotation(0).setDuration(200).setListener(null);
        if (flingListener != null) {
            flingListener.onScroll(0);
        }
    }

    private void flyOut(final boolean toLeft) {
        flying = true;
        // Read now, before the caller removes the item in onCardRemoved.
        final Object item = adapter.getItem(0);
        // Moving 1.5 widths from the origin puts the card fully off screen. translationY keeps
        // whatever vertical drag offset the card had.
        float targetX = (toLeft ? -1.5f : 1.5f) * getWidth();
        activeCard.animate().translationX(targetX).rotation(toLeft ? -MAX_ROTATION : MAX_ROTATION)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared before the callbacks so the layout requested below is not
                        // skipped. onItemsRemaining then reports the adapter count after
                        // onCardRemoved has run.
                        flying = false;
                        if (flingListener != null) {
                            if (toLeft) {
                                flingListener.onLeftExit(item);
                            } else {
                                flingListener.onRightExit(item);
                            }
                            flingListener.onCardRemoved();
                            flingListener.onItemsRemaining(adapter.getCount());
                        }
                        requestLayout();
                    }
                });
    }
}
