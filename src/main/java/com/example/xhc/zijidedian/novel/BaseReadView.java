/*
 * A page-turning reading view that keeps two screen-sized off-screen bitmaps, one for the page
 * being left and one for the page being revealed, and lets a PageFactory render book text onto
 * them. A Scroller drives the turn and snap-back animations. onDraw layers the subclass hooks in a
 * fixed order: prepare, current page, next page, shadow, front layer, so each later layer paints
 * over the earlier ones. A press picks a zone and asks the factory for the previous or next page,
 * which is rendered into the second bitmap. Moves update the touch point and drag offset, and
 * release picks between a turn and a snap-back. The setters forward book data, battery and time to
 * the same factory.
 */
package com.example.xhc.zijidedian.novel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.novel.NovelContentListResponse;

import java.util.ArrayList;

public abstract class BaseReadView extends View {
    private AppLogger logger = AppLogger.withTag("BaseReadView");

    /**
     * The factory draws the page being left into currentBitmap through currentCanvas and the
     * target page into nextBitmap through nextCanvas; subclasses composite both in onDraw.
     */
    protected Bitmap currentBitmap;
    protected Bitmap nextBitmap;
    protected Canvas currentCanvas;
    protected Canvas nextCanvas;
    protected int screenWidth;
    protected int screenHeight;
    protected Scroller scroller;
    protected float downX;
    protected float downY;
    protected PointF touchPoint;//当前触摸点
    /**
     * Horizontal drag distance from downX. It is negative while the finger is left of where it
     * pressed, for example -300 after dragging from 900 to 600.
     */
    protected float offsetX = 0;
    /**
     * Set on press when the finger lands in the middle-third box. While it is set, moves are
     * ignored and release is handled only as a tap that may open the menu.
     */
    private boolean isCenterTouch = false;
    /**
     * True when the latest move step went against the turn direction: leftward after pressing on
     * the left half, or rightward after pressing on the right half. Release then snaps back
     * instead of turning.
     */
    private boolean isMoved = false;
    private long downTime = 0;
    private int touchStartX;//开始点击的位置（起点）
    private int touchStartY;
    private Context context;
    private PageFactory pageManager;
    private PageListener pageListener;
    private String bookId;
    protected ArrayList<NovelContentListResponse.NovelContent> chapterList;

    public BaseReadView(Context context, String bookId, ArrayList<NovelContentListResponse.NovelContent> chapterList, PageListener pageListener) {
        super(context);
        this.touchPoint = new PointF();
        this.context = context;
        this.bookId = bookId;
        this.chapterList = chapterList;
        this.pageListener = pageListener;
        initViews();
    }

    /**
     * Sizes come from the display metrics, not from the view's laid-out size, so both bitmaps are
     * full-screen ARGB_8888. The factory is built last because it needs these sizes; it also gets
     * 16dp converted to pixels.
     */
    private void initViews() {
        // 获得屏幕的宽高
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        currentBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        nextBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        // 获得canvas对象，要提前设置画板
        currentCanvas = new Canvas(currentBitmap);
        nextCanvas = new Canvas(nextBitmap);
        scroller = new Scroller(getContext());

        pageManager = new PageFactory(context, screenWidth, screenHeight,
                ViewUtils.dpToPx(16.0F), bookId, chapterList, pageListener);
    }

    /**
     * 重置触摸点
     */
    protected void resetTouchPoint() {
        // Clears the drag offset so the next frame shows no partial turn, and moves the touch
        // point next to the origin.
        touchPoint.x = 0.1f;
        touchPoint.y = 0.1f;
        offsetX = 0;
    }

    /**
     * 绘制当前页面
     */
    protected abstract void drawCurrentPage(android.graphics.Canvas canvas);

    /**
     * 绘制下一页面
     */
    protected abstract void drawNextPage(android.graphics.Canvas canvas);

    /**
     * 绘制最上层
     */
    protected abstract void drawFrontPage(android.graphics.Canvas canvas);

    /**
     * 绘制阴影
     */
    protected abstract void drawShadow(android.graphics.Canvas canvas);

    /**
     * 显示翻页动画
     */
    protected abstract void animateTurnPage();

    /**
     * 动画回退
     */
    protected abstract void animateSnapBack();

    /**
     * 停止动画效果
     */
    protected abstract void stopAnimation();

    /**
     * 绘制准备
     */
    protected abstract void prepareDraw();

    /**
     * 重新加载文本内容并绘制
     */
    public void reloadContent() {
        // Reopens the book and repaints only the off-screen current page. No invalidate is
        // requested here, so the screen updates on the next draw.
        pageManager.openBook();
        pageManager.drawPage(currentCanvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching frees the factory's bitmaps and both page bitmaps, so this instance cannot
        // draw again afterwards. Nulling the fields stops a second detach from recycling them
        // twice.
        super.onDetachedFromWindow();
        // 回收需要回收的bitmap和画布，腾出内存
        if (pageManager != null) {
            pageManager.recycleBitmaps();
        }
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (nextBitmap != null && !nextBitmap.isRecycled()) {
            nextBitmap.recycle();
            nextBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: subclasses may build clip state in drawCurrentPage that drawNextPage
        // reuses, and the shadow and front layer must land on top of both pages.
        prepareDraw();
        drawCurrentPage(canvas);
        drawNextPage(canvas);
        drawShadow(canvas);
        drawFrontPage(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        long upTime;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The press time is kept so release can tell a short tap, under 1000 ms, from a
                // long hold.
                downTime = System.currentTimeMillis(); // 手指按下的时间
                touchStartX = (int) event.getX();
                touchStartY = (int) event.getY();
                touchPoint.x = touchStartX;
                touchPoint.y = touchStartY;
                downX = touchStartX;
                downY = touchStartY;
                offsetX = 0;
                // 触摸到界面，通过pageManager画图
                pageManager.drawPage(currentCanvas);

                // This is a middle-third box in integer pixels; on a 1080-wide screen it spans 360
                // to 720. break skips the page change and falls through to the final return true,
                // so the gesture keeps coming.
                if (downX >= screenWidth / 3 && downX <= screenWidth * 2 / 3 && downY >= screenHeight / 3 && downY <= screenHeight * 2 / 3) {
                    // 点击区域为正中间
                    isCenterTouch = true;
                    break;
                } else {
                    isCenterTouch = false;
                }

                // On the left half, only result 14 from prevPage stops any running animation,
                // renders the target into nextCanvas and keeps the gesture with return true. Every
                // other result returns false, so no further events of this gesture arrive.
                if (downX < screenWidth / 2) {
                    // 点击左区域
                    if (pageListener != null) {
                        pageListener.onPageRefresh();
                    }
                    switch (pageManager.prevPage()) {
                        case 14:
                            stopAnimation();
                            pageManager.drawPage(nextCanvas);
                            break;
                        case 10:
                            return false;
                        default:
                            return false;
                    }
                } else if (downX >= screenWidth / 2) {
                    // 点击右区域
                    if (pageListener != null) {
                        pageListener.onMenuToggle();
                    }
                    // On the right half, result 14 renders the target page as on the left. Result
                    // 11 shows a toast first, and every other result ends the gesture with false.
                    switch (pageManager.nextPage()) {
                        case 14:
                            stopAnimation();
                            pageManager.drawPage(nextCanvas);
                            break;
                        case 11:
                            ViewUtils.showToast(context, "没有下一页啦");
                            return false;
                        default:
                            return false;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Centre presses do not drag: the move is dropped without redrawing and the switch
                // falls through to return true.
                if (isCenterTouch) {
                    break;
                }
                // 滑动过程中，根据手指滑动方向判断isMoved
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // This compares against the previous touch point, not the press point, so only the
                // last step counts. Example: press at 900 on a 1080-wide screen, last x 700, now
                // 750: moving right, so isMoved is true.
                isMoved = ((downX < screenWidth / 2 && moveX < touchPoint.x) || (downX > screenWidth / 2 && moveX > touchPoint.x));

                touchPoint.x = moveX;
                touchPoint.y = moveY;
                offsetX = touchPoint.x - downX;

                postInvalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upTime = System.currentTimeMillis();
                int upX = (int) event.getX();
                int upY = (int) event.getY();

                // A centre release within 5 px on both axes counts as a tap: it fires onPageClick
                // and returns false. Any larger centre movement just returns true without turning.
                // isCenterTouch is left set here and is recomputed on the next press.
                if (isCenterTouch) {
                    resetTouchPoint();
                    //中间区域单击弹出菜单按钮
                    if (Math.abs(upX - downX) < 5 && Math.abs(upY - downY) < 5) {
                        if (pageListener != null) {
                            pageListener.onPageClick();
                        }
                        return false;
                    } else {
                        return true;
                    }
                }

                // 手指抬起时手指位置与下落时的位置对比，判断是否为点击事件
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    if ((upTime - downTime) < 1000) {
                        //点击的时间差小于1秒，显示翻页动画
                        animateTurnPage();
                    } else {
                        //按下时间超过1秒，回弹
                        animateSnapBack();
                    }
                    postInvalidate();
                    return true;
                }

                // 判断是否移动了
                if (isMoved) {
                    // 最后的移动方向与翻页方向相反，回弹
                    animateSnapBack();
                } else {
                    // 与上述情况相反，显示动画翻页
                    animateTurnPage();
                }
                // 刷新界面
                postInvalidate();

                // 重置标记值
                isMoved = false;
                isCenterTouch = false;
                return true;
        }
        // Any other action is consumed without doing anything.
        return true;
    }

    /**
     * 设置主题
     */
    public abstract void setTheme(int chooseIndex);

    /**
     * 设置电量
     */
    public void setBattery(int level) {
        // The battery value is pushed into the factory and the current page is repainted and
        // invalidated at once.
        pageManager.setBatteryLevel(level);
        pageManager.drawPage(currentCanvas);
        postInvalidate();
    }

    /**
     * 设置时间
     */
    public void setTime(String time) {
        // Unlike setBattery, this only stores the text; no repaint or invalidate is requested
        // here.
        pageManager.setTimeText(time);
    }

    public void setNovelChapterList(ArrayList<NovelContentListResponse.NovelContent> novelChapterList) {
        pageManager.setChapters(novelChapterList);
    }

    public void setNovelContentSupporter(NovelContentListResponse.NovelContentSupporter novelContentSupporter) {
        pageManager.setSupporter(novelContentSupporter);
    }

    public void setNovelName(String novelName) {
        pageManager.setBookTitle(novelName);
    }
}
