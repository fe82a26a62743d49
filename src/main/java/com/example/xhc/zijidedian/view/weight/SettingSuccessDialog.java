/*
 * Shows an optional icon, a message and one confirm button in a success notice sized to 60 by 20
 * percent of the screen. Outside touches are ignored, so it closes only through its button or
 * back. The view is built in the constructor. The confirm press dismisses the dialog and then
 * calls the listener, which reuses GeneralConfirmDialog's ConfirmListener type.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;

public class SettingSuccessDialog extends Dialog{
    private Context context;
    private String message;
    /**
     * A drawable resource id. Zero means no icon was given and the layout's own image stays; the
     * short constructor passes zero.
     */
    private int iconRes;

    private GeneralConfirmDialog.ConfirmListener listener;

    public SettingSuccessDialog(Context context, int styleId, String message, int iconRes){
        super(context,styleId);
        this.context=context;
        this.message=message;
        this.iconRes=iconRes;
        initView();
    }

    public SettingSuccessDialog(Context context,String message){
        this(context,R.style.MyDialog,message,0);
    }

    private void initView(){
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_setting_success,null);
        setContentView(view);

        setCanceledOnTouchOutside(false);

        Window window=getWindow();
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 by 2340 pixel display gives a 648 by 468 pixel window.
        layoutParams.width= (int) (d.widthPixels * 0.6); // 宽度设置为屏幕宽度60%
        layoutParams.height= (int) (d.heightPixels * 0.2); //高度设置为屏幕高度20%
        getWindow().setAttributes(layoutParams);

        Button confirmButton= (Button) view.findViewById(R.id.btn_confirm);
        TextView msgText= (TextView) view.findViewById(R.id.tv_content);
        ImageView iconView= (ImageView) view.findViewById(R.id.tv_icon);
        if(iconRes!=0){
            iconView.setImageResource(iconRes);
        }
        // A null or empty message keeps the layout's default text.
        if(!TextUtils.isEmpty(message)){
            msgText.setText(message);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onConfirm, so the listener acts with this dialog
                // already closing.
                SettingSuccessDialog.this.dismiss();
                if(listener!=null){
                    listener.onConfirm();
                }
            }
        });

    }

    public void setListener(GeneralConfirmDialog.ConfirmListener listener){
        this.listener=listener;
    }
}
