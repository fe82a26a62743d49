/*
 * Pages a fixed list of fragments in a ViewPager and keeps them alive instead of destroying them.
 * instantiateItem shows the fragment the base class attaches, and destroyItem hides it again, so
 * returning to a page reuses the same instance. getItem hands each fragment its page index as a
 * string argument.
 */
package com.example.xhc.zijidedian.view.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.example.xhc.zijidedian.util.AppLogger;

import java.util.List;

public class DiscoverPagerAdapter extends FragmentStatePagerAdapter {


    private AppLogger logger = AppLogger.withTag("DiscoverMyViewPagerAdapter");

    private Context context;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public DiscoverPagerAdapter(FragmentManager fm, Context context, List<Fragment> mFragmentList) {
        super(fm);
        this.context = context;
        this.fragments = mFragmentList;
        this.fragmentManager = fm;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (fragments != null) {
            // Hiding, rather than calling the base destroyItem, keeps the fragment and its state
            // in the FragmentManager; the base path runs only when there is no list.
            Fragment tabToHide = fragments.get(position);

            fragmentManager.beginTransaction().hide(tabToHide).commitAllowingStateLoss();
        } else {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            Fragment fragment = fragments.get(position);
            Bundle args = new Bundle();
            // The index is stored as text under id, e.g. page 2 gets "2".
            args.putString("id", "" + position);
            fragment.setArguments(args);
            return fragment;
        } else {
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();

        return fragment;
    }
}
