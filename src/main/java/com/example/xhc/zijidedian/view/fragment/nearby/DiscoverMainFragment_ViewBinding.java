/*
 * Binds the fragment's views by id and routes clicks to its onClick, then undoes the bindings in
 * unbind. The constructor looks up each required view in source, assigns it into the fragment's
 * fields, and attaches a debouncing click listener to six clickable views, keeping each of those
 * views in a field. unbind nulls the fragment's view fields, removes those listeners, and may
 * succeed only once per binding.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.discover.DiscoverTypefaceTextView;
import com.example.xhc.zijidedian.view.weight.viewpager.MyViewPager;

public class DiscoverMainFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null marks the bindings as cleared.
     */
    private DiscoverMainFragment target;
    /**
     * These six views are kept only so unbind can detach their click listeners.
     */
    private View dynamicReleaseView;
    private View sellingReleaseView;
    private View sellingNearbyLayout;
    private View peopleNearbyLayout;
    private View dynamicNearbyLayout;
    private View attentionNearbyLayout;

    /**
     * Butterknife's findRequiredView methods throw if an id is missing from source, quoting the
     * given description in the message.
     */
    public DiscoverMainFragment_ViewBinding(DiscoverMainFragment target, View source) {
        this.target = target;
        View view;

        target.mHomeHotNearbyTextView = Utils.findRequiredViewAsType(source, R.id.home_hot, "field 'mHomeHotNearbyTextView'", DiscoverTypefaceTextView.class);
        target.mPeopleNearbyTextView = Utils.findRequiredViewAsType(source, R.id.people_nearby, "field 'mPeopleNearbyTextView'", DiscoverTypefaceTextView.class);
        target.mDynamicNearbyTextView = Utils.findRequiredViewAsType(source, R.id.dynamic_nearby, "field 'mDynamicNearbyTextView'", DiscoverTypefaceTextView.class);
        target.mStoreNearbyTextView = Utils.findRequiredViewAsType(source, R.id.store_nearby, "field 'mStoreNearbyTextView'", DiscoverTypefaceTextView.class);
        target.mAttentionNearbyTextView = Utils.findRequiredViewAsType(source, R.id.attention_nearby, "field 'mAttentionNearbyTextView'", DiscoverTypefaceTextView.class);
        target.mHomeHotPointView = Utils.findRequiredView(source, R.id.home_hot_point, "field 'mHomeHotPointView'");
        target.mPeoplePointView = Utils.findRequiredView(source, R.id.people_point, "field 'mPeoplePointView'");
        target.mStorePointView = Utils.findRequiredView(source, R.id.store_point, "field 'mStorePointView'");
        target.mAttentionPointView = Utils.findRequiredView(source, R.id.attention_point, "field 'mAttentionPointView'");

        // This view is both a field and a click source, so it is found once and then cast to
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_dynamic_release, "field 'mDynamicReleaseImageView' and method 'onClick'");
        target.mDynamicReleaseImageView = Utils.castView(view, R.id.iv_dynamic_release, "field 'mDynamicReleaseImageView'", ImageView.class);
        dynamicReleaseView = view;
        // The debouncing listener drops further clicks until its reset is posted to the main
        // thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_selling_release, "field 'mSellingReleaseImageView' and method 'onClick'");
        target.mSellingReleaseImageView = Utils.castView(view, R.id.iv_selling_release, "field 'mSellingReleaseImageView'", ImageView.class);
        sellingReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mMyViewPager = Utils.findRequiredViewAsType(source, R.id.discover_main_frame_layout, "field 'mMyViewPager'", MyViewPager.class);

        // The tab layouts are click targets only and have no field in the fragment.
        view = Utils.findRequiredView(source, R.id.selling_nearby_layout, "method 'onClick'");
        sellingNearbyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.people_nearby_layout, "method 'onClick'");
        peopleNearbyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.dynamic_nearby_layout, "method 'onClick'");
        dynamicNearbyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.attention_nearby_layout, "method 'onClick'");
        attentionNearbyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DiscoverMainFragment fragment = this.target;

        // A second unbind lands here because the first one cleared target.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first is what makes any later unbind call throw.
            this.target = null;

            fragment.mHomeHotNearbyTextView = null;
            fragment.mPeopleNearbyTextView = null;
            fragment.mDynamicNearbyTextView = null;
            fragment.mStoreNearbyTextView = null;
            fragment.mAttentionNearbyTextView = null;
            fragment.mHomeHotPointView = null;
            fragment.mPeoplePointView = null;
            fragment.mStorePointView = null;
            fragment.mAttentionPointView = null;
            fragment.mDynamicReleaseImageView = null;
            fragment.mSellingReleaseImageView = null;
            fragment.mMyViewPager = null;

            // The listeners capture the fragment, so removing them stops the views from keeping it
            // reachable.
            this.dynamicReleaseView.setOnClickListener(null);
            this.dynamicReleaseView = null;

            this.sellingReleaseView.setOnClickListener(null);
            this.sellingReleaseView = null;

            this.sellingNearbyLayout.setOnClickListener(null);
            this.sellingNearbyLayout = null;

            this.peopleNearbyLayout.setOnClickListener(null);
            this.peopleNearbyLayout = null;

            this.dynamicNearbyLayout.setOnClickListener(null);
            this.dynamicNearbyLayout = null;

            this.attentionNearbyLayout.setOnClickListener(null);
            this.attentionNearbyLayout = null;

        }
    }
}
