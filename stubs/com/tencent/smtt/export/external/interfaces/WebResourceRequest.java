// Stand-in for the Tencent X5 browser engine (host, not rebuilt): the request the X5 WebViewClient
// callbacks receive. Only what the app calls. The stand-in WebView wraps the platform's request in it.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
