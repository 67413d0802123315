/*
 * Static helpers that read device and app identifiers; most catch lookup failures and return an
 * empty string, or 0 for the version code. getOrCreateUuid keeps a generated id in private
 * SharedPreferences under PREF_NAME and UUID_KEY so that it stays the same across calls. getOaId
 * only reads a cached value from a separate preference file. Telephony reads fall back in a chain:
 * getImsi uses the subscriber id and, when that is empty, the normalized operator code.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息工具类
 */
public abstract class DeviceInfo {
    public static String PREF_NAME = "sjm_CONFIG_UUID";
    public static String UUID_KEY = "sjm_UUID_VALUE";

    public static String getOrCreateUuid(Context context) {
        SharedPreferences preferences = null;
        String uuid = "";
        try {
            // Any failure here leaves preferences null and uuid empty, so a fresh id is generated.
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            uuid = preferences.getString(UUID_KEY, "");
        }catch (Exception e){}
        if( uuid.length() > 0 ) {
            return uuid;
        }
        // A random UUID with its dashes removed: 32 lowercase hex characters.
        uuid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        // Without preferences the id is not stored, so the next call produces a different one;
        // apply writes asynchronously.
        if( preferences != null ) {
            try {
                preferences.edit().putString(UUID_KEY, uuid).apply();
            }catch (Exception e){}
        }
        return uuid;
    }

    /**
     * 获取操作系统id
     */
    public static String getAndroidId(Context context) {

        String androidId = "";

        try {
            // Returns "" if the lookup throws; the settings value itself may be null.
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }

        return androidId;
    }

    /**
     * 应用商店版本号 ： com.heytap.market／com.heytap.market
     */
    public static String getMarketVersion(Context mContext) {
        String versionName = "";
        String[] marketPackageNames = {
                "com.heytap.market",
                "com.oppo.market",
                "com.heytap.market",
                "com.bbk.appstore",
                "com.xiaomi.market",
                "com.huawei.appmarket",

        };
        // Packages are tried in array order, and the loop stops at the first one that is
        // installed. The result is that package's versionCode as text, not its version name; a
        // missing package throws, which is caught, and the loop moves on.
        for (int i = 0; i < marketPackageNames.length; i++) {
            try {
                PackageInfo packInfo = mContext.getPackageManager().getPackageInfo(marketPackageNames[i], 0);
                if (packInfo != null) {
                    versionName = packInfo.versionCode + "";
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(versionName)) {
                break;
            }
        }
        return versionName;
    }

    /**
     * 华为HMS版本号  ： com.huawei.hwid
     */
    public static String getHuaweiVersion(Context mContext) {
        String versionName = "";
        try {
            // Returns the versionCode of that package as text, or "" if it is not installed.
            PackageInfo packInfo = mContext.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            if (packInfo != null) {
                versionName = packInfo.versionCode + "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 设备ID
     */
    public static String getDeviceId2(Context context) {
        String deviceId = null;
        //尝试获取设备唯一identifier
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            // An exception, such as a SecurityException without phone-state permission, yields "".
            // A null from getDeviceId is returned as null.
            deviceId = telephonyManager.getDeviceId();
        } catch (Throwable e) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * 读取缓存的 oaId
     */
    public static String getOaId(Context context) {
        String oaId = "";
        // Only reads; an empty or missing value gives "".
        SharedPreferences sharedPreferences = context.getSharedPreferences("HZ_SJM_Config", Context.MODE_PRIVATE);
        oaId = sharedPreferences.getString("oaId", "");
        if (!TextUtils.isEmpty(oaId)) {
            return oaId;
        }
        return "";
    }


    /**
     * 手机SIM IMSI号
     */
    public static String getImsi(Context context) {
        String imsi = "";
        //尝试获取设备唯一identifier
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
        } catch (Throwable e) {
        }
        // An empty or null subscriber id falls back to the operator code, which may itself be "".
        if (TextUtils.isEmpty(imsi)) {
            imsi = getOperatorCode(context);
        }
        return imsi;
    }

    /**
     * 设备运营商
     */
    public static String getOperatorCode(Context context) {
        String code = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            String operator = manager.getSimOperator();
            if (operator != null) {
                // These three operator values all collapse to "46000", "46001" and "46003" pass
                // through, and any other or null operator gives "".
                if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                    code = "46000";
                } else if (operator.equals("46001")) {
                    code = "46001";
                } else if (operator.equals("46003")) {
                    code = "46003";
                } else {
                    code = "";
                }
            } else {
                code = "";
            }
        } catch (Throwable e) {
        }
        return code;
    }

    /** The app's version name; "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName becomes "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's version code; 0 when the package can't be read. */
    public static long getVersionCode(Context context) {
        try {
            // Any exception gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0L;
        }
    }
}
