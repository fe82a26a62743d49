/*
 * Draws the picture scaled to the view width, then a dark square for the gap and, until the puzzle
 * is passed, the slider: the same square of the picture drawn at blockX on the gap's row. While a
 * drag that began on the handle lasts, touch handling moves blockX. On release, verify either
 * marks the puzzle passed, or counts a failure and resets the slider, or after the third failure
 * picks a new gap. newPuzzle must run once the view has a width and a bitmap; setBitmap and
 * onSizeChanged both call it. Each listener result replaces the text under the picture.
 */
package com.xhc.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * 滑块拼图验证：图片上随机挖出一块方形缺口，把同一块图片做成滑块放在最左边，
 * 用户把滑块拖到缺口处松手。位置误差在容差内算通过，否则记一次失败，失败达到
 * 上限（3 次）后换一个缺口位置重新开始。
 * MODE_BAR：拖动图片下方的滑条；MODE_NONBAR：直接拖动图片上的滑块。
 * 回调返回的文字（不为 null 时）显示在图片下方。
 */
public class Captcha extends View {
    public static final int MODE_BAR = 1;
    public static final int MODE_NONBAR = 2;
    /**
     * Failures allowed before the gap moves; they are counted in failCount, which is reset to 0
     * when the limit is reached.
     */
    private static final int MAX_FAIL_COUNT = 3;

    public interface CaptchaListener {
        /** 失败次数达到上限 */
        String onVerifyLimit();

        /** 验证失败，failCount 为已失败的次数 */
        String onVerifyFail(int failCount);

        /** 验证通过，tryTime 为本次拖动用的毫秒数 */
        String onVerifySuccess(long tryTime);
    }

    /**
     * Draws the picture, the slider and, in bar mode, the bar fills; onDraw changes its colour on
     * each frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Pixels per dp, read once and used to turn the dp sizes (bar 40, text 14, border 2) into
     * pixels.
     */
    private final float density;
    /**
     * Reused by onDraw so that no rectangles are allocated per frame.
     */
    private final Rect src = new Rect();
    private final RectF dst = new RectF();

    private int mode = MODE_BAR;
    private Bitmap bitmap;
    private CaptchaListener listener;

    /**
     * Side of the square gap and slider in px: a quarter of the smaller of the view width and the
     * image height.
     */
    private float blockSize;
    /** 缺口左上角（相对图片，px） */
    private float targetX, targetY;
    /** 滑块当前的 x（相对图片，px） */
    private float blockX;
    /**
     * Finger x and blockX at ACTION_DOWN. Moves are applied as an offset from these values, so the
     * slider keeps the point where it was grabbed.
     */
    private float downX, downBlockX;
    /**
     * Wall-clock time at ACTION_DOWN, used to compute the tryTime passed to onVerifySuccess.
     */
    private long downTime;
    /**
     * True only between a DOWN that hit the handle and the UP or CANCEL that follows it.
     */
    private boolean dragging;
    /**
     * Once true, the slider and gap are no longer drawn and touches are ignored until newPuzzle
     * runs again.
     */
    private boolean passed;
    /**
     * Failures since the last gap change or setBitmap.
     */
    private int failCount;
    /**
     * Text drawn under the picture; null draws nothing. Listener results replace it, and without a
     * listener it becomes null.
     */
    private String message;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Captcha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        shadowPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 2dp border: at density 2 this is a 4 px white outline around the slider.
        borderPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(14 * density);
    }

    /**
     * Bar mode adds 40dp to the measured height, so the layout is redone as well as redrawn.
     */
    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
        invalidate();
    }

    /**
     * 设置拼图用的图片。不是位图的资源（如形状）按其固有尺寸画成位图，没有尺寸时用 300x150dp。
     */
    public void setBitmap(int resId) {
        // decodeResource returns null for resources that are not bitmaps, such as XML drawables,
        // so those are drawn into a bitmap instead.
        Bitmap decoded = BitmapFactory.decodeResource(getResources(), resId);
        if (decoded == null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
            if (drawable != null) {
                // For example, a shape with no intrinsic size on a density-2 screen becomes a 600
                // by 300 px bitmap.
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (300 * density);
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (150 * density);
                decoded = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(decoded);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
        }
        // If neither path produced a bitmap, bitmap stays null, and onDraw and onTouchEvent then
        // do nothing.
        bitmap = decoded;
        // A new picture starts the failure count again.
        failCount = 0;
        // The measured height depends on the bitmap's aspect ratio.
        requestLayout();
        newPuzzle();
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * Height of the picture when scaled to the view width, or 0 without a bitmap. For example, an
     * 800x400 bitmap in a 400 px wide view gives 200.
     */
    private float imageHeight() {
        if (bitmap == null || bitmap.getWidth() == 0) {
            return 0;
        }
        return (float) getWidth() * bitmap.getHeight() / bitmap.getWidth();
    }

    /**
     * Only bar mode reserves a strip under the picture for the handle.
     */
    private float barHeight() {
        return mode == MODE_BAR ? 40 * density : 0;
    }

    /** 随机选一个缺口位置，滑块回到最左边。 */
    private void newPuzzle() {
        passed = false;
        blockX = 0;
        // Before the first layout the width is 0, so the gap keeps its old values and
        // onSizeChanged picks one later.
        if (getWidth() > 0 && bitmap != null) {
            float imageHeight = imageHeight();
            // Example: width 400 and image height 200 give blockSize 50. targetX then falls
            // between 75 and 350; the upper end is the width minus blockSize, so the slider can
            // always reach the gap. targetY falls between 0 and 150, which keeps the gap inside
            // the picture.
            blockSize = Math.min(getWidth(), imageHeight) / 4;
            // 缺口至少离开起点一个滑块宽，避免不用拖就通过
            targetX = blockSize * 1.5f + random.nextFloat() * (getWidth() - blockSize * 2.5f);
            targetY = random.nextFloat() * (imageHeight - blockSize);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes imageHeight and blockSize, so the gap is picked again and the slider
        // reset; failCount is kept.
        newPuzzle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height is the bar, plus 24dp for the message line, plus the picture scaled to the width.
        // Example at density 2 in bar mode, 400 px wide, with an 800x400 bitmap: 80 + 48 + 200 =
        // 328.
        int height = (int) (barHeight() + 24 * density);
        if (bitmap != null && bitmap.getWidth() > 0) {
            // Integer arithmetic: width times bitmap height is divided by the bitmap width, and
            // any remainder is dropped.
            height += width * bitmap.getHeight() / bitmap.getWidth();
        }
        // resolveSize follows an exact or at-most height from the parent, so the picture or the
        // text can end up clipped.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float imageHeight = imageHeight();
        // Bitmap pixels per view pixel, used to map the gap rectangle from view space back into
        // the bitmap.
        float scale = bitmap.getWidth() / (float) getWidth();
        dst.set(0, 0, getWidth(), imageHeight);
        canvas.drawBitmap(bitmap, null, dst, paint);
        if (!passed) {
            // 缺口
            dst.set(targetX, targetY, targetX + blockSize, targetY + blockSize);
            canvas.drawRect(dst, shadowPaint);
            // 滑块：缺口处的那块图
            src.set((int) (targetX * scale), (int) (targetY * scale),
                    (int) ((targetX + blockSize) * scale), (int) ((targetY + blockSize) * scale));
            // The source square was mapped with scale; for example, scale 2 turns a 50 px gap at x
            // 100 into bitmap x 200 to 300. It is drawn at blockX on the gap's own row, so only x
            // can differ from the gap.
            dst.set(blockX, targetY, blockX + blockSize, targetY + blockSize);
            canvas.drawBitmap(bitmap, src, dst, paint);
            // The white outline uses the same dst, which sets the slider apart from the shaded
            // gap.
            canvas.drawRect(dst, borderPaint);
        }
        if (mode == MODE_BAR) {
            paint.setColor(Color.parseColor("#EEEEEE"));
            canvas.drawRect(0, imageHeight, getWidth(), imageHeight + barHeight(), paint);
            paint.setColor(Color.parseColor(passed ? "#7ED321" : "#1991FA"));
            // The handle in the bar follows blockX, has the slider's width, and turns green once
            // passed.
            canvas.drawRect(blockX, imageHeight, blockX + blockSize, imageHeight + barHeight(), paint);
        }
        if (message != null) {
            // The baseline sits 18dp below the picture and bar, inside the 24dp that onMeasure
            // reserves.
            canvas.drawText(message, 0, imageHeight + barHeight() + 18 * density, textPaint);
        }
    }

    /**
     * Decides whether a DOWN grabs the slider. In bar mode the handle is the bar segment under the
     * slider; otherwise it is the slider square on the picture. Edges count as hits.
     */
    private boolean hitsHandle(float x, float y) {
        float imageHeight = imageHeight();
        boolean inX = x >= blockX && x <= blockX + blockSize;
        if (mode == MODE_BAR) {
            return inX && y >= imageHeight && y <= imageHeight + barHeight();
        }
        return inX && y >= targetY && y <= targetY + blockSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent handle the gesture; after a pass the view stays inert
        // until newPuzzle.
        if (bitmap == null || passed) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a miss means no MOVE or UP of this gesture reaches this view.
                dragging = hitsHandle(event.getX(), event.getY());
                if (dragging) {
                    downX = event.getX();
                    downBlockX = blockX;
                    downTime = System.currentTimeMillis();
                    // Stops scrolling parents from taking over the horizontal drag partway
                    // through.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Clamped to 0..width-blockSize. Example: a DOWN at x 10 with blockX 0 and a
                    // MOVE to x 110 give 100. In a 400 px view with a 50 px block, a MOVE to x 500
                    // stops at 350.
                    blockX = Math.max(0, Math.min(getWidth() - blockSize, downBlockX + event.getX() - downX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // tryTime is the wall-clock milliseconds from DOWN to UP.
                    verify(System.currentTimeMillis() - downTime);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag puts the slider back without counting a failure.
                dragging = false;
                blockX = 0;
                invalidate();
                return true;
        }
        // Any other action falls through to the default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * Tolerance is blockSize/8: with blockSize 50, a blockX within 6.25 px of targetX passes. Only
     * x is compared, because the slider always sits on the gap's row.
     */
    private void verify(long tryTime) {
        // 容差为滑块边长的 1/8
        if (Math.abs(blockX - targetX) <= blockSize / 8) {
            // passed hides the gap and freezes touches until newPuzzle clears it again.
            passed = true;
            message = listener != null ? listener.onVerifySuccess(tryTime) : null;
            invalidate();
            return;
        }
        failCount++;
        if (failCount >= MAX_FAIL_COUNT) {
            // Third failure (failCount goes from 2 to 3): the limit text is shown, the count
            // returns to 0, and newPuzzle moves the gap and returns the slider to the left.
            message = listener != null ? listener.onVerifyLimit() : null;
            failCount = 0;
            newPuzzle();
        } else {
            // Earlier failures report the running count, 1 then 2, and send the slider back to the
            // left.
            message = listener != null ? listener.onVerifyFail(failCount) : null;
            blockX = 0;
            invalidate();
        }
    }
}
