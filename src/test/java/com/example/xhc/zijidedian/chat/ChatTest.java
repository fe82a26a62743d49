package com.example.xhc.zijidedian.chat;

import com.example.xhc.zijidedian.AppTestBase;
import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.view.activity.main.MainActivity;
import com.example.xhc.zijidedian.xmpp.XmppClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {

    @BeforeClass
    public static void startProsody() throws Exception {
        Process p = new ProcessBuilder("bash", "stubs/prosody/start.sh").inheritIO().start();
        assertEquals(0, p.waitFor());
        System.setProperty("zjdd.xmpp.host", "127.0.0.1");
        System.setProperty("zjdd.xmpp.port", "15222");
        System.setProperty("zjdd.xmpp.security", "disabled");
    }

    /** Like waitUntil, and lets the main looper's clock go on, for what the app posts with a delay. */
    static void waitClock(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    @Test
    public void mainLogsInToXmpp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ResultReturn.DataBean me = signUp("13900001401", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitClock(() -> XmppClient.getInstance().getConnection() != null
                && XmppClient.getInstance().getConnection().isAuthenticated());
        assertEquals(me.getAccess_uid(), XmppClient.getInstance().getConnection().getUser().getLocalpart().toString());
    }
}
