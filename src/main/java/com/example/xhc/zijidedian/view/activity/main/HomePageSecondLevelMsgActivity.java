/*
 * Shows the stored second-level messages of one panel, read from the local database and listed top
 * to bottom with the view scrolled to the last one. The panel's id, image, name, message and shop
 * address come from intent extras. A right header icon appears only when a shop address is given.
 * Tapping it sends a tracking record and opens the shopping web page with the panel's details. The
 * adapter receives the panel image, name and the same controller used for tracking.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.login.RegisterController;
import com.example.xhc.zijidedian.database.DatabaseManager;
import com.example.xhc.zijidedian.database.entity.DiscoverSecondLevelMsg;
import com.example.xhc.zijidedian.database.gen.DiscoverSecondLevelMsgDao;
import com.example.xhc.zijidedian.network.bean.DataPointBuryingRequest;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.homepage.msg.SecondLevelMsgAdapter;

import java.util.List;

public class HomePageSecondLevelMsgActivity extends BaseActivity {

    /**
     * All five values come from intent extras in initViews and are passed on to the adapter or to
     * the shopping page.
     */
    private String pannelId;
    private String pannelImage;
    private String pannelName;
    private String pannelMessage;
    private String shopAddress;

    private AppLogger logger = AppLogger.withTag("HomePageSecondLevelMsgActivity");
    @BindView(R.id.head_left_icon)
    ImageView mLeftView;
    @BindView(R.id.head_right_icon)
    ImageView mRightView;
    @BindView(R.id.head_title)
    TextView mHeadView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SecondLevelMsgAdapter adapter;
    private RegisterController presenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_second_level_msg;
    }


    @Override
    protected void initViews() {
        StatusBarUtils.setTranslucentFlag(this, true);
        mHeadView.setText(R.string.discover);
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pannelId = getIntent().getStringExtra("pannel_id");
        pannelImage = getIntent().getStringExtra("pannel_image");
        pannelName = getIntent().getStringExtra("pannel_name");
        pannelMessage = getIntent().getStringExtra("pannel_message");
        shopAddress = getIntent().getStringExtra("shop_address");
        presenter = new RegisterController(this);
        // Without an id or image, setup stops after the title and back button: no right icon, no
        // adapter and no list.
        if(TextUtils.isEmpty(pannelId) || TextUtils.isEmpty(pannelImage)){
            logger.debug("MyShopLog: pannelId or mPannelImage is null...");
            return;
        }
        // The right icon only makes sense with a shop address, so it is hidden when that extra is
        // empty.
        if(TextUtils.isEmpty(shopAddress)){
            mRightView.setVisibility(View.GONE);
        }else {
            mRightView.setVisibility(View.VISIBLE);
            mRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A failure while building or sending the tracking record is logged and does
                    // not stop the shopping page from opening.
                    try {
                        DataPointBuryingRequest buryingRequest = ViewUtils.createBuryingRequest(HomePageSecondLevelMsgActivity.this, "11");
                        buryingRequest.setHomeId(pannelId);
                        presenter.uploadBuryingData(buryingRequest);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        logger.debug("MyShopLog:  出问题了 msg = " + e.toString());
                    }
                    // The panel's address, name, message and image travel to the shopping page
                    // under these extra keys.
                    Intent intent = new Intent(HomePageSecondLevelMsgActivity.this, HomePageShoppingWebViewActivity.class);
                    intent.putExtra("open_sub_web_url", shopAddress);
                    intent.putExtra("open_sub_web_name", pannelName);
                    intent.putExtra("open_sub_web_describe", pannelMessage);
                    intent.putExtra("open_sub_web_image", pannelImage);
                    startActivity(intent);
                }
            });
        }
        adapter = new SecondLevelMsgAdapter<>(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // Loads every stored message whose PannelId equals the id from the intent, in the order
        // the query returns them.
        List<DiscoverSecondLevelMsg> secondLevelMsgs = DatabaseManager.getInstance().getDaoSession().getDiscoverSecondLevelMsgDao().queryBuilder().where(DiscoverSecondLevelMsgDao.Properties.PannelId.eq(pannelId)).list();
        if (secondLevelMsgs != null) {
            adapter.setData(secondLevelMsgs, pannelImage, pannelName, presenter);
            // Scrolls to the last index so the newest entry in that order shows first, e.g. 3
            // messages scroll to position 2; an empty list skips the scroll.
            if(secondLevelMsgs.size()>0)
                mRecyclerView.scrollToPosition(secondLevelMsgs.size() - 1);
        }
    }

    @Override
    protected void initListeners() {

    }
}
