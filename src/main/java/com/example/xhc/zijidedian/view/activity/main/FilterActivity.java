/*
 * Screen for editing the match filter: distance, age range and sex. initViews loads the four saved
 * values from UserInfoPrefs, with defaults 50, 2, 18 and 60, and shows them. Listeners then update
 * the working fields as the user edits. Tapping the right header icon writes all four values back,
 * sets RESULT_OK and falls through to finish. The left icon finishes without saving or setting a
 * result.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.UserInfoPrefs;
import com.example.xhc.zijidedian.view.weight.seekbar.RangeChangeListener;
import com.example.xhc.zijidedian.view.weight.seekbar.RangeSeekBar;

public class FilterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.man_ll)
    LinearLayout mManLinearLayout;
    @BindView(R.id.iv_man)
    ImageView mManImage;
    @BindView(R.id.tv_man)
    TextView mManTexView;
    @BindView(R.id.woman_ll)
    LinearLayout mWomanLinearLayout;
    @BindView(R.id.iv_woman)
    ImageView mWomanImage;
    @BindView(R.id.tv_woman)
    TextView mWomanTexView;
    @BindView(R.id.limitless_ll)
    LinearLayout mLimitlessLinearLayout;
    @BindView(R.id.iv_limitless)
    ImageView mLimitlessImage;
    @BindView(R.id.tv_limitless)
    TextView mLimitlessTexView;
    @BindView(R.id.tv_range)
    TextView mRangeTextView;
    @BindView(R.id.range_seekbar)
    SeekBar mRangeSeekBar;
    @BindView(R.id.age_seekbar)
    RangeSeekBar mAgeSeeBar;
    @BindView(R.id.min_age)
    TextView mMinAgeTextView;
    @BindView(R.id.max_age)
    TextView mMaxAgeTextView;

    /**
     * These fields are working copies. Nothing is saved until the right header icon is tapped.
     */
    private int mDistance;
    private int mMinAge;
    private int mMaxAge;
    /**
     * onClick sets only 0, 1 or 2. Any other stored value stays in this field unchanged and is
     * written back as is on save.
     */
    private int mSex;

    private AppLogger mLogger = AppLogger.withTag("FilterActivity");

    /**
     * Each select method marks one option with its checked icon and red text and resets the other
     * two. None of them changes mSex; callers must set it themselves.
     */
    private void selectMan() {
        mManImage.setImageResource(R.mipmap.checked_filter_man);
        mManTexView.setTextColor(getResources().getColor(R.color.colorRed));

        mWomanImage.setImageResource(R.mipmap.default_filter_woman);
        mWomanTexView.setTextColor(getResources().getColor(R.color.colorFilterText));

        mLimitlessImage.setImageResource(R.mipmap.default_filter_limitless);
        mLimitlessTexView.setTextColor(getResources().getColor(R.color.colorFilterText));
    }

    private void selectWoman() {
        mManImage.setImageResource(R.mipmap.default_filter_man);
        mManTexView.setTextColor(getResources().getColor(R.color.colorFilterText));

        mWomanImage.setImageResource(R.mipmap.checked_filter_woman);
        mWomanTexView.setTextColor(getResources().getColor(R.color.colorRed));

        mLimitlessImage.setImageResource(R.mipmap.default_filter_limitless);
        mLimitlessTexView.setTextColor(getResources().getColor(R.color.colorFilterText));
    }

    private void selectLimitless() {
        mManImage.setImageResource(R.mipmap.default_filter_man);
        mManTexView.setTextColor(getResources().getColor(R.color.colorFilterText));

        mWomanImage.setImageResource(R.mipmap.default_filter_woman);
        mWomanTexView.setTextColor(getResources().getColor(R.color.colorFilterText));

        mLimitlessImage.setImageResource(R.mipmap.checked_filter_limitless);
        mLimitlessTexView.setTextColor(getResources().getColor(R.color.colorRed));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void initViews() {
        initWindow();
        // This activity is passed as the listener here; the head_left_icon and head_right_icon
        // cases in onClick handle the header icons.
        setupHeader(true, true, R.mipmap.ic_across, R.mipmap.ic_buttocks,
                R.string.display_text, this);

        // Each cast assumes an Integer is stored under the key; any other stored type throws
        // ClassCastException.
        mDistance = (Integer) UserInfoPrefs.get(this, "filter_distance", 50);
        mSex = (Integer) UserInfoPrefs.get(this, "filter_sex", 2);
        mMinAge = (Integer) UserInfoPrefs.get(this, "filter_min_age", 18);
        mMaxAge = (Integer) UserInfoPrefs.get(this, "filter_max_age", 60);

        mRangeSeekBar.setProgress(mDistance);
        // The label shows the bar's progress, not mDistance. If the saved value were above the
        // bar's max, the label would show the clamped value while mDistance kept the saved one
        // until the user drags.
        mRangeTextView.setText(String.format(getString(R.string.kilometre_text), mRangeSeekBar.getProgress() + ""));
        mRangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update mDistance and the label.
                if (fromUser) {
                    mDistance = progress;
                    mRangeTextView.setText(String.format(getString(R.string.kilometre_text), progress + ""));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mAgeSeeBar.setValue(mMinAge, mMaxAge);
        mMinAgeTextView.setText(mMinAge + "");
        mMaxAgeTextView.setText(mMaxAge + "");
        mAgeSeeBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Casting truncates, so a thumb at 24.8 gives age 24. Unlike the distance bar,
                // this listener updates whether or not the change came from the user.
                int minAge = (int) min;
                int maxAge = (int) max;
                mMinAge = minAge;
                mMaxAge = maxAge;
                mMinAgeTextView.setText(mMinAge + "");
                mMaxAgeTextView.setText(mMaxAge + "");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // 0 = woman, 1 = man, otherwise no limit
        if (mSex == 0) {
            selectWoman();
        } else if (mSex == 1) {
            selectMan();
        } else {
            selectLimitless();
        }

        mManLinearLayout.setOnClickListener(this);
        mWomanLinearLayout.setOnClickListener(this);
        mLimitlessLinearLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.man_ll:
                // Sex codes: 1 is man, 0 is woman, 2 is no limit; each matches the branch chosen
                // in initViews.
                mSex = 1;
                selectMan();
                break;
            case R.id.woman_ll:
                mSex = 0;
                selectWoman();
                break;
            case R.id.limitless_ll:
                mSex = 2;
                selectLimitless();
                break;
            case R.id.head_right_icon:
                // All four values are written together, so a save never mixes old and new
                // settings.
                UserInfoPrefs.put(this, "filter_distance", mDistance);
                UserInfoPrefs.put(this, "filter_min_age", mMinAge);
                UserInfoPrefs.put(this, "filter_max_age", mMaxAge);
                UserInfoPrefs.put(this, "filter_sex", mSex);

                // No break here on purpose: the save case falls through to finish.
                setResult(RESULT_OK);
            case R.id.head_left_icon:
                this.finish();
                break;
        }
    }
}
