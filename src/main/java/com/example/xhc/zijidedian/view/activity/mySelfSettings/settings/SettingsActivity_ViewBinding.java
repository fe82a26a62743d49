package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;

/**
 * Wires SettingsActivity's fields and its onClick handler to activity_settings.
 */
public class SettingsActivity_ViewBinding implements Unbinder {

  private static final int[] CLICK_IDS = {R.id.head_left_icon, R.id.rl_account_safe, R.id.rl_general,
      R.id.rl_message_notify, R.id.rl_about_my_shop, R.id.rl_black_list, R.id.btn_logout};

  private SettingsActivity target;
  private View[] clickViews = new View[CLICK_IDS.length];

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mTitle = null;
    target.mRightView = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
