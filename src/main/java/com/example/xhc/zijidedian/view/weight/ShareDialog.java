/*
 * Shows a full-width share panel at the bottom of the screen with two share targets and a cancel
 * button. Both share buttons dismiss before calling the listener. Cancel calls onCancel when a
 * listener exists, which then decides about closing, and dismisses only when none is set.
 */
package com.example.xhc.zijidedian.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.xhc.zijidedian.R;

/**
 * 底部弹出的分享面板：微信好友、朋友圈、取消。分享后面板关闭；取消交给调用方处理。
 */
public class ShareDialog extends Dialog {
    /**
     * Read at click time, so it can be set after construction.
     */
    private ShareListener listener;

    public interface ShareListener {
        void onWeChatFriends();

        void onWeChatCircle();

        void onCancel();
    }

    public ShareDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        view.findViewById(R.id.share_wechat_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed even when no listener is set, so the tap always closes the panel.
                dismiss();
                if (listener != null) {
                    listener.onWeChatFriends();
                }
            }
        });
        view.findViewById(R.id.share_wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onWeChatCircle();
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, cancel does not close the panel itself.
                if (listener != null) {
                    listener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }
}
