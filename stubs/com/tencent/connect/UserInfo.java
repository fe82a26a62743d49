// Stand-in for the Tencent QQ sign-in SDK (host, not rebuilt): the QQ profile request. The QQ
// service is not reachable from here, so the request reports an error and never a profile.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ service unavailable",
                "no QQ profile for open id " + token.getOpenId()));
    }
}
