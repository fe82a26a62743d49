/*
 * Shows a dialog 75% of the screen wide that tells the user a required permission is off. Cancel
 * just closes it; the settings button opens this app's system details page and then closes it.
 */
package com.example.xhc.zijidedian.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.xhc.zijidedian.R;

/**
 * 权限被拒绝后的提示：告诉用户需要的权限被关闭了，"设置"按钮打开本应用的系统设置页。
 */
public class PermissionDialog extends Dialog {
    /**
     * Used for inflation, the screen width, the package name and starting the settings screen.
     */
    private Context context;

    public PermissionDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        setContentView(view);
        // A touch outside does not close it; only the two buttons and back dismiss it.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // On a screen 1080 pixels wide the dialog is 810 pixels wide.
        layoutParams.width = (int) (d.widthPixels * 0.75); // 宽度设置为屏幕宽度75%
        window.setAttributes(layoutParams);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开本应用的详情页，用户在那里打开权限
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a "package:" uri with this app's package name so the settings screen
                // opens on this app.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                // NEW_TASK allows the start when the context is not an Activity, where Android
                // otherwise refuses to launch.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                PermissionDialog.this.dismiss();
            }
        });
    }
}
