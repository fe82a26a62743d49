/*
 * Checks the launch path and bottom tabs of the main screen under Robolectric. The intent that the
 * splash button starts is used to build MainActivity. Each tab tap is then followed by idling and
 * a lookup of the tag of the fragment shown in the main frame. With no login, the My tab starts
 * the login screen and the discover fragment stays shown.
 */
package com.example.xhc.zijidedian;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.example.xhc.zijidedian.view.activity.SplashActivity;
import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    /**
     * The fragment the manager finds for the frame is replaced by the last non-hidden fragment in
     * that frame, because tab switches hide fragments rather than remove them; if neither exists,
     * getTag throws on null.
     */
    private static String shownTag(MainActivity main) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_frame_layout && !f.isHidden()) {
                shown = f;
            }
        }
        return shown.getTag();
    }

    private static String tap(MainActivity main, int radio) {
        main.findViewById(radio).performClick();
        // Lets the fragment transaction commit before the tag is read.
        idle();
        return shownTag(main);
    }

    @Test
    public void launcherSkipsToMainAndTabsSwitch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().findViewById(R.id.btn_splash).performClick();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        // discover_main is the tab shown at start.
        assertEquals("discover_main", shownTag(main));
        assertEquals("message_main", tap(main, R.id.rb_message));
        assertEquals("online_store", tap(main, R.id.rb_online_store));
        assertEquals("classify", tap(main, R.id.rb_classify));
        assertEquals("book_city", tap(main, R.id.rb_book_city));
        assertEquals("discover_main", tap(main, R.id.rb_shopkeeper));

        // no login: the "my" tab opens the login screen and the discover tab stays
        shadowOf(main).clearNextStartedActivities();
        assertEquals("discover_main", tap(main, R.id.rb_myself));
        assertEquals(LoginActivity2.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
