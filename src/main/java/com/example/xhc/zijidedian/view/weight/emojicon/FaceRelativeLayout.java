/*
 * Wires up a chat input bar once its children are inflated. It looks up the edit box, panels and
 * buttons by id, attaches their listeners, and fills the face panel with a ViewPager of emoji grid
 * pages. The face and more panels are toggled so that at most one is shown, and opening one hides
 * the soft keyboard; tapping the edit box hides both. Emoji cells insert through EmojiParser so
 * image codes appear as pictures in the box. The delete cell at the end of each page removes a
 * whole code, or otherwise sends a normal delete key press.
 */
package com.example.xhc.zijidedian.view.weight.emojicon;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.RelativeLayout;

import com.example.xhc.zijidedian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页底部的输入区：输入框、表情按钮、更多按钮、发送按钮，以及表情面板（ll_facechoose）
 * 和更多面板（ll_morechoose）。
 * 表情面板每页 20 个表情加一个删除键，点表情把它插到光标处（图片表情插入代码并显示为图片），
 * 点删除键删掉光标前的一个表情或一个字。输入框有文字时显示发送按钮、隐藏更多按钮。
 */
public class FaceRelativeLayout extends RelativeLayout {
    /**
     * With 20 emojis plus the delete cell, a full page has exactly 21 cells, which is three rows
     * of seven.
     */
    private static final int COLUMNS = 7;
    private static final int PAGE_SIZE = 20;

    private EditText editSendMessage;
    private View faceChooseLayout;
    private View moreChooseLayout;
    private View moreButton;
    private View sendButton;

    public FaceRelativeLayout(Context context) {
        this(context, null);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All these ids must exist among the inflated children, because listeners are attached
        // below without null checks.
        editSendMessage = (EditText) findViewById(R.id.et_sendmessage);
        faceChooseLayout = findViewById(R.id.ll_facechoose);
        moreChooseLayout = findViewById(R.id.ll_morechoose);
        moreButton = findViewById(R.id.btn_more);
        sendButton = findViewById(R.id.btn_send);

        findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(faceChooseLayout, moreChooseLayout);
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(moreChooseLayout, faceChooseLayout);
            }
        });
        editSendMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFaceView();
            }
        });
        editSendMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so send and more swap as soon as the box becomes empty or
                // non-empty. Before the first edit, their visibility comes from the layout.
                boolean hasText = !TextUtils.isEmpty(s);
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        initFacePages();
    }

    public EditText getEditSendMessage() {
        return editSendMessage;
    }

    /** 收起表情面板和更多面板。 */
    public void hideFaceView() {
        faceChooseLayout.setVisibility(GONE);
        moreChooseLayout.setVisibility(GONE);
    }

    private void togglePanel(View panel, View other) {
        // Hiding the other panel first keeps at most one panel visible.
        other.setVisibility(GONE);
        if (panel.getVisibility() == VISIBLE) {
            panel.setVisibility(GONE);
        } else {
            // 打开面板时收起软键盘，两者只显示一个
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editSendMessage.getWindowToken(), 0);
            }
            panel.setVisibility(VISIBLE);
        }
    }

    private void initFacePages() {
        // Without a ViewGroup to host the pager, no emoji pages are built.
        if (!(faceChooseLayout instanceof ViewGroup)) {
            return;
        }
        EmojiParser parser = EmojiParser.getInstance();
        parser.init(getContext());
        List<String> codes = parser.getEmojis();
        List<View> pages = new ArrayList<>();
        // Slices the list into pages of 20. For example, 45 entries give pages 0-19, 20-39 and
        // 40-44, and the last page shows 5 emojis followed by the delete cell.
        for (int start = 0; start < codes.size(); start += PAGE_SIZE) {
            pages.add(createPage(codes.subList(start, Math.min(codes.size(), start + PAGE_SIZE))));
        }
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new EmojiPagerAdapter(pages));
        ((ViewGroup) faceChooseLayout).addView(pager,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private View createPage(final List<String> pageCodes) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pageCodes.size() + 1; // 最后一格是删除键
            }

            @Override
            public Object getItem(int position) {
                return position < pageCodes.size() ? pageCodes.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The grid reuses cells, so the code below resets the text and the drawable on
                // every call.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                // Each row is 36 dp high, for example 108 px at density 3.
                int size = (int) (36 * getResources().getDisplayMetrics().density);
                cell.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                if (position < pageCodes.size()) {
                    cell.setText(EmojiParser.getInstance().parse(getContext(), pageCodes.get(position)));
                    // Clears the delete icon that a reused cell may still carry.
                    cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    cell.setText("");
                    cell.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_input_delete, 0, 0, 0);
                }
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the page's emojis can only be the delete cell.
                if (position < pageCodes.size()) {
                    insertEmoji(pageCodes.get(position));
                } else {
                    deleteBeforeCursor();
                }
            }
        });
        return grid;
    }

    private void insertEmoji(String code) {
        Editable text = editSendMessage.getText();
        // getSelectionStart returns -1 when there is no cursor, so it is clamped to 0. end is kept
        // at least equal to start so the replace range is never reversed.
        int start = Math.max(0, editSendMessage.getSelectionStart());
        int end = Math.max(start, editSendMessage.getSelectionEnd());
        // Inserting the parsed SpannableString keeps its ImageSpan, so an image code shows as a
        // picture right away.
        text.replace(start, end, EmojiParser.getInstance().parse(getContext(), code));
    }

    private void deleteBeforeCursor() {
        Editable text = editSendMessage.getText();
        int cursor = editSendMessage.getSelectionStart();
        // There is nothing to delete at the start of the text or when there is no cursor.
        if (cursor <= 0) {
            return;
        }
        String before = text.subSequence(0, cursor).toString();
        // 光标前是一个完整的表情代码时整体删除
        if (before.endsWith("]")) {
            // For "hi[微笑]" with the cursor at 6, '[' is found at 2. If "[微笑]" is a known code,
            // positions 2..6 are deleted in one step.
            int open = before.lastIndexOf('[');
            if (open >= 0 && EmojiParser.getInstance().getEmojiRes(before.substring(open)) != 0) {
                text.delete(open, cursor);
                return;
            }
        }
        // Every other case, including bracketed text that is not a known code, sends a delete key
        // press to the edit box so it handles the deletion as the key would.
        editSendMessage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
