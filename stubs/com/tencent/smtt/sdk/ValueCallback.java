// Stand-in for the Tencent X5 browser engine (host, not rebuilt): the X5 callback type. It is the
// platform's android.webkit.ValueCallback, so the stand-in WebView hands it on unchanged.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
