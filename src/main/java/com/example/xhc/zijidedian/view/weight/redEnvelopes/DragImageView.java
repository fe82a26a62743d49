/*
 * Draws a puzzle image with a movable piece above a slider bar, and turns a drag of the bar's
 * handle into a fraction that it reports to a listener. setUp must supply the bitmaps first,
 * because onDraw and onTouchEvent do nothing while cover is null. All sizes come from the cover
 * scaled to the view width: the image height is cover height times scale, and the bar sits
 * directly below it. On release the view locks itself, and the host then calls ok, fail or reset
 * to decide what follows.
 */
package com.example.xhc.zijidedian.view.weight.redEnvelopes;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑块验证：上方是带缺口的背景图，滑块图片放在缺口所在的高度；拖动下方滑条把滑块移到缺口处，
 * 松手后把滑块左边缘在图片宽度中的比例（0~1）交给 DragListener 判断。
 * 判断通过时调用 ok() 显示完整图片，失败时 fail() 让滑块回到起点，reset() 复位。
 */
public class DragImageView extends View {

    public interface DragListener {
        /**
         * @param degree 松手时滑块左边缘的位置，占图片宽度的比例
         */
        void onDrag(float degree);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Bar height in px (40dp); it is also the minimum width of the handle's grab area in
     * onTouchEvent.
     */
    private final float barHeight;

    private Bitmap cover;
    private Bitmap block;
    private Bitmap coverComplete;
    /**
     * Fraction of the scaled image height; for example 0.3 on a 300 px tall image puts the piece's
     * top edge at 90 px.
     */
    private float blockTop;
    private DragListener dragListener;

    /** 滑块当前的 x（px，相对图片左边） */
    private float blockX;
    /**
     * The finger's x at touch-down; MOVE shifts the piece by the finger's travel since this point,
     * so the piece never jumps to the finger.
     */
    private float downX;
    private float downBlockX;
    private boolean dragging;
    /** 松手后等待 ok/fail/reset 期间不再响应拖动 */
    private boolean locked;
    /**
     * When true, onDraw shows coverComplete, hides the piece and paints the passed part of the bar
     * in the success colour.
     */
    private boolean completed;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = 40 * getResources().getDisplayMetrics().density;
    }

    /**
     * @param cover         带缺口的背景图
     * @param block         滑块图
     * @param coverComplete 完整的背景图（验证通过后显示）
     * @param blockTop      滑块上边缘所在的高度，占图片高度的比例
     */
    public void setUp(Bitmap cover, Bitmap block, Bitmap coverComplete, float blockTop) {
        this.cover = cover;
        this.block = block;
        this.coverComplete = coverComplete;
        this.blockTop = blockTop;
        // The measured height depends on the cover's aspect ratio, so a new cover needs a new
        // layout pass.
        requestLayout();
        // Puts the piece back at 0 and unlocks, so every setUp starts a fresh attempt.
        reset();
    }

    public void setDragListenner(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void ok() {
        completed = true;
        locked = true;
        invalidate();
    }

    public void fail() {
        // Animates blockX from its current value back to 0 over 300 ms and redraws each frame;
        // touches are accepted again as soon as the animation starts.
        ValueAnimator animator = ValueAnimator.ofFloat(blockX, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                blockX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        locked = false;
    }

    public void reset() {
        blockX = 0;
        completed = false;
        locked = false;
        dragging = false;
        invalidate();
    }

    /** 图片按控件宽度等比缩放后的缩放系数 */
    private float scale() {
        // Example: a 300 px wide cover in a 900 px wide view gives 3; with no cover, or a cover of
        // zero width, it falls back to 1.
        return cover == null || cover.getWidth() == 0 ? 1f : (float) getWidth() / cover.getWidth();
    }

    private float imageHeight() {
        return cover == null ? 0 : cover.getHeight() * scale();
    }

    private float blockWidth() {
        return block == null ? 0 : block.getWidth() * scale();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = (int) barHeight;
        if (cover != null && cover.getWidth() > 0) {
            // Integer arithmetic: a 900 px width with a 600x400 cover adds 900*400/600 = 600 px on
            // top of the bar height.
            height += width * cover.getHeight() / cover.getWidth();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover == null) {
            return;
        }
        float imageHeight = imageHeight();
        rect.set(0, 0, getWidth(), imageHeight);
        // Falls back to the gapped cover when completed is set but no full image was supplied.
        canvas.drawBitmap(completed && coverComplete != null ? coverComplete : cover, null, rect, paint);
        if (!completed && block != null) {
            float top = blockTop * imageHeight;
            rect.set(blockX, top, blockX + blockWidth(), top + block.getHeight() * scale());
            canvas.drawBitmap(block, null, rect, paint);
        }
        // 滑条：底色 + 已拖过的部分 + 滑块把手
        float barTop = imageHeight;
        barPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRect(0, barTop, getWidth(), barTop + barHeight, barPaint);
        barPaint.setColor(Color.parseColor(completed ? "#7ED321" : "#BBDEFB"));
        // The filled part runs from the left edge to the piece's right edge, so it grows as the
        // piece is dragged.
        canvas.drawRect(0, barTop, blockX + blockWidth(), barTop + barHeight, barPaint);
        barPaint.setColor(Color.WHITE);
        // The white handle uses the piece's x and scaled width, so the handle and the piece always
        // move together.
        canvas.drawRect(blockX, barTop, blockX + blockWidth(), barTop + barHeight, barPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on DOWN means the rest of this gesture is not delivered here.
        if (cover == null || locked) {
            return false;
        }
        switch (event.getAction()) {
            // The handle's hit width is max(blockWidth, barHeight), so even a narrow piece leaves
            // a 40dp wide grab target.
            case MotionEvent.ACTION_DOWN:
                // 只有按在滑条的把手上才开始拖动
                dragging = event.getY() >= imageHeight()
                        && event.getX() >= blockX && event.getX() <= blockX + Math.max(blockWidth(), barHeight);
                downX = event.getX();
                downBlockX = blockX;
                if (dragging) {
                    // Stops a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A miss returns false, which lets the parent handle the whole gesture.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Clamped to [0, width - blockWidth]; for example width 900, piece 120,
                    // downBlockX 100 and a 900 px finger move give min(780, 1000) = 780.
                    blockX = Math.max(0, Math.min(getWidth() - blockWidth(), downBlockX + event.getX() - downX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Locked until the host answers with ok, fail or reset.
                    locked = true;
                    if (dragListener != null) {
                        // Example: blockX 450 in a 900 px view reports 0.5; the fraction is taken
                        // against the full width, so it stays below 1 whenever the piece has any
                        // width.
                        dragListener.onDrag(blockX / getWidth());
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag reports nothing and leaves the piece where it is.
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
