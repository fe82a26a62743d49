/*
 * An overlapped page turn in which the current page bitmap slides sideways by offsetX and the
 * revealed page stays fixed underneath. A rectangular path marks the exposed strip between the
 * moving edge and the right screen border. drawCurrentPage clips the sliding page to one side of
 * that path, and drawNextPage clips the fixed page to the other side. The press side decides
 * direction: a right-half press slides the page left to expose the next page, and a left-half
 * press slides it right. A 10 px gradient shadow follows the moving edge. Animations run on the
 * Scroller, and computeScroll turns its x back into offsetX each frame.
 */
package com.example.xhc.zijidedian.novel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;

import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.network.bean.novel.NovelContentListResponse;

import java.util.ArrayList;

/**
 * 覆盖式翻页的阅读视图
 */
public class OverlappedReadView extends BaseReadView {

    private AppLogger logger = AppLogger.withTag("OverlappedReadView");

    private Path path;

    GradientDrawable leftShadowDrawable;
    GradientDrawable rightShadowDrawable;

    public OverlappedReadView(Context context, String bookId, ArrayList<NovelContentListResponse.NovelContent> chapterList, PageListener pageListener) {
        super(context, bookId, chapterList, pageListener);
        path = new Path();
        touchPoint.x = 0.01f;
        touchPoint.y = 0.01f;
        // The gradient runs from semi-opaque grey to fully transparent, since the second colour
        // has zero alpha. The two drawables point that fade in opposite directions for the two
        // page edges.
        int[] colors = {0xAA666666, 0x666666}; // 给翻开的那一页涂上阴影

        leftShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        leftShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        rightShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        rightShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * 绘制下一页面
     */
    @Override
    protected void drawNextPage(Canvas canvas) {
        // path is rebuilt by drawCurrentPage, which onDraw calls first, so this method depends on
        // that call order.
        canvas.save();
        // 从右到左，裁剪左边页面
        if (downX > (screenWidth >> 1)) {
            canvas.clipPath(path);
        } else {
            // 裁剪右边页面
            canvas.clipPath(path, Region.Op.XOR);
        }

        // 绘制出Bitmap即界面
        canvas.drawBitmap(nextBitmap, 0, 0, null);
        try {
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制阴影
     */
    @Override
    protected void drawShadow(Canvas canvas) {
        canvas.save();
        int leftOffset;
        int rightOffset;
        if (downX > (screenWidth >> 1)) {
            // 右阴影
            leftOffset = (int) (screenWidth + offsetX - 5);
            rightOffset = (int) (screenWidth + offsetX + 5);
            rightShadowDrawable.setBounds(leftOffset, 0, rightOffset, screenHeight);
            rightShadowDrawable.draw(canvas);
        } else {
            // 左阴影
            leftOffset = (int) (offsetX - 5);
            rightOffset = (int) (offsetX + 5);
            leftShadowDrawable.setBounds(leftOffset, 0, rightOffset, screenHeight);
            leftShadowDrawable.draw(canvas);
        }
        try {
            canvas.restore();
        } catch (Exception e) {
        }

    }

    /**
     * 绘制翻页效果
     */
    @Override
    protected void animateTurnPage() {
        // A right-half press scrolls from the edge at screenWidth + offsetX to 0, which
        // computeScroll maps to offsetX -screenWidth, fully off the left. Example: 1080 and -300
        // start at 780 with dx -780. A left-half press scrolls offsetX up to screenWidth. Both
        // take 700 ms.
        int dx;
        // 终点x的偏移量，负数向左偏移
        if (downX > (screenWidth / 2)) {
            // 从右向左
            dx = (int) (-(screenWidth + offsetX));
            // 开启动画效果
            scroller.startScroll((int) (screenWidth + offsetX), (int) touchPoint.y, dx, 0, 700);
        } else {
            // 从左向右
            dx = (int) ((screenWidth) - (offsetX));
            // 开启动画效果
            scroller.startScroll((int) offsetX, (int) touchPoint.y, dx, 0, 700);
        }

    }

    /**
     * 取消动画
     */
    @Override
    protected void stopAnimation() {
        // This only aborts a running scroll, so calling it when idle changes nothing.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    @Override
    protected void drawFrontPage(Canvas canvas) {

    }

    // 计算获取现在的坐标，并刷新
    @Override
    public void computeScroll() {
        // computeScrollOffset advances the scroller and returns false once it finishes, which ends
        // the postInvalidate loop. On a right-half turn the scroller's x is the edge position, so
        // offsetX becomes x - screenWidth; on the left it is offsetX itself.
        super.computeScroll();
        // 如果返回true，表示动画还没有结束，false表示已经结束了
        if (scroller.computeScrollOffset()) {
            float x = scroller.getCurrX();
            float y = scroller.getCurrY();

            if (downX > (screenWidth >> 1)) {
                offsetX = -(screenWidth - x);
            } else {
                offsetX = x;
            }

            touchPoint.y = y;
            postInvalidate();
        }
    }

    @Override
    protected void prepareDraw() {

    }

    /**
     * 设置主题
     */
    @Override
    public void setTheme(int chooseIndex) {

    }

    /**
     * 动画回退
     */
    @Override
    protected void animateSnapBack() {
        // Starts from the raw touch x and scrolls back to where offsetX becomes 0: to screenWidth
        // for a right-half press and to 0 for a left one. Example: touch x 600 on 1080 gives dx
        // 480. It takes 300 ms.
        int dx;
        //0 - 300毫秒内滑动到
        if (downX > (screenWidth / 2)) {
            // 从右向左
            // 终点x的偏移量，负数向左偏移
            dx = (int) (screenWidth - touchPoint.x);
        } else {
            // 从左向右
            dx = (int) (-touchPoint.x);
        }

        // 开启动画效果
        scroller.startScroll((int) touchPoint.x, (int) touchPoint.y, dx, 0, 300);
    }

    /**
     * 绘制原始界面
     */
    @Override
    protected void drawCurrentPage(Canvas canvas) {
        // 重置路径。
        path.reset();
        // On a right-half press the path is the strip from screenWidth + offsetX to the right
        // border, and the sliding page is drawn outside it. On a left-half press the path is
        // offsetX to the right border and the page is drawn inside it. When offsetX is 0 in the
        // right-half case the strip is empty.
        canvas.save();
        // 绘制需要裁剪区域。
        if (downX > (screenWidth >> 1)) {// 从右到左拖拽
            path.moveTo(screenWidth + offsetX, 0);
            path.lineTo(screenWidth + offsetX, screenHeight);
            path.lineTo(screenWidth, screenHeight);
            path.lineTo(screenWidth, 0);
            path.lineTo(screenWidth + offsetX, 0);
            path.close();
            canvas.clipPath(path, Region.Op.XOR);
        } else { // 从左到右拖拽
            path.moveTo(offsetX, 0);
            path.lineTo(offsetX, screenHeight);
            path.lineTo(screenWidth, screenHeight);
            path.lineTo(screenWidth, 0);
            path.lineTo(offsetX, 0);
            path.close();
            canvas.clipPath(path);
        }

        // 绘制Bitmap。。。。。
        canvas.drawBitmap(currentBitmap, offsetX, 0, null);

        try {
            canvas.restore();
        } catch (Exception e) {
        }
    }
}
