/*
 * Static helpers about the running app: its display label, the package name inside an APK file,
 * and the current process name. The process name is looked up from the running process list and
 * cached in a static field. isMainProcess compares that name with the app's declared process name.
 */
package app.ad.action;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

public abstract class AppUtils {
    public static String cachedProcessName;

    /**
     * 通过包管理器获取应用程序的名称。
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            int labelRes = applicationInfo.labelRes;
            // A nonzero labelRes is resolved through this app's resources; zero means the label is
            // a literal, so loadLabel is used. Any failure returns "".
            return labelRes == 0 ? applicationInfo.loadLabel(packageManager).toString() : context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPackageNameFromApk(Context context, String apkPath) {
        String packageName = "";
        try {
            // Returns "" when the archive can't be parsed (null info) or when anything throws.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                packageName = packageInfo.applicationInfo.packageName;
            }
        } catch (Exception e) {
        }
        return packageName;
    }

    public static String getProcessName(Context context) {
        // Only a found name is cached; a null result is looked up again on the next call.
        if (cachedProcessName != null) {
            return cachedProcessName;
        }

        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return null;
        }

        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid) {
                cachedProcessName = info.processName;
                return cachedProcessName;
            }
        }

        return null;
    }

    /**
     * 判断当前是否在应用程序的主进程中
     */
    public static boolean isMainProcess(Context context) {
        // A secondary process declared as ":name" has a name different from
        // applicationInfo.processName, so it gives false; a null lookup also gives false.
        return TextUtils.equals(AppUtils.getProcessName(context), context.getApplicationInfo().processName);
    }
}
