/*
 * Shows a drawable through a matrix built from two parts. baseMatrix fits the image centred into
 * the view and is rebuilt whenever the drawable or the view size changes. suppMatrix holds the
 * user's zoom and pan on top of that fit. Touches go both to a GestureDetector, for taps, double
 * taps and long presses, and to a TouchDetector, which calls back onDrag, onScale and onFling.
 * Each change to suppMatrix is followed by checkAndDisplayMatrix, which pulls the image back into
 * bounds and applies base×supp to the view. A fling runs as a FlingRunnable posted on the view and
 * is stopped by the next touch-down.
 */
package com.example.xhc.zijidedian.view.weight.selectimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.example.xhc.zijidedian.view.weight.selectimage.gesture.TouchDetector;
import com.example.xhc.zijidedian.view.weight.selectimage.gesture.TouchDetectorFactory;
import com.example.xhc.zijidedian.view.weight.selectimage.gesture.TouchListener;
import com.example.xhc.zijidedian.view.weight.selectimage.scroller.ScrollerWrapper;

/**
 * 可缩放的大图：图片先按 fitCenter 放进控件，之后双指缩放（1~3 倍）、拖动、惯性滑动、
 * 双击在 1 倍和 2 倍间切换；单击回调 OnPhotoTapListener，长按交给 View 自己的 OnLongClickListener。
 */
public class PhotoView extends AppCompatImageView implements TouchListener {
    /**
     * Scales are relative to the fitted size, so 1 means exactly the fit that baseMatrix produces.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * A scratch array reused by getScale, so no array is allocated on each call.
     */
    private final float[] matrixValues = new float[9];

    private TouchDetector touchDetector;
    private GestureDetector gestureDetector;
    private PhotoViewListeners.OnPhotoTapListener photoTapListener;
    private FlingRunnable currentFling;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        touchDetector = TouchDetectorFactory.create(context, this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener == null) {
                    return false;
                }
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    // The tap position as a fraction of the displayed image; for example, a tap
                    // 150 px into a 600 px wide image gives x = 0.25.
                    float x = (e.getX() - rect.left) / rect.width();
                    float y = (e.getY() - rect.top) / rect.height();
                    photoTapListener.onTap(PhotoView.this, x, y);
                } else {
                    photoTapListener.onOutsideTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggle: at scale 1.5 this zooms to 2 (factor 1.33); at scale 2 or above it
                // returns to 1, zooming about the tap point.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Hands the long press to the view's own OnLongClickListener.
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewListeners.OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any new image rebuilds the fit and clears the user's zoom and pan.
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size also rebuilds the fit and clears the user's zoom and pan.
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Masking removes the pointer index bits, so the action compares correctly when a second
        // finger is involved.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // 手指按下时停止正在进行的惯性滑动；图片已放大时不让 ViewPager 抢走拖动
            cancelFling();
            if (getParent() != null) {
                // At scale 1 the parent may still intercept the touch, so a pager can swipe
                // between pages.
                getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
            }
        }
        // Both detectors see every event: this one handles taps, and TouchDetector handles drags,
        // pinches and flings.
        gestureDetector.onTouchEvent(event);
        touchDetector.onTouchEvent(event);
        // During a pinch the scale may drop below 1 (see the 0.5 limit in onScale); on release it
        // snaps back to the fitted size.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
            suppMatrix.reset();
            checkAndDisplayMatrix();
        }
        // Once an image is set, every event is consumed, so the whole gesture stays with this
        // view.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Panning is ignored while a pinch is in progress, so a two-finger gesture only scales.
        if (touchDetector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        // 已经拖到左右边缘时把事件还给父控件，让 ViewPager 可以翻页
        RectF rect = getDisplayRect();
        // Example: with a zoomed image whose left edge is already at 0, a rightward drag (dx > 0)
        // cannot pan any further, so the parent is allowed to take the touch.
        if (getParent() != null && rect != null
                && (rect.left >= 0 && dx > 0 || rect.right <= getWidth() && dx < 0)) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Zooming in is allowed only below MAX_SCALE and zooming out only above MIN_SCALE / 2 =
        // 0.5; the check uses the scale before this step is applied.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        // Each fling gets a new scroller, and start works out the scrollable range from the
        // current bounds.
        currentFling = new FlingRunnable(ScrollerWrapper.getScroller(getContext()));
        currentFling.start(rect, (int) velocityX, (int) velocityY);
        post(currentFling);
    }

    private void cancelFling() {
        if (currentFling != null) {
            // Both steps are needed: the scroller is forced to finish, and the runnable is removed
            // because it may already be queued for the next frame.
            currentFling.scroller.forceFinish(true);
            removeCallbacks(currentFling);
            currentFling = null;
        }
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // The length of the matrix's x axis vector, so the true scale is returned even when the
        // matrix has skew terms.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's intrinsic bounds through base×supp to get its rectangle on screen;
        // the same RectF is reused and returned, so callers must not keep it.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // Order matters: the base fit applies first, then the user's zoom and pan, in view
        // coordinates.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * 图片按 fitCenter 居中放入控件，作为缩放的基准，同时清掉用户的缩放和拖动。
     */
    private void updateBaseMatrix() {
        // ImageView 的构造方法可能在本类字段初始化之前就设置图片
        if (baseMatrix == null) {
            return;
        }
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a measured size or a sized drawable, the base stays the identity until the next
        // onSizeChanged or setImageDrawable rebuilds it.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(getDrawMatrix());
    }

    /**
     * 修正平移，使图片不会被拖出控件：比控件小的方向居中，比控件大的方向边缘不留空。
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float deltaX = 0, deltaY = 0;
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (rect.height() <= viewHeight) {
                // Example: in an 800 px tall view, a 600 px tall image with its top at 50 gives
                // (800 - 600)/2 - 50 = 50, which moves its top to 100.
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                // When the image is taller than the view, a gap at the top is closed by moving it
                // up, and a gap at the bottom by moving it down.
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
            // The correction goes into suppMatrix, so later gestures start from the corrected
            // position.
            suppMatrix.postTranslate(deltaX, deltaY);
        }
        setImageMatrix(getDrawMatrix());
    }

    private class FlingRunnable implements Runnable {
        final ScrollerWrapper scroller;
        private int currentX, currentY;

        FlingRunnable(ScrollerWrapper scroller) {
            this.scroller = scroller;
        }

        void start(RectF rect, int velocityX, int velocityY) {
            // TouchDetector 传来的速度已取反，这里的坐标是"已滚过的距离"，向右/下为正
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int maxX = Math.max(0, Math.round(rect.width() - getWidth()));
            int maxY = Math.max(0, Math.round(rect.height() - getHeight()));
            currentX = startX;
            currentY = startY;
            // No fling is started when the image is already at the far limit on both axes.
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            if (scroller.isScrollFinished()) {
                return;
            }
            if (scroller.computeOffset()) {
                int newX = scroller.getCurrentX();
                int newY = scroller.getCurrentY();
                // The scroll delta is subtracted from the translation: scrolling 10 px further
                // right shifts the image 10 px to the left.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                checkAndDisplayMatrix();
                currentX = newX;
                currentY = newY;
                // Reposts itself for the next animation frame for as long as computeOffset reports
                // motion.
                postOnAnimation(this);
            }
        }
    }
}
