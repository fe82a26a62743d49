/*
 * The full-screen reading screen. Setup hosts an OverlappedReadView in the frame layout and
 * requests the book detail, the chapter content list and chapter "1". It also registers a receiver
 * for battery and minute-tick broadcasts. The detail callback sets the title. The content callback
 * stores the chapter count and appends chapters to the list the page view also holds. Each loaded
 * chapter is decoded, written to its book file, and triggers a reload of the page view. The page
 * listener toggles the menu and pre-fetches nearby chapters. Showing the menu leaves full screen,
 * and hiding it re-enters full screen.
 */
package com.example.xhc.zijidedian.novel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.mvp.novel.NovelModel;
import com.example.xhc.zijidedian.mvp.novel.NovelPresenter;
import com.example.xhc.zijidedian.network.bean.novel.NovelChaptersResponse;
import com.example.xhc.zijidedian.network.bean.novel.NovelContentListResponse;
import com.example.xhc.zijidedian.network.bean.novel.NovelDetailResponse;
import com.example.xhc.zijidedian.statusbar.StatusBarTintUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.FileUtils;
import com.example.xhc.zijidedian.util.ViewUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReadNovelActivity extends BaseActivity implements
        NovelModel.NovelContentCallback, NovelModel.NovelDetailCallback,
        NovelModel.NovelChaptersCallback {

    @BindView(R.id.top_layout)
    RelativeLayout mHeadLayout;

    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;

    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    @BindView(R.id.settings_layout)
    LinearLayout mSettingsLayout;

    private BaseReadView pageView;

    private AppLogger logger = AppLogger.withTag("ReadNovelActivity");

    private NovelPresenter presenter;

    private int chapterCount;

    private String bookName;

    private String bookId;

    protected ArrayList<NovelContentListResponse.NovelContent> chapterList;

    protected View statusBarView = null;
    private View decorView;

    private boolean isMenuShown = false;

    /**
     * The battery-and-time receiver, its filter and the HH:mm formatter live as fields so setup
     * and onDestroy register and unregister the same receiver.
     */
    private TimeBatteryReceiver batteryReceiver = new TimeBatteryReceiver();
    private IntentFilter receiverFilter = new IntentFilter();
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    protected int getLayoutId() {
        // The full-screen window flag is set here as a side effect of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_read_novel;
    }

    @Override
    protected void initViews() {
        decorView = getWindow().getDecorView();
        statusBarView = StatusBarTintUtils.tintStatusBar(this, ContextCompat.getColor(this, R.color.colorWhite));
        // This same list instance is handed to the page view below and filled later by
        // onContentLoaded, so the view sees the added chapters without a separate setter call.
        chapterList = new ArrayList<>();
        bookName = getString(R.string.default_text);
        // This runs before pageView exists; it only touches the layouts, window flags and status
        // bar.
        setMenuVisible(false);

        bookId = "2259";
        presenter = new NovelPresenter(this);
        presenter.setDetailCallback(this);
        presenter.setContentCallback(this);
        presenter.setChaptersCallback(this);
        logger.debug("dev  ==>>  开始申请小说内容  111");
        // These requests are sent before pageView is created below. The callbacks use pageView
        // without a null check, so they must arrive after initViews has finished.
        presenter.loadNovelDetail(bookId);
        presenter.loadNovelContent(bookId);
        presenter.loadNovelChapters(bookId, "1");
        logger.debug("dev  ==>>  开始申请小说内容  222");

        // The two strings equal Intent.ACTION_BATTERY_CHANGED and ACTION_TIME_TICK.
        // Battery-changed is a sticky broadcast, so it is delivered right after registering, which
        // is why onReceive checks pageView for null.
        receiverFilter.addAction("android.intent.action.BATTERY_CHANGED");
        receiverFilter.addAction("android.intent.action.TIME_TICK");
        registerReceiver(batteryReceiver, receiverFilter);

        pageView = new OverlappedReadView(this, bookId, chapterList, new ReadPageListener());
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(pageView);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.novel_contents_layout, R.id.novel_settings_layout, R.id.novel_model_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.novel_contents_layout:
                // 调到全部目录页面
                Intent intent = new Intent(this, NovelChapterActivity.class);
                intent.putExtra("read_book_id", bookId);
                startActivityForResult(intent, 100);
                break;
            case R.id.novel_model_layout:
                break;
            case R.id.novel_settings_layout:
                // Toggles the settings panel between shown and gone.
                mSettingsLayout.setVisibility(
                        mSettingsLayout.getVisibility() == View.VISIBLE
                                ? View.GONE : View.VISIBLE);
                break;
        }
    }

    protected void exitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // 清除全屏的属性,退出全屏状态
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        StatusBarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * Showing the menu reveals the top and bottom bars and leaves full screen. Hiding it also
     * closes the settings panel and goes back to full screen through onNotice.
     */
    private void setMenuVisible(boolean isMenuShow) {
        if (isMenuShow) {
            mHeadLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            // 退出全屏布局
            exitFullScreen();
        } else {
            mHeadLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            if (mSettingsLayout.getVisibility() == View.VISIBLE) {
                mSettingsLayout.setVisibility(View.GONE);
            }
            onNotice();
        }
    }

    protected void onNotice() {
        //清除内容距离状态栏的距离
        StatusBarUtils.clearContentPadding(this);
        //进入全屏布局
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // 设置全屏的属性
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Low-profile mode dims the system bars while reading.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    class ReadPageListener implements com.example.xhc.zijidedian.novel.PageListener {

        @Override
        public void onPageClick() {
            // A centre tap flips the menu relative to the top bar's current visibility.
            setMenuVisible(mHeadLayout.getVisibility() != View.VISIBLE);
        }

        @Override
        public void onPageRefresh() {
            // A side tap only hides the menu if it is open; it never opens it.
            if (mHeadLayout.getVisibility() == View.VISIBLE) {
                setMenuVisible(false);
            }
        }

        @Override
        public void onChapterChanged(int currentChapterNum) {
            // 预加载前一章和后三章中尚未缓存的内容
            int preChapterNum = 1;
            int nextChapterNum = 3;
            // Checks from one chapter before to three after, skipping the current one, chapter 0
            // and below, and anything past chapterCount. Only chapters with no valid cached
            // file are requested. E.g. chapter 5 of 100 checks 4, 6, 7 and 8. Until
            // onContentLoaded sets chapterCount it is 0, so nothing is requested.
            for (int i = currentChapterNum - preChapterNum; i <= currentChapterNum + nextChapterNum && i <= chapterCount; i++) {
                if (i > 0 && i != currentChapterNum) {
                    File book_file = FileUtils.getValidBookFile(bookId, i);
                    if (book_file == null) {
                        // Each missing chapter is requested as its own call, with the number
                        // passed as a string.
                        presenter.loadNovelChapters(bookId, "" + i);
                    }
                }
            }
        }

        @Override
        public void onMenuToggle() {
            if (mHeadLayout.getVisibility() == View.VISIBLE) {
                setMenuVisible(false);
            }
        }
    }

    @Override
    public void onChaptersLoaded(NovelChaptersResponse.NovelChapter chapters) {
        // The chapter text is decoded before it is written to that chapter's book file. The page
        // view is then reloaded so the factory picks up the new file.
        File file = FileUtils.getBookFile(bookId, chapters.getChapterNum());
        FileUtils.writeText(file.getAbsolutePath(), ViewUtils.decodeContent(chapters.getChapterContent()), false);
        // 重新加载文本内容并绘制
        pageView.reloadContent();
    }

    @Override
    public void onChaptersFailed(String errorStr) {

    }

    @Override
    public void onContentLoaded(NovelContentListResponse.NovelContentSupporter content) {
        // 总的章节
        chapterCount = content.getChapterSize();
        pageView.setNovelContentSupporter(content);
        // Each delivery appends to the list, so a repeated callback would add the chapters again.
        chapterList.addAll(content.getBookChapterModelList());
    }

    @Override
    public void onContentFailed(String errorStr) {

    }

    @Override
    public void onDetailLoaded(NovelDetailResponse.NovelDetail detail) {
        bookName = detail.getBookName();
        pageView.setNovelName(bookName);
    }

    @Override
    public void onDetailFailed(String errorStr) {

    }

    class TimeBatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (pageView == null) {
                return;
            }
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A missing level extra defaults to 0, which is passed on as 100. Example: level
                // 80 is passed as 20.
                int level = intent.getIntExtra("level", 0);
                // 电量取反后传入
                pageView.setBattery(100 - level);
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                // Formats the current time as HH:mm in the default time zone, refreshed on each
                // minute tick.
                String time = timeFormat.format(new Date());
                pageView.setTime(time);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in initViews.
        unregisterReceiver(batteryReceiver);
    }

}
