/*
 * Turns a press-and-hold gesture into an AMR voice clip. ACTION_DOWN starts a MediaRecorder that
 * writes to a timestamped file in a recorder_audios cache folder, ACTION_MOVE tracks whether the
 * finger is beyond the cancel boundary, and ACTION_UP or ACTION_CANCEL ends the take through
 * finishRecord. The recording flag is the shared guard: it is set only after the recorder has
 * started, it gates volume polling, and it makes finishRecord do nothing when no take is running.
 * A main-thread Handler drives the 100 ms volume poll and the delayed hide after a take that was
 * too short.
 */
package com.example.xhc.zijidedian.view.weight.audioRecorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.example.xhc.zijidedian.util.AppLogger;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话：按下开始用 MediaRecorder 录音（amr），松开发送；按住时手指上滑超过 50dp 进入
 * "松开取消"，此时松开丢弃录音。录音不足 1 秒算太短，提示后丢弃。
 * 录音过程中的状态通过 OnAudioRecorderEventListener 通知界面，录好的文件通过
 * OnAudioFinishRecorderListener 交出（时长秒数和文件路径）。
 */
public class AudioRecorderButton2 extends AppCompatButton {
    /**
     * Converted to pixels on every move using the screen density. At density 3 the limit is -150
     * px, which means 150 px above the button's top edge.
     */
    private static final float CANCEL_DISTANCE_DP = 50f;
    private static final float MIN_SECONDS = 1f;
    private static final int MAX_VOLUME_LEVEL = 7;
    private static final long VOLUME_INTERVAL_MS = 100;

    public interface OnAudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    public interface OnAudioRecorderEventListener {
        void onRecordStart();

        /** 音量等级 1~7 */
        void onVolumeChanged(int volume);

        void onRecordEnd();

        void onRecordTooShort();

        /** 正在录音，提示"手指上滑，取消发送" */
        void onRecordCancelHint();

        /** 手指已滑到取消区域，提示"松开手指，取消发送" */
        void onRecordWantCancel();
    }

    private AppLogger logger = AppLogger.withTag("AudioRecorderButton2");
    private OnAudioFinishRecorderListener finishListener;
    private OnAudioRecorderEventListener eventListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private boolean recording;
    private boolean wantCancel;

    /**
     * Reposts itself every VOLUME_INTERVAL_MS while recording. It stops without reposting once
     * recording is cleared or the recorder is released, and finishRecord also removes any pending
     * run.
     */
    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            if (!recording || recorder == null) {
                return;
            }
            if (eventListener != null) {
                eventListener.onVolumeChanged(getVolumeLevel());
            }
            handler.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };

    /**
     * Posted 1 s after a take that was too short, so the warning stays visible before onRecordEnd
     * closes the indicator. startRecord removes it so it cannot close the indicator of a new take.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            if (eventListener != null) {
                eventListener.onRecordEnd();
            }
        }
    };

    public AudioRecorderButton2(Context context) {
        this(context, null);
    }

    public AudioRecorderButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(OnAudioFinishRecorderListener listener) {
        this.finishListener = listener;
    }

    public void setOnAudioRecorderEventListener(OnAudioRecorderEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Touch Y is relative to the button. Only a finger dragged above the top edge
                    // by more than the limit counts as cancelling.
                    float limit = -CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                    boolean cancel = event.getY() < limit;
                    // The label and the listener are updated only when the cancel state flips, not
                    // on every move event.
                    if (cancel != wantCancel) {
                        wantCancel = cancel;
                        setText(cancel ? "松开手指，取消发送" : "松开 结束");
                        if (eventListener != null) {
                            if (cancel) {
                                eventListener.onRecordWantCancel();
                            } else {
                                eventListener.onRecordCancelHint();
                            }
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                finishRecord(!wantCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        handler.removeCallbacks(hideTask);
        File dir = new File(getContext().getExternalCacheDir() != null
                ? getContext().getExternalCacheDir() : getContext().getCacheDir(), "recorder_audios");
        // If the folder cannot be created, no recording starts. recording stays false, so the
        // later ACTION_UP does nothing.
        if (!dir.exists() && !dir.mkdirs()) {
            logger.debug("MyShopLog:  无法创建录音目录 " + dir);
            return;
        }
        audioFile = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // 没有录音权限或麦克风被占用
            logger.debug("MyShopLog:  录音启动失败  " + e);
            // The half-configured recorder is released and its file removed. recording stays
            // false, so no start callbacks fire.
            releaseRecorder();
            audioFile.delete();
            return;
        }
        // State is set only after start() succeeds. wantCancel is reset so a cancel flag left over
        // from an earlier gesture cannot carry into this one.
        recording = true;
        wantCancel = false;
        startTime = System.currentTimeMillis();
        setText("松开 结束");
        if (eventListener != null) {
            eventListener.onRecordStart();
            eventListener.onRecordCancelHint();
        }
        handler.post(volumeTask);
    }

    private void finishRecord(boolean send) {
        if (!recording) {
            return;
        }
        // Cleared first so volumeTask stops and any repeated up or cancel event returns early.
        recording = false;
        handler.removeCallbacks(volumeTask);
        // Elapsed milliseconds are turned into seconds. A 600 ms hold gives 0.6, which is below
        // MIN_SECONDS.
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间太短时 stop 会抛异常，文件不可用
            stopped = false;
        }
        releaseRecorder();
        setText("按住 说话");

        // Only a take meant to be sent is judged too short. A cancelled take skips this branch and
        // is deleted below without the too-short hint.
        if (send && (!stopped || seconds < MIN_SECONDS)) {
            audioFile.delete();
            if (eventListener != null) {
                eventListener.onRecordTooShort();
            }
            // 让"录音时间太短"的提示停留一会儿再收起
            handler.postDelayed(hideTask, 1000);
            return;
        }
        if (eventListener != null) {
            eventListener.onRecordEnd();
        }
        // The file is handed over only when sending and is left on disk for the caller. A
        // cancelled take is deleted here.
        if (send) {
            if (finishListener != null) {
                finishListener.onFinished(seconds, audioFile.getAbsolutePath());
            }
        } else {
            audioFile.delete();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 把 MediaRecorder 的振幅（0~32767）换算成 1~7 级。
     */
    private int getVolumeLevel() {
        // Integer arithmetic maps amplitude onto 1..7. An amplitude of 0 gives 1. 16384 gives
        // 7*16384/32768 = 3, plus 1 = 4. 32767 gives 6, plus 1 = 7.
        try {
            return MAX_VOLUME_LEVEL * recorder.getMaxAmplitude() / 32768 + 1;
        } catch (RuntimeException e) {
            return 1;
        }
    }
}
