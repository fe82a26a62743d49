/*
 * Binds ReadNovelActivity's views. The constructor looks up four layouts by id into the activity's
 * fields and gives the contents, model and settings views debounced click listeners that all
 * forward to activity.onClick. unbind clears those fields and listeners; a second call throws
 * IllegalStateException because the activity reference is already null.
 */
package com.example.xhc.zijidedian.novel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class ReadNovelActivity_ViewBinding implements Unbinder {
    private ReadNovelActivity activity;
    private View contentsView;
    private View modelView;
    private View settingsView;

    public ReadNovelActivity_ViewBinding(ReadNovelActivity activity, View view) {
        this.activity = activity;
        // Butterknife throws if a view is missing or of the wrong type, naming the field in the
        // message.
        activity.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
        activity.mHeadLayout = Utils.findRequiredViewAsType(view, R.id.top_layout, "field 'mHeadLayout'", RelativeLayout.class);
        activity.mBottomLayout = Utils.findRequiredViewAsType(view, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
        activity.mSettingsLayout = Utils.findRequiredViewAsType(view, R.id.settings_layout, "field 'mSettingsLayout'", LinearLayout.class);

        this.contentsView = Utils.findRequiredView(view, R.id.novel_contents_layout, "method 'onClick'");
        // The debouncing listener filters rapid repeated clicks before forwarding to the activity.
        this.contentsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        this.modelView = Utils.findRequiredView(view, R.id.novel_model_layout, "method 'onClick'");
        this.modelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        this.settingsView = Utils.findRequiredView(view, R.id.novel_settings_layout, "method 'onClick'");
        this.settingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReadNovelActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the activity reference first makes any later unbind call fail fast.
            this.activity = null;
            target.mFrameLayout = null;
            target.mHeadLayout = null;
            target.mBottomLayout = null;
            target.mSettingsLayout = null;
            // Removing the listeners stops these views from holding references back to the
            // activity.
            this.contentsView.setOnClickListener(null);
            this.contentsView = null;
            this.modelView.setOnClickListener(null);
            this.modelView = null;
            this.settingsView.setOnClickListener(null);
            this.settingsView = null;
        }
    }
}
