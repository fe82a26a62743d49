/*
 * Builds a modal prompt from dialog_red_envelope in the MyDialog style, with the window width set
 * to a share of the screen width. The three text views are looked up once in the constructor, so
 * setData can be called any time after construction, before or after show. The button handlers
 * read actionListener when they are clicked, and it may be null, so a listener set late still
 * receives the callbacks.
 */
package com.example.xhc.zijidedian.view.weight.redEnvelopes;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;

/**
 * 新用户注册红包弹窗：标题、最高金额、每月金额。"立即领取"回调 onConfirm（由调用方关闭），
 * 右上角关闭先关掉弹窗再回调 onCancel。
 */
public class RedEnvelopeDialog extends Dialog {
    private TextView titleView;
    private TextView moneyView;
    private TextView descView;
    private ActionListener actionListener;

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    public RedEnvelopeDialog(Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_envelope, null);
        setContentView(view);
        // This only ignores taps outside the dialog; the back key can still cancel it, and that
        // path does not call onCancel.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Example: a 1080 px wide screen gives 864 px; the cast truncates any fraction.
        layoutParams.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕宽度80%
        window.setAttributes(layoutParams);

        titleView = (TextView) view.findViewById(R.id.tv_envelope_title);
        moneyView = (TextView) view.findViewById(R.id.tv_envelope_money);
        descView = (TextView) view.findViewById(R.id.tv_envelope_desc);

        view.findViewById(R.id.btn_open_envelope).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes first, so onCancel always sees a closed dialog.
                dismiss();
                if (actionListener != null) {
                    actionListener.onCancel();
                }
            }
        });
    }

    /**
     * @param topDesc    顶部说明
     * @param mostPrice  最高可得金额
     * @param monthPrice 每月可得金额
     */
    public void setData(String topDesc, String mostPrice, String monthPrice) {
        titleView.setText(topDesc);
        // The prices are shown exactly as passed, with only the currency sign added; no number
        // formatting is applied.
        moneyView.setText("¥" + mostPrice);
        descView.setText("每月可得 ¥" + monthPrice);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
