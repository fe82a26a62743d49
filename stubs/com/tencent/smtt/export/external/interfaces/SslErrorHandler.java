// Stand-in for the Tencent X5 browser engine (host, not rebuilt): the answer to a certificate error.
// The stand-in WebView hands it on to the platform's android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
