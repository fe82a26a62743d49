/*
 * Connects OtherShopKeeperCommentActivity to its layout: it looks up the title, the two header
 * texts and the comment input in the given root view and stores them in the activity's fields.
 * Clicks on both header texts go to the activity's single onClick, which branches on the view id,
 * and text changes go to afterTextChange. The views that received listeners and the watcher itself
 * are kept so unbind can detach them and clear every bound field; unbind may run only once.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class OtherShopKeeperCommentActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; unbind sets this to null, which marks the binding as cleared.
     */
    private OtherShopKeeperCommentActivity activity;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View headLeftView;

    private View headRightView;

    private View commentView;

    /**
     * Kept so the same watcher instance can be removed from the input in unbind.
     */
    private TextWatcher textWatcher;

    public OtherShopKeeperCommentActivity_ViewBinding(OtherShopKeeperCommentActivity activity, View view) {
        this.activity = activity;
        // Required lookups fail at bind time when the id is absent from the layout or the view has
        // the wrong type, with the quoted field name in the message.
        activity.mTitle = Utils.findRequiredViewAsType(view, R.id.head_title, "field 'mTitle'", TextView.class);
        View leftText = Utils.findRequiredView(view, R.id.head_left_text, "field 'mLeftText' and method 'onClick'");
        activity.mLeftText = Utils.castView(leftText, R.id.head_left_text, "field 'mLeftText'", TextView.class);
        headLeftView = leftText;
        // The debouncing listener drops repeat clicks that arrive before the next frame, so a
        // quick double tap on the send text does not submit twice.
        leftText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        View rightText = Utils.findRequiredView(view, R.id.head_right_text, "field 'mRightText' and method 'onClick'");
        activity.mRightText = Utils.castView(rightText, R.id.head_right_text, "field 'mRightText'", TextView.class);
        headRightView = rightText;
        rightText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        View view1 = Utils.findRequiredView(view, R.id.et_comment, "field 'mCommentText' and method 'afterTextChange'");
        activity.mCommentText = Utils.castView(view1, R.id.et_comment, "field 'mCommentText'", EditText.class);
        commentView = view1;
        // Only the after-change callback is forwarded, matching the AFTER_TEXT_CHANGED callback
        // the activity asks for.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                activity.afterTextChange();
            }
        };
        ((TextView) view1).addTextChangedListener(textWatcher);
    }

    @Override
    public void unbind() {
        OtherShopKeeperCommentActivity target = this.activity;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mTitle = null;
        target.mLeftText = null;
        target.mRightText = null;
        target.mCommentText = null;

        // Listeners are detached because the anonymous listeners capture the activity.
        headLeftView.setOnClickListener(null);
        headLeftView = null;
        headRightView.setOnClickListener(null);
        headRightView = null;
        ((TextView)commentView).removeTextChangedListener(textWatcher);
        textWatcher = null;
        commentView = null;
    }
}
