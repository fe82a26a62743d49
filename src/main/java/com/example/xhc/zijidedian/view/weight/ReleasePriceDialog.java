/*
 * Shows a full-width panel at the bottom of the screen for entering a selling price, two optional
 * prices and a negotiable flag. Confirm validates only the selling price and then hands all four
 * values to the listener after dismissing. The edit texts are never cleared, so showing the same
 * instance again keeps what was typed.
 */
package com.example.xhc.zijidedian.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.example.xhc.zijidedian.R;

/**
 * 发布商品时填写价格：售价（必填）、原价、优惠价和是否可议价。确定后回调并关闭；
 * 弹窗被复用时保留上次填写的内容。
 */
public class ReleasePriceDialog extends Dialog {
    private EditText sellPriceEdit;
    private EditText buyPriceEdit;
    private EditText discountPriceEdit;
    private CheckBox negotiableBox;
    /**
     * Read at click time, so it may be set after construction; with no listener, confirm only
     * closes the dialog.
     */
    private PriceSubmitListener listener;

    public interface PriceSubmitListener {
        void onSubmit(String sellPrice, String buyPrice, String discountPrice, boolean negotiable);
    }

    /**
     * context is final because the confirm handler uses it for the toast.
     */
    public ReleasePriceDialog(final Context context) {
        super(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_release_price, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width makes the panel span the screen at its bottom
        // edge.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        sellPriceEdit = (EditText) view.findViewById(R.id.et_sell_price);
        buyPriceEdit = (EditText) view.findViewById(R.id.et_buy_price);
        discountPriceEdit = (EditText) view.findViewById(R.id.et_discount_price);
        negotiableBox = (CheckBox) view.findViewById(R.id.cb_negotiable);

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty.
                String sellPrice = sellPriceEdit.getText().toString().trim();
                // 售价是必填的，其它可以留空（发布时按 0 处理）
                if (TextUtils.isEmpty(sellPrice)) {
                    Toast.makeText(context, R.string.commodity_price_empty_tips, Toast.LENGTH_SHORT).show();
                    // The dialog stays open after the toast so the user can enter a price.
                    return;
                }
                dismiss();
                if (listener != null) {
                    // The other two prices are passed trimmed and may be empty strings; no number
                    // format is checked here.
                    listener.onSubmit(sellPrice, buyPriceEdit.getText().toString().trim(),
                            discountPriceEdit.getText().toString().trim(), negotiableBox.isChecked());
                }
            }
        });
    }

    public void setListener(PriceSubmitListener listener) {
        this.listener = listener;
    }
}
