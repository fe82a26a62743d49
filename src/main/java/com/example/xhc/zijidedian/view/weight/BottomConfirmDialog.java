/*
 * Shows a message with confirm and cancel buttons in a dialog pinned to the bottom of the screen
 * and spanning its full width. The constructor inflates the layout and wires both buttons, so the
 * dialog is ready to show once construction returns. The click handler reads the listener field at
 * click time, so a listener set later with setListener is still used. Only confirm reaches the
 * listener; cancel just closes the dialog.
 */
package com.example.xhc.zijidedian.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;

public class BottomConfirmDialog extends Dialog {
    private Context context;
    private String message;
    private OnConfirmClickListener listener;

    public BottomConfirmDialog(Context context, String message) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.message = message;
        initView();
    }

    /**
     * Gravity BOTTOM together with a MATCH_PARENT width turns the window into a full-width sheet,
     * and WRAP_CONTENT lets its height follow the inflated layout.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_style_one, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // A null or empty message leaves whatever text the layout already holds in the content
        // view.
        if (!TextUtils.isEmpty(message)) {
            tvContent.setText(message);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener acts with this
                // dialog already closing; with no listener the press only closes it.
                BottomConfirmDialog.this.dismiss();
                if (listener != null) {
                    listener.onConfirm(v);
                }
            }
        });
        // Cancel never reaches the listener, and the listener interface has no cancel callback.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomConfirmDialog.this.dismiss();
            }
        });
    }

    public void setListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        public void onConfirm(View v);
    }


}
