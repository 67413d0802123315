/*
 * Static helpers that compute an MD5 hex digest and format bytes as hex, both through
 * AppRuntime.bytesToHex, plus a check for other running services in the current process.
 */
package com.baidu.novel.android.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.runtime.core.common.AppRuntime;

public final class Util {
    public static final boolean DEBUG = false;
    public static final String TAG = "Util";

    /**
     * Hashes the whole array with MD5 and passes the 16-byte digest to bytesToHex with no
     * separator. If the MD5 algorithm is unavailable, the error surfaces as an unchecked
     * RuntimeException.
     */
    public static String toMd5(byte[] stringtoHash, boolean isUpperCase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(stringtoHash);
            return AppRuntime.bytesToHex(digest.digest(), "", isUpperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHexString(byte[] data, String separator, boolean isUppercase) {
        return AppRuntime.bytesToHex(data, separator, isUppercase);
    }

    /**
     * Looks at no more than 100 running services. Returns true at the first one whose pid is this
     * process and whose class name differs from serviceClassName, and false if none matches.
     */
    public static boolean hasOtherServiceRuninMyPid(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService("activity");
        for (ActivityManager.RunningServiceInfo i : am.getRunningServices(100)) {
            if (i.pid == android.os.Process.myPid() && !TextUtils.equals(i.service.getClassName(), serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}
