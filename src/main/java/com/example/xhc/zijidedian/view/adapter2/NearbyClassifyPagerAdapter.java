/*
 * Supplies a ViewPager with one selling-list fragment per nearby category, taken from the list
 * passed at construction. The page count is that list's size, or zero when the list is null. For
 * positions inside the list, destroyItem does not hand pages back to the base class but only hides
 * them, and instantiateItem shows whatever fragment the base class returns, so hide and show pair
 * up as pages scroll away and back. Both transactions use commitAllowingStateLoss, so they go
 * through even after the host has saved its state.
 */
package com.example.xhc.zijidedian.view.adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.example.xhc.zijidedian.network.bean.nearby.NearbyClassifyResponse;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbySellingViewPagerFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyClassifyPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    /**
     * Fragments built by getItem, keyed by page position; an entry is removed only when
     * destroyItem gets a position outside the category list.
     */
    private Map<Integer, Fragment> fragments;
    List<NearbyClassifyResponse.NearbyClassify> classifies;

    public NearbyClassifyPagerAdapter(FragmentManager fm, List<NearbyClassifyResponse.NearbyClassify> classifies) {
        super(fm);
        this.classifies = classifies;
        this.fragmentManager = fm;
        this.fragments = new HashMap<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Hiding instead of calling super keeps the fragment in the FragmentManager; only
        // positions at or past the end of the list take the base-class path.
        if (classifies != null && position < classifies.size()) {
            Fragment fragment = (Fragment) object;
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        } else {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }
    }

    @Override
    public int getCount() {
        if (classifies != null) {
            return classifies.size();
        } else {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for any position at or past the list size, including every position when
        // the list is null.
        if (classifies != null && position < classifies.size()) {
            NearbySellingViewPagerFragment fragment = NearbySellingViewPagerFragment.newInstance(classifies.get(position));
            fragments.put(position, fragment);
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
