// Stands in for the ad SDK's environment setup: keeps the app context, the given config and
// device info, and makes the SDK's cache folder. No report is sent anywhere.
package env;

import android.content.Context;

import java.io.File;

public final class SdkEnv {
    public static Context context;
    public static Object config;
    public static Object deviceInfo;
    public static File cacheDir;
    public static boolean reportReady;

    private SdkEnv() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void initConfig(Object sdkConfig) {
        config = sdkConfig;
    }

    public static void initCache() {
        cacheDir = new File(context.getCacheDir(), "ad_sdk");
        cacheDir.mkdirs();
    }

    public static void initDevice(Object info) {
        deviceInfo = info;
    }

    public static void initReport() {
        reportReady = true;
    }
}
