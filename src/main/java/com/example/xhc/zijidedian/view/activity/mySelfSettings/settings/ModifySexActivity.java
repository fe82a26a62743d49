/*
 * Lets the user pick one of two sexes, coded 101 and 100. The starting value arrives as the
 * "pass_sex" extra and a tick image marks the current pick. The completion button returns the pick
 * to the caller under "result_sex" with result code 300, while the back icon finishes without
 * setting a result.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;

/**
 * 修改性别
 */

public class ModifySexActivity extends BaseActivity {

    @BindView(R.id.iv_sex_man)
    ImageView mManImageView;

    @BindView(R.id.iv_sex_female)
    ImageView mFemaleImageView;

    @BindView(R.id.head_title)
    TextView mTitleView;

    @BindView(R.id.head_right_icon)
    TextView mRightView;

    //101 表示男, 100 表示女
    private int selectedSex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_sex;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mTitleView.setText(R.string.sex_settings);
        mRightView.setText(R.string.complete);
        // A missing extra defaults to 101. Any value other than 101 or 100 leaves both images as
        // the layout set them, and selectedSex keeps that value until a row is tapped.
        selectedSex = getIntent().getIntExtra("pass_sex", 101);
        if (selectedSex == 101){
            selectMan();
        } else if (selectedSex == 100){
            selectFemale();
        }
    }

    /**
     * The two helpers mirror each other so that exactly one tick is visible. INVISIBLE keeps the
     * hidden image's space, so the layout does not shift.
     */
    private void selectMan(){
        mManImageView.setVisibility(View.VISIBLE);
        mFemaleImageView.setVisibility(View.INVISIBLE);
    }

    private void selectFemale(){
        mManImageView.setVisibility(View.INVISIBLE);
        mFemaleImageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
    }

    @OnClick({R.id.man_layout, R.id.female_layout, R.id.head_left_icon, R.id.head_right_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.man_layout:
                selectMan();
                // The field is updated together with the images so the value returned matches what
                // is shown.
                selectedSex = 101;
                break;
            case R.id.female_layout:
                selectFemale();
                selectedSex = 100;
                break;
            case R.id.head_left_icon:
                finish();
                break;
            case R.id.head_right_icon:
                Intent intent = new Intent();
                intent.putExtra("result_sex", selectedSex);
                // 300 is not RESULT_OK, so the caller has to compare against 300 before it reads
                // "result_sex".
                setResult(300, intent);
                finish();
                break;
        }
    }
}
