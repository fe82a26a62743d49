/*
 * Builds a confirm dialog 70% of the screen wide that shows a given message above cancel and
 * confirm buttons. Callbacks go through an optional listener that can be set at any time before a
 * click, because the handlers read the field when the click happens. Confirm always dismisses
 * before calling the listener. Cancel dismisses only when no listener is set.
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

/**
 * 带提示文字、"取消"和"确定"两个按钮的确认框。确定时先关闭再回调；取消只回调，由调用方决定是否关闭。
 */
public class DeleteConfirmDialog extends Dialog {
    /**
     * Kept for inflating the layout and reading the screen width in initView.
     */
    private Context context;
    private String message;
    private DeleteConfirmListener listener;

    public interface DeleteConfirmListener {
        void onCancel(View v);

        void onConfirm(View v);
    }

    public DeleteConfirmDialog(Context context, String message) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.message = message;
        // The message field is assigned first because initView copies it into the text view.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_confirm, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // On a screen 1080 pixels wide the dialog becomes 756 pixels wide; the cast truncates any
        // fraction.
        layoutParams.width = (int) (d.widthPixels * 0.7); // 宽度设置为屏幕宽度70%
        window.setAttributes(layoutParams);

        ((TextView) view.findViewById(R.id.tv_content)).setText(message);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, cancel leaves the dialog open and onCancel must close it
                // if needed.
                if (listener != null) {
                    listener.onCancel(v);
                } else {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onConfirm runs, so the dialog is already closing when the
                // listener reacts.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(v);
                }
            }
        });
    }

    public void setListener(DeleteConfirmListener listener) {
        this.listener = listener;
    }
}
