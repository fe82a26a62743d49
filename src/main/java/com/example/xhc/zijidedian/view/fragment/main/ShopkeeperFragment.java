/*
 * Shows nearby shopkeepers as a swipeable card stack and opens their pages from touches on a card.
 * loadNearbyShopkeepers builds a NearbySearchRequest from the device location and the saved filter
 * preferences, then hands it to ShopPresenter. Results come back through the NearbyCallback
 * methods, which replace the list given to the CardViewAdapter. Swiping removes the front card,
 * and an empty stack triggers another load. A card touch posts a delayed Handler message, which
 * opens a page only if the card view has reported a click in the meantime.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.personal.PersonalModel;
import com.example.xhc.zijidedian.personal.ShopPresenter;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.LocationHelper;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.network.bean.NearbySearchRequest;
import com.example.xhc.zijidedian.network.bean.NearbyShopkeeperInfo;
import com.example.xhc.zijidedian.view.activity.main.FilterActivity;
import com.example.xhc.zijidedian.view.activity.main.SearchActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperActivity;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.ShopKeeperGoodsShelvesActivity;
import com.example.xhc.zijidedian.view.adapter.CardViewAdapter;
import com.example.xhc.zijidedian.view.weight.GeneralConfirmDialog;
import com.example.xhc.zijidedian.view.weight.cardview.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShopkeeperFragment extends BaseFragment implements PersonalModel.NearbyCallback{

    private AppLogger logger = AppLogger.withTag("ShopkeeperFragment");


    @BindView(R.id.head_title)
    TextView mTitle;

    @BindView(R.id.head_left_icon)
    ImageView mLeftIcon;

    @BindView(R.id.head_right_icon)
    ImageView mRightIcon;

    @BindView(R.id.my_card_view)
    SwipeFlingAdapterView mCardView;


    /**
     * Delivers the delayed card-touch messages with what = 100. It is created in initViews and
     * cleared, along with its pending messages, in onDestroyView.
     */
    private Handler handler;

    private CardViewAdapter adapter;

    /**
     * Current card data, with the front card at index 0. One entry is removed per swipe, and
     * onSuccess replaces the whole list.
     */
    private ArrayList<NearbyShopkeeperInfo.NearbyShopkeeperDetailInfo> shopkeepers;

    /**
     * Set by the card view's click listener and consumed by the handler. A pending touch message
     * opens a page only while this flag is true.
     */
    private boolean itemClicked;

    /**
     * Network error dialog, created lazily in onHide. It is reset to null when confirmed, so the
     * next onHide builds a fresh one.
     */
    private GeneralConfirmDialog loadingDialog;

    private ShopPresenter presenter;

    /**
     * Reads the full display height through reflection on Display.getRealMetrics. Any failure is
     * passed to ThrowableExtension.printStackTrace and the method returns 0, so callers must accept 0.
     */
    public static int getRealScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        try {
            Class.forName("android.view.Display")
                    .getMethod("getRealMetrics", DisplayMetrics.class)
                    .invoke(display, realDisplayMetrics);
            return realDisplayMetrics.heightPixels;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return 0;
    }

    /**
     * 根据location获取Address对象
     */
    private List<Address> getAddressesFromLocation(Location location) {
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(getActivity(), Locale.getDefault());
                return gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Reads the user id and filter values from UserInfoPrefs. When a key is unset, the defaults
     * are distance 50, sex 2 and ages 18 to 60. With a location, geocoding runs on a new thread so
     * the blocking Geocoder lookup stays off the calling thread, and one search is sent per
     * address found. With no location, a fixed locality and fixed coordinates are used instead.
     */
    private void loadNearbyShopkeepers()
    {
        //获取经纬度
        Location location = LocationHelper.getInstance(getActivity()).getLocation();

        // The casts assume the stored values have these types. When a key is missing, the defaults
        // supply a String and ints.
        String userId = (String) UserInfoPrefs.get(getActivity(),"user_id","");

        int distance = (int) UserInfoPrefs.get(getActivity(),"filter_distance",50);
        int sex = (int) UserInfoPrefs.get(getActivity(),"filter_sex",2);
        int minAge = (int) UserInfoPrefs.get(getActivity(),"filter_min_age",18);
        int maxAge = (int) UserInfoPrefs.get(getActivity(),"filter_max_age",60);

        if (location != null)
        {
            final String longitude = String.valueOf(location.getLongitude());
            final String latitude = String.valueOf(location.getLatitude());
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses = getAddressesFromLocation(location);
                    // If geocoding yields nothing, no search is sent for this load.
                    if (addresses == null)
                    {
                        return;
                    }
                    // getFromLocation was asked for at most one result, so this loop sends at most
                    // one request.
                    for (Address address : addresses)
                    {
                        String locality = address.getLocality();
                        // All filters travel as strings; for example, the default distance 50
                        // becomes "50".
                        NearbySearchRequest request = new NearbySearchRequest(userId,locality,longitude,latitude,
                                String.valueOf(distance),String.valueOf(sex),
                                String.valueOf(minAge),String.valueOf(maxAge));
                        presenter.searchNearby(request);
                    }
                }
            });
            thread.setName("test_thread");
            thread.start();
        }
        else
        {
            // Without a location a search still goes out, with the same filters but a fixed
            // locality and fixed coordinates.
            NearbySearchRequest request = new NearbySearchRequest(userId,"深圳市","113.915494","22.506689",
                    String.valueOf(distance),String.valueOf(sex),
                    String.valueOf(minAge),String.valueOf(maxAge));
            presenter.searchNearby(request);
        }

    }


    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_shopkeeper,null);
    }

    @Override
    protected void initViews(View v) {

        getRealScreenHeight(getActivity());
        getScreenHeight(getActivity());

        // The presenter reports results back to this fragment through the NearbyCallback methods
        // below.
        presenter = new ShopPresenter(this);
        presenter.setNearbyCallback(this);

        mTitle.setText(R.string.dianzhu);
        mLeftIcon.setVisibility(View.VISIBLE);
        mRightIcon.setVisibility(View.VISIBLE);

        // Message 100 comes from onItemTouch after 100 ms. If a click was reported in that window,
        // the flag is cleared and the touched child view picks the target. uri1 opens the
        // shopkeeper page with id and distance; uri2 to uri4 open the goods shelves. Without a
        // click, the remaining pending touch messages are dropped.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100)
                {
                    if (itemClicked)
                    {
                        itemClicked = false;
                        View view = (View) msg.obj;
                        int position = msg.arg1;
                        switch (view.getId())
                        {
                            case R.id.uri1:
                                Intent intent = new Intent(getActivity(), ShopKeeperActivity.class);
                                intent.putExtra("access_uid",shopkeepers.get(position).getId());
                                // Appending an empty string sends the distance as a String extra.
                                intent.putExtra("distance",shopkeepers.get(position).getDistance()+"");
                                startActivity(intent);
                                break;
                            case R.id.uri2:
                            case R.id.uri3:
                            case R.id.uri4:
                                openGoodsShelves(position);
                                break;
                            default:
                                break;
                        }
                    }
                    else
                    {
                        removeMessages(100);
                    }
                }
            }
        };

        // The same list object is passed to the adapter here, so removals made in onCardRemoved
        // act on the list the adapter was given.
        shopkeepers = new ArrayList<>();

        adapter = new CardViewAdapter(getActivity(),shopkeepers);


        mCardView.setAdapter(adapter);
        mCardView.setFlingListener(new SwipeFlingAdapterView.SwipeFlingListener() {
            @Override
            public void onCardRemoved() {
                // The removed card is taken to be index 0, which keeps list positions aligned with
                // the remaining stack.
                shopkeepers.remove(0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeftExit(Object obj) {

            }

            @Override
            public void onRightExit(Object obj) {

            }

            @Override
            public void onItemsRemaining(int itemsInAdapter) {
                adapter.notifyDataSetChanged();
                // When the stack runs empty, another nearby search is started to refill it.
                if (itemsInAdapter == 0)
                {
                    loadNearbyShopkeepers();
                }
            }

            @Override
            public void onScroll(float scrollProgressPercent) {

            }
        });

        mCardView.setOnItemClickListener(new SwipeFlingAdapterView.OnSwipeItemClickListener() {
            @Override
            public void onItemClick(int itemPosition, Object obj) {
                // Only sets the flag. Navigation happens later, when the delayed touch message is
                // handled.
                itemClicked = true;
            }
        });


        adapter.setOnItemTouchListener(new CardViewAdapter.OnCardTouchListener() {

            @Override
            public void onItemTouch(View view, int position) {

                Message message = Message.obtain();
                message.what = 100;
                message.obj = view;
                message.arg1 = position;
                // The 100 ms delay gives the click listener time to set itemClicked before the
                // handler checks it.
                handler.sendMessageDelayed(message,100);
            }
        });

        loadNearbyShopkeepers();
    }

    /**
     * Opens the goods shelves of the shopkeeper at position, passing only its id as access_uid.
     */
    private void openGoodsShelves(int position){
        Intent intent = new Intent(getActivity(), ShopKeeperGoodsShelvesActivity.class);
        intent.putExtra("access_uid",shopkeepers.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onSuccess(NearbyShopkeeperInfo nearbyShopkeeperInfo) {
        // The whole list is replaced. The adapter is updated only if initViews has already created
        // it.
        shopkeepers = nearbyShopkeeperInfo.getData();
        if (adapter != null)
        {
            adapter.setShopkeepers(shopkeepers);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returns false, leaving every key event to the host.
        return false;
    }

    @Override
    public void onHide() {
        // Shows the network error dialog, reusing the existing instance if it has not yet been
        // confirmed.
        if (loadingDialog == null)
        {
            loadingDialog = new GeneralConfirmDialog(getActivity(),getString(R.string.error_network));
            loadingDialog.setListener(new GeneralConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    loadingDialog = null;
                }
            });
        }
        loadingDialog.show();
    }

    @Override
    public void onError(String msg) {
        logger.debug("MyShopLog:  ==>> " +
                "获取附近的人回调失败。。。" +
                "   reason = " + msg
        );
        ViewUtils.showToast(getActivity(),msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The left icon opens the filter screen with request code 600 and the right icon opens the
     * search screen with 500. Any other view id returns without starting anything.
     */
    @OnClick({R.id.head_left_icon,R.id.head_right_icon})
    public void onClick(View view){
        Intent intent = null;
        int requestCode = 0;
        switch (view.getId()){
            case R.id.head_left_icon:
                intent = new Intent(getActivity(), FilterActivity.class);
                requestCode = 600;
                break;
            case R.id.head_right_icon:
                intent = new Intent(getActivity(), SearchActivity.class);
                requestCode = 500;
                break;
            default:
                return;
        }

        startActivityForResult(intent,requestCode);
    }

    /**
     * Returns the height from Display.getMetrics, whereas getRealScreenHeight reads getRealMetrics
     * through reflection.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null)
        {
            // Removes queued card-touch messages so none is handled after the view is gone.
            // Nulling the field lets a repeated call skip this block.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates stop every time the fragment stops.
        LocationHelper.getInstance(getActivity()).stopLocating();
    }

}
