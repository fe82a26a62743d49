/*
 * Lists four report categories. Tapping one posts its label as a sticky ReportTitle event, then
 * asks the parent activity to switch the shared frame to DetailReportFragment. Posting before
 * switching means the detail fragment receives the label as soon as it registers with EventBus.
 * The back key and the header's left icon both finish the activity.
 */
package com.example.xhc.zijidedian.view.fragment.accuse;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseFragment;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.activity.otherShopkeeper.AnonymousReportActivity;

import org.greenrobot.eventbus.EventBus;

public class TotalReportFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "total_report";
    @BindView(R.id.rl_swindle)
    RelativeLayout mSwindleLayout;

    @BindView(R.id.rl_pornographic)
    RelativeLayout mPornographicLayout;

    @BindView(R.id.rl_harass)
    RelativeLayout mHarassLayout;

    @BindView(R.id.rl_other)
    RelativeLayout mOtherLayout;

    private AppLogger logger = AppLogger.withTag(TotalReportFragment.class.getSimpleName());

    private AnonymousReportActivity parentActivity;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_total_report, null);
    }

    public String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void initViews(View view) {
        // Passing this as the listener routes header icon clicks to onClick, where head_left_icon
        // closes the activity.
        setupHeader(view, true, false, R.mipmap.ic_back_black, 0, R.string.anonymous_report_text, this);
        parentActivity = (AnonymousReportActivity) getActivity();
        mSwindleLayout.setOnClickListener(this);
        mPornographicLayout.setOnClickListener(this);
        mHarassLayout.setOnClickListener(this);
        mOtherLayout.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the whole report activity and consumes the key.
            parentActivity.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pornographic:
                // Each row posts its own string resource, and DetailReportFragment compares the
                // title against these same resources to pick the report code, so a label changed
                // here has to match there.
                EventBus.getDefault().postSticky(new ReportTitle(getString(R.string.pornographic_text)));
                parentActivity.switchFragment(R.id.report_frame_layout, getFragmentTag(), DetailReportFragment.TAG, false);
                break;
            case R.id.rl_swindle:
                EventBus.getDefault().postSticky(new ReportTitle(getString(R.string.swindle_text)));
                parentActivity.switchFragment(R.id.report_frame_layout, getFragmentTag(), DetailReportFragment.TAG, false);
                break;
            case R.id.rl_harass:
                EventBus.getDefault().postSticky(new ReportTitle(getString(R.string.harass_text)));
                parentActivity.switchFragment(R.id.report_frame_layout, getFragmentTag(), DetailReportFragment.TAG, false);
                break;
            case R.id.rl_other:
                EventBus.getDefault().postSticky(new ReportTitle(getString(R.string.other_text)));
                parentActivity.switchFragment(R.id.report_frame_layout, getFragmentTag(), DetailReportFragment.TAG, false);
                break;
            case R.id.head_left_icon:
                getActivity().finish();
                break;
        }
    }
}
