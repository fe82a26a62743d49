/*
 * Feeds a ViewPager from a fixed list of pre-built page views: a page's view is added to the pager
 * when the page is instantiated and removed when it is destroyed, and the view itself serves as
 * the page's key object, which isViewFromObject matches by identity.
 */
package com.example.xhc.zijidedian.view.weight.emojicon;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    private List<View> views;

    public EmojiPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result reports every page as unchanged, so the pager keeps the pages it
        // already built.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view== object);
    }
}
