// Stands in for the YPX image picker's entry class com.ypx.imagepicker.ImagePicker. Its static methods
// keep the shrunk names they are called by (a(presenter) opens a picker builder; a(Application) sets the
// context; a(Context, boolean, boolean, boolean) loads the device's media list ahead of the first pick),
// since which real methods they are cannot be told for certain.
package com.ypx.imagepicker;

import android.app.Application;
import android.content.Context;

import com.ypx.imagepicker.builder.PickerBuilder;
import com.ypx.imagepicker.e.a_2;

public class ImagePicker {
    static Context appContext;

    public static PickerBuilder a(a_2 presenter) {
        return new PickerBuilder(presenter);
    }

    /** the application context the picker reads the media store with */
    public static void a(Application application) {
        appContext = application;
    }

    public static Context context(Context fallback) {
        return appContext != null ? appContext : fallback.getApplicationContext();
    }

    /** loads the media list in the background: with images, with videos, with gifs */
    public static void a(Context context, boolean loadImage, boolean loadVideo, boolean loadGif) {
        MediaList.preload(context(context), loadImage, loadVideo, loadGif);
    }
}
