/*
 * A message-notification settings screen with two toggle buttons. initViews sets the light status
 * bar and the title, hides the right header icon and attaches a toggle-change listener to each
 * toggle. The back arrow finishes the activity.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.toggle_button.weight.ToggleButton;
import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.AppLogger;

public class MessageNotifyActivity extends BaseActivity {

  @BindView(R.id.head_title)
  TextView mTitle;

  @BindView(R.id.head_right_icon)
  TextView mRightView;

  @BindView(R.id.new_msg_notify_toggle)
  ToggleButton mNewMsgNotifyToggle;

  @BindView(R.id.msg_notify_show_toggle)
  ToggleButton mMsgNotifyShowToggle;

  private AppLogger logger = AppLogger.withTag("MessageNotifyActivity");

  @Override
  protected int getLayoutId() {
    return R.layout.activity_message_notify;
  }

  @Override
  protected void initViews() {
    StatusBarUtils.setStatusBarLightMode(this, true);
    mTitle.setText(R.string.message_notify);
    mRightView.setVisibility(View.GONE);

    mNewMsgNotifyToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
      @Override
      public void onToggle(boolean on) {

      }
    });

    mMsgNotifyShowToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
      @Override
      public void onToggle(boolean on) {

      }
    });

  }

  @Override
  protected void initListeners() {
  }

  @OnClick({R.id.head_left_icon})
  public void onClick(View view) {
    switch (view.getId()) {
      // head_left_icon is the only id bound to this handler, so every click that reaches it closes
      // the screen.
      case R.id.head_left_icon:
        finish();
        break;
    }
  }

}
