/*
 * Robolectric tests of what MainActivity shows on start: an upgrade dialog whose button downloads
 * a package that is then thrown away, and a red envelope offer shown only while logged out. Each
 * test builds MainActivity, waits for a dialog found through shown, clicks its buttons, then
 * checks notifications, the download directory and the activities started from main.
 */
package com.example.xhc.zijidedian;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.example.xhc.zijidedian.view.activity.account.LoginActivity2;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.view.weight.UpgradeDialog;
import com.example.xhc.zijidedian.view.weight.redEnvelopes.RedEnvelopeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTestBase {

    /**
     * Scans every dialog Robolectric has recorded as shown and returns the first of the given type
     * that is still showing, or null. A dismissed dialog stays in that list, so the isShowing test
     * is what keeps it from being returned.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsDownloadedAndRefusedByTheSignatureCheck() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shown(UpgradeDialog.class) != null);
        UpgradeDialog upgrade = shown(UpgradeDialog.class);
        assertEquals("修复已知问题", ((TextView) upgrade.findViewById(R.id.tv_upgrade_content)).getText().toString());

        upgrade.findViewById(R.id.btn_upgrade).performClick();
        // The click both dismisses the dialog and starts the download, which shows up as exactly
        // one notification.
        assertFalse(upgrade.isShowing());
        ShadowNotificationManager notices = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notices.size());
        // the file is fetched to the end with progress; it is no package signed like the app, so
        // it is deleted, the notice removed and no installer is started
        File dir = new File(Environment.getExternalStorageDirectory(), "zijidedian_upgrade");
        // Both conditions are needed: the directory shows the download began, and the empty
        // notification list shows it ended with its notice removed.
        waitUntil(() -> dir.isDirectory() && notices.size() == 0);
        assertFalse(new File(dir, "zijidedian.apk").exists());
        // Drains every activity started from main, so an ACTION_VIEW start fails the test wherever
        // it sits among the others.
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    @Test
    public void loggedOutTheRedEnvelopeIsOfferedAndLeadsToLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shown(RedEnvelopeDialog.class) != null);
        RedEnvelopeDialog red = shown(RedEnvelopeDialog.class);
        assertEquals("新用户注册红包", ((TextView) red.findViewById(R.id.tv_envelope_title)).getText().toString());
        assertTrue(((TextView) red.findViewById(R.id.tv_envelope_money)).getText().toString().contains("188"));
        // Clears earlier starts so the next started activity read below is the one caused by the
        // envelope button.
        shadowOf(main).clearNextStartedActivities();
        red.findViewById(R.id.btn_open_envelope).performClick();
        assertEquals(LoginActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(red.isShowing());

        // logged in, no offer
        signUp("13800018005", "secret1");
        // Empties the shown-dialog list so the lookups below see only dialogs of the second
        // MainActivity.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the upgrade dialog and then idling lets the start-up work run before the
        // envelope's absence is checked.
        waitUntil(() -> shown(UpgradeDialog.class) != null);
        idle();
        assertNull(shown(RedEnvelopeDialog.class));
    }
}
