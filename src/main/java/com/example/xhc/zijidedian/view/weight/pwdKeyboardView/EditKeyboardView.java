/*
 * Password entry panel: a 12-key grid built from key maps, six dot images that show how many
 * digits are entered, a forgot-password link and a back button. Grid clicks append or delete
 * digits in pwdBuilder and show or hide dots by inputIndex, then pass the current text and the key
 * position to the listener. The listener also receives the forgot-password and back clicks; each
 * callback is skipped while no listener is set.
 */
package com.example.xhc.zijidedian.view.weight.pwdKeyboardView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 内置键盘View
 *
 */
public class EditKeyboardView extends RelativeLayout {

    private Context context;

    private GridView keyboardGrid;
    private ImageView[] pwdDots;
    private ImageView dot1, dot2, dot3, dot4, dot5, dot6, backButton;
    /**
     * Index of the last visible dot, from -1 (nothing entered) to 5 (six digits); it always equals
     * pwdBuilder.length() minus one.
     */
    private int inputIndex = -1;//光标位置：等于-1时未输入任何信息

    private ArrayList<Map<String, String>> keyValues;

    private StringBuilder pwdBuilder;
    private OnKeyboardActionListener keyboardListener;
    private TextView forgotPwdView;

    public EditKeyboardView(Context context) {
        this(context, null);
    }

    public EditKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @SuppressLint("NewApi")
    public EditKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, then added as a child of this layout at the end of initViews.
        View keyboardView = LayoutInflater.from(context).inflate(R.layout.layout_edit_keyboard_view, null);
        backButton = (ImageView) keyboardView.findViewById(R.id.iv_back);
        dot1 = (ImageView) keyboardView.findViewById(R.id.psw_num1);
        dot2 = (ImageView) keyboardView.findViewById(R.id.psw_num2);
        dot3 = (ImageView) keyboardView.findViewById(R.id.psw_num3);
        dot4 = (ImageView) keyboardView.findViewById(R.id.psw_num4);
        dot5 = (ImageView) keyboardView.findViewById(R.id.psw_num5);
        dot6 = (ImageView) keyboardView.findViewById(R.id.psw_num6);
        forgotPwdView = (TextView) keyboardView.findViewById(R.id.tv_find_pwd);
        keyboardGrid = (GridView) keyboardView.findViewById(R.id.gv_keyboard_view);
        initKeyList();
        // initKeyList and initDots must run before the adapter is built and clicks arrive, since
        // they create keyValues, pwdDots and pwdBuilder.
        initDots();
        KeyboardAdapter keyboardAdapter = new KeyboardAdapter(context, keyValues);
        keyboardGrid.setAdapter(keyboardAdapter);
        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 8 are digits 1 to 9 and position 10 is 0; position 9 (the '.'
                // key) is neither digit nor delete, so it changes nothing but still reaches the
                // listener.
                if ((position < 11) && (position != 9)) {    //点击是数字键盘
                    // Once six digits are entered inputIndex is 5 and further digits are ignored;
                    // e.g. from -1 the first press makes it 0, shows dot1 and appends the key's
                    // name.
                    if (inputIndex >= -1 && inputIndex < 5) {//控制输入的个数与位置
                        inputIndex = inputIndex + 1;
                        pwdDots[inputIndex].setVisibility(VISIBLE);
                        pwdBuilder.append(keyValues.get(position).get("name"));
                    }
                } else { //点击的是删除按键
                    if (position == 11) {
                        // Deletes only when at least one digit exists: at inputIndex 0 the check
                        // is -1 >= -1, hiding dot1 and returning to -1; at -1 nothing happens.
                        if ((inputIndex - 1) >= -1) {//控制删除的个数与位置
                            pwdDots[inputIndex].setVisibility(GONE);
                            inputIndex--;
                            pwdBuilder.delete(pwdBuilder.length() - 1, pwdBuilder.length());
                        }
                    }
                }
                if (keyboardListener != null) {
                    // Sent after every key press, even when the press changed nothing, with the
                    // full text entered so far.
                    keyboardListener.onKeyInput(pwdBuilder.toString(), position);

                }
            }
        });
        forgotPwdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyboardListener != null) {
                    keyboardListener.onFindPwdClick();
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keyboardListener != null) {
                    keyboardListener.onBackClick();
                }
            }
        });
        addView(keyboardView);
    }
    private void initKeyList() {
        keyValues = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", ".");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "");
            }
            keyValues.add(map);
        }
    }
    private void initDots() {
        pwdDots=new ImageView[6];
        pwdDots[0]=dot1;
        pwdDots[1]=dot2;
        pwdDots[2]=dot3;
        pwdDots[3]=dot4;
        pwdDots[4]=dot5;
        pwdDots[5]=dot6;
        pwdBuilder=new StringBuilder();
    }
    public void setOnKeyboardListener(OnKeyboardActionListener listener){
        this.keyboardListener=listener;
    }
    public interface OnKeyboardActionListener{
        void onKeyInput(String pwd, int position);
        void onFindPwdClick();
        void onBackClick();
    }
}
