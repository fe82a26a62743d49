/*
 * Binds BigImageActivity's PhotoView field to the view with id photo_view when constructed, and
 * nulls it again on unbind.
 */
package com.example.xhc.zijidedian.view.activity.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xhc.zijidedian.R;
import com.github.chrisbanes.photoview.PhotoView;

public class BigImageActivity_ViewBinding implements Unbinder {
  private BigImageActivity activity;

  public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
    this.activity = target;

    // findRequiredViewAsType throws if the layout has no photo_view or it is not a PhotoView.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    BigImageActivity target = this.activity;
    // Because activity is nulled below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mPhotoView = null;
  }
}
