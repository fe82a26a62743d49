/*
 * Builds and launches a system crop intent, and keeps a process-wide static list of every
 * destination Uri passed to start, newest last. When the result intent names no output,
 * getOutputUri falls back to the newest entry. clearCache deletes the file behind every older
 * file-scheme entry and trims the list to the newest. The list is guarded by its own lock because
 * these static methods can be reached from any instance.
 */
package com.xhc.zijidedian.dragsquareimage.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 把一张图片裁成正方形：交给系统的裁剪界面（com.android.camera.action.CROP），结果写到
 * 调用方给的目标 Uri，界面以请求码 REQUEST_CROP 返回。
 * 用法：ImageCropper.create(源, 目标).prepare().start(activity, fragment)；在 onActivityResult 里
 * 收到 REQUEST_CROP 后用 getOutputUri(data) 取结果，clearCache() 删除以前裁剪留下的文件。
 */
public class ImageCropper {
    /**
     * Request code that callers match in onActivityResult.
     */
    public static final int REQUEST_CROP = 6709;
    /** 正方形输出的边长（px） */
    private static final int OUTPUT_SIZE = 600;

    /** 已启动过的裁剪的输出文件，最后一个是当前这次 */
    private static final List<Uri> outputs = new ArrayList<>();

    private final Uri source;
    private final Uri destination;
    /**
     * Built by prepare; start builds it if it is still null, so calling prepare first is optional.
     */
    private Intent cropIntent;

    private ImageCropper(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static ImageCropper create(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    /**
     * 准备裁剪参数：1:1，输出 600x600 的 JPEG 写到目标 Uri。
     */
    public ImageCropper prepare() {
        // If no installed activity handles this action, startActivityForResult throws
        // ActivityNotFoundException.
        cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", OUTPUT_SIZE);
        cropIntent.putExtra("outputY", OUTPUT_SIZE);
        cropIntent.putExtra("scale", true);
        // With return-data false, the image comes back through the EXTRA_OUTPUT Uri rather than
        // inside the result intent.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", "JPEG");
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return this;
    }

    /**
     * 启动裁剪界面，结果回到 fragment 的 onActivityResult。fragment 为 null 时回到 activity。
     */
    public void start(Activity activity, Fragment fragment) {
        if (cropIntent == null) {
            prepare();
        }
        synchronized (outputs) {
            // Recorded before launching, so getOutputUri can fall back to it even if the crop app
            // returns no data. A launch that fails still leaves the entry in the list.
            outputs.add(destination);
        }
        // A fragment receives its own result callback; activity is used only when fragment is
        // null, so it must then be non-null.
        if (fragment != null) {
            fragment.startActivityForResult(cropIntent, REQUEST_CROP);
        } else {
            activity.startActivityForResult(cropIntent, REQUEST_CROP);
        }
    }

    /**
     * 裁剪结果的 Uri：返回的 Intent 里带了就用它，否则是最近一次 start 时给的目标 Uri。
     */
    public static Uri getOutputUri(Intent result) {
        if (result != null) {
            // Lookup order: EXTRA_OUTPUT in the result, then the result's data Uri, then the
            // newest recorded destination. The method returns null only when nothing was ever
            // started and the result carried neither Uri.
            Uri output = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output == null) {
                output = result.getData();
            }
            if (output != null) {
                return output;
            }
        }
        synchronized (outputs) {
            return outputs.isEmpty() ? null : outputs.get(outputs.size() - 1);
        }
    }

    /**
     * 删除以前各次裁剪输出的本地文件，只保留最近一次的结果。
     */
    public static void clearCache() {
        synchronized (outputs) {
            // Walks every entry except the last; with three entries, the first two files are
            // deleted and the third is kept. Non-file Uris such as content Uris are skipped rather
            // than deleted.
            for (int i = 0; i < outputs.size() - 1; i++) {
                Uri uri = outputs.get(i);
                if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                    new File(uri.getPath()).delete();
                }
            }
            // The list is trimmed only when it has more than one entry; with zero or one entry
            // nothing changes.
            if (outputs.size() > 1) {
                Uri latest = outputs.get(outputs.size() - 1);
                outputs.clear();
                outputs.add(latest);
            }
        }
    }
}
