/*
 * Connects MySelfDetailEditActivity's annotated fields and its onClick handler to the inflated
 * layout. The constructor finds each view by id, casts it into the activity's field and gives the
 * six clickable views a listener that forwards to target.onClick. unbind clears the fields and
 * listeners, and it can run only once. The four row layouts are both fields and click targets; the
 * back icon and the sex row are click targets only.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

public class MySelfDetailEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind throws IllegalStateException because of this.
     */
    private MySelfDetailEditActivity target;

    /**
     * The six views with listeners, held so unbind can detach them after the activity's fields are
     * cleared.
     */
    private View nickNameLayoutView;
    private View userIdLayoutView;
    private View birthLayoutView;
    private View autographLayoutView;
    private View leftIconView;
    private View sexLayoutView;

    public MySelfDetailEditActivity_ViewBinding(final MySelfDetailEditActivity target, View source) {
        this.target = target;

        // A missing or wrongly typed view fails here, with the quoted description in the exception
        // message.
        target.mRightHeadView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightHeadView'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickName'", TextView.class);
        target.mUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUserId'", TextView.class);
        target.mBirthTime = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthTime'", TextView.class);
        target.mSexView = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSexView'", TextView.class);
        target.mAutograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'mAutograph'", TextView.class);

        // Each row is found once as a View, then cast into its field and wired for clicks from the
        // same reference.
        View nickNameLayout = Utils.findRequiredView(source, R.id.nick_name_layout, "field 'mNickNameLayout' and method 'onClick'");
        target.mNickNameLayout = Utils.castView(nickNameLayout, R.id.nick_name_layout, "field 'mNickNameLayout'", RelativeLayout.class);
        nickNameLayoutView = nickNameLayout;
        // Debouncing drops extra clicks until the first has been handled on the main thread, so a
        // quick double tap starts the signature or sex page only once.
        nickNameLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View userIdLayout = Utils.findRequiredView(source, R.id.user_id_layout, "field 'mUserIdLayout' and method 'onClick'");
        target.mUserIdLayout = Utils.castView(userIdLayout, R.id.user_id_layout, "field 'mUserIdLayout'", RelativeLayout.class);
        userIdLayoutView = userIdLayout;
        userIdLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View birthLayout = Utils.findRequiredView(source, R.id.birth_layout, "field 'mBirthTimeLayout' and method 'onClick'");
        target.mBirthTimeLayout = Utils.castView(birthLayout, R.id.birth_layout, "field 'mBirthTimeLayout'", RelativeLayout.class);
        birthLayoutView = birthLayout;
        birthLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View autographLayout = Utils.findRequiredView(source, R.id.autograh_layout, "field 'mAutographLayout' and method 'onClick'");
        target.mAutographLayout = Utils.castView(autographLayout, R.id.autograh_layout, "field 'mAutographLayout'", RelativeLayout.class);
        autographLayoutView = autographLayout;
        autographLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View leftIcon = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
        leftIconView = leftIcon;
        leftIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The sex row has no field in the activity, so it is looked up only for its listener. The
        // activity's onClick decides whether a tap does anything.
        View sexLayout = Utils.findRequiredView(source, R.id.sex_layout, "method 'onClick'");
        sexLayoutView = sexLayout;
        sexLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MySelfDetailEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRightHeadView = null;
        target.mTitle = null;
        target.mNickName = null;
        target.mUserId = null;
        target.mBirthTime = null;
        target.mSexView = null;
        target.mAutograph = null;
        target.mNickNameLayout = null;
        target.mUserIdLayout = null;
        target.mBirthTimeLayout = null;
        target.mAutographLayout = null;

        // Detaching the listeners drops the anonymous classes' reference to the activity, so the
        // views no longer hold it.
        nickNameLayoutView.setOnClickListener(null);
        nickNameLayoutView = null;
        userIdLayoutView.setOnClickListener(null);
        userIdLayoutView = null;
        birthLayoutView.setOnClickListener(null);
        birthLayoutView = null;
        autographLayoutView.setOnClickListener(null);
        autographLayoutView = null;
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        sexLayoutView.setOnClickListener(null);
        sexLayoutView = null;
    }
}
