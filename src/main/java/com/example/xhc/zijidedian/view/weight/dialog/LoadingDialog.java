/*
 * Builds a loading dialog from R.layout.dialog_loading in the MyDialog style, optionally replacing
 * its message text.
 */
package com.example.xhc.zijidedian.view.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;

/**
 * 转圈的等待框，可带一行提示文字（不传时用布局里的默认文字）。点击外部不会关闭，由调用方 dismiss。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        setContentView(view);
        // Only outside touches are blocked here. The back key still follows Dialog's default
        // cancel behaviour.
        setCanceledOnTouchOutside(false);
        // A null or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) view.findViewById(R.id.tv_loading_message)).setText(message);
        }
    }
}
