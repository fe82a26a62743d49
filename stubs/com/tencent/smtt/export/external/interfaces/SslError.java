// Stand-in for the Tencent X5 browser engine (host, not rebuilt): the certificate error handed to
// WebViewClient.onReceivedSslError. The stand-in WebView fills it from android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
