/*
 * Shows wallet transactions for one year and month, one page of 10 at a time, with total spending
 * and income for that month. initViews sets the current month, registers this activity as the
 * facade's callback and requests page 1. The load-more footer and the month picker in onNotice
 * request pages through the same facade. Results return through onWalletRecordLoaded or
 * onWalletRecordFailed. Those callbacks share year, month, currentPage and the records list, which
 * the adapter also holds.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.facade.ServiceFacade;
import com.example.xhc.zijidedian.facade.SettingModel.WalletRecordCallback;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.network.bean.wallet.WalletRecordRequest;
import com.example.xhc.zijidedian.network.bean.wallet.WalletRecordResponse;
import com.example.xhc.zijidedian.view.adapter.WalletRecordAdapter;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WalletRecordActivity extends BaseActivity implements WalletRecordCallback {

    @BindView(R.id.head_title)
    TextView mTitle;

    @BindView(R.id.head_right_icon)
    TextView mRightView;

    @BindView(R.id.tv_show_time)
    TextView mTimeText;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.no_wallet_record)
    TextView mNoWalletRecordText;

    @BindView(R.id.rl_wallet_record)
    RelativeLayout mWalletRecordLayout;

    @BindView(R.id.consume_text)
    TextView mConsumeText;

    @BindView(R.id.income_text)
    TextView mIncomeText;

    private AppLogger logger = AppLogger.withTag("WalletRecordActivity");
    private ServiceFacade presenter;
    private WalletRecordAdapter adapter;
    /**
     * One list shared with the adapter; it is cleared or appended to here and then passed back to
     * the adapter.
     */
    private ArrayList<WalletRecordResponse.WalletRecord> records;
    /**
     * The next page to request, counting from 1. It advances only when a page loads.
     */
    private int currentPage;
    private LoadingDialog loadingDialog;
    /**
     * year and month hold the period being queried; month is 1-based.
     */
    private int year;
    private int month;

    //弹出年月选择器，选中后按新年月重新查询
    private void onNotice() {
        Date date = new Date(System.currentTimeMillis());
        // The pattern leaves a trailing space, which Double.parseDouble ignores, so "03 " becomes
        // 3.0 and then 3.
        int currentYear = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        int currentMonth = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        Calendar selectedCalendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 means January; this is the picker's fixed lower
        // bound.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        //设置日期
        endDate.set(currentYear, currentMonth - 1, 1);
        // Preselects the month last queried; if either field is 0, it falls back to the current
        // month.
        if (year != 0 && month != 0) {
            selectedCalendar.set(year, month - 1, 1);
        } else {
            selectedCalendar.set(currentYear, currentMonth - 1, 1);
        }

        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = new SimpleDateFormat("yyyy-MM").format(date);
                mTimeText.setText(time);
                // A formatted value such as "2021-07" splits into "2021" and "07", and
                // Integer.valueOf turns "07" into 7. If parsing fails, year and month keep their
                // earlier values.
                String[] divide = time.split("-");
                if (divide.length >= 2) {
                    try {
                        year = Integer.valueOf(divide[0]);
                        month = Integer.valueOf(divide[1]);
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
                // Clearing the list and resetting to page 1 makes the new month replace the old
                // results instead of being appended to them.
                records.clear();
                currentPage = 1;
                presenter.getWalletRecord(new WalletRecordRequest("" + year, "" + month, "" + currentPage, "10", 1));
                // Re-enables load-more, which a failed request may have turned off.
                mRefreshLayout.setNoMoreData(false);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setCancelText(getString(R.string.cancel_text))//取消按钮文字
                .setSubmitText(getString(R.string.confirm_text))//确认按钮文字
                .a(false)
                .setDate(selectedCalendar)//默认选中的Calendar对象
                .setRangDate(startDate, endDate)//起始与结束日期
                .setLabel("年", "月", "", "", "", "")//标签文字
                .build()
                .show();
    }

    @Override
    public void onWalletRecordLoaded(WalletRecordResponse.WalletRecordSupporter supporter) {
        logger.debug("MyShopLog:  ==>>  onGetRecordSuccess... ");
        currentPage ++;

        mNoWalletRecordText.setVisibility(View.GONE);
        mWalletRecordLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);

        String totalExpend = supporter.getTotalExpend();
        String totalIncome = supporter.getTotalIncome();
        if (TextUtils.isEmpty(totalExpend)) {
            mConsumeText.setText("0");
        } else {
            mConsumeText.setText(totalExpend);
        }
        if (TextUtils.isEmpty(totalIncome)) {
            mIncomeText.setText("0");
        } else {
            mIncomeText.setText(totalIncome);
        }

        // Appends the new page to the shared list and hands it to the adapter again so it can show
        // the combined list.
        records.addAll(supporter.getRecords());
        adapter.setRecords(records);

        // Ends the footer's loading state after a 1500 ms delay.
        mRefreshLayout.finishLoadMore(1500);
    }

    @Override
    public void onWalletRecordFailed(String reason) {
        logger.debug("MyShopLog:  ==>>  onGetRecordFailed...   reason = " + reason);
        if (records == null || records.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mConsumeText.setText("0");
            mIncomeText.setText("0");
        }
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onShow() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onRetry() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_record;
    }

    @Override
    protected void initViews() {
        // Requests the translucent status bar setting for this activity.
        StatusBarUtils.setTranslucentFlag(this, true);

        mTitle.setText(R.string.small_change);

        mRightView.setVisibility(View.GONE);

        currentPage = 1;

        presenter = new ServiceFacade(this);
        presenter.setWalletRecordCallback(this);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-based month used in requests.
        month = calendar.get(Calendar.MONTH) + 1;
        presenter.getWalletRecord(new WalletRecordRequest("" + year, "" + month, "" + currentPage, "10", 1));

        Date date = new Date();
        String time = new SimpleDateFormat("yyyy-MM").format(date);
        mTimeText.setText(time);

        records = new ArrayList<>();
        adapter = new WalletRecordAdapter(this, records);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // Pull-down refresh is off; only the footer's load-more fetches data.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests whatever page currentPage holds for the current year and month; a
                // successful load has already advanced it.
                presenter.getWalletRecord(new WalletRecordRequest("" + year, "" + month, "" + currentPage, "10", 1));
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.option_more, R.id.head_left_icon})
    public void onLClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.option_more:
                onNotice();
                break;
        }
    }
}
