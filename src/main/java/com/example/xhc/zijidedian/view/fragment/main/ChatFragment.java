/*
 * Builds the chat screen: a title, a two-page pager whose first page is a ChattingFragment and
 * second a FollowFragment, a tab strip tied to that pager, and two tappable rows that open other
 * activities. initViews needs the bound views already set, because it writes the title and wires
 * the pager and tabs. It also registers the fragment on the default EventBus, and onDestroyView
 * unregisters it. While registered, each posted UserImageBean updates a badge image, and tapping
 * the shopkeeper row hides that image again.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.activity.main.ProductReleaseH5Activity;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.MySelfShopkeeperActivity;
import com.example.xhc.zijidedian.view.adapter.FragmentListPagerAdapter;
import com.example.xhc.zijidedian.view.fragment.chattingAndConcerned.ChattingFragment;
import com.example.xhc.zijidedian.view.fragment.chattingAndConcerned.FollowFragment;
import com.example.xhc.zijidedian.view.weight.viewpager.MyViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatFragment extends BaseFragment {

    /**
     * Adapter over the page list; it receives the host activity's fragment manager, not this
     * fragment's child manager.
     */
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Page order matters: index 0 is the chatting page and index 1 the follow page, and the tab
     * labels set in initViews assume this order.
     */
    private ArrayList<Fragment> fragments;
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.tL_chatting_concerned)
    TabLayout mTabLayout;
    @BindView(R.id.chatting_view_pager)
    MyViewPager mViewPager;
    @BindView(R.id.rl_shopkeeper_show)
    RelativeLayout mShopkeeperShowLayout;
    @BindView(R.id.rl_product_release)
    RelativeLayout mProductReleaseLayout;
    /**
     * Looked up with findViewById in initViews rather than bound; getLastestImage and onClick both
     * need it set before they run.
     */
    BGABadgeImageView latestImageView;
    /**
     * Set in initViews by casting getActivity(), so the host must be a MainActivity or that cast
     * throws ClassCastException.
     */
    MainActivity mainActivity;

    private AppLogger logger = AppLogger.withTag("ChatFragment");

    private void setupViewPager() {
        fragments = new ArrayList<>();
        ChattingFragment chattingFragment = new ChattingFragment();
        FollowFragment followFragment = new FollowFragment();
        fragments.add(chattingFragment);
        fragments.add(followFragment);
        pagerAdapter = new FragmentListPagerAdapter(mainActivity.getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Opens on the chatting page.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_chat, null);
    }

    @Override
    protected void initViews(View view) {
        // Must come before setupViewPager, which reads mainActivity to get the fragment manager.
        mainActivity = (MainActivity) getActivity();
        // From this point a posted UserImageBean can reach getLastestImage, which relies on
        // latestImageView from the next line.
        EventBus.getDefault().register(this);
        latestImageView = view.findViewById(R.id.iv_lastest_image);
        mTitle.setText(R.string.chat);
        setupViewPager();
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the labels below are
        // applied after it or they would be replaced.
        mTabLayout.setupWithViewPager(mViewPager);

        // With the two pages above, tab 0 gets the chatting label and tab 1 the concerned label;
        // any further tab would keep the title the adapter gave it.
        for (int index = 0; index < mTabLayout.getTabCount(); index++) {
            if (index == 0) {
                TabLayout.Tab tabAt = mTabLayout.getTabAt(0);
                tabAt.setText(R.string.chatting_text);
            } else if (index == 1) {
                TabLayout.Tab tabAt = mTabLayout.getTabAt(1);
                tabAt.setText(R.string.concerned_text);
            }
        }
    }

    /**
     * An empty or null URL hides the badge image. Otherwise Glide loads the image with a
     * placeholder, shows the view and adds a circular dot badge. With no threadMode given,
     * EventBus runs this on the thread that posted the event.
     */
    @Subscribe
    public void getLastestImage(UserImageBean userImage) {
        String url = userImage.getUserImage();
        if(TextUtils.isEmpty(url)) {
            latestImageView.setVisibility(View.GONE);
        } else {
            Glide.with(this)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_picture))
                    .into(latestImageView);
            latestImageView.setVisibility(View.VISIBLE);
            latestImageView.showCirclePointBadge();
        }
    }

    @OnClick({R.id.rl_shopkeeper_show, R.id.rl_product_release})
    public void onClick(View view) {
        // The shopkeeper row opens that screen and also hides the badge image, so the dot stays
        // cleared until the next event. The release row only opens the product release page.
        switch (view.getId()) {
            case R.id.rl_shopkeeper_show:
                startActivity(new Intent(mainActivity, MySelfShopkeeperActivity.class));
                if(latestImageView.getVisibility() == View.VISIBLE) {
                    latestImageView.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_product_release:
                startActivity(new Intent(mainActivity, ProductReleaseH5Activity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so this fragment never claims a key event.
        return false;
    }

    @Override
    public void onDestroyView() {
        // The isRegistered check skips unregister when the fragment is not registered, for example
        // when initViews did not run.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
