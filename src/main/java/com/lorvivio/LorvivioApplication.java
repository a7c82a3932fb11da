package com.lorvivio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.lorvivio.activity.MainActivity;
import com.lorvivio.utils.ZAppManager;
import com.lorvivio.utils.ZSharedPreferences;
import com.lorvivio.utils.ZThreadFormatter;
import com.lorvivio.utils.ZToast;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Application: keeps the process-wide instance, context and screen list, and sets up
 * preferences, toasts, app info, logging, push and analytics once at start. Server data
 * (CommonData, TokenData) is loaded later by MainActivity.
 */
public class LorvivioApplication extends Application {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    private static LorvivioApplication instance;
    public static Context context;
    /**
     * The screen created last; BaseActivity sets it in onCreate.
     */
    public static Activity activity;

    /**
     * Every screen created so far, in order. Finished screens are not removed.
     */
    public List<Activity> lstAct = new ArrayList<>();
    public ZAppManager appManager;

    public static LorvivioApplication getInstance() {
        return instance;
    }

    public static Activity getActivity() {
        return activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and context come first: ZAppManager.init reads them.
        instance = this;
        context = getApplicationContext();

        ZSharedPreferences.getInstance().init(this);
        ZToast.init(this);

        appManager = new ZAppManager();
        appManager.init();

        XLog.init(new LogConfiguration.Builder()
                .logLevel(appManager.isDebug() ? LogLevel.ALL : LogLevel.NONE)
                .tag("lorvivio")
                .enableThreadInfo()
                .threadFormatter(new ZThreadFormatter())
                .build());

        JPushInterface.setDebugMode(appManager.isDebug());
        JPushInterface.init(this);

        UMConfigure.init(this, UMENG_APP_KEY, appManager.getUMChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Finishes every tracked screen except MainActivity, so the user lands back on Main.
     */
    public void finishListActivity() {
        for (Activity act : lstAct) {
            if (!(act instanceof MainActivity)) {
                act.finish();
            }
        }
    }
}
