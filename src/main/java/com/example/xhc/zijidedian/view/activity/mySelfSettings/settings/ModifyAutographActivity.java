/*
 * Edits the user's signature text. initViews reads the current text from the "myself_autograph"
 * extra, and initListeners puts it into the EditText. Every text change updates a counter of
 * characters left out of 30. The complete button returns the text to the caller under the same
 * extra with RESULT_OK, or shows a toast when the field is empty; the back arrow leaves without a
 * result.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.base.BaseActivity;
import com.example.xhc.zijidedian.statusbar.StatusBarUtils;
import com.example.xhc.zijidedian.util.ViewUtils;

public class ModifyAutographActivity extends BaseActivity {

  @BindView(R.id.head_right_icon)
  TextView mRightHeadView;

  @BindView(R.id.head_title)
  TextView mTitle;

  @BindView(R.id.et_autograph)
  EditText mAutographView;

  @BindView(R.id.tv_autograph_limit)
  TextView mAutographLimitView;

  private String autograph;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_modify_autograph;
  }

  @Override
  protected void initViews() {
    StatusBarUtils.setStatusBarLightMode(this, true);
    mRightHeadView.setText(R.string.complete);
    mTitle.setText(R.string.setting_personal_autograph);
    autograph = getIntent().getStringExtra("myself_autograph");
  }

  @Override
  protected void initListeners() {
    // Depends on initViews having already read autograph. Setting the text here also fires
    // afterTextChange, so the counter starts from the loaded text.
    if (!TextUtils.isEmpty(autograph)) {
      mAutographView.setText(autograph);
    }
  }

  @OnTextChanged(value = R.id.et_autograph,
          callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void afterTextChange() {
    // Remaining characters out of 30; for example, a 12-character signature shows "18".
    int length = 30 - mAutographView.getText().length();
    mAutographLimitView.setText(length + "");
  }

  @OnClick({R.id.head_right_icon, R.id.head_left_icon})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.head_left_icon:
        finish();
        break;

      case R.id.head_right_icon:
        // Any non-empty text is accepted, including text made only of spaces.
        if (mAutographView.getText().length() > 0) {
          Intent intent = new Intent();
          intent.putExtra("myself_autograph", mAutographView.getText().toString());
          setResult(RESULT_OK, intent);
          finish();
          return;
        }

        ViewUtils.showToast(this, R.string.please_content_input);
        break;
    }
  }

}
