// Part of the stand-in for the YPX image picker: reads the device's images (and videos if asked) from
// MediaStore, newest first; preload sets which kinds are listed and reads the store once ahead.
package com.ypx.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public final class MediaList {
    private static boolean withImages = true;
    private static boolean withVideos;
    private static boolean withGifs = true;

    private MediaList() {
    }

    static void preload(final Context context, boolean images, boolean videos, boolean gifs) {
        withImages = images;
        withVideos = videos;
        withGifs = gifs;
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(context);
            }
        }, "media-preload").start();
    }

    /** queries MediaStore now (call off the main thread); an unreadable store gives an empty list */
    public static synchronized List<ImageItem> load(Context context) {
        List<ImageItem> items = new ArrayList<>();
        if (withImages) {
            query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, items);
        }
        if (withVideos) {
            query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, items);
        }
        return items;
    }

    private static void query(Context context, Uri uri, List<ImageItem> into) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String mime = cursor.getString(1);
                if (path != null && (withGifs || !"image/gif".equals(mime))) {
                    into.add(new ImageItem(path, mime));
                }
            }
        } catch (RuntimeException e) {
            // no storage permission or no media provider: nothing to list
        }
    }
}
