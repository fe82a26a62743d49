/*
 * The app reads its server and chat settings only from system properties, so startServers must set
 * them in @BeforeClass, before Robolectric creates the application for the test. start then
 * resolves the launcher activity, builds it and polls its shadow for the next started intent. If
 * one arrives, that screen is built from it and given time to settle. The settled screen, and
 * every dialog still showing, is printed by print as an indented outline of views that carry an id
 * or text, and the screen's decor view is drawn into a bitmap.
 */
package com.example.xhc.zijidedian;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for the start command (README): starts the server stand-in and the chat server,
 * runs the app from the manifest's launcher as a phone would, lets the splash hand over to the
 * next screen, prints what the screen shows and saves a PNG of it. Not a test: run by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private static AppServer server;

    /** Before the application is created: it reads these settings when it starts. */
    @BeforeClass
    public static void startServers() throws Exception {
        // Without the zjdd.server.port property the port is 0, as in AppTestBase, which takes a
        // free one.
        server = AppServer.start(Integer.getInteger("zjdd.server.port", 0));
        System.setProperty("zjdd.api.base", server.baseUrl());
        System.setProperty("zjdd.wechat.base", server.wechatBaseUrl());
        // The chat connection is pointed at a fixed loopback host and port with its security
        // turned off.
        System.setProperty("zjdd.xmpp.host", "127.0.0.1");
        System.setProperty("zjdd.xmpp.port", "15222");
        System.setProperty("zjdd.xmpp.security", "disabled");
        System.out.println("server stand-in: " + server.baseUrl());
    }

    @Test
    public void start() throws Exception {

        // The launcher activity is looked up through the package manager from the manifest rather
        // than named in code.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity screen = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // the splash counts down in real time, then starts the next screen
        Intent next = null;
        // At most 300 rounds of about 20 ms each, roughly six seconds of real time, are given to
        // the splash countdown.
        for (int i = 0; i < 300 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null; // the permission request: left unanswered
            }
            Thread.sleep(20);
        }
        // If nothing was started in time, the splash itself is what gets printed and drawn.
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // The next screen gets about two seconds, 100 rounds of 20 ms, for its startup work to
            // come back through the main looper.
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        }
        System.out.println("screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        print(root, "");
        // Dialogs have their own windows, so they are printed separately from the screen's tree.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog: " + dialog.getClass().getSimpleName());
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }

        // The decor view is measured and laid out at exactly 1080 by 1920 before drawing, giving
        // every view a size matching the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output path comes from zjdd.screenshot and falls back to target/screen.png, made
        // absolute from the working directory.
        File png = new File(System.getProperty("zjdd.screenshot", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the screen: " + png);
        server.stop();
    }

    /**
     * Hidden views are skipped along with their children. A view is printed only if its id lies in
     * the app's own resource package (top byte 0x7f, so framework ids are left out) or it has
     * non-empty text. Children are indented one more level only under a printed view, so unnamed
     * containers don't deepen the outline.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0
                ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), id.isEmpty() && text.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
