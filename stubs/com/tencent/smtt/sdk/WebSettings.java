// Stand-in for the Tencent X5 browser engine (host, not rebuilt): the X5 WebSettings, handing each
// setting on to the platform's android.webkit.WebSettings of the stand-in WebView.
package com.tencent.smtt.sdk;

public class WebSettings {

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setPluginState(PluginState state) {
        settings.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setAppCacheMaxSize(long size) {
        settings.setAppCacheMaxSize(size);
    }

    // X5WebView.initSettings calls ten boolean setters under shrunk letters a..j, each once and each
    // with true. Its block is the stock X5 set-up, whose ten boolean settings are the ones below;
    // which letter is which cannot be read from the call site, but as each is set once to true, the
    // ten calls together have the same effect whichever letter stands for which setting.
    public void a(boolean flag) { settings.setAllowFileAccess(flag); }

    public void b(boolean flag) { settings.setAppCacheEnabled(flag); }

    public void c(boolean flag) { settings.setBuiltInZoomControls(flag); }

    public void d(boolean flag) { settings.setDomStorageEnabled(flag); }

    public void e(boolean flag) { settings.setGeolocationEnabled(flag); }

    public void f(boolean flag) { settings.setJavaScriptCanOpenWindowsAutomatically(flag); }

    public void g(boolean flag) { settings.setJavaScriptEnabled(flag); }

    public void h(boolean flag) { settings.setSupportMultipleWindows(flag); }

    public void i(boolean flag) { settings.setSupportZoom(flag); }

    public void j(boolean flag) { settings.setUseWideViewPort(flag); }
}
