/*
 * ButterKnife binding for ModifySexActivity. It binds the two tick images, the title and the
 * right-hand text into the activity's fields and connects four click targets to the activity's
 * onClick. The two rows and the back icon are bound only for clicks, not as fields. Every click
 * target is kept in a field of this class so that unbind can detach it; unbind clears the
 * activity's fields and may be called only once.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class ModifySexActivity_ViewBinding implements Unbinder {
    private ModifySexActivity target;

    private View viewFemaleLayout;
    private View viewManLayout;
    private View viewHeadLeftIcon;
    private View viewHeadRightIcon;

    /**
     * Each lookup throws IllegalStateException, using the quoted description, if its id is missing
     * from source, so the layout must contain all seven ids used here.
     */
    public ModifySexActivity_ViewBinding(final ModifySexActivity target, View source) {
        this.target = target;

        View view;
        target.mManImageView = Utils.findRequiredViewAsType(source, R.id.iv_sex_man, "field 'mManImageView'", ImageView.class);
        target.mFemaleImageView = Utils.findRequiredViewAsType(source, R.id.iv_sex_female, "field 'mFemaleImageView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.head_right_icon, "field 'mRightView' and method 'onClick'");
        target.mRightView = Utils.castView(view, R.id.head_right_icon, "field 'mRightView'", TextView.class);
        viewHeadRightIcon = view;
        // All four listeners forward to the same onClick, which picks its branch by the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.man_layout, "method 'onClick'");
        viewManLayout = view;
        // Like the others, this listener drops a repeated tap that comes before the main thread
        // re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.female_layout, "method 'onClick'");
        viewFemaleLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
        viewHeadLeftIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifySexActivity target = this.target;
        // The check runs before anything is cleared, so a second unbind throws instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mManImageView = null;
        target.mFemaleImageView = null;
        target.mTitleView = null;
        target.mRightView = null;

        // Detaching the listeners drops the views' hold on the activity through the anonymous
        // classes.
        viewHeadRightIcon.setOnClickListener(null);
        viewHeadRightIcon = null;
        viewManLayout.setOnClickListener(null);
        viewManLayout = null;
        viewFemaleLayout.setOnClickListener(null);
        viewFemaleLayout = null;
        viewHeadLeftIcon.setOnClickListener(null);
        viewHeadLeftIcon = null;
    }
}
