/*
 * Receives the result of a QQ share through the Tencent SDK callback and only logs it: cancel, an
 * error with its UiError, or completion with the returned object.
 */
package com.example.xhc.zijidedian.image;

import com.example.xhc.zijidedian.util.AppLogger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ分享
 */
public class QQShareListener implements IUiListener {
    private AppLogger log = AppLogger.withTag("QQShareListener");

    @Override
    public void onCancel() {
        log.debug("MyShopLog:   ==>>  QQ分享   onAbandon()   ");
    }

    @Override
    public void onError(UiError uiError) {
        log.debug("MyShopLog:   ==>>  QQ分享   onError()   uiError = " + uiError);
    }

    @Override
    public void onComplete(Object o) {
        log.debug("MyShopLog:   ==>>  QQ分享   onComplete()   o = " + o);
    }
}
