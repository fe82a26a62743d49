/*
 * Offers to open the system location settings or to cancel, in a dialog that ignores outside
 * touches. Both buttons end with cancel rather than dismiss, so an OnCancelListener set by the
 * caller runs in either case. The settings button starts the settings screen before closing.
 */
package com.example.xhc.zijidedian.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;

public class LocationPermissionDialog extends Dialog {
    private Context context;

    public LocationPermissionDialog(Context context) {
        this(context, 0);
    }

    protected LocationPermissionDialog(Context context, int themeResId) {
        super(context, R.style.MyDialog);
        this.context = context;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_location_permission, null);
        setContentView(view);
        // Touches outside the window are ignored; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 by 1920 pixel display gives a 648 by 384 pixel window.
        layoutParams.width = (int) (d.widthPixels * 0.6); // 宽度设置为屏幕宽度60%
        layoutParams.height = (int) (d.heightPixels * 0.2); //高度设置为屏幕高度20%
        window.setAttributes(layoutParams);

        TextView tvOpenCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView tvSetting = (TextView) view.findViewById(R.id.btn_setting);

        tvOpenCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationPermissionDialog.this.cancel();
            }
        });

        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the stored
                // context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                LocationPermissionDialog.this.cancel();
            }
        });
    }
}
