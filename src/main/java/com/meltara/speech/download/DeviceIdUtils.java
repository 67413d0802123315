/*
 * Static helpers for device identifiers plus screen and SIM queries. collectDeviceIds gathers IMEI
 * and device-ID values from several TelephonyManager calls into one comma-joined string. getOaid
 * looks up the OAID asynchronously, merges it into the ID lists kept by IdStorage, and caches it
 * in a volatile field. getCachedDeviceId lazily caches the value from DeviceIdHelper, using
 * double-checked locking on the class. EmojiPanel uses getScreenHeight for its fallback panel
 * height.
 */
package com.meltara.speech.download;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.oaid.IGetter;
import com.meltara.speech.voicereadsdk.oaid.impl.OAIDFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.ad.action.DeviceIdHelper;
import app.ad.action.IdStorage;
import app.ad.action.PermissionUtil;

public abstract class DeviceIdUtils {

    /**
     * Cached value from DeviceIdHelper; the cache is treated as unset while it is null or empty,
     * so an empty result is fetched again on the next call.
     */
    public static volatile String deviceIds;

    /**
     * Null means no lookup has finished yet; the lookup callback sets it to the result, or to ""
     * on error.
     */
    public static volatile String oaid;

    /**
     * Order of sources: getDeviceId(), then getImei for slots 0 and 1, then getDeviceId for slots
     * 1 and 2. Each source sits in its own try block, so a missing permission or method only skips
     * that source. A value is appended after a comma unless it already occurs as a substring.
     * Example: "A", then "A", then "B" gives "A,B". If the first call yields nothing, the string
     * starts with a comma; if every call yields nothing, it is empty.
     */
    public static String collectDeviceIds(Context context) {
        StringBuilder multiImei = new StringBuilder();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String deviceId = telephonyManager.getDeviceId();
            if (deviceId != null) {
                multiImei.append(deviceId);
            }
        } catch (Exception ignore) {
        }
        try {
            TelephonyManager tm = telephonyManager;
            // The int overload is reached through reflection, so a missing method or a failed
            // invoke throws, is caught, and the slot is skipped.
            Method method = tm.getClass().getMethod("getImei", int.class);
            String imei = (String) method.invoke(tm, 0);
            if (imei != null && !multiImei.toString().contains(imei)) {
                multiImei.append(",").append(imei);
            }
        } catch (Exception ignore) {
        }
        try {
            TelephonyManager tm = telephonyManager;
            Method method = tm.getClass().getMethod("getImei", int.class);
            String imei = (String) method.invoke(tm, 1);
            if (imei != null && !multiImei.toString().contains(imei)) {
                multiImei.append(",").append(imei);
            }
        } catch (Exception ignore) {
        }
        TelephonyManager telephonyManager1 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            TelephonyManager tm = telephonyManager1;
            Method method = tm.getClass().getMethod("getDeviceId", int.class);
            String imei = (String) method.invoke(tm, 1);
            if (imei != null && !multiImei.toString().contains(imei)) {
                multiImei.append(",").append(imei);
            }
        } catch (Exception ignore) {
        }
        try {
            TelephonyManager tm = telephonyManager1;
            Method method = tm.getClass().getMethod("getDeviceId", int.class);
            String imei = (String) method.invoke(tm, 2);
            if (imei != null && !multiImei.toString().contains(imei)) {
                multiImei.append(",").append(imei);
            }
        } catch (Exception ignore) {
        }
        return multiImei.toString();
    }

    /**
     * Returns the cached OAID, or "" while it is unknown. If a value is cached, the callback gets
     * it at once. Otherwise this call starts an OAIDFactory lookup, and the lookup's callback
     * delivers the value later. A call made while a lookup is pending finds oaid still null and
     * starts another one.
     */
    public static String getOaid(Context context, ValueCallback<String> callback) {
        // Stays true unless this call started a lookup, so the callback is not also called here
        // with a null value when the lookup will deliver it.
        boolean isInvoked = true;
        if (oaid == null) {
            synchronized (DeviceIdUtils.class) {
                if (oaid == null) {
                    OAIDFactory.create(context).doGet(new IGetter() {
                        @Override
                        public void onOAIDGetComplete(String result) {
                            try {
                                if (!TextUtils.isEmpty(result)) {
                                    // With read permission, the lists are the same only if they
                                    // have equal size and every internal ID is in the external
                                    // list. If they differ, or the result is missing, a merged
                                    // list is saved: external IDs, then internal IDs not yet
                                    // present, then the result. Example: external [a], internal
                                    // [b], result c gives [a, b, c].
                                    if (PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        String externalList = IdStorage.readExternalId();
                                        List<String> externalIdList = IdStorage.splitList(externalList);
                                        List<String> internalIdList = IdStorage.splitList(IdStorage.readInternalId(context));
                                        boolean isSame = true;
                                        if (internalIdList.size() != externalIdList.size()) {
                                            isSame = false;
                                        } else {
                                            for (String id : internalIdList) {
                                                if (!externalIdList.contains(id)) {
                                                    isSame = false;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!isSame || !internalIdList.contains(result)) {
                                            List<String> newAdIdList = new ArrayList<>(externalIdList);
                                            for (String id : internalIdList) {
                                                if (!newAdIdList.contains(id)) {
                                                    newAdIdList.add(id);
                                                }
                                            }
                                            if (!newAdIdList.contains(result)) {
                                                newAdIdList.add(result);
                                            }
                                            IdStorage.saveId(context, IdStorage.joinList(newAdIdList));
                                        }
                                    } else {
                                        // Without the permission, only the internal list is used:
                                        // the result is appended if absent. This relies on
                                        // splitList returning a list that allows add.
                                        List<String> internalIdList = IdStorage.splitList(IdStorage.readInternalId(context));
                                        if (!internalIdList.contains(result)) {
                                            internalIdList.add(result);
                                            IdStorage.saveId(context, IdStorage.joinList(internalIdList));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A storage failure is only printed; the OAID is still cached and
                                // the callback still runs.
                                e.printStackTrace();
                            }
                            oaid = result;
                            if (callback != null) {
                                callback.onReceiveValue(oaid);
                            }
                        }

                        @Override
                        public void onOAIDGetError(Exception e) {
                            // An error caches "", which is not null, so later calls return "" and
                            // never start a new lookup.
                            oaid = "";
                            if (callback != null) {
                                callback.onReceiveValue(oaid);
                            }
                        }
                    });
                    isInvoked = false;
                }
            }
        }
        if (isInvoked && callback != null) {
            callback.onReceiveValue(oaid);
        }
        return oaid == null ? "" : oaid;
    }

    /**
     * Returns the real display height in pixels, including system bars, via getRealSize; returns
     * -1 when no WindowManager is available.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager =   (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point outPoint = new Point();
        windowManager.getDefaultDisplay().getRealSize(outPoint);
        return outPoint.y;
    }

    //获取设备 id
    public static String getCachedDeviceId(Context context){
        if (TextUtils.isEmpty(deviceIds)) {
            synchronized (DeviceIdUtils.class) {
                if (TextUtils.isEmpty(deviceIds)) {
                    deviceIds = DeviceIdHelper.getDeviceUuid(context);
                }
            }
        }
        return deviceIds;
    }

    //检查是否有sim卡
    public static boolean hasSimCard(Context context) {
        boolean hasSimCard = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            if ((simState != TelephonyManager.SIM_STATE_ABSENT) && (simState != TelephonyManager.SIM_STATE_UNKNOWN)) {
                hasSimCard = true;
            }
        } catch (Throwable ignore) {
        }
        return hasSimCard;
    }

}
