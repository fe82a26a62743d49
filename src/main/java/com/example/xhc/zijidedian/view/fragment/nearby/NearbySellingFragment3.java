/*
 * Shows nearby goods as a tab strip of categories over a view pager with one page per category,
 * behind a loading panel and a retry panel. initViews shows the loading panel and asks
 * MessagePresenter for categories. onClassifysLoaded adds one tab per category and builds the
 * pager adapter from the same list, while onClassifysFailed shows the retry panel, whose click
 * sends the request again. Selecting a tab moves the pager and selecting a page selects the
 * matching tab, keeping the two in step.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyClassifyResponse;
import com.example.xhc.zijidedian.view.adapter2.NearbyClassifyPagerAdapter;
import com.example.xhc.zijidedian.view.weight.viewpager.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class NearbySellingFragment3 extends BaseFragment implements NearbyModel.NearbyClassifyListener {
    private AppLogger logger = AppLogger.withTag("NearbySellingFragment3");
    private NearbyClassifyPagerAdapter pagerAdapter;
    private List<NearbyClassifyResponse.NearbyClassify> classifyList;
    private MessagePresenter presenter;
    @BindView(R.id.label_layout) TabLayout mTabLayout;
    @BindView(R.id.selling_nearby_view_pager) MyViewPager mSellingNearbyViewPager;

    @BindView(R.id.loading_layout) RelativeLayout mLoadingLayout;
    @BindView(R.id.load_failed_layout) RelativeLayout mLoadFailedLayout;

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Creates a new adapter and adds another page listener on each call, which happens once per
     * successful category load. Pages come from classifyList in the same order as the tabs.
     */
    private void setupPager() {
        pagerAdapter = new NearbyClassifyPagerAdapter(getFragmentManager(), classifyList);
        mSellingNearbyViewPager.setAdapter(pagerAdapter);
        mSellingNearbyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // Skips a page index that has no tab, for which getTabAt would return null.
                if (position < mTabLayout.getTabCount()) {
                    mTabLayout.getTabAt(position).select();
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The three show methods keep exactly one state visible: loading, failed, or content, where
     * content shows both the tabs and the pager.
     */
    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        mSellingNearbyViewPager.setVisibility(View.GONE);
    }

    private void showLoadFailed() {
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        mSellingNearbyViewPager.setVisibility(View.GONE);
    }

    private void showContent() {
        mLoadingLayout.setVisibility(View.GONE);
        mLoadFailedLayout.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        mSellingNearbyViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_nearby_selling3, null);
    }

    @Override
    protected void initViews(View view) {
        showLoading();
        classifyList = new ArrayList<>();
        presenter = new MessagePresenter(this);
        presenter.setNearbyClassifyListener(this);
        presenter.loadNearbyClassifies();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                // Tab index equals page index, since both are built from classifyList in order.
                int selectedPosition = tab.getPosition();
                mSellingNearbyViewPager.setCurrentItem(selectedPosition);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mLoadFailedLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               // Retry: back to the loading panel and a new category request.
               showLoading();
               presenter.loadNearbyClassifies();
            }
        });
    }

    @Override public void onClassifysLoaded(ArrayList<NearbyClassifyResponse.NearbyClassify> classifys) {
        showContent();
        classifyList.clear();
        for (NearbyClassifyResponse.NearbyClassify classify : classifys) {
            classifyList.add(classify);
            // One tab per category, labelled with its name and added in list order, so the index
            // matches the pager page built from the same list.
            mTabLayout.addTab(mTabLayout.newTab().setText(classify.getName()));
        }
        setupPager();
    }

    @Override public void onClassifysFailed(String reason) {
        // The failure reason is not shown; only the retry panel appears.
        showLoadFailed();
    }
}
