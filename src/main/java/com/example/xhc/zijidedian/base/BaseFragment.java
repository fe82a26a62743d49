/*
 * Abstract base for fragments. onCreateView asks the subclass for its root view through
 * createView, binds ButterKnife to that view, then calls initViews; onDestroyView releases the
 * binding. The static createFragment maps string tags to concrete fragment classes, and
 * BaseActivity.switchFragment uses it when no fragment with the requested tag exists yet. Helpers
 * set up a toolbar or a shared header layout, and subclasses must implement key handling through
 * onKeyDown.
 */
package com.example.xhc.zijidedian.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.fragment.account.ForgotPasswordFragment;
import com.example.xhc.zijidedian.view.fragment.account.LoginFragment;
import com.example.xhc.zijidedian.view.fragment.account.PerfectDataFragment;
import com.example.xhc.zijidedian.view.fragment.account.RegisterFragment;
import com.example.xhc.zijidedian.view.fragment.accuse.DetailReportFragment;
import com.example.xhc.zijidedian.view.fragment.accuse.TotalReportFragment;
import com.example.xhc.zijidedian.view.fragment.chattingAndConcerned.ChattingFragment;
import com.example.xhc.zijidedian.view.fragment.main.BookCityFragment;
import com.example.xhc.zijidedian.view.fragment.main.ChatFragment;
import com.example.xhc.zijidedian.view.fragment.main.ClassifyFragment;
import com.example.xhc.zijidedian.view.fragment.main.HomePageFragment;
import com.example.xhc.zijidedian.view.fragment.main.MessageFragment;
import com.example.xhc.zijidedian.view.fragment.main.MyFragment;
import com.example.xhc.zijidedian.view.fragment.main.MyselfFragment;
import com.example.xhc.zijidedian.view.fragment.main.OnlineStoreFragment;
import com.example.xhc.zijidedian.view.fragment.main.ShopkeeperFragment;
import com.example.xhc.zijidedian.view.fragment.main.ShoppingFragment;
import com.example.xhc.zijidedian.view.fragment.nearby.DiscoverMainFragment;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbyDynamicFragment;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbyPeopleFragment;
import com.example.xhc.zijidedian.view.fragment.nearby.NearbySellingFragment3;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements BaseView {
    private Unbinder unbinder;
    private AppLogger logger = AppLogger.withTag("BaseFragment");
    /**
     * Matching is exact and case-sensitive, and equals is called on the literal, so a null or
     * unknown tag returns null rather than throwing. For example, "chat" gives ChatFragment while
     * "chat2" gives ChattingFragment.
     */
    public static BaseFragment createFragment(String tag) {
        BaseFragment f=null;
        if("normalRegister".equals(tag)){
            f = new RegisterFragment();
        }else if("perfectData".equals(tag)){
            f = new PerfectDataFragment();
        }else if("login".equals(tag)){
            f = new LoginFragment();
        }else if("forgotPassword".equals(tag)){
            f = new ForgotPasswordFragment();
        }else if("shopkeeper".equals(tag)){
            f = new ShopkeeperFragment();}
        else if("chat".equals(tag)){
            f = new ChatFragment();
        }else if("shopping".equals(tag)){
            f = new ShoppingFragment();
        }else if("me".equals(tag)){
            f = new MyselfFragment();
        }else if("total_report".equals(tag)){
            f = new TotalReportFragment();
        }else if("detail_report".equals(tag)){
            f = new DetailReportFragment();
        }else if("home_page".equals(tag)){
            f = new HomePageFragment();
        }else if("discover_main".equals(tag)){
            f = new DiscoverMainFragment();
        }else if("discover_nearby_selling".equals(tag)){
            f = new NearbySellingFragment3();
        }else if("nearby_people".equals(tag)){
            f = new NearbyPeopleFragment();
        }else if("nearby_dynamic".equals(tag)){
            f = new NearbyDynamicFragment();
        }else if("myself".equals(tag)){
            f = new MyFragment();
        }else if("chat2".equals(tag)){
            f = new ChattingFragment();
        }else if("classify".equals(tag)){
            f = new ClassifyFragment();
        }else if("book_city".equals(tag)){
            f = new BookCityFragment();
        }else if("online_store".equals(tag)){
            f = new OnlineStoreFragment();
        }else if("message_main".equals(tag)){
            f = new MessageFragment();
        }
        if (null != f)
            return f;
        return null;
    }

    protected abstract View createView(LayoutInflater inflater);
    /**
     * 这里方便对toorbar 进行使用
     */
    protected void setupToolbar(Toolbar toolbar, AppCompatActivity activity) {
        // Makes the toolbar the action bar, then turns off the default title and clears the
        // toolbar's own title, so only custom views inside it show.
        activity.setSupportActionBar (toolbar);
        activity.getSupportActionBar ().setDisplayShowTitleEnabled (false);
        toolbar.setTitle ("");
    }
    protected abstract void initViews(View view);

    /**
     * Unlike the activity version, a false showRight hides the right icon with GONE; the left icon
     * is left as the layout has it when showLeft is false.
     */
    protected void setupHeader(View view, boolean showLeft, boolean showRight,int leftIcon, int rightIcon,
                               int name, View.OnClickListener onClickListener) {
        ImageView leftImg = (ImageView) view.findViewById (R.id.head_left_icon);
        ImageView rightImg = (ImageView) view.findViewById (R.id.head_right_icon);
        TextView titleView=(TextView) view.findViewById (R.id.head_title);
        titleView.setText(name);
        if(showLeft) {
            leftImg.setImageResource(leftIcon);
            leftImg.setVisibility(View.VISIBLE);
            if (null != onClickListener)
                leftImg.setOnClickListener(onClickListener);
        }
        if(showRight){
            rightImg.setImageResource(rightIcon);
            rightImg.setVisibility(View.VISIBLE);
            if(null != onClickListener)
                rightImg.setOnClickListener(onClickListener);
        }else{
            rightImg.setVisibility(View.GONE);
        }
    }

    /**
     * Fragments receive no key events from the framework, so this runs only where a host forwards
     * them.
     */
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView receives only the inflater, not the container or saved state. Binding must
        // come before initViews so bound fields are set when it runs.
        View parent = createView(inflater);
        unbinder = ButterKnife.bind(this, parent);
        initViews(parent);
        return parent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment instance can outlive its view while hidden or on the back stack, so
        // bindings are released with the view rather than the fragment.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Ties a stream to this fragment's lifecycle through RxLifecycle.
        return this.<T>bindToLifecycle();
    }

    @Override
    public void onRetry() {

    }
}
