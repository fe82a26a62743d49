// Stand-in for the Tencent X5 browser engine (host, not rebuilt): the X5 WebChromeClient. The
// stand-in WebView calls these from the platform's chrome client.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** A page asks for a file; the default chooses none. */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        callback.onReceiveValue(null);
    }
}
