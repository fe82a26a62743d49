package com.example.xhc.zijidedian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xhc.zijidedian.util.CryptoUtils;
import com.example.xhc.zijidedian.util.UserInfoPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: logged-out users, typing, clicking, finding unnamed views. */
public abstract class AccountTestSupport extends AppTestBase {

    /**
     * Every user value these tests read is a String, and a missing key reads as "".
     */
    protected static String pref(String key) {
        return (String) UserInfoPrefs.get(RuntimeEnvironment.getApplication(), key, "");
    }

    /** A user registered on the server whose app is logged out again. */
    protected static String registered(String tel, String password) throws Exception {
        // The server is given the encrypted password, the same form the login sends.
        String uid = signUp(tel, CryptoUtils.encrypt("", password)).getAccess_uid();
        // Clearing user_info undoes the login that signUp saved, while the account stays on the
        // server.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().clear().commit();
        // the login screen's permissions (hidden names) are granted, as the user grants them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        return uid;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks as the user does: ButterKnife takes the next click only after the main looper ran. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The 100 ms of main-looper time after each tap lets ButterKnife accept the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started; every call takes one started intent off the
        // queue.
        return i == null ? null : i.getComponent().getClassName();
    }


    /** The view in the tree whose text is this (the pickers' and dialogs' buttons have no id). */
    protected static View withText(View v, String text) {
        // The search is depth-first, the first exact match wins, and it returns null when nothing
        // matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void confirmPicker(Activity a) {
        // Fails with a NullPointerException when the latest dialog has no button with the confirm
        // text.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.confirm_text)).performClick();
    }

    protected static File jpeg(File file) throws Exception {
        // Writes a small JPEG that can be decoded, replacing the file if it already exists.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
