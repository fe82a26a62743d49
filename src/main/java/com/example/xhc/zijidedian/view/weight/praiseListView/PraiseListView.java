/*
 * A TextView that shows who liked an item: a praise icon followed by each user name, comma
 * separated, where tapping a name reports that user's list index to a listener. setData stores the
 * list and rebuilds the whole text, and TouchHighlightMovementMethod turns taps on the name spans
 * into clicks.
 */
package com.example.xhc.zijidedian.view.weight.praiseListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.network.bean.nearby.Like;

import java.util.ArrayList;

@SuppressLint("AppCompatCustomView")
public class PraiseListView extends TextView {

    private AppLogger logger = AppLogger.withTag("PraiseListView2");

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnPraiseClickListener {
        /**
         * @param order 点赞用户位置索引
         */
        void onItemClick(int order);
    }

    private OnPraiseClickListener itemClickListener;
    /**
     * Kept as given to setData; null or empty yields empty text with no icon.
     */
    private ArrayList<Like> likes;

    /**
     * @param str   字符串内容
     * @param order 用户位置
     * @return SpannableString
     */
    private SpannableString createClickableSpan(String str, int order) {
        SpannableString sp = new SpannableString(str);
        // The span covers the whole name, and the captured order is the name's list index, so for
        // likes [A, B, C] a tap on B calls onItemClick(1); with no listener set the tap is
        // ignored.
        sp.setSpan(new ColoredClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(order);
            }
        }, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    private void updateText() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (likes != null && likes.size() > 0) {//点赞数量不为0
            sb.append(createPraiseIcon());
            for (int i = 0; i < likes.size(); i++) {
                Like like = likes.get(i);
                // Null entries are skipped but keep their index, so later names still report their
                // position in the original list.
                if (like != null) {
                    sb.append(createClickableSpan(like.getUserName(), i));//用户名可点击
                    if (i != likes.size() - 1) {
                        sb.append(", ");//每个用户用逗号隔开
                    }
                }
            }
        }
        setText(sb);
        // Without a movement method the ClickableSpans would not receive taps.
        setMovementMethod(new TouchHighlightMovementMethod());
    }

    private SpannableString createPraiseIcon() {
        // Two spaces: the ImageSpan replaces only the first, and the second leaves a gap before
        // the first name.
        SpannableString string = new SpannableString("  ");
        string.setSpan(new ImageSpan(ZJDDApplication.getAppContext(), R.mipmap.praise, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    public void setData(ArrayList<Like> likes) {
        this.likes = likes;
        updateText();
    }


    public void setOnItemClickListener(OnPraiseClickListener listener) {
        itemClickListener = listener;
    }
}
