package com.example.xhc.zijidedian;

import com.example.xhc.zijidedian.network.bean.ResultReturn;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.google.gson.Gson;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Starts the app's server stand-in on a free loopback port and points the app at it, before the
 * application of each test is created.
 */
public abstract class AppTestBase {
    /**
     * There is one server per test class, shared by all of its tests.
     */
    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes a free loopback port.
        server = AppServer.start(0);
        // These are set before any application is created, because the application reads them when
        // it starts.
        System.setProperty("zjdd.api.base", server.baseUrl());
        System.setProperty("zjdd.wechat.base", server.wechatBaseUrl());
    }

    /**
     * The crash report's handler would end the whole test JVM on an uncaught exception: with it
     * closed, the exception fails the test that caused it.
     */
    @Before
    public void closeCrashReport() throws Exception {
        CrashReport.closeCrashReport();
        // ButterKnife shuts its click listeners after a tap until the main looper runs again: a
        // test that ended right after a tap would leave them shut for the next test
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so this one write reopens every ButterKnife listener at once.
        enabled.setBoolean(null, true);
        // the screens of earlier tests are never destroyed: a new event bus keeps them from
        // hearing this test's events
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance set to null, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Registers a user on the server stand-in and saves the login as the app saves it after a
     * login, for tests whose job needs a logged-in user.
     */
    protected static ResultReturn.DataBean signUp(String tel, String password) throws Exception {
        // A code is requested first, so that the server has one for lastVerificationCode to
        // return.
        post("passport/verification", "{\"tel\":\"" + tel + "\"}");
        // The JSON is built by joining strings, so tel and password must not contain quotes or
        // backslashes.
        String body = post("passport/reg", "{\"tel\":\"" + tel + "\",\"password\":\"" + password
                + "\",\"msg_code\":\"" + server.lastVerificationCode(tel) + "\"}");
        ResultReturn.DataBean user = new Gson().fromJson(body, ResultReturn.class).getData();
        ViewUtils.saveLoginInfo(user.getTel(), user.getAccess_token(), user.getAccess_uid(), password,
                user.getUsername(), user.getImage(), "", user.getTigaseUserName(), user.getSex());
        return user;
    }

    private static String post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // Each call uses a new client and reads the whole response body as a string.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * Runs the main looper until the condition holds (the app's requests answer on other threads
     * and come back through the main looper); fails after twenty seconds.
     */
    protected static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The deadline is 20 s of wall-clock time; the condition is checked after every idle, so a
        // condition that already holds returns after a single idle.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Lets the app's background requests come back and runs what they post to the main thread. */
    protected static void idle() {
        // This gives about one second, 50 × 20 ms; the final idle runs whatever was posted during
        // the last sleep.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
