/*
 * Shows the new-message list page by page and lets the user clear it. initViews creates the
 * presenter, registers this activity for both callbacks and requests page 1 with size 10. Each
 * load-more pull requests the current pageNo again. Each successful page is appended to the shared
 * messages list and handed to the adapter, and the list or the empty-text view is shown depending
 * on whether anything has been loaded. The right header text opens a confirm dialog whose confirm
 * asks the presenter to clear the messages.
 */
package com.example.xhc.zijidedian.view.activity.mySelfShopkeeper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.network.bean.PageNoRequest;
import com.example.xhc.zijidedian.network.bean.ShowNewMessageListResponse;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.adapter.ShowNewMessageAdapter;
import com.example.xhc.zijidedian.view.weight.DeleteCommentDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;

public class ShowNewMessageActivity extends BaseActivity implements
        PersonalModel.ClearShowMessageCallback, PersonalModel.NewMessageCallback {

    @BindView(R.id.head_right_text)
    TextView mRightText;
    @BindView(R.id.head_left_text)
    TextView mLeftText;
    @BindView(R.id.msg_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.no_msg_text)
    TextView mNoMsgText;
    /**
     * Accumulates every page received so far; after each page the adapter is given this whole
     * list, not just the new page.
     */
    private ArrayList<ShowNewMessageListResponse.ShowNewMessageList> messages;
    private ShowNewMessageAdapter adapter;
    private ShopPresenter presenter;
    private DeleteCommentDialog clearDialog;
    private AppLogger logger = AppLogger.withTag("ShowNewMessageActivity");
    /**
     * Next page number to request, starting at 1; it advances only when a response carries
     * non-null data, so otherwise the next pull asks for the same page.
     */
    private int pageNo = 1;

    /**
     * No-argument success callback: hides the list and shows the empty-message text, leaving
     * messages and pageNo as they are.
     */
    @Override
    public void onSuccess() {
        mRecyclerView.setVisibility(View.GONE);
        mNoMsgText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(ShowNewMessageListResponse response) {
        logger.debug("MyShopLog:  getNewMsgListSuccess..." );
        ArrayList<ShowNewMessageListResponse.ShowNewMessageList> getMessages = response.getData();
        if (getMessages != null) {
            // Example: the first request sends page 1; once it arrives pageNo becomes 2, so the
            // next pull-up sends "2". A non-null but empty list still advances it.
            pageNo++;
            messages.addAll(getMessages);
            adapter.setMessages(messages);
        }
        //加载成功，判断消息列表是否为空，空数据时显示暂无消息，非空时显示消息列表
        if (messages.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoMsgText.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoMsgText.setVisibility(View.VISIBLE);
        }
        // Stops the footer's loading animation whichever view was chosen; onError does the same,
        // so the footer stops after either outcome.
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Only logs; the list, the views and pageNo are left as they were.
     */
    public void onClearFailed(String msg) {
        logger.debug("MyShopLog:  clearMsgFailed...");
    }

    @Override
    public void onError(String msg) {
        logger.debug("MyShopLog:  getNewMsgListFailed...");
        // pageNo is not advanced here, so the next pull-up retries the same page.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_new_message;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        messages = new ArrayList<>();
        presenter = new ShopPresenter(this);
        presenter.setClearShowMessageCallback(this);
        presenter.setNewMessageCallback(this);
        // The page number is turned into a string with "" + pageNo, and the page size is fixed at
        // 10.
        presenter.loadNewMessageList(new PageNoRequest("" + pageNo, "10"));
        adapter = new ShowNewMessageAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Pull-down refresh is off, so after the first page only the load-more footer triggers
        // requests.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses the current pageNo, which the last successful page has already advanced.
                presenter.loadNewMessageList(new PageNoRequest("" + pageNo, "10"));
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.head_right_text, R.id.head_left_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_text:
                finish();
                break;
            case R.id.head_right_text:
                // The dialog and its listener are built on the first click and reused on later
                // clicks.
                if (clearDialog == null) {
                    clearDialog = new DeleteCommentDialog(this, getString(R.string.clear_msg));
                    clearDialog.setListener(new DeleteCommentDialog.DeleteCommentListener() {
                        @Override
                        public void onConfirm(View view) {
                            // Clearing is requested only on confirm; cancel does nothing.
                            presenter.clearShowMessage();
                        }

                        @Override
                        public void onCancel(View view) {

                        }
                    });
                }
                clearDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        // Dismisses the confirm dialog when the screen stops so it is not left showing over a
        // stopped activity.
        if (clearDialog != null) {
            clearDialog.dismiss();
        }
        super.onStop();
    }
}
