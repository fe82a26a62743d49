/*
 * Shows a message in a dialog sized to a fraction of the screen and reports confirm or cancel to
 * an optional listener. The two-argument constructor uses the MyDialog style, and both
 * constructors build the view during construction, so the listener can be attached any time before
 * a click. Each button dismisses the dialog first and then calls its matching callback. Closing by
 * back or an outside touch does not go through the buttons, so neither callback runs.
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
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;

public class GeneralConfirmAndCancelDialog extends Dialog{
    private AppLogger logger = AppLogger.withTag("GeneralConfirmAndCancelDialog");

    private Context context;
    private String message;

    private ConfirmAndCancelListener listener;

    /**
     * Takes any dialog style; the shorter constructor passes MyDialog.
     */
    public GeneralConfirmAndCancelDialog(Context context,int styleId,String message){
        super(context, styleId);
        this.context=context;
        this.message=message;
        initView();
    }

    public GeneralConfirmAndCancelDialog(Context context,String message){
        this(context,R.style.MyDialog,message);
    }

    private void initView(){
        View view=LayoutInflater.from(context).inflate(R.layout.dialog_general_confirm_and_cancel,null);
        setContentView(view);

        Window window=getWindow();
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 by 1920 pixel display gives a 648 by 384 pixel window; the int cast
        // drops any fraction.
        layoutParams.width= (int) (d.widthPixels * 0.6); // 宽度设置为屏幕宽度60%
        layoutParams.height= (int) (d.heightPixels * 0.2); //高度设置为屏幕高度20%
        window.setAttributes(layoutParams);

        TextView msgText= (TextView) view.findViewById(R.id.tv_content);
        Button confirmButton= (Button) view.findViewById(R.id.btn_confirm);
        Button cancelButton= (Button) view.findViewById(R.id.btn_cancel);
        // A null or empty message leaves the layout's own text in place.
        if(!TextUtils.isEmpty(message)){
            msgText.setText(message);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before onConfirm runs, so the listener acts with this
                // dialog already closing.
                GeneralConfirmAndCancelDialog.this.dismiss();
                if(listener!=null){
                    listener.onConfirm();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel mirrors confirm: dismiss first, then onCancel if a listener is set.
                GeneralConfirmAndCancelDialog.this.dismiss();
                if(listener!=null){
                    listener.onCancel();
                }
            }
        });

    }


    public void setListener(ConfirmAndCancelListener listener){
        this.listener=listener;
    }

    public interface ConfirmAndCancelListener{
        public void onConfirm();
        public void onCancel();
    }
}
