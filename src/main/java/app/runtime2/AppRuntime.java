package app.runtime2;

import android.content.Context;
import android.text.TextUtils;

import config.BuildConfig;

public abstract class AppRuntime {
    public static final boolean debugEnabled;

    static {
        debugEnabled = BuildConfig.DEBUG;
    }

    /**
     * Same value as debugEnabled, fixed once when the class loads.
     */
    public static final boolean debug = debugEnabled;

    public static String packageNameOverride = "";
    public static String channelId = "";
    public static String channelTag = "";

    public static Context hostContext;
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * A null or empty override falls back to the host package name, so hostContext must be set
     * before this is called.
     */
    public static String getPackageNameOrDefault() {
        return TextUtils.isEmpty(packageNameOverride) ?
                hostContext.getPackageName() : packageNameOverride;
    }
}
