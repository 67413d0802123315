/*
 * Lets page JavaScript check whether apps are installed, open them by package, explicit activity
 * or URI, and start an APK download after a storage permission check. Every call uses the Context
 * supplied through attach. Results sent back go to the page function SjmJSAppSdkCallBack.
 */
package jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import sdk.config.ApkDownloader;

public class AppJsBridge extends JsBridgeBase {

    public AppJsBridge()
    {
        super();
        this.callBackName = "SjmJSAppSdkCallBack";
    }

    /**
     * 检查是否安装了该app
     */
    public final boolean isAppInstalled(String packageName)
    {
        PackageInfo packageInfo = null;
        try
        {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // catch leaves packageInfo null, so the method returns false.
            packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        if (packageInfo == null)
        {
            return false;
        } else
        {
            return true;
        }
    }
    private boolean isExportedActivity(ComponentName cn)
    {
        try
        {
            // Another app can only start exported activities. A component that is missing or not
            // exported yields false, and the caller then returns without starting anything.
            ActivityInfo info = this.context.getPackageManager().getActivityInfo(cn, 0);
            return info != null && info.exported;
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    @JavascriptInterface
    public boolean hasInstallApk(String packageName)
    {
        return isAppInstalled(packageName);
    }

    /*
                pkgName:应用包名
                className:拉起的Activity类
    */
    @JavascriptInterface
    public void wakeAppByPkgName(String pkgName, String className)
    {
        if(isAppInstalled(pkgName))
        {
            // A null or empty className falls back to the package's launch intent. That intent is
            // null when the package has no launcher activity, and then nothing starts.
            if (className != null && !className.equals(""))
            {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cn = new ComponentName(pkgName, className);
                if (!isExportedActivity(cn))
                {
                    return;
                }
                intent.setComponent(cn);
                intent.putExtra("", "");
                this.context.startActivity(intent);
            } else
            {
                Intent intent = this.context.getPackageManager().getLaunchIntentForPackage(pkgName);
                if (intent != null)
                {
                    this.context.startActivity(intent);
                }
            }
        }
    }

    @JavascriptInterface
    public void wakeAppBySchema(String schema)
    {
        if(schema==null || schema.equals("") )
        {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(schema));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not an Activity.
        // A scheme that no app handles throws ActivityNotFoundException, which is only logged.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void downloadApk(String apkurl,String uid)
    {
        // When permission is missing, check requests it and this call returns without downloading.
        // The page must call again after the user grants it.
        if (!check()) return;
        ApkDownloader.download(this.context);
    }

    public final boolean check()
    {
        // Runtime permissions exist only from API 23 (M) onward; earlier versions grant them at
        // install, so check returns true. The request uses code 1, and its result goes to the
        // activity's onRequestPermissionsResult.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(this.context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions((Activity) this.context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        return true;
    }
}
