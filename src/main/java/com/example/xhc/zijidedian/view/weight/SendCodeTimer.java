/*
 * Counts down on a send-code button: every tick disables it and shows the whole seconds left, and
 * the end enables it and restores retry text. The caller sets the duration and tick interval and
 * must call start.
 */
package com.example.xhc.zijidedian.view.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 发送验证码按钮的倒计时：计时期间按钮不可点，显示剩余秒数；结束后恢复可点并提示重新获取。
 * context 只是为了和各页面的调用保持一致，按钮文字不需要它。
 */
public class SendCodeTimer extends CountDownTimer {
    /**
     * The only state: the button whose text and enabled flag the timer changes.
     */
    private Button button;

    public SendCodeTimer(Context context, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick, so the button stays locked even if something else enables it
        // during the countdown.
        button.setEnabled(false);
        // 向上取整，例如剩 59.4 秒显示 60s
        button.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        // Re-enabled only when the countdown ends; a cancelled timer never calls onFinish, and the
        // button stays disabled.
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
