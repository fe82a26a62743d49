/*
 * Binds MessageNotifyActivity's title, right icon and two toggle fields to views in the inflated
 * layout. It also sends head_left_icon clicks through a DebouncingOnClickListener to
 * target.onClick. unbind clears those fields and the listener, and throws IllegalStateException if
 * it is called again.
 */
package com.example.xhc.zijidedian.view.activity.mySelfSettings.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.toggle_button.weight.ToggleButton;
import com.example.xhc.zijidedian.R;

public class MessageNotifyActivity_ViewBinding implements Unbinder {
  private MessageNotifyActivity target;

  /**
   * Stored only so that unbind can clear the listener set on it.
   */
  private View headLeftIconView;

  public MessageNotifyActivity_ViewBinding(final MessageNotifyActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mTitle'", TextView.class);
    target.mRightView = Utils.findRequiredViewAsType(source, R.id.head_right_icon, "field 'mRightView'", TextView.class);
    target.mNewMsgNotifyToggle = Utils.findRequiredViewAsType(source, R.id.new_msg_notify_toggle, "field 'mNewMsgNotifyToggle'", ToggleButton.class);
    target.mMsgNotifyShowToggle = Utils.findRequiredViewAsType(source, R.id.msg_notify_show_toggle, "field 'mMsgNotifyShowToggle'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.head_left_icon, "method 'onClick'");
    headLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.mTitle = null;
    target.mRightView = null;
    target.mNewMsgNotifyToggle = null;
    target.mMsgNotifyShowToggle = null;

    headLeftIconView.setOnClickListener(null);
    headLeftIconView = null;
  }
}
