/*
 * Shows a notice with a single confirm button in a dialog sized by fractions of the screen, and
 * reports the press to an optional listener. The short constructor uses the MyDialog style with
 * ratios 0.6 and 0.2. The long constructor takes any style and any ratios, storing them before
 * initView reads them, because the window size is fixed during construction.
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

public class GeneralConfirmDialog extends Dialog{

    private Context context;
    private String message;

    /**
     * Fractions of the display width and height, where 1.0 fills that axis; the code does not
     * clamp them.
     */
    private double widthRatio;
    private double heightRatio;

    private ConfirmListener listener;

    public GeneralConfirmDialog(Context context,int styleId,String message,double widthRatio,double heightRatio){
        super(context, styleId);
        this.context=context;
        this.message=message;
        this.widthRatio=widthRatio;
        this.heightRatio=heightRatio;
        initView();
    }

    public GeneralConfirmDialog(Context context,String message){
        this(context,R.style.MyDialog,message,0.6,0.2);
    }

    private void initView(){
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_general_confirm,null);
        setContentView(view);

        Window window=getWindow();
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, widthRatio 0.75 on a 720-pixel-wide display gives 540 pixels, and
        // heightRatio 0.25 on 1280 pixels gives 320.
        layoutParams.width= (int) (d.widthPixels * widthRatio); // 宽度按widthRatio占屏幕宽度的比例设置
        layoutParams.height= (int) (d.heightPixels * heightRatio); //高度按heightRatio占屏幕高度的比例设置
        window.setAttributes(layoutParams);

        TextView msgText= (TextView) view.findViewById(R.id.tv_content);
        Button confirmButton= (Button) view.findViewById(R.id.btn_confirm);
        // A null or empty message keeps the layout's default text.
        if(!TextUtils.isEmpty(message)){
            msgText.setText(message);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback; with no listener the press only closes
                // it.
                GeneralConfirmDialog.this.dismiss();
                if(listener!=null){
                    listener.onConfirm();
                }
            }
        });

    }


    public void setListener(ConfirmListener listener){
        this.listener=listener;
    }



    /**
     * This is also the listener type that SettingSuccessDialog accepts.
     */
    public interface ConfirmListener{
        public void onConfirm();
    }
}
