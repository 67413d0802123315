/*
 * On Android 9 and later, gives WebView a per-process data directory suffix in any process other
 * than the main one. It then runs the SdkEnv setup steps in order and starts DataManager on a new
 * background thread.
 */
package sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import data.DataManager;
import env.SdkEnv;
import app.novel.ui2.Logger;
import process.ProcessUtils;

public abstract class SdkInit {
    /**
     * Main process name, filled with the package name on first use and compared with the current
     * process name.
     */
    public static String processName = null;

    public static synchronized void init(final Context context) {
        try {
            // 搞定process冲突的问题
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //targetsdk 28 以上 检查所有进程 一个程序webview路径一样会崩溃
                if (TextUtils.isEmpty(processName)) {
                    processName = context.getPackageName();
                }
                String processName2 = ProcessUtils.getProcessName(context);
                if (!SdkInit.processName.equals(processName2)) {
                    // This must run before any WebView is used in this process.
                    // WebView.setDataDirectorySuffix throws if WebView was already initialised,
                    // and the catch below logs that error.
                    WebView.setDataDirectorySuffix(processName2);
                }
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    SdkEnv.init(context.getApplicationContext());
                    SdkEnv.initConfig(null);
                    SdkEnv.initCache();
                    SdkEnv.initDevice(null);
                    SdkEnv.initReport();
                    DataManager.getInstance(context.getApplicationContext()).start();
                }
            }).start();
        } catch (Throwable t) {
            Logger.e("IFLY_AD_SDK", t.toString());
        }


    }
}
