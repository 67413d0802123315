/*
 * Builds and launches the system install screen for an APK on disk, and checks whether a package
 * has a launcher entry. installApk checks that the file exists, gets a view intent typed as an APK
 * archive from getInstallIntent, and starts it, swallowing any failure. getInstallIntent itself
 * throws if the file is missing.
 */
package app.ad.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class ApkInstaller {
    // 判断应用是否已安装（有启动入口）
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
        // A package with no launchable activity counts as not installed here, even if it is
        // present.
        return launchIntentForPackage != null;
    }

    public static Intent getInstallIntent(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new RuntimeException(new FileNotFoundException(filePath));
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        // From Android N on, file URIs cannot be handed to other apps, so a content URI with read
        // and write grants is taken from the FileProvider with authority "<own
        // package>.SpeechFileProvider", which must be declared for this to work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            data = FileProvider.getUriForFile(context, context.getPackageName() + ".SpeechFileProvider", file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        return intent;
    }

    public static void installApk(Context context, String defPath) {
        String filePath = defPath;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                context.startActivity(getInstallIntent(context, filePath));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
