/*
 * Shows a comment text in a centred dialog and asks the user to cancel or confirm its deletion.
 * The content given to the constructor is placed in the layout during construction. A single
 * onClick serves both buttons by comparing view ids, reports the choice to the optional listener,
 * and then closes the dialog.
 */
package com.example.xhc.zijidedian.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;

public class DeleteCommentDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Button cancelButton, confirmButton;
    private TextView commentText;
    private DeleteCommentListener listener;
    private String content;

    public DeleteCommentDialog(Context context, String content) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.content = content;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_del_show, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        cancelButton= (Button) view.findViewById(R.id.btn_cancel);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        /*设置显示内容*/
         commentText=(TextView)view.findViewById(R.id.btn_del_comment);
        // The content is set unconditionally, so a null content shows empty text rather than the
        // layout's default.
        commentText.setText(content);
    }

    public void setListener(DeleteCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click still reaches dismiss below, so either button closes the
        // dialog; a click with any other view id also just closes it.
        if (listener != null) {
            if (v.getId() == R.id.btn_cancel) {
                listener.onCancel(v);
            } else if (v.getId() == R.id.btn_confirm) {
                listener.onConfirm(v);
            }
        }
        // Dismiss runs after the callback, so the listener acts while the dialog is still showing.
        dismiss();
    }

    /**
     * Each callback receives the clicked button, and each runs before the dialog is dismissed.
     */
    public interface DeleteCommentListener {
        void onCancel(View v);

        void onConfirm(View v);
    }
}
