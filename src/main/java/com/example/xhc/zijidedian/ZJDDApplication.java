/*
 * Application entry point that sets up process-wide services before any screen runs.
 * attachBaseContext installs multidex, then onCreate stores this instance as the static context
 * and initializes, in order, Retrofit, the X5 web engine, ViewUtils and the crash reporter. Static
 * fields hold the context, an enabled flag and a channel name, so other code can read them without
 * an instance; getAppContext returns null until onCreate has run.
 */
package com.example.xhc.zijidedian;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.example.xhc.zijidedian.network.RetrofitApi;
import com.example.xhc.zijidedian.util.AppLogger;
import com.example.xhc.zijidedian.util.ViewUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

public class ZJDDApplication extends MultiDexApplication {
    private static Context appContext;
    private AppLogger logger = AppLogger.withTag("ZJDDApplication");
    private static boolean enabled;
    private static String channel = "xiaomi001";

    public static Context getAppContext() {
        return appContext;
    }
    /**
     * An instance method that writes the static field, so every caller of getAppContext sees the
     * last value set here.
     */
    public  void setAppContext(Context appContext){
        this.appContext = appContext;
    }

    public static void setEnabled(boolean enabled) {
        ZJDDApplication.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getChannel() {
        // Logs the channel at error level on every call, including the one made during
        // crash-report setup.
        Log.e("市场渠道","市场渠道---"+channel);
        return channel;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files here, before onCreate touches classes that may live in
        // them.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initThirdParty, because the crash-report strategy and version lookup
        // read getAppContext().
        setAppContext(this);
        initThirdParty();
    }

    /**
     * 第三方初始化的地方
     */
    private void initThirdParty() {
        RetrofitApi.initRetrofit();
        //初始化X5
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback(){
            @Override
            public void onViewInitFinished(boolean b) {

            }
            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
        ViewUtils.init(this);
        ViewUtils.start(this);
        setEnabled(true);
        // Any exception while configuring the crash reporter only prints a stack trace, so startup
        // continues without it.
        try {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getAppContext());
            //市场渠道
            strategy.setAppChannel(getChannel());
            //app包名
            strategy.setAppPackageName(getPackageName());
            strategy.setAppVersion(ViewUtils.getAppVersion(getAppContext()));
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
