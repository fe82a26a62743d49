/*
 * Shows a message in a dialog sized to 60 percent of the screen width and 20 percent of its
 * height, and lets the user choose to edit or to abandon. The layout is inflated and both buttons
 * are wired inside the constructor. Each press dismisses the dialog before calling onEdit or
 * onAbandon on the listener, if one has been set. Because the listener field is read at click
 * time, setListener can be called any time after construction.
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

public class GeneralEditAndAbandonDialog extends Dialog{
    private AppLogger logger = AppLogger.withTag("GeneralConfirmAndCancelDialog");

    private Context context;
    private String message;
    private EditAndAbandonListener listener;

    /**
     * Any dialog style can be passed here; the two-argument constructor chooses MyDialog.
     */
    public GeneralEditAndAbandonDialog(Context context, int styleId, String message){
        super(context, styleId);
        this.context=context;
        this.message=message;
        initView();
    }

    public GeneralEditAndAbandonDialog(Context context, String message){
        this(context,R.style.MyDialog,message);
    }

    private void initView(){
        View view=LayoutInflater.from(context).inflate(R.layout.dialog_general_edit_and_abandon,null);
        setContentView(view);

        Window window=getWindow();
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1440 by 2560 pixel display gives an 864 by 512 pixel window; the int cast
        // truncates any fraction.
        layoutParams.width= (int) (d.widthPixels * 0.6); // 宽度设置为屏幕宽度60%
        layoutParams.height= (int) (d.heightPixels * 0.2); //高度设置为屏幕高度20%
        window.setAttributes(layoutParams);

        TextView msgText= (TextView) view.findViewById(R.id.tv_content);
        Button editButton= (Button) view.findViewById(R.id.btn_edit);
        Button abandonButton= (Button) view.findViewById(R.id.btn_abandon);
        // A null or empty message leaves the layout's own text in the content view.
        if(!TextUtils.isEmpty(message)){
            msgText.setText(message);
        }

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before onEdit runs, so the callback acts with this dialog
                // already closing.
                GeneralEditAndAbandonDialog.this.dismiss();
                if(listener!=null){
                    listener.onEdit();
                }
            }
        });

        abandonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Abandon follows the same order as edit: dismiss first, then onAbandon if a
                // listener is set.
                GeneralEditAndAbandonDialog.this.dismiss();
                if(listener!=null){
                    listener.onAbandon();
                }
            }
        });

    }

    public void setListener(EditAndAbandonListener listener){
        this.listener=listener;
    }

    /**
     * Each button press runs exactly one of these callbacks; closing with back or an outside touch
     * runs neither.
     */
    public interface EditAndAbandonListener{
        public void onEdit();
        public void onAbandon();
    }
}
