/*
 * Binds DragImageCodeActivity's DragImageView field to the view with id dragView, and nulls it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.example.xhc.zijidedian.view.weight.redEnvelopes.DragImageView;

public class DragImageCodeActivity_ViewBinding implements Unbinder {
  private DragImageCodeActivity activity;

  public DragImageCodeActivity_ViewBinding(DragImageCodeActivity target, View source) {
    this.activity = target;

    target.mDragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'mDragView'", DragImageView.class);
  }

  @Override
  public void unbind() {
    DragImageCodeActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mDragView = null;
  }
}
