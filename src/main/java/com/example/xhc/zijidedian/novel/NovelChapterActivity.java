/*
 * Shows a book's chapter list. The book id comes from the "read_book_id" intent extra. If the id
 * is empty, setup stops before the presenter and adapter exist. Otherwise a NovelPresenter is
 * asked for the content list, and its onContentLoaded callback hands the chapter models to a
 * vertical ChapterListAdapter. The back icon returns a result and closes the screen.
 */
package com.example.xhc.zijidedian.novel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.mvp.novel.NovelModel;
import com.example.xhc.zijidedian.mvp.novel.NovelPresenter;
import com.example.xhc.zijidedian.network.bean.novel.NovelContentListResponse;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;

public class NovelChapterActivity extends BaseActivity implements NovelModel.NovelContentCallback {
    @BindView(R.id.head_title)
    TextView mTitleView;

    @BindView(R.id.head_right_icon)
    TextView mRightView;

    @BindView(R.id.chapter_recycler_view)
    RecyclerView mRecyclerView;

    public AppLogger logger = AppLogger.withTag("NovelChapterActivity");

    private ChapterListAdapter chapterAdapter;

    private NovelPresenter presenter;

    private String bookId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_novel_chapter;
    }

    @Override
    protected void initViews() {
        mRightView.setVisibility(View.GONE);
        mTitleView.setText(getString(R.string.contents));
        // 设置状态栏颜色
        StatusBarUtils.setStatusBarLightMode(this, true);

        // An empty or missing id returns here, leaving presenter and chapterAdapter null and the
        // list blank.
        bookId = getIntent().getStringExtra("read_book_id");
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        // 申请书的目录内容
        presenter = new NovelPresenter(this);
        presenter.setContentCallback(this);
        // The request is sent before the adapter is created. onContentLoaded uses chapterAdapter
        // without a null check, so the adapter must exist by the time that callback runs.
        presenter.loadNovelContent(bookId);

        //设置RecyclerView属性
        chapterAdapter = new ChapterListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(chapterAdapter);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.head_left_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_icon:
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1);
                finish();
                break;
        }
    }

    @Override
    public void onContentLoaded(NovelContentListResponse.NovelContentSupporter content) {
        logger.debug("dev  ==>>  获取目录成功，开始设置数据。。。");
        // Replaces the adapter's data with the loaded chapter models.
        chapterAdapter.setChapters(content.getBookChapterModelList());
    }

    /**
     * Failures are ignored; the list simply stays empty.
     */
    @Override
    public void onContentFailed(String errorStr) {

    }
}
