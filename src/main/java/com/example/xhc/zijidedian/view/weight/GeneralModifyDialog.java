/*
 * Shows a title in a text-entry dialog, 80 percent of the screen width and 30 percent of its
 * height, lets the user type a new value, and hands it to the listener on confirm. The edit field
 * is kept as a member so setContent can prefill it after construction. Confirm validates before
 * closing: empty input shows a toast and keeps the dialog open, while any non-empty text closes it
 * and goes to onConfirm. Cancel closes the dialog and calls onCancel.
 */
package com.example.xhc.zijidedian.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;

public class GeneralModifyDialog extends Dialog{
    private AppLogger logger = AppLogger.withTag("GeneralConfirmAndCancelDialog");
    private Context context;
    private String message;
    private ModifyListener listener;
    /**
     * Assigned in initView during construction, so setContent works any time after the constructor
     * returns.
     */
    private EditText contentEdit;

    public GeneralModifyDialog(Context context, int styleId, String message){
        super(context, styleId);
        this.context=context;
        this.message=message;
        initView();
    }

    public GeneralModifyDialog(Context context, String message){
        this(context,R.style.MyDialog,message);
    }

    private void initView(){
        View view=LayoutInflater.from(context).inflate(R.layout.dialog_general_modify,null);
        setContentView(view);

        Window window=getWindow();
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 by 1920 pixel display gives an 864 by 576 pixel window.
        layoutParams.width= (int) (d.widthPixels * 0.8); // 宽度设置为屏幕宽度80%
        layoutParams.height= (int) (d.heightPixels * 0.3); //高度设置为屏幕高度30%
        window.setAttributes(layoutParams);

        TextView titleText= (TextView) view.findViewById(R.id.tv_title);
        Button confirmButton= (Button) view.findViewById(R.id.btn_confirm);
        Button cancelButton= (Button) view.findViewById(R.id.btn_cancel);
        contentEdit= (EditText) view.findViewById(R.id.modify_content);
        // The message fills the title view, not a body text; a null or empty message keeps the
        // layout's title.
        if(!TextUtils.isEmpty(message)){
            titleText.setText(message);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                // Only zero-length input is refused; whitespace such as a single space counts as
                // content and is accepted.
                if(content.length()<=0){
                    ViewUtils.showToast(context, R.string.please_content_input);
                }else {
                    GeneralModifyDialog.this.dismiss();
                    if (listener != null) {
                        // The listener receives the field's text as read at this point, after the
                        // dialog has been dismissed.
                        listener.onConfirm(contentEdit.getText().toString());
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without checking the input, then calls onCancel if a
                // listener is set.
                GeneralModifyDialog.this.dismiss();
                if(listener!=null){
                    listener.onCancel();
                }
            }
        });
    }

    public void setListener(ModifyListener listener){
        this.listener=listener;
    }

    public interface ModifyListener{
        public void onConfirm(String newName);
        public void onCancel();
    }

    /**
     * A null or empty name is ignored, so this cannot clear the field; any other value replaces
     * what the user typed.
     */
    public void setContent(String newName){
        if(!TextUtils.isEmpty(newName)){
            contentEdit.setText(newName);
        }
    }
}
