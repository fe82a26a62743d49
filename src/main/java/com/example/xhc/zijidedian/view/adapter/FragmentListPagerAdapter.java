/*
 * Supplies a ViewPager with a fixed list of fragments, one page per entry, and shows no pages
 * while the list is null.
 */
package com.example.xhc.zijidedian.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            return fragments.get(position);
        }

        return null;
    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }

        return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁Fragment
    }
}
