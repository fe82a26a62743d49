// Stands in for the YPX image picker's presenter interface (shrunk com.ypx.imagepicker.e.a_2; which real
// presenter method each shrunk name is cannot be told for certain, so they keep the names called):
// the app's picker/ImagePickerDelegate implements it. This stand-in's picker uses a(ImageView, String) for
// the grid's images, b(ImageView, String) for the large view of a long-pressed image, a(Context) for the
// bottom view, b(Context) when the picker closes, and a(Activity, ImageItem, boolean) on each selection change.
package com.ypx.imagepicker.e;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ypx.imagepicker.bean.ImageItem;

public interface a_2 {
    void a(ImageView imageView, String path);

    void b(ImageView imageView, String path);

    View a(Context context);

    void b(Context context);

    void a(Activity activity, ImageItem imageItem, boolean isSelected);
}
