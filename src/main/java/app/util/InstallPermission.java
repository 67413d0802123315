/*
 * Permission checks that report through a Callback instead of a return value. The callback runs
 * synchronously on the calling thread and may be null, in which case nothing is reported.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * <p>Description  : 安装权限检测.</p>
 */
public abstract class InstallPermission {

    public abstract static class Callback{
        public abstract void onResult(boolean isGranted);
    }

    public static void checkInstallPermission(Context context , Callback callback) {
        int android = Build.VERSION.SDK_INT;
        // Below API 26 true is reported; from 26 the answer comes from canRequestPackageInstalls.
        if (android >= 26) {
            boolean bCheckInstallPermission = false;
            PackageManager packMgr = context.getPackageManager();
            bCheckInstallPermission = packMgr.canRequestPackageInstalls();
            if (bCheckInstallPermission) {
                if( callback != null )
                    callback.onResult(true);
            }else {
                if( callback != null )
                    callback.onResult(false);
            }
        }else {
            if( callback != null )
                callback.onResult(true);
        }
    }

    public static void checkStoragePermission(Context context , Callback callback) {
        int android = Build.VERSION.SDK_INT;
        // Every branch here reports true, whether or not WRITE_EXTERNAL_STORAGE is granted.
        if (android >= 23) {
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if( callback != null )
                    callback.onResult(true);
            }else {
                if( callback != null )
                    callback.onResult(true);
            }
        }else {
            if( callback != null )
                callback.onResult(true);
        }
    }
}
