/*
 * Abstract base for screens that fixes the startup order in onCreate: onPreCreate, inflating
 * getLayoutId(), ButterKnife binding, initExtras with the saved state, initViews, then
 * initListeners; onDestroy releases the binding. Fragment navigation is tag-based through
 * addFragment and switchFragment, which keep currentTag and currentFragment in step and cast every
 * fragment to BaseFragment. Activity results are forwarded recursively into all fragments and
 * their children. The last resumed activity is shared through a static field, and several helpers
 * adjust the status bar: translucent flags, tint colour, full transparency and top padding.
 */
package com.example.xhc.zijidedian.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.util.AppLogger;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseActivity extends RxAppCompatActivity implements BaseView {
    private Unbinder unbinder;
    private AppLogger logger = AppLogger.withTag("BaseActivity");
    /**
     * Starts as "discover_main" and is overwritten by addFragment and switchFragment;
     * currentFragment stays null until one of them runs.
     */
    protected String currentTag="discover_main";
    protected BaseFragment currentFragment;
    /**
     * 设置 共享的activity
     */
    private static volatile Activity currentActivity;

    /**
     * Pads the content view's top by the status bar height so content under a translucent status
     * bar is not covered; a height of 0 leaves the layout unchanged.
     */
    private void onNotice() {
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, getStatusBarHeight(), 0, 0);
    }
    /**
     * 通过反射获取状态栏高度
     */
    public int getStatusBarHeight() {
        // The field's value is a resource id, converted through toString and parseInt and then
        // resolved to pixels; any failure, such as a missing class or field, falls through to
        // return 0.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());

            return getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return 0;
    }
    private void setTranslucentFlag(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and leaves other window flags as they
        // are; setAttributes is what applies the change.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     * Depth-first: the fragment receives the result before its children do, and a null child list
     * or null entries are skipped.
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childes = fragment.getChildFragmentManager().getFragments();
        if (childes == null) return;
        for (Fragment childFragment : childes) {
            if (childFragment == null) {
                continue;
            }
            dispatchActivityResult(childFragment, requestCode, resultCode, data);
        }
    }
    public static Activity getCurrentActivity() {
        return currentActivity;
    }
    private void setCurrentActivity(Activity currentActivity) {
        BaseActivity.currentActivity = currentActivity;
    }
    private void initStatusBar(Activity activity) {
        // The translucent flag is set only on API 19+, but the tint manager is created on every
        // version and paints the bar with colorRed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentFlag(activity,true);
        }
        com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        //颜色可改
        tintManager.setStatusBarTintResource(R.color.colorRed);//通知栏所需颜色
    }
    /**
     * 对页面进行初始化设置
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();
    /**
     * Receives savedInstanceState from onCreate, not the intent's extras; the default does
     * nothing.
     */
    public void initExtras(Bundle bundle) {

    }

    /**
     * 方便使用Fragment的 addFragment 方法
     */
    public void addFragment(int containerId, Fragment f, String tag) {

        // Does nothing if the fragment is already added. The transaction goes on the back stack
        // under the tag, so Back pops it; commitAllowingStateLoss lets it run after state is
        // saved, at the cost of the change being lost on restore. A fragment that is not a
        // BaseFragment throws ClassCastException.
        if (!f.isAdded()) {
            currentTag = tag;
            currentFragment = (BaseFragment)f;
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(containerId,f,tag);
            ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
    }
    /**
     * 让状态栏透明
     */
    public void makeStatusBarTransparent(Activity activity) {
        // API 21+ lays content under the status bar and paints the bar transparent; API 19–20
        // falls back to the translucent flag; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }
    /**
     * The layout must contain head_left_icon, head_right_icon and head_title. name is a string
     * resource id, and one listener serves both icons, so it must tell them apart by view id.
     * Icons not requested keep whatever visibility the layout gives them.
     */
    protected void setupHeader(boolean showLeft, boolean showRight,int leftIcon, int rightIcon,
                             int name, View.OnClickListener onClickListener) {
        ImageView leftImg = (ImageView)findViewById (R.id.head_left_icon);
        ImageView rightImg = (ImageView) findViewById (R.id.head_right_icon);
        TextView titleView=(TextView) findViewById (R.id.head_title);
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
        }
    }
    /**
     * 使用的Fragment切换的方法
     */
    public boolean switchFragment(int containerId, String hideFTag, String showTag, boolean remove) {
        // remove=true destroys the outgoing fragment, while false only hides it so its state
        // survives. A tag with no existing fragment is built through BaseFragment.createFragment
        // and added. Unlike addFragment, nothing is put on the back stack, and the result is
        // always true. Example: switchFragment(id, "home_page", "chat", false) hides the home page
        // and creates ChatFragment on the first call, then only shows it on later calls.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment hideF = (BaseFragment) getSupportFragmentManager().findFragmentByTag(hideFTag);
        BaseFragment show = (BaseFragment) getSupportFragmentManager().findFragmentByTag(showTag);
        //隐藏上个页面
        if (hideF != null && remove) {
            transaction.remove(hideF);
        } else if (hideF != null && !remove) {
            transaction.hide(hideF);
        }
        //显示下个页面
        if (show == null) {
            show = BaseFragment.createFragment(showTag);
            transaction.add(containerId, show, showTag);
        } else {
            transaction.show(show);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = show;
        currentTag = showTag;
        return true;
    }
    /**
     * 在进行BaseActivity初始化之前的设置
     */
    public void onPreCreate() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager  fm = getSupportFragmentManager();
        // Walks only the top-level fragments; dispatchActivityResult reaches the nested ones.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment fragment = fm.getFragments().get(i);
            if (fragment == null) continue;
            dispatchActivityResult(fragment, requestCode, resultCode, data);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPreCreate runs before setContentView so subclasses can change window features first,
        // and binding precedes initViews so bound fields are set when it runs.
        onPreCreate();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initExtras(savedInstanceState);
        initViews();
        initListeners();
    }
    /**
     * Not called by this class; a subclass that wants the tinted, padded status bar calls it
     * itself.
     */
    protected void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initStatusBar(this);
        onNotice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onResume() {
        // Only ever replaced here, never cleared, so it holds whichever BaseActivity resumed last.
        super.onResume();
        //为所有的Activity 设置 同一个 当前Activity
        setCurrentActivity(this);
    }

    /**
     * onShow, onHide and onRetry are empty hooks for subclasses to override.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Returns an RxLifecycle transformer that ends a stream on the matching lifecycle event of
        // this activity.
        return this.<T>bindToLifecycle();
    }

    @Override
    public void onRetry() {

    }
}
