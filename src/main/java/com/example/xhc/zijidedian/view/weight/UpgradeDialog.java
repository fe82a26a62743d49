/*
 * Shows update notes from an UpgradeResponse.UpgradeSupporter in a dialog 80% of the screen wide
 * that a touch outside cannot close. Its two buttons only call the listener: cancel calls
 * onCancel, and upgrade passes the supporter's download url. With no listener set, neither button
 * does anything.
 */
package com.example.xhc.zijidedian.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.network.bean.UpgradeResponse;

/**
 * 新版本提示：显示服务端给出的更新说明，"立即升级"把下载地址交给调用方（由它下载并显示进度），
 * "以后再说"回调 onCancel。两个按钮都不自己关闭弹窗，调用方负责。
 */
public class UpgradeDialog extends Dialog {
    private UpgradeListener listener;

    public interface UpgradeListener {
        void onCancel();

        void onUpgrade(String upgradeUrl);
    }

    /**
     * supporter is dereferenced in the constructor for the notes and later in the upgrade handler,
     * so it must not be null.
     */
    public UpgradeDialog(Context context, final UpgradeResponse.UpgradeSupporter supporter) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // On a screen 1080 pixels wide the dialog is 864 pixels wide.
        layoutParams.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕宽度80%
        window.setAttributes(layoutParams);

        ((TextView) view.findViewById(R.id.tv_upgrade_content)).setText(supporter.getUpdateContent());
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener this button does nothing, and the dialog stays open.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        view.findViewById(R.id.btn_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The url is read from the supporter when the button is pressed, not when the
                    // dialog is built.
                    listener.onUpgrade(supporter.getDownloadUrl());
                }
            }
        });
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }
}
