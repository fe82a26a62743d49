/*
 * ClickableSpan base whose subclasses supply only onClick; it draws its text in one fixed color
 * from the app resources, with no underline and no shadow.
 */
package com.example.xhc.zijidedian.view.weight.praiseListView;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;

/**
 * 只是为了改变TextView内ClickableSpan的颜色而已
 *
 */
public abstract class ColoredClickableSpan extends ClickableSpan implements View.OnClickListener {

    private int textColorRes = R.color.colorTypeface4;

    private int textColor = ZJDDApplication.getAppContext().getResources().getColor(textColorRes);

    @Override
    public void updateDrawState(TextPaint ds) {//重写updateDrawState方法
        // super runs first so that the color and underline set below override the default link
        // styling it applies.
        super.updateDrawState(ds);
        ds.setColor(textColor);//设置文字颜色
        ds.setUnderlineText(false);//去掉下划线
        ds.clearShadowLayer();//去除阴影
    }
}
