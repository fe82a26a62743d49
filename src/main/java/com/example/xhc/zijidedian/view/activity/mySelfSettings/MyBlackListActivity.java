/*
 * Shows a paged list of blocked users and lets each row cancel its block. initViews wires the
 * presenter's list and unblock callbacks, requests page 1, and sets up the RecyclerView and a
 * load-more footer. onSuccess appends each page to blackItems and advances pageNo, which the
 * load-more listener then requests. Unblocking stores the tapped row in selectedItem and sends its
 * userId as JSON. When the server confirms, onNotice removes that same object from the list. Both
 * list-changing paths then switch between the recycler and the empty-state text.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.network.bean.PageNoRequest;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.adapter.BlackListAdapter;
import com.example.xhc.zijidedian.view.search.SearchUser;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyBlackListActivity extends BaseActivity implements PersonalModel.BlackListCallback {


    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.none_black_list)
    TextView mNoBlackListView;
    @BindView(R.id.black_list_recyclerview)
    RecyclerView mBlackListView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private BlackListAdapter adapter;
    private ShopPresenter presenter;
    private AppLogger logger = AppLogger.withTag("MyBlackListActivity");
    /**
     * Next page number to request; it starts at 1 and goes up only in onSuccess, so after page 1
     * arrives pageNo is 2 and the next load-more asks for page 2.
     */
    private int pageNo;
    /**
     * Every row loaded so far across all pages; after each change the adapter is handed this whole
     * list.
     */
    private ArrayList<SearchUser> blackItems;
    /**
     * Row whose unblock request was last sent; onNotice looks it up by reference when the server
     * confirms.
     */
    private SearchUser selectedItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_black_list;
    }

    @Override
    protected void initViews() {

        initWindow();
        mTitle.setText(getString(R.string.my_black_list));
        blackItems = new ArrayList<>();
        pageNo = 1;
        presenter = new ShopPresenter(this);
        presenter.setBlackListCallback(this);
        presenter.setCancelPullBlackCallback(new PersonalModel.CancelPullBlackCallback() {
            @Override
            public void onSuccess() {
                onNotice();
            }

            @Override
            public void onError(String msg) {
                onCancelFailed(msg);
            }
        });
        // Page number and page size go out as strings; the page size of 10 is repeated in the
        // load-more listener below.
        PageNoRequest request = new PageNoRequest(pageNo + "", "10");
        presenter.loadBlackList(request);
        adapter = new BlackListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBlackListView.setLayoutManager(layoutManager);
        mBlackListView.setAdapter(adapter);
        adapter.setOnCancelPullBlackListener(new BlackListAdapter.OnCancelPullBlackListener() {
            @Override
            public void onCancelPullBlack(SearchUser item) {
                try {
                    selectedItem = item;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", item.getUserId());
                    presenter.cancelPullBlack(jsonObject.toString());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });

        // Pull-to-refresh is off, so new rows come only from the footer's load-more gesture.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                logger.debug("MyShopLog:     mPageNo = " + pageNo);
                PageNoRequest request = new PageNoRequest(pageNo + "", "10");
                presenter.loadBlackList(request);
            }
        });


    }

    @Override
    protected void initListeners() {

    }

    public void onNotice() {

        logger.debug("MyShopLog:  cancelPullBlackSuccess...");

        if (selectedItem != null) {

            for (SearchUser item : blackItems){

                // Matched by reference, not equals, so only the exact object the adapter passed in
                // is removed.
                if (item == selectedItem) {

                    blackItems.remove(item);
                    adapter.setItems(blackItems);
                    // Leaving the for-each right after remove keeps the iterator from advancing
                    // over a modified list, which would throw ConcurrentModificationException.
                    break;
                }
            }
        }

        // Runs even when no row matched, so the visibility always reflects the current list.
        if (blackItems.size() <= 0) {

            mBlackListView.setVisibility(View.GONE);
            mNoBlackListView.setVisibility(View.VISIBLE);
        }else {
            mBlackListView.setVisibility(View.VISIBLE);
            mNoBlackListView.setVisibility(View.GONE);
        }

    }

    public void onCancelFailed(String msg) {
        logger.debug("MyShopLog:  cancelPullBlackFailed...");
        Toast.makeText(this, getString(R.string.pull_black_cancel_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ArrayList<SearchUser> items) {

        logger.debug("MyShopLog:  getBlackListSuccess...");

        // Advanced before the items are added and regardless of how many arrived, so an empty page
        // still moves pageNo on.
        pageNo++;
        blackItems.addAll(items);

        adapter.setItems(blackItems);

        if (blackItems.size() <= 0) {

            mBlackListView.setVisibility(View.GONE);
            mNoBlackListView.setVisibility(View.VISIBLE);
        }else {
            mBlackListView.setVisibility(View.VISIBLE);
            mNoBlackListView.setVisibility(View.GONE);
        }

        // Closes the footer's loading state after a 1500 ms delay so further pages can be
        // requested.
        mRefreshLayout.finishLoadMore(1500);

    }

    @Override
    public void onError(String msg) {

        logger.debug("MyShopLog:  getBlackListFailed...");

        // A failed page load marks the list as having no more data, so the footer stops offering
        // load-more.
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }
}
