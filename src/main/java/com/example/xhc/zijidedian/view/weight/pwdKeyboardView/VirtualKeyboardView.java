/*
 * Numeric keyboard panel: inflates a layout holding a back area and a key grid, fills the grid
 * through KeyboardAdapter with twelve key maps, and adds the layout as a child. It handles no
 * clicks itself; callers take the grid, back layout and key list through the getters and attach
 * their own listeners, looking up a clicked position's label in the same list.
 */
package com.example.xhc.zijidedian.view.weight.pwdKeyboardView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.xhc.zijidedian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 虚拟键盘,数字键盘
 *
 */

public class VirtualKeyboardView extends RelativeLayout {
    private Context context;
    private GridView gridView;
    private RelativeLayout backLayout;
    private ArrayList<Map<String, String>> valueList;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The four-argument RelativeLayout constructor needs API 21, and the shorter constructors do
     * not reach it.
     */
    @SuppressLint("NewApi")// API 21 支持
    public VirtualKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the layout's root is attached by addView below.
        View keyboardView = LayoutInflater.from(context).inflate(R.layout.layout_vitual_keyboard_view, null);
        backLayout = (RelativeLayout) keyboardView.findViewById(R.id.keyboard_back_layout);
        gridView = (GridView) keyboardView.findViewById(R.id.gv_keyboard_view);
        initKeyList();
        KeyboardAdapter adapter = new KeyboardAdapter(context, valueList);
        gridView.setAdapter(adapter);
        addView(keyboardView);
    }

    private void initKeyList() {
        valueList = new ArrayList<>();
        // Builds twelve maps in grid order: positions 0 to 8 hold "1" to "9", position 9 ".",
        // position 10 "0" and position 11 an empty name, which the adapter shows as the delete
        // key.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", ".");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "");
            }
            valueList.add(map);
        }
    }

    public RelativeLayout getBackLayout() {
        return backLayout;
    }

    public GridView getGridView() {
        return gridView;
    }

    /**
     * Returns the same list the adapter reads, so changing it changes what the grid shows once the
     * adapter is refreshed.
     */
    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

}
