/*
 * Hosts a camera preview with a scan-box overlay on top and drives a one-frame-at-a-time decode
 * loop. The preview starts only once the camera is open and the surface exists, whichever happens
 * second. While spotting is on, each one-shot preview frame goes to decodeFrame, which samples
 * brightness and runs the subclass's processData on a new thread. deliver then returns to the main
 * thread and either reports the result and ends spotting, or asks for the next frame. The spotting
 * and decoding flags gate this loop, so a frame that arrives during a decode is dropped rather
 * than decoded alongside it.
 */
package com.example.qrcodecore;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

/**
 * 扫码界面：下层是相机预览，上层是扫描框（ScanBoxView）。
 * startCamera 打开后置相机并开始预览，startSpot 开始识别：每次取一帧预览画面交给子类的
 * processData 在后台线程解码，识别出内容后停止识别并回调 Delegate.onScanSuccess，否则取下一帧。
 * 也可以直接把一帧 NV21 数据（decodeFrame）交给它解码。
 * 每帧还会估算画面亮度，明暗变化时回调 Delegate.onDarkChanged。
 */
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /** Y 平面平均亮度低于它算光线太暗 */
    private static final int DARK_THRESHOLD = 60;

    public interface Delegate {
        /** 识别成功 */
        void onScanSuccess(String result);

        /** 环境亮度变化，dark 为 true 表示太暗 */
        void onDarkChanged(boolean dark);

        /** 打开相机失败 */
        void onOpenCameraError();
    }

    protected Camera camera;
    protected Delegate delegate;
    private final SurfaceView preview;
    private final ScanBoxView scanBoxView;
    /**
     * Posts decode results and brightness changes back to the main looper, so delegate calls and
     * the flag updates in deliver run on the main thread even after a background decode.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean surfaceReady;
    private boolean spotting;
    /**
     * Set before a decode thread starts and cleared only in deliver; while it is true,
     * requestFrame and decodeFrame do nothing.
     */
    private boolean decoding;
    /**
     * Null until the first frame is measured, so the first brightness result is always reported;
     * after that only changes are reported.
     */
    private Boolean lastDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The preview is added first and the scan box second, so the box draws over the camera
        // image.
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** 打开后置相机并开始预览（预览画面准备好之后）。 */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        // Camera.open throws when the camera is busy or refused, and returns null when there is no
        // back camera; both cases end in onOpenCameraError.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) {
                delegate.onOpenCameraError();
            }
            return;
        }
        // If the surface does not exist yet, this returns quietly and surfaceCreated starts the
        // preview later.
        startPreviewIfReady();
    }

    /** 停止识别和预览并释放相机。 */
    public void stopCamera() {
        // Clearing spotting first means a decode still in flight will not request another frame,
        // though a non-empty result from it is still delivered.
        spotting = false;
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // 相机已被系统收回
            }
            camera.release();
            camera = null;
        }
    }

    /** 开始识别，相机还没打开时先打开。 */
    public void startSpot() {
        spotting = true;
        if (camera == null) {
            startCamera();
        }
        requestFrame();
    }

    /** 页面销毁时调用：释放相机，不再回调。 */
    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview stops here; the camera stays held until stopCamera, and the next
        // surfaceCreated restarts the preview on it.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void startPreviewIfReady() {
        // Both startCamera and surfaceCreated call this, and only the one that comes second gets
        // past the check.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.setDisplayOrientation(90);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            stopCamera();
            if (delegate != null) {
                delegate.onOpenCameraError();
            }
        }
    }

    private void requestFrame() {
        // A one-shot callback delivers a single frame, so each frame is requested explicitly: here
        // at preview start and again from deliver when a decode finds nothing.
        if (camera != null && spotting && !decoding) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeFrame(data, size.width, size.height);
    }

    /**
     * 解码一帧 NV21 预览数据（识别中才处理，上一帧还在解码时丢弃）。
     */
    public void decodeFrame(final byte[] data, final int width, final int height) {
        if (!spotting || decoding || data == null) {
            return;
        }
        checkBrightness(data, width, height);
        // Set before the thread starts, so the next frame is dropped rather than decoded at the
        // same time.
        decoding = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(processData(data, width, height));
            }
        }).start();
    }

    private void deliver(final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared before requestFrame below, which would otherwise refuse to ask for a
                // frame.
                decoding = false;
                if (!TextUtils.isEmpty(result)) {
                    // A successful scan ends spotting; startSpot must be called again to scan
                    // another code.
                    spotting = false;
                    if (delegate != null) {
                        delegate.onScanSuccess(result);
                    }
                } else {
                    requestFrame();
                }
            }
        });
    }

    private void checkBrightness(byte[] data, int width, int height) {
        // In NV21 the first width*height bytes are the luma plane, so only those are averaged, and
        // Math.min guards a short buffer. At 640x480 that is 307200 bytes, of which every tenth
        // (30720 samples) is read.
        int pixels = Math.min(data.length, width * height);
        if (pixels <= 0) {
            return;
        }
        long sum = 0;
        int count = 0;
        for (int i = 0; i < pixels; i += 10) {
            sum += data[i] & 0xFF;
            count++;
        }
        // Integer average of the samples: for example, a sum of 1536000 over 30720 samples gives
        // 50, which is below the threshold and counts as dark.
        boolean dark = sum / count < DARK_THRESHOLD;
        if (lastDark == null || lastDark != dark) {
            lastDark = dark;
            if (delegate != null) {
                final boolean isDark = dark;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because onDestroy may clear the delegate before this
                        // posted task runs.
                        if (delegate != null) {
                            delegate.onDarkChanged(isDark);
                        }
                    }
                });
            }
        }
    }

    /** 在后台线程解码一帧 NV21 数据，识别不出时返回 null。 */
    protected abstract String processData(byte[] data, int width, int height);
}
