/*
 * Shows text clipped to a line limit with a toggle label that expands it to full length or
 * collapses it back. The limit is read from the first ExpandTextView attribute and defaults to 3.
 * The one-argument constructor reads no attributes, so the limit stays 0 and initView applies
 * none. setText defers its check to the next pre-draw pass, when the line count is known, to
 * decide whether the toggle appears at all. The expand flag keeps the chosen state across calls,
 * so calling setExpand before setText restores a state saved elsewhere.
 */
package com.example.xhc.zijidedian.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;

public class ExpandTextView extends LinearLayout
{

    /**
     * The collapsed line limit; it is also the threshold setText compares the laid-out line count
     * against.
     */
    private int maxLines;


    public interface ExpandStatusListener {
        void onExpandStatusChanged(boolean expanded);
    }

    private ExpandStatusListener expandListener;

    private TextView contentText;
    private TextView plusButton;

    /**
     * True while the full text is shown; setText reads it to choose the label and the limit.
     */
    private boolean expand;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initView();
    }

    /**
     * Index 0 is the first entry of the styleable array, and 3 is used when the attribute is
     * absent; recycling in finally releases the array even if reading throws.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray =getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            maxLines=typedArray.getInt(0,3);
        } finally {
            typedArray.recycle();
        }
    }
    private void initView() {
        setOrientation(VERTICAL);
        //容器视图为容器添加自定义视图
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text,this);
        contentText = (TextView) findViewById(R.id.contentText);
        // Zero or a negative value means no limit is applied here, so the TextView keeps the
        // layout's own setting.
        if(maxLines>0)
        {
            contentText.setMaxLines(maxLines);
        }
        plusButton = (TextView) findViewById(R.id.textPlus);
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle decides by its own current label. The collapsed label lifts the limit
                // to Integer.MAX_VALUE lines, and any other label restores maxLines. The flag is
                // updated to match before the listener is told.
                String plus = plusButton.getText().toString().trim();
                if("全文".equals(plus)){
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    plusButton.setText("收起");
                    setExpand(true);
                }else{
                    contentText.setMaxLines(maxLines);
                    plusButton.setText("全文");
                    setExpand(false);
                }
                if(expandListener!=null){
                    expandListener.onExpandStatusChanged(isExpand());
                }
            }
        });

    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setExpandStatusListener(ExpandStatusListener expandListener){
        this.expandListener = expandListener;
    }


    public void setText(CharSequence text) {
        ViewTreeObserver vto = contentText.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so that it runs once per setText rather than
                // on every later frame.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = contentText.getLineCount();
                // For example, with maxLines 3, text laid out as 5 lines shows the toggle with the
                // label matching the expand flag, while text of 3 lines or fewer hides the toggle.
                if (lineCount > maxLines)//maxlines可以返回TextView设置的最大的行数。
                {
                    if (expand) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        plusButton.setText("收起");
                    } else {
                        contentText.setMaxLines(maxLines);
                        plusButton.setText("全文");
                    }
                    plusButton.setVisibility(View.VISIBLE);
                } else {
                    plusButton.setVisibility(View.GONE);
                }
                // Returning true lets the current frame draw with the updated limit and label.
                return true;
            }
        });
        // The pre-draw listener is registered before the text is set so that it sees the layout
        // produced by this text.
        contentText.setText(text);
    }
}
