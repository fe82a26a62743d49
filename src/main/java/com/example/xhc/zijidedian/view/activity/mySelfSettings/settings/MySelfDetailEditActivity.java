/*
 * Edit page for the profile passed in under "myself_info". The nickname is changed through a
 * dialog and the birth date through a date picker. The signature and sex are changed in child
 * activities whose results come back in onActivityResult. Every change is written both to the
 * shown text and to myselfInfo. Leaving by the back key or the back icon calls onNotice, which
 * returns myselfInfo with RESULT_OK, so the caller gets the profile whether or not anything
 * changed.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.base.event.UserProfile;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.view.weight.GeneralModifyDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MySelfDetailEditActivity extends BaseActivity {
    @BindView(R.id.head_title)
    TextView mTitle;
    @BindView(R.id.head_right_icon)
    TextView mRightHeadView;
    @BindView(R.id.tv_nick_name)
    TextView mNickName;
    @BindView(R.id.tv_user_id)
    TextView mUserId;
    @BindView(R.id.tv_birthday)
    TextView mBirthTime;
    @BindView(R.id.tv_sex)
    TextView mSexView;
    @BindView(R.id.tv_autograph)
    TextView mAutograph;
    @BindView(R.id.nick_name_layout)
    RelativeLayout mNickNameLayout;
    @BindView(R.id.user_id_layout)
    RelativeLayout mUserIdLayout;
    @BindView(R.id.birth_layout)
    RelativeLayout mBirthTimeLayout;
    @BindView(R.id.autograh_layout)
    RelativeLayout mAutographLayout;
    private UserProfile myselfInfo;
    private String nickName;
    /**
     * Set to true only when the incoming sex is neither "0" nor "1"; the sex row opens
     * ModifySexActivity only in that case.
     */
    private boolean sexEditable = false;
    /**
     * Sex code sent to and read back from ModifySexActivity: 100 is female and 101 is male. It
     * starts at male.
     */
    private int selectedSex = 101;
    private AppLogger logger = AppLogger.withTag(MySelfDetailEditActivity.class.getSimpleName());
    /**
     * Held so repeated taps reuse one dialog. Both dialog callbacks set it back to null, so the
     * next tap builds a new dialog seeded with the current nickname.
     */
    private GeneralModifyDialog editDialog;

    /**
     * Returns the possibly edited profile under the same "myself_info" key the caller used to send
     * it.
     */
    private void onNotice() {
        Intent intent = new Intent();
        intent.putExtra("myself_info", myselfInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showBirthdayPicker() {
        String year = "yyyy ";
        String month = "MM ";
        String day = "dd ";
        Date date = new Date(System.currentTimeMillis());
        // The patterns end in a space. Double.parseDouble ignores surrounding whitespace, so a
        // month formatted as "03 " becomes 3.
        int nowYear = (int) Double.parseDouble(new SimpleDateFormat(year).format(date));
        int nowMonth = (int) Double.parseDouble(new SimpleDateFormat(month).format(date));
        int nowDay = (int) Double.parseDouble(new SimpleDateFormat(day).format(date));
        Calendar calendar = Calendar.getInstance();
        // A stored birth date such as "1995-07-20" splits into 1995, 07 and 20 and presets the
        // picker to 20 July 1995; Calendar months start at 0, hence the minus one. A missing or
        // badly formed date lands in the catch, and the picker opens on today.
        if (myselfInfo != null) {
            try {
                String birthDay = myselfInfo.getBirthTime();
                String[] array = birthDay.split("-");
                calendar.set(Integer.valueOf(array[0]), Integer.valueOf(array[1]) - 1, Integer.valueOf(array[2]));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        Calendar startDate = Calendar.getInstance();
        // Only dates from 1 January 1900 up to today can be chosen.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(nowYear, nowMonth - 1, nowDay);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(MySelfDetailEditActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String formatInfo = "yyyy-MM-dd";
                String time = new SimpleDateFormat(formatInfo).format(date);
                Log.d("MyShopLog:", "===>>>  date = " + time);
                // The chosen date is stored in the yyyy-MM-dd form that the preset parsing above
                // splits on "-".
                myselfInfo.setBirthTime(time);
                mBirthTime.setText(time);
            }
        });
        // Only the year, month and day columns are shown; the three false entries hide the time
        // columns.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timePickerBuilder.setCancelText(getString(R.string.cancel_text));
        timePickerBuilder.setSubmitText(getString(R.string.confirm_text));
        timePickerBuilder.a(false);
        timePickerBuilder.setDate(calendar);
        timePickerBuilder.setLabel("年", "月", "日", "", "", "");
        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.build().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myself_detail_edit;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        mRightHeadView.setVisibility(View.GONE);
        mTitle.setText(R.string.personal_info);
        Intent intent = getIntent();
        myselfInfo = (UserProfile) intent.getSerializableExtra("myself_info");
        if (myselfInfo != null) {
            nickName = myselfInfo.getUsername();
        }
    }

    @Override
    protected void initListeners() {
        // Without a profile, every view keeps its layout text.
        if (myselfInfo != null) {
            mNickName.setText(myselfInfo.getUsername());
            mUserId.setText(myselfInfo.getUserId());
            mBirthTime.setText(myselfInfo.getBirthTime());
            String sex = myselfInfo.getSex();
            //性别：0->女；1->男
            if ("0".equals(sex)) {
                sexEditable = false;
                mSexView.setText(R.string.sex_female);
            } else if ("1".equals(sex)) {
                sexEditable = false;
                mSexView.setText(R.string.sex_man);
            } else {
                // An unset or unknown sex leaves the sex row editable, and its text view keeps the
                // layout default.
                sexEditable = true;
            }

            if (!TextUtils.isEmpty(myselfInfo.getAutograph())) {
                mAutograph.setText(myselfInfo.getAutograph());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 260 is the signature page and expects RESULT_OK. Request 345 is the sex page,
        // which answers with result code 300 rather than RESULT_OK.
        if (requestCode == 260 && resultCode == RESULT_OK) {
            String autograph = data.getStringExtra("myself_autograph");
            myselfInfo.setAutograph(autograph);
            mAutograph.setText(autograph);
        } else if (requestCode == 345 && resultCode == 300) {
            // A missing extra reads as 0, which matches neither branch. The profile then stays
            // unchanged, though selectedSex becomes 0.
            int sex = data.getIntExtra("result_sex", 0);
            selectedSex = sex;
            // 100 -> female, 101 -> male
            if (sex == 100) {
                myselfInfo.setSex("0");
                mSexView.setText(R.string.sex_female);
            } else if (sex == 101) {
                myselfInfo.setSex("1");
                mSexView.setText(R.string.sex_man);
            }
        }
    }

    @OnClick({R.id.head_left_icon, R.id.nick_name_layout, R.id.user_id_layout, R.id.birth_layout,
            R.id.autograh_layout, R.id.sex_layout})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.head_left_icon:
                onNotice();
                break;
            case R.id.nick_name_layout:
                if (editDialog == null) {
                    editDialog = new GeneralModifyDialog(this,
                            getString(R.string.modify_nick_name));
                    editDialog.setContent(myselfInfo.getUsername());
                    editDialog.setListener(new GeneralModifyDialog.ModifyListener() {
                        @Override
                        public void onConfirm(String nickname) {
                            nickName = nickname;
                            myselfInfo.setUsername(nickName);
                            mNickName.setText(nickName);
                            editDialog = null;
                        }

                        @Override
                        public void onCancel() {
                            editDialog = null;
                        }
                    });
                }
                editDialog.show();
                break;
            // Tapping the user id row does nothing; the id is shown for display only.
            case R.id.user_id_layout:
                break;
            case R.id.birth_layout:
                showBirthdayPicker();
                break;
            case R.id.sex_layout:
                // Once a sex is set, taps on this row are ignored.
                if (sexEditable) {
                    intent = new Intent(this, ModifySexActivity.class);
                    intent.putExtra("pass_sex", selectedSex);
                    startActivityForResult(intent, 345);
                }
                break;
            case R.id.autograh_layout:
                intent = new Intent(this, ModifyAutographActivity.class);
                // The current signature is passed in so the signature page can start from it.
                intent.putExtra("myself_autograph", myselfInfo.getAutograph());
                startActivityForResult(intent, 260);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled and consumed here, so the default finish without a result never
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onNotice();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
