/*
 * Shows a two-column category picker and returns the chosen pair to the screen that opened it. The
 * first-level list comes from the presenter's loaded categories. Tapping a first-level row
 * remembers its name, highlights it, and feeds its second-level names to the right-hand adapter.
 * Tapping a second-level name sends both names back as RESULT_OK extras and closes the screen. The
 * classifyGroups list is created in initListeners, shared with the first-level adapter by
 * reference, and appended to when categories arrive.
 */
package com.example.xhc.zijidedian.view.activity.nearby;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.nearby.model.MessagePresenter;
import com.example.xhc.zijidedian.nearby.model.NearbyModel;
import com.example.xhc.zijidedian.network.bean.nearby.ReleaseClassify;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.adapter2.ClassifyFirstLevelAdapter;
import com.example.xhc.zijidedian.view.adapter2.ClassifySecondLevelAdapter;

import java.util.ArrayList;

/**
 *@描述 发布商品——分类
 *
 */
public class CommodityReleaseClassifyActivity extends BaseActivity implements NearbyModel.ReleaseClassifyListener {

    @BindView(R.id.head_title)
    TextView mTitleView;
    @BindView(R.id.head_right_icon)
    TextView mRightView;
    @BindView(R.id.first_level_recycler_view)
    RecyclerView mFirstLevelRecyclerView;
    @BindView(R.id.second_level_recycler_view)
    RecyclerView mSecondLevelRecyclerView;

    /**
     * The same list instance is given to firstLevelAdapter, so an adapter position is also an
     * index into this list.
     */
    private ArrayList<TempBeanFirstLevel> classifyGroups;
    private AppLogger logger = AppLogger.withTag("CommodityReleaseClassifyActivity");
    private ClassifyFirstLevelAdapter firstLevelAdapter;
    private ClassifySecondLevelAdapter secondLevelAdapter;
    private MessagePresenter presenter;
    /**
     * Set in the same click that fills the second-level list, so it names the group whose items
     * are on screen when a second-level name is tapped.
     */
    private String firstLevelName;

    @Override
    public void onClassifyLoaded(ArrayList<ReleaseClassify> classifyList) {
        // Each loaded category becomes one group built from its id, first-level name and labels,
        // and is added to the list the adapter already holds.
        for (ReleaseClassify item : classifyList) {
            TempBeanFirstLevel group = new TempBeanFirstLevel(item.getClassifyId(), item.getFirstName(), item.getLabels());
            classifyGroups.add(group);
        }
        // setCategories is called once after the loop, so the first-level list refreshes a single
        // time per load.
        firstLevelAdapter.setCategories(classifyGroups);
    }

    @Override
    public void onClassifyFailed(String msg) {
        // A failed load only shows the message; the lists keep whatever they already had.
        ViewUtils.showToast(this, msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_release_classity;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleView.setText(R.string.classify);
        mRightView.setVisibility(View.GONE);
        // Registering the listener before loadReleaseClassifies() means the result callbacks have somewhere to
        // go.
        presenter = new MessagePresenter(this);
        presenter.setReleaseClassifyListener(this);
        presenter.loadReleaseClassifies();
    }

    @Override
    protected void initListeners() {
        classifyGroups = new ArrayList<>();
        firstLevelAdapter = new ClassifyFirstLevelAdapter(this, classifyGroups);
        mFirstLevelRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mFirstLevelRecyclerView.setAdapter(firstLevelAdapter);
        firstLevelAdapter.setItemClickListener(new ClassifyFirstLevelAdapter.OnFirstLevelClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onItemClick(int position) {
                // Example: tapping row 2 reads classifyGroups.get(2), so the right-hand list shows
                // that group's second-level names.
                ArrayList<String> secondList = classifyGroups.get(position).getSecondLevelList();
                firstLevelName = classifyGroups.get(position).getName();
                // Highlight first, then replace the right-hand items, so the selected row and the
                // visible second-level list always match.
                firstLevelAdapter.setSelectedIndex(position);
                secondLevelAdapter.setItems(secondList);
            }
        });
        secondLevelAdapter = new ClassifySecondLevelAdapter(this);
        mSecondLevelRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSecondLevelRecyclerView.setAdapter(secondLevelAdapter);
        secondLevelAdapter.setItemClickListener(new ClassifySecondLevelAdapter.OnSecondLevelClickListener() {
            @Override
            public void onItemClick(String secondLevelName) {
                // The keys first_level_name and second_level_name are the ones
                // NearbyReleaseCommodityActivity reads for request code 501.
                Intent intent = new Intent();
                intent.putExtra("first_level_name", firstLevelName);
                intent.putExtra("second_level_name", secondLevelName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * Closing from the back icon sets no result, so the caller receives RESULT_CANCELED and keeps
     * its current category.
     */
    @OnClick({R.id.head_left_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
        }
    }

}
