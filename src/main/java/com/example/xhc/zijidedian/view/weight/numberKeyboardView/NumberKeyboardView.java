/*
 * Builds a numeric keypad. initKeyList creates twelve keys, the digits 1 to 9, then ".", then 0,
 * then a blank key, and NumberKeyboardAdapter shows them in a GridView next to separate delete and
 * confirm areas from the same inflated layout. Each tap goes to the single NumberKeyboardListener,
 * if one is set: grid keys report their position and label, the last grid key reports
 * onEmptyKeyClick, and the delete and confirm areas report backspace and confirm.
 */
package com.example.xhc.zijidedian.view.weight.numberKeyboardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NumberKeyboardView extends RelativeLayout {
    private Context context;

    private GridView gridView;
    private RelativeLayout confirmLayout;
    private RelativeLayout deleteLayout;

    private ArrayList<Map<String, String>> keyList;
    private NumberKeyboardAdapter keyAdapter;

    private NumberKeyboardListener listener;
    private AppLogger logger = AppLogger.withTag("NumberKeyboardView");

    /**
     * The shorter constructors delegate to the three-argument one, so initView runs exactly once
     * per instance.
     */
    public NumberKeyboardView(Context context) {
        this(context, null);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        // The layout is inflated without a parent and attached with addView at the end, so it
        // becomes the single child of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_number_keyboard, null);

        // Must come before the adapter is created, since the adapter receives keyList.
        initKeyList();

        gridView = (GridView) view.findViewById(R.id.num_grid_view);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.delete_layout);
        confirmLayout = (RelativeLayout) view.findViewById(R.id.confirm_layout);

        keyAdapter = new NumberKeyboardAdapter(context, keyList);
        gridView.setAdapter(keyAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The null check makes taps do nothing until setOnNumberKeyboardClickListener is
                // called.
                if(listener != null){
                    // Index 11 is the blank key. Tapping position 9 reports (9, ".") and position
                    // 10 reports (10, "0").
                    if (position == keyList.size() - 1) {//空按钮
                        listener.onEmptyKeyClick();
                    } else {
                        listener.onNumberClick(position, keyList.get(position).get("name"));
                    }
                }
            }
        });

        deleteLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onBackspaceClick();
                }
            }
        });

        confirmLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onConfirmClick();
                }
            }
        });

        addView(view);

    }

    private void initKeyList() {
        String name;
        keyList = new ArrayList<>();
        // i runs from 1 to 12, filling list indexes 0 to 11. Values of i below 10 map to their
        // digit, 10 to ".", 11 to "0" and 12 to an empty label.
        for(int i =1; i < 13; i++){
            Map<String, String> map = new HashMap<>();

            if(i < 10){
                name = String.valueOf(i);
                map.put("name", name);
            }else if(i == 10 ){
                name = ".";
                map.put("name", name);
            }else if(i == 11){
                name = String.valueOf(0);
                map.put("name", name);
            }else if(i == 12){
                name = "";
                map.put("name", name);
            }

            keyList.add(map);
        }
    }

    public void setOnNumberKeyboardClickListener(NumberKeyboardListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks for the keypad. onNumberClick receives the grid position and the key's label text.
     */
    public interface NumberKeyboardListener{
        void onBackspaceClick();
        void onNumberClick(int position, String kay);
        void onConfirmClick();
        void onEmptyKeyClick();
    }
}
