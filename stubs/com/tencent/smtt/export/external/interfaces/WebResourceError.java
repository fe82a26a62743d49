// Stand-in for the Tencent X5 browser engine (host, not rebuilt): a load error as handed to
// WebViewClient.onReceivedError. The stand-in WebView fills it from the platform's error.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
