// Stand-in for the Baidu novel content SDK's init.
package com.baidu.mobads.sdk.api;

import android.app.Application;

public class NovelSDKConfig {
    public static void attachBaseContext(Application application, String appsid, String appName) {
    }
}
