/*
 * Shows a pull-to-refresh, paged list of dynamics with a comment bar that stays above the soft
 * keyboard. initViews reads the user's location and preferences, builds the two presenters, the
 * refresh and load-more listeners, the adapter and a keyboard layout listener, then starts an
 * automatic refresh. Page results come back through onDynamicsLoaded. It keeps two parallel lists:
 * the dynamics, and one comment list per dynamic. Comments flow from showCommentList, which stores
 * the CommentRequest, to onClick, which submits it through showPresenter, to showCommentDialog,
 * which appends the new comment locally. An EventBus PostEvent or a delete can trigger a fresh
 * load from page one.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.base.event.PostEvent;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.shopkeeper.show.ShopKeeperShowPresenter;
import com.example.xhc.zijidedian.shopkeeper.show.ShopKeeperShowView;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.OwnShopkeeperShowResponse;
import com.example.xhc.zijidedian.network.bean.ShowNewMsgResponse;
import com.example.xhc.zijidedian.network.bean.nearby.CommentUser;
import com.example.xhc.zijidedian.network.bean.nearby.NearbyDynamicResponse;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.dynamic.holder.NearbyDynamicAdapter;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentItem;
import com.example.xhc.zijidedian.view.weight.commentListView.CommentRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements the callbacks of the nearby model, the personal model and the shopkeeper show view,
 * so one instance receives all load, praise, delete and comment results.
 */
public class NearbyDynamicFragment
        extends BaseFragment
        implements NearbyModel.DynamicListener,
        PersonalModel.OwnShowCallback,
        ShopKeeperShowView
{
    @BindView(R.id.dynamic_recycler_view)
    RecyclerView mDynamicRecyclerView;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.ll_commit)
    LinearLayout mCommentLayout;

    @BindView(R.id.et_comment)
    EditText mCommentEditText;

    @BindView(R.id.btn_send)
    Button mSendBtn;

    @BindView(R.id.parent_layout)
    LinearLayout mParentLayout;

    private NearbyDynamicAdapter adapter;

    private ShopKeeperShowPresenter showPresenter;

    /**
     * Backing list shared with the adapter, so every add or clear here changes what the adapter
     * holds.
     */
    private ArrayList<NearbyDynamicResponse.NearbyDynamic> nearbyDynamics;

    // next page to request
    private int pageIndex;

    /**
     * User id read from preferences in initViews. It is set as the author of comments added
     * locally.
     */
    private String userId;
    /**
     * Sex preference, defaulting to "0". It is sent only with load-more requests.
     */
    private String userSex;
    /**
     * Request stored by showCommentList and read by onClick when the send button builds its JSON
     * body.
     */
    private CommentRequest commentRequest;
    /**
     * Holds one comment list per entry of nearbyDynamics, at the same index.
     */
    private ArrayList<ArrayList<CommentItem>> dynamicCommentLists;

    private Dialog dialog;
    private Dialog deleteDialog;

    /**
     * Screen position of the comment bar, captured the first time the keyboard is seen and never
     * reset afterwards.
     */
    private int[] commentLocation;
    /**
     * Last translation applied to the parent layout. -1 marks "no shift yet", so the next keyboard
     * opening always translates unless the computed distance is exactly -1.
     */
    private int keyboardOffset = -1;

    /**
     * Coordinates kept as strings because that is how loadFollowedDynamics takes them. They stay
     * null until a location is read.
     */
    private String userLongitude;
    private String userLatitude;

    private MessagePresenter messagePresenter;

    private AppLogger logger = AppLogger.withTag("NearbyDynamicFragment");

    @Override
    protected View createView(LayoutInflater inflater)
    {
        return inflater.inflate( R.layout.fragment_discover_nearby_dynamic, null );
    }

    // 定位权限获得后重新定位并从第一页加载
    void loadData() {
        // Refreshes the coordinates first so the request below sends them. Resetting pageIndex to
        // 1 makes onDynamicsLoaded clear both lists before adding.
        loadLocation();
        pageIndex = 1;
        messagePresenter.loadFollowedDynamics( userLongitude, userLatitude, "", "", "", "20", pageIndex + "", "", "Y", 2 );
    }

    @Override
    public void showCommentList(int mode, CommentRequest request)
    {
        commentRequest = request;
        
        // Toggles the bar: when hidden it applies the given mode as the visibility and opens the
        // keyboard. When visible it always hides it, whatever mode is passed.
        if( mCommentLayout.getVisibility() == View.GONE )
        {
            mCommentLayout.setVisibility( mode );
            mCommentEditText.requestFocus();
            ViewUtils.showKeyboard(getActivity(), mCommentEditText);
        }
        else if( mCommentLayout.getVisibility() == View.VISIBLE )
        {
            ViewUtils.hideKeyboard(getActivity(), mCommentEditText);
            mCommentLayout.setVisibility( View.GONE );
        }
    }

    private void loadLocation()
    {
        try
        {
            LocationHelper locationHelper = LocationHelper.getInstance( getActivity() );
            // If no location is available, or any exception is thrown, the previous coordinate
            // strings are kept unchanged.
            Location location = locationHelper.getLocation();

            if( location != null )
            {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();

                userLongitude = String.valueOf( longitude );
                userLatitude = String.valueOf( latitude );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Converts and orders each dynamic's comments. It appends one list per dynamic in the same
     * order as dynamicList, which keeps the index pairing with nearbyDynamics.
     */
    private void loadCommentLists(ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamicList)
    {
        for(NearbyDynamicResponse.NearbyDynamic dynamic : dynamicList)
        {
            ArrayList<CommentItem> commentLists = ViewUtils.toCommentItems( dynamic.getCommentVos() );
            ViewUtils.arrangeComments( commentLists );
            dynamicCommentLists.add( commentLists );
        }
    }  

      @Override
    protected void initViews(View root)
    {
        // Registering here lets onRefreshNearbyDynamic receive PostEvents. onDestroyView undoes
        // it.
        EventBus.getDefault().register( this );

        dynamicCommentLists = new ArrayList<>();

        // Reads the location before any request is made, so the first refresh carries coordinates
        // when they are available.
        loadLocation();

        pageIndex = 1;
        userId = ( String ) UserInfoPrefs.get( getActivity(), "user_id", "" );
        userSex = ( String ) UserInfoPrefs.get( getActivity(), "user_sex", "0" );
        showPresenter = new ShopKeeperShowPresenter( this );
        messagePresenter = new MessagePresenter( this );
        messagePresenter.setDynamicListener( this );

        mRefreshLayout.setRefreshHeader(new ClassicsHeader( getActivity() ) );
        mRefreshLayout.setRefreshFooter(new ClassicsFooter( getActivity() ).setSpinnerStyle( SpinnerStyle.Scale ) );
        
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, so onDynamicsLoaded replaces the list instead of
                // appending to it.
                pageIndex = 1;
                 messagePresenter.loadFollowedDynamics( userLongitude, userLatitude, "", "", "", "20", pageIndex + "", "", "Y", 2 );
                 showPresenter.loadShowNewMsg();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the current pageIndex, which onDynamicsLoaded has already advanced past the
                // last loaded page. After a first page, for example, this requests page 2.
                messagePresenter.loadFollowedDynamics(userLongitude, userLatitude, "", "1", "100", "20", pageIndex + "", userSex, "Y", 2);
             }
        });        

        nearbyDynamics = new ArrayList<>();
        // The adapter gets the same nearbyDynamics instance and uses showPresenter for its item
        // actions.
        adapter = new NearbyDynamicAdapter<>(getActivity(), nearbyDynamics, showPresenter);

        adapter.setCommentUserListener(new NearbyDynamicAdapter.OnCommentUserClickListener() {
            @Override
            public void onCommentUserClick(CommentUser user, int entityId) {
             
             }
        });

        adapter.setDynamicListener(new NearbyDynamicAdapter.OnDynamicEmptyCallback() {

        });

        adapter.setActionListener(new NearbyDynamicAdapter.OnDynamicActionListener() {
            @Override
            public void onPraiseClick() {}

            @Override
            public void onCommentClick()
            {
                // Opens the bar without setting commentRequest, so a send from here uses whatever
                // request showCommentList stored last.
                mCommentLayout.setVisibility( View.VISIBLE );
                mCommentEditText.requestFocus();
                ViewUtils.showKeyboard( getActivity(), mCommentEditText );
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL, false );
        mDynamicRecyclerView.setLayoutManager( linearLayoutManager );
        mDynamicRecyclerView.setAdapter( adapter );

        // Shift the layout up so the comment bar stays above the soft keyboard
        mParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                Rect r = new Rect();
                mParentLayout.getWindowVisibleDisplayFrame( r );
                int screenHeight= mParentLayout.getRootView().getHeight(); 
                // The root view height minus the bottom of the visible frame is the height covered
                // at the bottom, taken here as the keyboard.
                int keypadHeight = screenHeight - r.bottom;

                // A covered height over 120 px is treated as the keyboard being open. Smaller
                // gaps, such as system bars, fall to the reset branch.
                if( keypadHeight > 120 )
                {
                    if( commentLocation == null )
                    {
                       commentLocation = new int[2];
                        mCommentLayout.getLocationOnScreen( commentLocation );
                    }

                    // Distance the bar's bottom, plus a 5 dp margin, sits below the visible area.
                    // For example, a bar top at 1500 px, height 100, margin 15 px and visible
                    // bottom 1200 gives dis = 415.
                    int dis = ( commentLocation[1] + mCommentLayout.getHeight() + ViewUtils.dp2px( 5.0F )) - r.bottom ;

                    // Translates only when the distance changes. This keeps repeated layout passes
                    // from re-applying the same shift.
                    if( keyboardOffset != dis )
                    {
                        keyboardOffset = dis;
                        if( keyboardOffset < 0 )
                        {
                            // A negative distance means the bar is already visible. Its magnitude
                            // is halved, so -200 becomes an offset of 100.
                            keyboardOffset = -keyboardOffset /2;
                        }
                        ViewUtils.translateView( mParentLayout, 0, keyboardOffset );
                    }
                }
                else
                {
                    // Keyboard closed: the sentinel is restored and the layout moves back to its
                    // original position.
                    keyboardOffset = -1;
                    ViewUtils.translateView( mParentLayout, 0, 0 );
                }
            }
        });

        showPresenter.loadShowNewMsg();
         // autoRefresh fires the OnRefreshListener above after 200 ms, so the first page is loaded
         // through the same path as a pull.
         mRefreshLayout.autoRefresh( 200 );
    }

    @Override
    public void showNewMsg(ShowNewMsgResponse response) { }

    @Override
    public void onUnpraised(String dynamicId, int position)
    {
        logger.debug( "MyShopLog:  undoPraise..." );

        ( (NearbyDynamicResponse.NearbyDynamic) adapter.getDynamics().get( position ) ).setIsLiked("N");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCommentDialog(String comment, CommentRequest request) {
        logger.debug("MyShopLog:  addComment...");

        if (showPresenter != null)
        {
            mCommentEditText.setText("");
            showPresenter.showCommentList( View.GONE, null );
        }

        int position = request.getPosition();
        // Picks the comment list at the request's position. Because that list is held by the
        // adapter, adding to it shows the comment without a reload.
        ArrayList<CommentItem> commentItems = (ArrayList<CommentItem>) adapter.getCommentLists().get( position );

        CommentItem item = null;
        CommentUser user = new CommentUser();
        user.setContent( comment );
        user.setUserid(  userId );
        user.setUserName( (String)UserInfoPrefs.get(getActivity(), "user_nick_name", "") );

        // An empty list always gets a plain comment. Otherwise type 1 adds a plain comment and
        // type 2 adds a reply to the request's reply user.
        if ( commentItems.size() == 0 )
        {
            item = new CommentItem( user, comment );
        }
        else if ( commentItems.size() > 0 )
        {
            if( request.getType() == 1 )
            {
                item = new CommentItem( user, comment );
            }
            else if( request.getType() == 2 )
            {
                CommentUser toUser = request.getReplyUser();
                item = new CommentItem( user, toUser, comment );
            }
        }

        commentItems.add( item );
        adapter.notifyDataSetChanged();
        ViewUtils.hideKeyboard(getActivity(), mCommentEditText);
    }

    @Override
    public void onDynamicsLoaded(ArrayList<NearbyDynamicResponse.NearbyDynamic> dynamics)
    {
        // A null or empty page stops both indicators and marks that there is no more data, whether
        // the request was a refresh or a load-more.
        if (dynamics == null || dynamics.size() <= 0)
        {
            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        else
        {
            // Page 1 replaces the content, so both parallel lists are cleared together.
            if (pageIndex == 1) {
                nearbyDynamics.clear();
                dynamicCommentLists.clear();
            }

            // Advanced only on a non-empty page, so a failed or empty load-more retries the same
            // page.
            pageIndex++;
            nearbyDynamics.addAll(dynamics);
            // Comment lists are appended one per item, in the same order, so index k of dynamicCommentLists belongs
            // to item k of nearbyDynamics. Clearing one list without the other would break the mapping used by
            // position.
            loadCommentLists( dynamics );

            adapter.updateData(nearbyDynamics, dynamicCommentLists);

            mRefreshLayout.finishRefresh(1000);
            mRefreshLayout.finishLoadMore( 1000 );
        }
    }

    @Override
    public void onError(String errorMsg)
    {
        logger.debug( "MyShopLog:    getOwnShowInfoFailed...  reason = " + errorMsg );
        // Stops the refresh after a 2000 ms delay and blocks further load-more until the footer
        // state is reset by a new refresh.
        mRefreshLayout.finishRefresh(2000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onPraised(String dynamicId, int position)
    {
        logger.debug( "MyShopLog:  praise..." );

        ( (NearbyDynamicResponse.NearbyDynamic) adapter.getDynamics().get( position ) ).setIsLiked("Y");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDynamicsFailed(String errorMsg)
    {
        logger.debug( "MyShopLog:  onGetNearbyDynamicFailed  reason = " + errorMsg );
        mRefreshLayout.finishRefresh(1000);
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onSuccess(ArrayList<OwnShopkeeperShowResponse.ShopKeeperShowInfo> shopKeeperShowInfos) 
    {
        logger.debug( "MyShopLog:    getOwnShowInfoSuccess..." );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainActivity) getActivity() ).setSwipeListener(new MainActivity.SwipeListener() {
            @Override
            public void onSwipe() {
                mCommentLayout.setVisibility( View.GONE );
                ViewUtils.hideKeyboard(getActivity(), mCommentEditText);
            }
        });
    }

    @Override
    public void onDeleted(String dynamicId, int position)
    {
        logger.debug( "MyShopLog:  deleteShow..." );

        // Removing the last item clears everything locally and passes nulls to the adapter. Any
        // other count reloads from page 1 through the refresh listener.
        if(nearbyDynamics.size() == 1)
        {
            nearbyDynamics.clear();
            dynamicCommentLists.clear();
            adapter.updateData(null, null);
        }
        else
        {
            mRefreshLayout.autoRefresh(); 
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }

    @OnTextChanged(value = R.id.et_comment, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void afterTextChanged()
    {
        // The send button is enabled only while the comment box has text.
        if ( mCommentEditText.getText().length() > 0 )
        {
            mSendBtn.setEnabled(true);
        }
        else
        {
            mSendBtn.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_send)
    public void onClick(View view)
    {
        switch ( view.getId() )
        {
            case R.id.btn_send:
                try
                {
                    String comment = mCommentEditText.getText().toString();


                    JSONObject jObject = new JSONObject();
                    // The body takes entityId and showId from the stored commentRequest, with the
                    // typed text as content. Any exception here is logged, and the keyboard is
                    // then not hidden.
                    jObject.put("entityId", commentRequest.getEntityId());
                    jObject.put("showId", commentRequest.getShowId());
                    jObject.put("content", comment);

                    if (showPresenter != null) {
                        // The typed text and the request also go to submitComment, alongside the
                        // JSON body.
                        showPresenter.submitComment(jObject.toString(), comment, commentRequest);
                    }
                    ViewUtils.hideKeyboard(getActivity(), mCommentEditText);
                }
                catch (Exception e)
                {
                    logger.debug("MyShopLog:     msg = " + e.toString());
                    e.printStackTrace();
                }
                break;
        }
    }

     /**
      * Stops both indicators at once. onStop uses it so no spinner is left running when the
      * fragment stops.
      */
     void finishRefreshing()
    {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The check makes unregistering safe when registration never happened or was already
        // undone.
        if( EventBus.getDefault().isRegistered( this ) )
        {
            EventBus.getDefault().unregister( this );
        }
    }

    @Subscribe
    public void onRefreshNearbyDynamic(PostEvent event)
    {
        // Only the "refresh_nearby_dynamic" extra triggers a reload. Calling equals on the literal
        // also handles a null extra.
        if( "refresh_nearby_dynamic".equals( event.getStringExtra() ) )
        {
            mRefreshLayout.autoRefresh( 500 );
        }
    }

      @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this fragment, the request code and the grant results to
        // NearbyDynamicPermissions.
        NearbyDynamicPermissions.handlePermissionResult( this, requestCode, grantResults);
    }

    @Override
    public void onStop()
    {
        finishRefreshing();

        // Each dialog is dismissed only if it was created, before the superclass stop runs.
        if( dialog != null )
        {
            dialog.dismiss();
        }

        if( deleteDialog != null )
        {
            deleteDialog.dismiss();
        }

        super.onStop();
    }
}
