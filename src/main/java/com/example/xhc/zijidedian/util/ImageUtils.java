/*
 * Turns base64 image text, with or without a "data:...," prefix, either into a decoded Bitmap or
 * into a .jpg-named file under external storage. The saved file is announced to the media scanner
 * so other apps can find it.
 */
package com.example.xhc.zijidedian.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.example.xhc.zijidedian.R;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
    private static AppLogger logger = AppLogger.withTag("ImageUtil");

    public ImageUtils() {
    }

    public static Bitmap decodeBase64Image(String base64String) {
        try {
            String data = base64String;
            // For data URIs the payload is what follows the comma; with several commas, only the
            // text between the first and second is kept.
            if(base64String.contains(",")) {
                data = base64String.split(",")[1];
            }

            // Flag 0 is Base64.DEFAULT. decodeByteArray returns null for bytes that are not an
            // image, while malformed base64 throws and ends in the catch.
            byte[] bytes = Base64.decode(data, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String saveBase64Image(Context context, String base64file) {
        // The target directory is the external storage root, then the app_name and share_contents
        // resource strings; it is created with mkdirs when missing.
        String filSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getString(R.string.app_name) + "/" + context.getString(R.string.share_contents);
        // The millisecond timestamp keeps names distinct for calls at least a millisecond apart.
        // The extension is .jpg whatever format the data has.
        String fileName = System.currentTimeMillis() + ".jpg";
        File path = new File(filSavePath);
        if(!path.exists()) {
            path.mkdirs();
        }

        File file = new File(path.getAbsolutePath() + "/" + fileName);

        try {
            if(base64file.contains(",")) {
                base64file = base64file.split(",")[1];
            }

            if(base64file.startsWith("data:image/png;base64")) {
                base64file = base64file.substring(22, base64file.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is outside the try, so malformed base64 throws IllegalArgumentException to the
        // caller instead of returning null.
        byte[] bytes = Base64.decode(base64file, 0);
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            Uri uri = Uri.fromFile(file);
            // The scan request makes the gallery index the new file.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("MyShopLog:  decoderBase64FileSavePath   msg = " + e.toString());
        } finally {
            try {
                if(fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Reached only when opening or writing the file failed.
        return null;
    }
}
