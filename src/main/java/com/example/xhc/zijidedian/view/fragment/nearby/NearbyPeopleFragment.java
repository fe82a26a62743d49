/*
 * Shows a paged list of nearby people, fetched through the presenter and refreshed with a
 * pull-to-refresh layout. initViews wires the presenter, adapter and refresh callbacks, then
 * autoRefresh triggers the first requestPeople. requestPeople builds a request from the stored
 * user id, the current location and currentPage. Results come back through onPeopleLoaded, which
 * clears the list for page 1 and advances the page for every non-empty result. Tapping a row opens
 * ShopKeeperActivity for that person's user id.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyPeopleRequest;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyPeopleResponse;
import com.example.xhc.zijidedian.view.adapter2.NearbyPeopleAdapter2;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class NearbyPeopleFragment extends BaseFragment implements NearbyModel.NearbyPeopleListener {
    @BindView(R.id.people_recycler_view)
    RecyclerView mPeopleRecyclerView;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private AppLogger logger = AppLogger.withTag("NearbyPeopleFragment");

    /**
     * Next page to request; it is 1 after a refresh and is incremented after each non-empty page.
     */
    private int currentPage;
    private MessagePresenter presenter;

    /**
     * List owned here and passed to the adapter on every change; item clicks index into it by
     * position.
     */
    private List<NearbyPeopleResponse.NearbyPeople> people;
    private NearbyPeopleAdapter2 adapter;

    private void requestPeople() {
        try {
            // With no location, getLongitude on null throws, so control jumps to the catch below
            // and the request goes out without coordinates.
            Location location = LocationHelper.getInstance(getActivity()).getLocation();
            String longitude = String.valueOf(location.getLongitude());
            String latitude = String.valueOf(location.getLatitude());
            // The stored user id falls back to an empty string when none is saved.
            String userId = (String) UserInfoPrefs.get(getActivity(), "user_id", "");
            // Page size is "20", and the page number is sent as a string, for example "1" after a
            // refresh.
            NearbyPeopleRequest request = new NearbyPeopleRequest(userId, "", "", "", longitude, latitude, "", "", "20", "" + currentPage, "");
            presenter.loadNearbyPeople(request);
        } catch (Exception e) {
            // Without a location, request the list without coordinates
            e.printStackTrace();
            // The catch takes any exception from the block above, including one thrown by
            // loadNearbyPeople itself, so a failed send is tried once more without coordinates.
            String userId = (String) UserInfoPrefs.get(getActivity(), "user_id", "");
            NearbyPeopleRequest request = new NearbyPeopleRequest(userId, "", "", "", "", "", "", "", "20", "" + currentPage, "");
            presenter.loadNearbyPeople(request);

        }

    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_discover_nearby_people, null);
    }

    /**
     * Requests currentPage as it stands without resetting it, unlike the pull-to-refresh callback.
     */
    void refresh() {
        requestPeople();
    }

    @Override
    protected void initViews(View rootView) {
        currentPage = 1;
        presenter = new MessagePresenter(this);
        presenter.setPeopleListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                requestPeople();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the page number that onPeopleLoaded has already advanced to.
                requestPeople();
            }
        });

        people = new ArrayList<>();
        // The adapter starts empty; onPeopleLoaded hands it the people list.
        adapter = new NearbyPeopleAdapter2(getActivity());
        mPeopleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mPeopleRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NearbyPeopleAdapter2.NearbyPeopleClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ShopKeeperActivity.class);
                // The clicked person's user id goes to ShopKeeperActivity as the access_uid extra.
                intent.putExtra("access_uid", people.get(position).getUserId());
                getActivity().startActivity(intent);
            }
        });
        mRefreshLayout.autoRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Closes both the header and footer animations at once, with no delay.
     */
    void stopRefreshing() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onPeopleLoaded(ArrayList<NearbyPeopleResponse.NearbyPeople> peopleArray) {
        logger.debug("MyShopLog:    onGetNearbyPeopleSuccess   size = " + peopleArray.size());
        // Clearing the list and pushing it to the adapter first means a refresh that returns
        // nothing shows an empty list rather than the old rows.
        if (currentPage == 1) {
            people.clear();
            adapter.setData(people);
        }
        if (peopleArray != null && peopleArray.size() > 0) {
            currentPage++;
            people.addAll(peopleArray);
            adapter.setData(people);
            // The header closes after a 1500 ms delay; an empty page instead puts the footer in
            // its no-more-data state.
            mRefreshLayout.finishRefresh(1500);
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh(1500);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onPeopleFailed(String reason) {
        logger.debug("MyShopLog:  onGetNearbyPeopleFailed   reason = " + reason);
        mRefreshLayout.finishRefresh(1500);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this fragment, the request code and the grant results on to
        // NearbyPeoplePermissions.
        NearbyPeoplePermissions.handlePermissionResult(this, requestCode, grantResults);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Ends any running refresh or load-more animation when the fragment stops, so none is left
        // running when it comes back.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
