/*
 * Puts an EditKeyboardView into a dialog that sits on the bottom edge at full screen width, and
 * passes the keyboard's callbacks on to one PwdKeyboardListener that the caller supplies. The
 * dialog keeps no password state of its own. Each callback reads the listener field at the moment
 * it fires, so the listener can be replaced at any time.
 */
package com.example.xhc.zijidedian.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.pwdKeyboardView.EditKeyboardView;

/**
 * 底部弹出的六位支付密码输入框，内容就是内置键盘 EditKeyboardView：
 * 每按一个键回调 onInput（当前密码及其长度），"忘记密码"回调 onClear，返回键回调 onDelete。
 */
public class VerifyPayPwdDialog extends Dialog {
    /**
     * Null until setListener is called. Each callback below checks it, so keyboard events that
     * arrive before then are dropped.
     */
    private PwdKeyboardListener listener;

    public interface PwdKeyboardListener {
        void onInput(String password, int passwordLength);

        void onClear();

        void onDelete();
    }

    public VerifyPayPwdDialog(Context context) {
        super(context, R.style.MyDialog);
        EditKeyboardView keyboardView = new EditKeyboardView(context);
        setContentView(keyboardView);

        // The window attributes are set after setContentView. BOTTOM gravity with MATCH_PARENT
        // width makes the keyboard span the bottom edge instead of floating in the centre.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        keyboardView.setOnKeyboardListener(new EditKeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKeyInput(String pwd, int position) {
                // The keyboard's position argument is ignored. The length passed on is recomputed
                // from pwd, so it always matches the string handed over.
                if (listener != null) {
                    listener.onInput(pwd, pwd.length());
                }
            }

            @Override
            public void onFindPwdClick() {
                if (listener != null) {
                    listener.onClear();
                }
            }

            @Override
            public void onBackClick() {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
    }

    public void setListener(PwdKeyboardListener listener) {
        this.listener = listener;
    }
}
