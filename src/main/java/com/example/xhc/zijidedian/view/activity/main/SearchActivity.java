/*
 * User search screen with two panels: a five-column grid of hot users loaded at start, and a list
 * of live search results shown while the search box has text. initViews creates a ShopPresenter
 * with this activity registered for both callbacks, asks for the hot users and wires a text
 * watcher that starts a realTimeSearch on each non-empty change. Replies come back through the two
 * onSuccess overloads: a UserInfoResponse fills the hot grid and a JSON string replaces the result
 * list. onError redraws the results from the list the watcher has already emptied.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.network.bean.UserInfoResponse;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.JsonUtils;
import com.example.xhc.zijidedian.view.adapter.HotSearchAdapter;
import com.example.xhc.zijidedian.view.search.SearchResultAdapter;
import com.example.xhc.zijidedian.view.search.SearchUser;
import com.example.xhc.zijidedian.view.weight.searchview.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SearchActivity extends BaseActivity implements PersonalModel.RealTimeSearchCallback,
        PersonalModel.UserInfoCallback {

    private AppLogger logger = AppLogger.withTag("SearchActivity");

    @BindView(R.id.et_user_search)
    ClearEditText mEditText;
    /***********
     * 搜索到的用户
     ***********/
    @BindView(R.id.result_search_rl)
    RecyclerView  mSearchResultView;
    /***********
     * 热门搜索用户
     ***********/
    @BindView(R.id.hot_search_rl)
    RecyclerView  mHotSearchView;
    /***********
     * “取消”
     ***********/
    @BindView(R.id.tv_cancel)
    TextView      mCancel;
    @BindView(R.id.hot_search_ll)
    LinearLayout  mHotSearchLayout;
    @BindView(R.id.result_search_ll)
    LinearLayout  mResultSearchLayout;
    private   ShopPresenter        presenter;
    private   ArrayList<SearchUser> searchResults;
    private   SearchResultAdapter  searchAdapter;
    private   ArrayList<UserInfoResponse.UserInfo> hotUsers;
    private   HotSearchAdapter     hotAdapter;

    @Override
    public void onSuccess(UserInfoResponse userInfo) {
        // Null data leaves the grid unchanged; addAll appends, so each further reply adds to the
        // users already shown.
        ArrayList<UserInfoResponse.UserInfo> data = userInfo.getData();
        if (data != null) {
            hotUsers.addAll(data);
            hotAdapter.setUsers(hotUsers);
        }
    }

    public void onHotUsersFailed(String message) {

    }

    @Override
    public void onSuccess(String data) {
        // Expects a JSON object whose "data" is a list of maps with string image, name and userId
        // values, for example {"data":[{"image":"a.png","name":"Li","userId":"7"}]}, which yields
        // one SearchUser.
        Map <String, Object> map = JsonUtils.parseJsonToMap(data);
        ArrayList        dataList = (ArrayList) map.get("data");
        Iterator         ite      = dataList.iterator();
        searchResults.clear();
        while (ite.hasNext()) {
            Map item = (Map) ite.next();
            SearchUser user = new SearchUser((String) item.get("image"), (String) item.get("name"),
                    (String) item.get("userId"));
            // Each reply replaces the list; onTextChanged also clears it.
            searchResults.add(user);
        }
        searchAdapter.setResults(searchResults);
    }

    @Override
    public void onError(String message) {
        // The watcher cleared searchResults before sending the query, so a failed search shows an
        // empty result list.
        searchAdapter.setResults(searchResults);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        initWindow();
        presenter = new ShopPresenter(this);
        presenter.setRealTimeSearchCallback((PersonalModel.RealTimeSearchCallback) this);
        presenter.setUserInfoCallback((PersonalModel.UserInfoCallback) this);
        // The reply lands in onSuccess(UserInfoResponse), which uses hotUsers and hotAdapter, and
        // those are created at the end of this method.
        presenter.loadUserInfo();
        searchResults = new ArrayList <>();
        searchAdapter = new SearchResultAdapter(this);
        mSearchResultView.setLayoutManager(new LinearLayoutManager(this));
        mSearchResultView.setAdapter(searchAdapter);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke empties the results before the reply arrives; replies are not
                // matched to their query, so whichever reply arrives last is shown.
                searchResults.clear();
                // Non-empty text shows the results panel and searches the box's full current text;
                // empty text returns to the hot users panel.
                if (s.length() > 0) {
                    mResultSearchLayout.setVisibility(View.VISIBLE);
                    mHotSearchLayout.setVisibility(View.GONE);
                    /***********
                     * 实时搜索
                     ***********/
                    presenter.realTimeSearch(mEditText.getText().toString());
                } else {
                    mResultSearchLayout.setVisibility(View.GONE);
                    mHotSearchLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the search screen.
                finish();
            }
        });
        /***********
         * 热门搜索
         ***********/
        hotUsers = new ArrayList <>();
        hotAdapter = new HotSearchAdapter(this, hotUsers);
        // Hot users are laid out five to a row.
        mHotSearchView.setLayoutManager(new GridLayoutManager(this, 5));
        mHotSearchView.setAdapter(hotAdapter);
    }

    @Override
    protected void initListeners() {

    }
}
