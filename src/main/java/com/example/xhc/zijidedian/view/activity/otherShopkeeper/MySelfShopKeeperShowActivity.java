/*
 * Shows one shopkeeper's page: a header with name, signature and image, and a pull-to-refresh list
 * of that user's shows, loaded page by page through ShopPresenter. initViews compares the
 * logged-in user id with the access_uid extra so the publish button appears only on one's own
 * page. It also starts the first show and info requests and wires refresh, load-more and the
 * toolbar fade. Show pages arrive in onSuccess, which appends to shopList and advances pageNo;
 * info arrives through an inline callback. Returning from ShowReleaseActivity with result code 100
 * reloads from page one.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.CurrentShopkeeperInfoRequest;
import com.example.xhc.zijidedian.network.bean.MySelfShowShopResponse;
import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.network.bean.ShopkeeperDetailInfoResponse;
import com.example.xhc.zijidedian.view.shopkeepershow.ItemBean;
import com.example.xhc.zijidedian.view.shopkeepershow.ShopShowAdapter;
import com.example.xhc.zijidedian.view.shopkeepershow.ShopShowViewHolder;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.ShowReleaseActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商主秀的的首页
 */
public class MySelfShopKeeperShowActivity extends BaseActivity implements PersonalModel.OwnShowCallback {

    @BindView(R.id.my_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.my_appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_autograph)
    TextView mAutograph;
    @BindView(R.id.user_head_image)
    ImageView mHeadImageView;
    @BindView(R.id.bg_image)
    ImageView mBackgroundView;
    @BindView(R.id.btn_right)
    ImageView mRightView;
    private ShopPresenter presenter;
    private ShopShowAdapter adapter;
    /**
     * Grows across pages and is cleared on refresh and after a publish; the adapter is given this
     * same list object.
     */
    private ArrayList<ItemBean> shopList;
    /**
     * The page size is sent as a string in every show request.
     */
    private static String pageSize = "10";
    /**
     * The next page to request: it starts at 1, is reset to 1 on refresh and after a publish, and
     * goes up by one in each onSuccess.
     */
    private int pageNo = 1;
    private String accessUid;
    private String userId;
    private AppLogger logger = AppLogger.withTag("MySelfShopKeeperShowActivity");

    /**
     * 根据图片的张数来显示不同的viewHolder
     *
     * @param imgList 图片的集合
     * @return 类型
     */
    private int getImageLayoutType(ArrayList<String> imgList) {
        // A null or empty list gives the text-only type, 1 to 3 images give the matching type, and
        // 4 or more all share TYPE_FOUR_IMAGE; for example 6 images yield TYPE_FOUR_IMAGE.
        int type = ShopShowViewHolder.TYPE_CHARACTER;
        if (imgList != null) {
            switch (imgList.size()) {
                case 0:
                    type = ShopShowViewHolder.TYPE_CHARACTER;
                    break;
                case 1:
                    type = ShopShowViewHolder.TYPE_ONE_IMAGE;
                    break;
                case 2:
                    type = ShopShowViewHolder.TYPE_TWO_IMAGE;
                    break;
                case 3:
                    type = ShopShowViewHolder.TYPE_THREE_IMAGE;
                    break;
                default:
                    type = ShopShowViewHolder.TYPE_FOUR_IMAGE;
            }
        }
        return type;
    }

    public void showShopkeeperInfo(ShopkeeperDetailInfoResponse response) {
        if (response != null) {
            ShopkeeperDetailInfoResponse.ShopkeeperInfo shopkeeperInfo = response.getData();
            String username = shopkeeperInfo.getUsername();
            String autograph = shopkeeperInfo.getAutograph();
            String imgUrl = "";
            // Only the first seller image is used, for both the background and the head image;
            // with no images neither view is loaded.
            if (shopkeeperInfo.getSeller_images().size() > 0) {
                imgUrl = shopkeeperInfo.getSeller_images().get(0);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(this).load(imgUrl).apply(new RequestOptions().placeholder(R.mipmap.default_picture)).into(mBackgroundView);
                Glide.with(this).load(imgUrl).apply(new RequestOptions().placeholder(R.mipmap.default_picture)).into(mHeadImageView);
            }
            mUserName.setText(username);
            // An empty signature shows the show_empty_view text instead of a blank line.
            if (TextUtils.isEmpty(autograph)) {
                mAutograph.setText(R.string.show_empty_view);
            } else {
                mAutograph.setText(autograph);
            }
        }

    }

    @Override
    public void onError(String reason) {
        logger.debug("MyShopLog:   ==>>  获取自己信息回调失败    reason = " + reason);
        // The refresh indicator closes after a 2000 ms delay, and the footer is put into its
        // no-more-data state after any error.
        mRefreshLayout.finishRefresh(2000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onSuccess(ArrayList<OwnShopkeeperShowResponse.ShopKeeperShowInfo> list) {
        // Raising pageNo first makes the next load-more ask for the following page; for example
        // after page 1 succeeds, load-more sends pageNo "2".
        pageNo++;
        //组成itemBean的集合
        ArrayList<ItemBean> shopKeeperList = new ArrayList<>();
        for (OwnShopkeeperShowResponse.ShopKeeperShowInfo info : list) {
            ArrayList<String> img_list = info.getImage();
            int type = getImageLayoutType(img_list);
            String id = info.getId();
            String content = info.getContent();
            String detailUrl = info.getDetailUrl();
            // Each server item becomes an ItemBean whose layout type depends on how many images it
            // has.
            ItemBean entity = new ItemBean(type, id, Long.valueOf(info.getCreateTime()), content, img_list, detailUrl);
            shopKeeperList.add(entity);
        }
        // New items are appended, so load-more grows the list, while refresh relies on shopList
        // having been cleared before its request.
        shopList.addAll(shopKeeperList);
        adapter.updateItems(shopList);
        //刷新recyclerView
        mRefreshLayout.finishRefresh(2000);
        mRefreshLayout.finishLoadMore(2000);
    }

    /**
     * Runs when the info request fails; the reason is not shown, and both header texts get the
     * get_error string.
     */
    public void showLoadError(String msg) {
        mUserName.setText(R.string.get_error);
        mAutograph.setText(R.string.get_error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_shopkeeper_show;
    }

    @Override
    protected void initViews() {
        makeStatusBarTransparent(this);
        //添加滑动监听
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout,int i) {
                //计算滑动过程中该沾满的比例
                float proportion = Math.abs(i * 1.0F) / appBarLayout.getTotalScrollRange();
                // The offset i runs from 0 when expanded to minus the total scroll range when
                // collapsed, so the proportion goes from 0 to 1; for example a range of 300 and an
                // offset of -150 give 0.5, which is passed with the red color to
                // ViewUtils.blendColor.
                int commonColor = getResources().getColor(R.color.colorRed);
                int changeColor = ViewUtils.blendColor(commonColor,proportion);
                mToolBar.setBackgroundColor(changeColor);
            }
        });

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing access_uid makes the comparison false and hides the publish button.
        userId = (String) UserInfoPrefs.get(this,"user_id", "");
        Intent intent = getIntent();
        accessUid = intent.getStringExtra("access_uid");
        if (userId.equals(accessUid)) {
            mRightView.setVisibility(View.VISIBLE);
        } else {
            mRightView.setVisibility(View.GONE);
        }

        //获取商主秀数据
        presenter = new ShopPresenter(this);
        // Page size and page number travel as strings, and this first request is for page 1 of
        // accessUid's shows.
        MySelfShowShopResponse response = new MySelfShowShopResponse(
                "" + pageSize,
                accessUid,
                "" + pageNo);
        presenter.loadOwnShopkeeperShow(response);
        presenter.setOwnShowCallback(this);
        presenter.setShopkeeperInfoCallback(new PersonalModel.ShopkeeperInfoCallback() {
            @Override
            public void onSuccess(ShopkeeperDetailInfoResponse response) {
                showShopkeeperInfo(response);
            }

            @Override
            public void onError(String reason) {
                showLoadError(reason);
            }
        });
        //网络请求商主信息的数据封装
        CurrentShopkeeperInfoRequest request = new CurrentShopkeeperInfoRequest("0",accessUid);
        presenter.loadShopkeeperInfo(request);

        //设置刷新的监听器
        mRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mRefreshLayout.setEnableHeaderTranslationContent(false);//上次更新时间显示
        ((MaterialHeader) mRefreshLayout.getRefreshHeader()).setShowBezierWave(false);//刷新进行时的波浪效果
        //经典上拉加载的footer
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        //设置下拉刷新的监听器
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over with page 1 and an empty list, so onSuccess rebuilds the
                // list from scratch and leaves pageNo at 2.
                pageNo = 1;
                shopList.clear();
                presenter.loadOwnShopkeeperShow(new MySelfShowShopResponse(
                        "" + pageSize,
                        accessUid,
                        "" + pageNo));
            }
        });

        //设置上拉加载的监听器
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses the current pageNo, which onSuccess has already moved past the
                // last loaded page.
                presenter.loadOwnShopkeeperShow(new MySelfShowShopResponse(
                        "" + pageSize,
                        accessUid,
                        "" + pageNo));
            }
        });

        //初始化商主秀的数据列表
        shopList = new ArrayList<>();
        // The adapter holds shopList itself, so later changes to the list reach it, and it also
        // receives the presenter.
        adapter = new ShopShowAdapter(this,shopList,presenter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // 200 is the request code used when onClick opens ShowReleaseActivity; result code 100
        // from that screen triggers a reload from page 1.
        if (requestCode == 200 && resultCode == 100) {
            pageNo = 1;
            shopList.clear();
            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put("userId",accessUid);
                paramObject.put("pageNo",pageNo + "");
                paramObject.put("pageSize",pageSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.loadOwnShopkeeperShow(new MySelfShowShopResponse("" + pageSize, accessUid, "" + pageNo));
        }
    }

    @OnClick(R.id.btn_right)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // 去发布自己的商主秀
                Intent intent = new Intent(this,ShowReleaseActivity.class);
                intent.putExtra("isPlaintext",false);
                // Request code 200 is the value onActivityResult checks before reloading the list
                // after a publish.
                startActivityForResult(intent, 200);
                break;
            default:
                break;
        }
    }
}
