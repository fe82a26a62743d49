/*
 * Hosts an anonymous report flow: it reads the accuser and accused ids from the launching intent,
 * places a TotalReportFragment in the report frame, and hands the back key to the current
 * fragment. Fragments can read both ids back through onNotice and getAccusedId.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.content.Intent;
import android.view.KeyEvent;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.view.fragment.accuse.TotalReportFragment;

/**
 * 展示匿名举报的activity
 */
public class AnonymousReportActivity extends BaseActivity {
    private String accuserId;
    private String accusedId;

    public String onNotice() {
        //返回举报者的id
        return accuserId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anonymous_report;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this,true);
        Intent intent = getIntent();
        // Either extra is null when the launcher leaves out its key, and the matching getter then
        // returns null.
        accuserId = intent.getStringExtra("AccuserId");
        accusedId = intent.getStringExtra("AccusedId");
    }

    @Override
    protected void initListeners() {
        addFragment(R.id.report_frame_layout,new TotalReportFragment(),"total_report");
    }

    public String getAccusedId() {
        return accusedId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键点击
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes only to the current fragment and super is skipped for it, so the
            // activity reports whatever the fragment returns.
            return currentFragment.onKeyDown(keyCode,event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
