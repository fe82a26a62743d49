// Stand-in for the Tencent X5 browser engine (host, not rebuilt): QbSdk, the engine's start-up.
// There is no X5 core here: the stand-in WebView runs on the platform's android.webkit.WebView, so
// the start-up reports the core step done and the view as not X5 (false), as X5 does when it falls
// back to the system web view.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        // X5 reports its start-up asynchronously, after the caller returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
