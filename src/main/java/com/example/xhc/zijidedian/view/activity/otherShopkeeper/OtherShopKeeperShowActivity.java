/*
 * Shows another shopkeeper's profile header and a paged list of their shows. initViews reads the
 * viewed user's id from the Intent, shows the release button only when it matches the logged-in
 * user, sets up the fading toolbar and the pull-to-refresh layout, and asks ShopPresenter for the
 * first page of shows and for the shopkeeper's details. Pages arrive through onSuccess and
 * onError, which append items and close the refresh or load-more animation; profile details arrive
 * through a separate ShopkeeperInfoCallback. pageNo is shared by every request: refresh and a
 * returning release screen reset it to 1 and clear items, load-more sends it unchanged, and
 * onSuccess advances it.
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
import com.example.xhc.zijidedian.network.bean.OtherShowKeeperShowResponse;
import com.example.xhc.zijidedian.network.bean.ShopkeeperDetailInfoResponse;
import com.example.xhc.zijidedian.view.shopkeepershow.ItemBean;
import com.example.xhc.zijidedian.view.shopkeepershow.ShopShowAdapter;
import com.example.xhc.zijidedian.view.shopkeepershow.ShopShowViewHolder;
import com.example.xhc.zijidedian.view.activity.mySelfShopkeeper.ShowReleaseActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;

import org.json.JSONObject;

public class OtherShopKeeperShowActivity extends BaseActivity implements PersonalModel.OtherShowCallback {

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

    @BindView(R.id.bg_image)
    ImageView mBackgroundView;

    @BindView(R.id.user_head_image)
    ImageView mHeadImageView;

    @BindView(R.id.btn_right)
    ImageView mRightView;

    //分页查询数
    private static String pageSize = "10";

    //当前页面
    private int pageNo = 1;

    /**
     * Backing list shared with the adapter; onSuccess appends to it and refresh clears it.
     */
    private ArrayList<ItemBean> items;

    /**
     * Created with this activity; its show-list results come back to onSuccess and onError.
     */
    private ShopPresenter presenter;
    private ShopShowAdapter adapter;

    // id of the shopkeeper whose shows are displayed
    private String accessUid;

    // id of the logged-in user
    private String userId;

    private AppLogger logger = AppLogger.withTag("OtherShopKeeperShowActivity");

    /**
     * Picks the row layout from the image count: null or 0 gives text only, 1 to 3 select the
     * matching image layout, and 4 or more all use TYPE_FOUR_IMAGE, e.g. 7 images give
     * TYPE_FOUR_IMAGE.
     */
    private int getImageType(ArrayList<String> images) {
        int type = ShopShowViewHolder.TYPE_CHARACTER;
        if (images == null) {
            return type;
        }
        switch (images.size()) {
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
                break;
        }
        return type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_shopkeeper_show;
    }

    @Override
    protected void initViews() {
        //透明状态栏
        makeStatusBarTransparent(this);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The toolbar turns red as the header collapses: alpha is the absolute offset over
                // the total scroll range, e.g. offset -150 of a 300 range gives 0.5, 0 when fully
                // expanded and 1 when fully collapsed.
                mToolBar.setBackgroundColor(
                        ViewUtils.getColorWithAlpha(getResources().getColor(R.color.colorRed), Math.abs(1.0f * verticalOffset) / appBarLayout.getTotalScrollRange()));
            }
        });

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        userId = (String) UserInfoPrefs.get(this, "user_id", "");
        accessUid = getIntent().getStringExtra("access_uid");

        // The release button appears only on one's own page; if access_uid is absent, equals
        // returns false and the button is hidden.
        if (userId.equals(accessUid)) {
            mRightView.setVisibility(View.VISIBLE);
        } else {
            mRightView.setVisibility(View.GONE);
        }

        presenter = new ShopPresenter(this);

        // First page request; both numbers are sent as strings, e.g. pageNo "1" and pageSize "10".
        JSONObject object = new JSONObject();
        try {
            object.put("userId", accessUid);
            object.put("pageNo", "" + pageNo);
            object.put("pageSize", pageSize);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        presenter.loadOtherShopkeeperShow(object.toString());
        presenter.setOtherShowCallback((PersonalModel.OtherShowCallback) this);
        // Profile details use their own callback, which forwards to onShopkeeperInfoLoaded or
        // onShopkeeperInfoError.
        presenter.setShopkeeperInfoCallback(new PersonalModel.ShopkeeperInfoCallback() {
            @Override
            public void onSuccess(ShopkeeperDetailInfoResponse response) {
                onShopkeeperInfoLoaded(response);
            }

            @Override
            public void onError(String error) {
                onShopkeeperInfoError(error);
            }
        });

        CurrentShopkeeperInfoRequest request = new CurrentShopkeeperInfoRequest("0", accessUid);
        presenter.loadShopkeeperInfo(request);

        mRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        // The header does not push the list down while refreshing and its bezier wave is turned
        // off; the cast holds because a MaterialHeader was set just above.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        ((MaterialHeader) mRefreshLayout.getRefreshHeader()).setShowBezierWave(false);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and empties the list before the request, so the
                // response replaces the shown shows instead of extending them.
                pageNo = 1;
                items.clear();
                JSONObject object = new JSONObject();
                try {
                    object.put("userId", accessUid);
                    object.put("pageNo", "" + pageNo);
                    object.put("pageSize", pageSize);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                presenter.loadOtherShopkeeperShow(object.toString());
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends pageNo unchanged, because onSuccess has already advanced it past
                // the last loaded page, e.g. after pages 1 and 2 it is 3.
                JSONObject object = new JSONObject();
                try {
                    object.put("userId", accessUid);
                    object.put("pageNo", "" + pageNo);
                    object.put("pageSize", pageSize);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                presenter.loadOtherShopkeeperShow(object.toString());
            }
        });
        items = new ArrayList<>();

        // The adapter receives the presenter too, along with the shared item list.
        adapter = new ShopShowAdapter(this, items, presenter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used when opening the release screen; only a result code of 100
        // from it triggers a reload from page 1.
        if ((requestCode == 200) && (resultCode == 100)) {
            //重新刷新数据
            pageNo = 1;
            items.clear();
            JSONObject object = new JSONObject();
            try {
                object.put("userId", accessUid);
                object.put("pageNo", "" + pageNo);
                object.put("pageSize", pageSize);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            presenter.loadOtherShopkeeperShow(object.toString());
        }
    }

    @OnClick(R.id.btn_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                // Passes isPlaintext=false and starts for result with code 200, which
                // onActivityResult checks.
                Intent intent = new Intent(this, ShowReleaseActivity.class);
                intent.putExtra("isPlaintext",false);
                startActivityForResult(intent, 200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(OtherShowKeeperShowResponse otherShowKeeperShowResponse) {
        // pageNo advances on every successful response, even one with no items, so the next
        // load-more asks for the following page.
        pageNo++;
        ArrayList<ItemBean> tempItems = new ArrayList<>();
        for (OtherShowKeeperShowResponse.ItemData data : otherShowKeeperShowResponse.getData()) {
            ArrayList<String> images = data.getImage();
            int type = getImageType(images);
            String id = data.getId();
            String content = data.getContent();
            long createTime = data.getCreateTime();
            String detailUrl = data.getDetailUrl();
            tempItems.add(new ItemBean(type,id,createTime,content,images,detailUrl));
        }
        // New items are appended; after a refresh the list was cleared first, so it then holds
        // only page 1.
        items.addAll(tempItems);
        adapter.updateItems(items);

        // Both animations are closed because this one handler serves refresh and load-more alike;
        // 2000 is the delay in milliseconds before each finishes.
        mRefreshLayout.finishRefresh(2000);
        mRefreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onError(String error) {
        logger.debug("MyShopLog:   ==>>  获取别人信息回调失败    reason = " + error);
        mRefreshLayout.finishRefresh(2000);
        // Any load error puts the footer into its no-more-data state.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Fills the header: the first seller image, if any, is loaded into both the background and the
     * avatar with a placeholder, and an empty signature shows the empty-view text. A null response
     * leaves the header as it was.
     */
    public void onShopkeeperInfoLoaded(ShopkeeperDetailInfoResponse response) {
        if (response != null) {
            ShopkeeperDetailInfoResponse.ShopkeeperInfo data = response.getData();
            String userName = data.getUsername();
            String autograph = data.getAutograph();

            String url = "";
            if (data.getSeller_images().size() > 0) {
                url = data.getSeller_images().get(0);
            }
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this).load(url).apply(new RequestOptions().placeholder(R.mipmap.default_picture)).into(mBackgroundView);
                Glide.with(this).load(url).apply(new RequestOptions().placeholder(R.mipmap.default_picture)).into(mHeadImageView);
            }
            mUserName.setText(userName);

            if (TextUtils.isEmpty(autograph)) {
                mAutograph.setText(R.string.show_empty_view);
            } else {
                mAutograph.setText(autograph);
            }
        }
    }

    /**
     * Both header texts show the error string; the images keep whatever they already had.
     */
    public void onShopkeeperInfoError(String error) {
        mUserName.setText(R.string.get_error);
        mAutograph.setText(R.string.get_error);
    }
}
