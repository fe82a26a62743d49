// Stand-in for the Tencent QQ sign-in SDK (host, not rebuilt). There is no QQ client on this
// device, so sign-in never completes: login reports an error to its listener, and a result coming
// back for one of the SDK's requests carries no sign-in and is reported as cancelled.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** Request codes of the SDK's sign-in and share screens. */
    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        // The context goes unused in this stub; the SDK keeps it to start its sign-in and share
        // screens.
        return new Tencent(appId);
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ client not installed", "QQ sign-in is not available"));
        return -1;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null) {
            return false;
        }
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }
}
