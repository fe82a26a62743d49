// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a ViewGroup
// holding one content view, with a header pulled down to refresh and a footer pulled up to load more.
// It calls its listeners on refresh, load-more and autoRefresh, ends them on finish*, and keeps a
// no-more-data state (a new refresh clears it).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /** the pull moves the spinner by half the finger's distance */
    private static final float DRAG_RATE = 0.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean headerTranslationContent = true;
    private boolean noMoreData;
    /** spinner offset: > 0 the header is out, < 0 the footer is out */
    private int offset;
    private float downY;
    private boolean dragging;
    /** the current drag pulls the header down (else the footer up) */
    private boolean pullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
        header.getView().bringToFront();
        footer.getView().bringToFront();
    }

    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                content = child;
                return;
            }
        }
    }

    // ---------------------------------------------------------------- header, footer, listeners

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        footer.setNoMoreData(noMoreData);
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return header;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        headerTranslationContent = enabled;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        footer.setNoMoreData(noMore);
        return this;
    }

    // ---------------------------------------------------------------- refresh and load more

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    startRefresh();
                }
            }
        }, delayed);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        // Here the finish state is entered and left in one step and the spinner closes at once, as
        // it does in finishLoadMore. The library first waits for the delay that the header's or
        // footer's onFinish returns, then animates the spinner shut.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    setState(RefreshState.RefreshFinish);
                    if (multiPurposeListener != null) {
                        multiPurposeListener.a(header, true);
                    }
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    setState(RefreshState.LoadFinish);
                    if (multiPurposeListener != null) {
                        multiPurposeListener.a(footer, true);
                    }
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return finishLoadMore(0);
    }

    private void startRefresh() {
        int height = header.getView().getMeasuredHeight();
        setNoMoreData(false);
        if (multiPurposeListener != null) {
            multiPurposeListener.b(header, height, height);
            multiPurposeListener.a(header, height, height);
        }
        moveSpinner(height, false);
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        int height = footer.getView().getMeasuredHeight();
        if (multiPurposeListener != null) {
            multiPurposeListener.b(footer, height, height);
            multiPurposeListener.a(footer, height, height);
        }
        moveSpinner(-height, false);
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        header.onStateChanged(this, oldState, newState);
        footer.onStateChanged(this, oldState, newState);
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, oldState, newState);
        }
    }

    /**
     * Each call here jumps straight to the new offset. The library animates the release, auto
     * refresh and finish moves instead.
     */
    private void moveSpinner(int newOffset, boolean isDragging) {
        offset = newOffset;
        if (multiPurposeListener != null) {
            int headerHeight = header.getView().getMeasuredHeight();
            int footerHeight = footer.getView().getMeasuredHeight();
            if (newOffset >= 0) {
                multiPurposeListener.a(header, isDragging, headerHeight == 0 ? 0 : newOffset / (float) headerHeight,
                        newOffset, headerHeight, headerHeight);
            }
            if (newOffset <= 0) {
                multiPurposeListener.a(footer, isDragging, footerHeight == 0 ? 0 : -newOffset / (float) footerHeight,
                        -newOffset, footerHeight, footerHeight);
            }
        }
        requestLayout();
        invalidate();
    }

    // ---------------------------------------------------------------- touch: pull down / pull up

    private boolean startsDrag(float dy) {
        if (content == null || state != RefreshState.None) {
            return false;
        }
        pullingDown = dy > 0;
        if (dy > touchSlop) {
            return enableRefresh && !content.canScrollVertically(-1);
        }
        return dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || startsDrag(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                dragging = dragging || startsDrag(dy);
                if (dragging) {
                    onDrag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onDrag(float dy) {
        if (pullingDown) {
            // The offset stays at half the finger distance, with no limit. The library damps the
            // pull past the header or footer height and caps it at a maximum drag rate.
            int newOffset = Math.max(0, (int) (dy * DRAG_RATE));
            moveSpinner(newOffset, true);
            setState(newOffset >= header.getView().getMeasuredHeight()
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int newOffset = Math.min(0, (int) (dy * DRAG_RATE));
            moveSpinner(newOffset, true);
            setState(!noMoreData && -newOffset >= footer.getView().getMeasuredHeight()
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content == null) {
            findContent();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(contentHeight, 0), heightMode));
            if (heightMode != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        int side = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        header.getView().measure(side, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        footer.getView().measure(side, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        int contentOffset = offset > 0 && !headerTranslationContent ? 0 : offset;
        if (content != null) {
            content.layout(left, top + contentOffset, right, bottom + contentOffset);
        }
        View headerView = header.getView();
        int headerHeight = headerView.getMeasuredHeight();
        int pulledDown = Math.max(offset, 0);
        if (header.getSpinnerStyle() == SpinnerStyle.Scale) {
            headerView.layout(left, top, right, top + pulledDown);
        } else {
            headerView.layout(left, top + pulledDown - headerHeight, right, top + pulledDown);
        }
        View footerView = footer.getView();
        int footerHeight = footerView.getMeasuredHeight();
        int pulledUp = Math.max(-offset, 0);
        if (footer.getSpinnerStyle() == SpinnerStyle.Scale) {
            footerView.layout(left, bottom - pulledUp, right, bottom);
        } else {
            footerView.layout(left, bottom - pulledUp, right, bottom - pulledUp + footerHeight);
        }
    }
}
