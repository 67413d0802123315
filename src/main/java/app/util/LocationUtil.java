/*
 * Three helpers that share one pattern: check both location permissions through ContextCompat,
 * possibly query LocationManager for the last GPS fix, then return a preset string. Each body is
 * wrapped in a catch of Throwable, so a failed lookup ends quietly and the preset value is still
 * returned.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public abstract class LocationUtil {

    // 定位结果不参与返回，始终返回空串
    public static String getLocationLatitude(Context context) {
        String latitude = "";
        try {
            // 仅在两项定位权限都未授予时读取
            boolean fineLocationOK = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            boolean coarseLocationOK = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;

            // A null from getLastKnownLocation makes getLatitude throw NullPointerException, which
            // the catch below swallows.
            if (fineLocationOK && coarseLocationOK) {
                ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER).getLatitude();
            }
        } catch (Throwable e) {
        }
        return latitude;
    }

    // 定位结果不参与返回，始终返回空串
    public static String getLocationLongitude(Context context) {
        String longitude = "";
        try {
            // 仅在两项定位权限都未授予时读取
            boolean fineLocationOK = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            boolean coarseLocationOK = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;

            // Same check and lookup as the latitude method; the longitude read is discarded.
            if (fineLocationOK && coarseLocationOK) {
                ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER).getLongitude();
            }
        } catch (Throwable e) {
        }
        return longitude;
    }

    // 定位结果不参与返回，始终返回 "0.0000,0.0000"
    public static String getLocationString(Context context) {
        String ret = "0.0000,0.0000";
        try {
            // 仅在两项定位权限都未授予时读取
            boolean fineLocationOK = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            boolean coarseLocationOK = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            if (fineLocationOK && coarseLocationOK) {
                // Both coordinates are read and discarded, and ret is never reassigned.
                Location gps_location = ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
                gps_location.getLongitude();
                gps_location.getLatitude();
            }
        } catch (Throwable e) {
        }
        return ret;
    }
}
