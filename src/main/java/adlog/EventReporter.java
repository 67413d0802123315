/*
 * Sends one ad event to a statistics endpoint through the ConfigLoader base class. report builds a
 * flat map of ad, app and device fields from an AdLog. sign turns that map into a sorted key=value
 * string, which is Base64-encoded and sent as data. An MD5 of the event name, device UUID, event
 * time and a salt is sent as sign, and the pair is run on the executor from AdPlatformInitializer.
 * The Context is held weakly, so getContext can return null once it has been collected.
 */
package adlog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ad.wrapper.AdPlatformInitializer;

import app.ads2.AdManager;

import app.net.json.ConfigLoader;

import common.Base64Util;
import app.util.DeviceInfo;

import device.DeviceIds;

import novel.util2.NovelUtils;

public class EventReporter extends ConfigLoader {
    public WeakReference contextRef;

    public EventReporter(Context context, ConfigCallback callback) {
        // The request URL is the host that NovelUtils.getDebugServerHost picks from the given
        // default, followed by /api/staEvent.
        super(callback, NovelUtils.getDebugServerHost("http://api.adstats.example") + "/api/staEvent");
        // A weak reference does not stop the Context from being garbage collected, so every later
        // getContext call may yield null.
        contextRef = new WeakReference(context);
    }

    public Context getContext() {
        WeakReference weakReference = this.contextRef;
        if (weakReference != null) {
            return (Context) weakReference.get();
        }
        return null;
    }

    // Joins the non-empty entries, sorted by key, as key=value pairs separated by '&'.
    public static String sign(Map map, boolean urlEncodeValues, boolean lowerCaseKeys) {
        String str;
        try {
            ArrayList<Map.Entry<String, String>> arrayList = new ArrayList(map.entrySet());
            // Keys are compared with String.compareTo, so upper-case letters sort before
            // lower-case ones. A null key makes the comparison throw, and the catch turns that
            // into a null result.
            Collections.sort(arrayList, (entry, entry2) -> entry.getKey().toString().compareTo(entry2.getKey()));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry3 : arrayList) {
                // Entries with a null or empty key or value are skipped entirely. As a result,
                // report omits any field whose source value is null or empty.
                if (!TextUtils.isEmpty(entry3.getKey())) {
                    if (!TextUtils.isEmpty(entry3.getValue())) {
                        String key = entry3.getKey();
                        String value = entry3.getValue();
                        // urlEncodeValues URL-encodes values as UTF-8, so "x y" becomes "x+y".
                        if (urlEncodeValues) {
                            if (TextUtils.isEmpty(value)) {
                                value = "";
                            } else {
                                value = URLEncoder.encode(value, "utf-8");
                            }

                        }
                        // lowerCaseKeys lower-cases keys only after sorting, so the order still
                        // follows the original case.
                        if (lowerCaseKeys) {
                            sb.append(key.toLowerCase() + "=" + value);
                        } else {
                            sb.append(key + "=" + value);
                        }
                        sb.append("&");
                    }
                }
            }
            str = sb.toString();
            // Drops the trailing '&', and an empty result stays empty. For example, {b="x y",
            // A="1", c=""} with urlEncodeValues true and lowerCaseKeys false gives "A=1&b=x+y".
            if (!str.isEmpty()) {
                str = str.substring(0, str.length() - 1);
            }
        } catch (Exception e) {
            // Any failure, such as an encoding error, yields null rather than a partial string.
            Log.d("test","sign.formatmap.e="+e.toString());
            return null;
        }
        return str;
    }

    /**
     * adLog.eventObj must already be set by resetEvent or setEvent. Otherwise the eventObj reads
     * below throw before anything is sent, and this method does not catch that exception.
     */
    public final void report(AdLog adLog) {
        HashMap hashMap = new HashMap();
        hashMap.put("sjmadId", adLog.adId);
        hashMap.put("adType", adLog.adType);
        hashMap.put("sjmPm", adLog.sjmPm);
        hashMap.put("sjmPmId", adLog.sjmPmId);
        hashMap.put("sjmAppid", AdManager.getInstance().appId);
        hashMap.put("adEvent", adLog.eventObj.event);
        hashMap.put("message", adLog.eventObj.message);
        hashMap.put("tradeId", adLog.tradeId);
        hashMap.put("timeStamp", adLog.eventObj.times + "");
        hashMap.put("sjmSdkver", "2.4.11");
        if (!TextUtils.isEmpty(adLog.userId)) {
            hashMap.put("userId", adLog.userId);
        }
        // The device and app fields share one try block. A failure partway through silently leaves
        // out that field and every later one, including price. For example, if getContext returns
        // null, the call to getPackageName fails.
        try {
            hashMap.put("oaid", DeviceIds.getOaid(getContext()));
            hashMap.put("uuid", DeviceIds.getUuid(getContext()));
            hashMap.put("brand", android.os.Build.BRAND);
            hashMap.put("model", Build.MODEL);
            hashMap.put("systemVer", Build.VERSION.RELEASE);
            hashMap.put("packageName", getContext().getPackageName());
            hashMap.put("versionName", DeviceInfo.getVersionName(getContext()));
            hashMap.put("versionCode", DeviceInfo.getVersionCode(getContext()) + "");
            hashMap.put("price", adLog.getPrice() + "");
        } catch (Exception e) {

        }
        try {
            // Values are URL-encoded and keys keep their case before Base64.
            String base64 = Base64Util.encode(sign(hashMap, true, false));
            // The signature covers only the event name, device UUID, event time and salt, not the
            // encoded data. If getUuid returns null, string concatenation inserts the text "null"
            // in its place.
            String md5 = md5(adLog.eventObj.event + DeviceIds.getUuid(getContext()) + adLog.eventObj.times + "SIGN_SALT_PLACEHOLDER");
            HashMap hashMap2 = new HashMap();
            hashMap2.put("data", base64);
            hashMap2.put("sign", md5);
            // Any exception while encoding or submitting is swallowed, so a report can be lost
            // without notice.
            executeOnExecutor(AdPlatformInitializer.getExecutor(), hashMap2);
        } catch (Exception e2) {

        }
    }

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Returns the 32-character lower-case hex MD5 of the UTF-8 bytes of str, or null on failure. A
     * null str throws inside the try and also yields null.
     */
    public static String md5(String str) {
        try {
            //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            //计算后获得字节数组
            byte[] bytes = messageDigest.digest(str.getBytes("UTF-8"));

            //把数组每一字节（一个字节占八位）换成16进制连成md5字符串
            StringBuffer buf = new StringBuffer();

            for (byte b : bytes)
                buf.append(String.format("%02x", b & 0xff));
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
