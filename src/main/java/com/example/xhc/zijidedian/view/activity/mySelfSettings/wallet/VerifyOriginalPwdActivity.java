/*
 * Collects the current six-digit pay password on a custom keyboard and asks the service facade to
 * verify it before the user may set a new one. Key taps advance pwdIndex and append to pwdBuilder
 * together, lighting one dot per digit. The header's next-step item sends the digits only when all
 * six are present. The facade answers through the PayVerifyCallback methods: success opens
 * SettingPayPasswordActivity with the entered digits and closes this screen, and failure shows a
 * toast. onRetry and onShow show and dismiss a shared loading dialog.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.wallet;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.facade.ServiceFacade;
import com.example.xhc.zijidedian.facade.SettingModel;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.example.xhc.zijidedian.view.weight.dialog.LoadingDialog;
import com.example.xhc.zijidedian.view.weight.pwdKeyboardView.VirtualKeyboardView;

import java.util.ArrayList;
import java.util.Map;

public class VerifyOriginalPwdActivity extends BaseActivity implements SettingModel.PayVerifyCallback {
  @BindView(R.id.psw_num1)
  ImageView mImagePsw1;
  @BindView(R.id.psw_num2)
  ImageView mImagePsw2;
  @BindView(R.id.psw_num3)
  ImageView mImagePsw3;
  @BindView(R.id.psw_num4)
  ImageView mImagePsw4;
  @BindView(R.id.psw_num5)
  ImageView mImagePsw5;
  @BindView(R.id.psw_num6)
  ImageView mImagePsw6;
  @BindView(R.id.head_title)
  TextView mTitle;
  @BindView(R.id.head_right_icon)
  TextView mRightView;
  @BindView(R.id.keyboard_view)
  VirtualKeyboardView mKeyboardView;
  @BindView(R.id.password_layout)
  LinearLayout mPasswordLayout;
  private AppLogger logger = AppLogger.withTag("VerifyOriginalPwdActivity");
  // 键盘动画
  private Animation showAnim;
  private Animation hideAnim;
  // 各位置的密码圆点
  private ImageView[] pswImages;
  // 最后输入的密码位置
  private int pwdIndex = -1;
  // 支付密码
  private StringBuilder pwdBuilder;

  /**
   * Created on the first onRetry and reused after that.
   */
  private LoadingDialog loadingDialog;
  private ServiceFacade presenter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_verify_original_pwd;
  }

  @Override
  protected void initViews() {
    StatusBarUtils.setStatusBarLightMode(this, true);

    mRightView.setText(R.string.next_step_text);
    mTitle.setText(R.string.setting_pay_password);

    // The callback is registered right after creation so that verify results reach this activity.
    presenter = new ServiceFacade(this);
    presenter.setPayVerifyCallback(this);

    // 各位置的密码圆点
    pswImages = new ImageView[6];

    // Array order matches pwdIndex: index 0 is the first dot and index 5 the sixth.
    pswImages[0] = mImagePsw1;
    pswImages[1] = mImagePsw2;
    pswImages[2] = mImagePsw3;
    pswImages[3] = mImagePsw4;
    pswImages[4] = mImagePsw5;
    pswImages[5] = mImagePsw6;

    showAnim = AnimationUtils.loadAnimation(this, R.anim.keyboard_bottom_in);
    hideAnim = AnimationUtils.loadAnimation(this, R.anim.keyboard_bottom_out);
    // 点击返回收起键盘
    mKeyboardView.getBackLayout().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The keyboard slides out and is set GONE, which is the state the password row checks
        // before showing it again.
        mKeyboardView.startAnimation(hideAnim);
        mKeyboardView.setVisibility(View.GONE);
      }
    });

    // 初始化为空
    pwdBuilder = new StringBuilder();
    mKeyboardView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ArrayList<Map<String, String>> valueList = mKeyboardView.getValueList();
        // 点击的不是位置9和删除键
        if (position < 11 && position != 9) {
          // pwdIndex stays one less than pwdBuilder's length. From -1, a first digit makes it 0
          // and shows dot 0, and at 5 further digits are ignored, so at most six are kept.
          // Positions 9 and 12 or above change nothing.
          if (pwdIndex >= -1 && pwdIndex < 5) {
            pwdIndex++;
            pswImages[pwdIndex].setVisibility(View.VISIBLE);
            pwdBuilder.append(valueList.get(position).get("name"));
          }
        } else {
          // 点击退格键
          if (position == 11) {
            // Backspace needs pwdIndex to be 0 or more. At 5 it hides dot 5, drops to 4 and
            // deletes the last character, and at -1 nothing is removed.
            if (pwdIndex - 1 >= -1) {
              pswImages[pwdIndex].setVisibility(View.GONE);
              pwdIndex--;
              pwdBuilder.delete(pwdBuilder.length() - 1, pwdBuilder.length());
            }
          }
        }
      }
    });

    // Tapping the dot row replays the show animation only when the keyboard is hidden.
    mPasswordLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mKeyboardView.getVisibility() == View.GONE) {
          mKeyboardView.startAnimation(showAnim);
          mKeyboardView.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @Override
  protected void initListeners() {

  }

  @OnClick({R.id.head_left_icon, R.id.head_right_icon})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.head_left_icon:
        finish();
        break;
      case R.id.head_right_icon:
        // Exactly six characters are required, and fewer produce a toast and send no request.
        if (pwdBuilder.toString().length() == 6) {
          presenter.verifyPayPassword(pwdBuilder.toString(), System.currentTimeMillis());
        } else {
          ViewUtils.showToast(this, R.string.next_step_tips);
        }
        break;
    }
  }

  @Override
  public void onPayPasswordVerified() {
    Intent intent = new Intent(this, SettingPayPasswordActivity.class);
    // SettingPayPasswordActivity receives the verified digits under the old_password extra, and
    // finishing here keeps this screen off the back stack.
    intent.putExtra("old_password", pwdBuilder.toString());
    startActivity(intent);
    finish();
  }

  @Override
  public void onPayPasswordWrong(String message) {
    // The facade's message is not shown, and the entered digits stay, so the user must backspace
    // before trying again.
    ViewUtils.showToast(this, R.string.input_pwd_again);
  }

  @Override
  public void onShow() {
    // The null check covers onShow arriving before any onRetry has created the dialog.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void onRetry() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    loadingDialog.show();
  }
}
