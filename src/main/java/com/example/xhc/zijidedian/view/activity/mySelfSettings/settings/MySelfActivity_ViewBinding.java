/*
 * Connects MySelfActivity's annotated fields and its onClick handler to the inflated layout. The
 * constructor looks up each view by id in source, casts it to the field's type and stores it in
 * the activity. It also gives the five clickable views a listener that forwards to target.onClick.
 * unbind undoes all of this, and it can run only once.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.youth.banner.Banner;

public class MySelfActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, which is how a second unbind is
     * detected.
     */
    private MySelfActivity target;

    /**
     * The five views that carry click listeners. They are kept here so unbind can remove those
     * listeners after the activity's own fields are cleared.
     */
    private View rightIconView;
    private View leftIconView;
    private View fansLayoutView;
    private View followsLayoutView;
    private View salesTeamLayoutView;

    public MySelfActivity_ViewBinding(final MySelfActivity target, View source) {
        this.target = target;

        // A required lookup throws when the id is missing or the view has the wrong type, and the
        // quoted description goes into the message. A mismatch between layout and activity
        // therefore shows up at bind time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
        // head_right_icon is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and given the listener.
        View rightIcon = Utils.findRequiredView(source, R.id.head_right_icon, "field 'mRightView' and method 'onClick'");
        target.mRightView = Utils.castView(rightIcon, R.id.head_right_icon, "field 'mRightView'", TextView.class);
        rightIconView = rightIcon;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first, so a quick double tap on edit is handled once.
        rightIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mImageBanner = Utils.findRequiredViewAsType(source, R.id.image_banner, "field 'mImageBanner'", Banner.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mSex_icon = Utils.findRequiredViewAsType(source, R.id.sex_icon, "field 'mSex_icon'", ImageView.class);
        target.mSex_age_layout = Utils.findRequiredViewAsType(source, R.id.ll_sex_age_layout, "field 'mSex_age_layout'", LinearLayout.class);
        target.mAge = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'mAge'", TextView.class);
        target.mConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mConstellation'", TextView.class);
        target.mAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'mAutograph'", TextView.class);
        target.mFansView = Utils.findRequiredViewAsType(source, R.id.tv_follows, "field 'mFansView'", TextView.class);
        target.mMyLikeView = Utils.findRequiredViewAsType(source, R.id.tv_my_like, "field 'mMyLikeView'", TextView.class);
        target.mSalesTeamView = Utils.findRequiredViewAsType(source, R.id.tv_sales_team, "field 'mSalesTeamView'", TextView.class);

        // The back icon and the three count layouts have no field in the activity; they are looked
        // up only to forward clicks.
        View leftIcon = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
        leftIconView = leftIcon;
        leftIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View fansLayout = Utils.findRequiredView(source, R.id.fans_layout, "method 'onClick'");
        fansLayoutView = fansLayout;
        fansLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View followsLayout = Utils.findRequiredView(source, R.id.follows_layout, "method 'onClick'");
        followsLayoutView = followsLayout;
        followsLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View salesTeamLayout = Utils.findRequiredView(source, R.id.sales_team_layout, "method 'onClick'");
        salesTeamLayoutView = salesTeamLayout;
        salesTeamLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MySelfActivity target = this.target;
        // A second call throws IllegalStateException instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRightView = null;
        target.mImageBanner = null;
        target.mUserName = null;
        target.mSex_icon = null;
        target.mSex_age_layout = null;
        target.mAge = null;
        target.mConstellation = null;
        target.mAutograph = null;
        target.mFansView = null;
        target.mMyLikeView = null;
        target.mSalesTeamView = null;

        // Removing the listeners drops the anonymous classes' reference to the activity, so the
        // views no longer hold it.
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        fansLayoutView.setOnClickListener(null);
        fansLayoutView = null;
        followsLayoutView.setOnClickListener(null);
        followsLayoutView = null;
        salesTeamLayoutView.setOnClickListener(null);
        salesTeamLayoutView = null;
    }
}
