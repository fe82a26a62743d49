/*
 * ButterKnife binding for GeneralActivity. It fills the title and right-icon fields and binds the
 * three setting rows both as RelativeLayout fields and as click sources. It also routes the back
 * icon's clicks, and all clicks go to the one onClick method. unbind nulls the fields, detaches
 * all four listeners and refuses to run twice.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class GeneralActivity_ViewBinding implements Unbinder {

    private GeneralActivity target;
    /**
     * The four View fields exist only so unbind can detach each listener; mAutoPlayVideoLayout and
     * its peers are separate references to the same views.
     */
    private View headLeftIconView;
    private View playVideoView;
    private View clearChatRecordView;
    private View clearCacheView;

    public GeneralActivity_ViewBinding(GeneralActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
        target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
        View view;
        // A row needing both a field and a click handler is found once and then cast, so the
        // description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.rl_play_video_layout, "field 'mAutoPlayVideoLayout' and method 'onClick'");
        // castView throws if the view found under this id is not a RelativeLayout.
        target.mAutoPlayVideoLayout = Utils.castView(view, R.id.rl_play_video_layout, "field 'mAutoPlayVideoLayout'", RelativeLayout.class);
        playVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_cache_layout, "field 'mClearCacheLayout' and method 'onClick'");
        target.mClearCacheLayout = Utils.castView(view, R.id.rl_clear_cache_layout, "field 'mClearCacheLayout'", RelativeLayout.class);
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_chat_record_layout, "field 'mClearChatRecordLayout' and method 'onClick'");
        target.mClearChatRecordLayout = Utils.castView(view, R.id.rl_clear_chat_record_layout, "field 'mClearChatRecordLayout'", RelativeLayout.class);
        clearChatRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back icon is only a click source, with no activity field.
        view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
        headLeftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {

        GeneralActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mRightView = null;
        // The row fields are cleared on the activity, while playVideoView and the other listener
        // holders are cleared on the binding below.
        target.mAutoPlayVideoLayout = null;
        target.mClearCacheLayout = null;
        target.mClearChatRecordLayout = null;

        playVideoView.setOnClickListener(null);
        playVideoView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        clearChatRecordView.setOnClickListener(null);
        clearChatRecordView = null;
        headLeftIconView.setOnClickListener(null);
        headLeftIconView = null;
    }
}
