/*
 * Helpers for preparing OkHttp requests: they append URL-encoded query parameters, replace a
 * builder's headers with URL-encoded values, and sign a parameter map. The static block loads a
 * JNI library, and the native URL getters and getSign depend on it. signParams stamps version,
 * deviceId and timestamp into the caller's map and builds a key-sorted k=v string. It then stores
 * the native signature of that string under "sign". Call it after every other parameter is in
 * place, because values added later are not covered by the signature.
 */
package cn.landezo.wapsdk.network.base.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.landezo.wapsdk.WapManager;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Headers;
import okhttp3.Request;

public class NetUtils {

    static {
        // If the library cannot be loaded, class initialization fails, and every later use of
        // NetUtils throws.
        System.loadLibrary("native");
    }

    /**
     * 拼装URL参数
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return URL
     */
    public static String appendParams(String url, Map<String, String> params) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            if (url.indexOf('&') <= 0 && url.indexOf('?') <= 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }

            // Values are form-encoded as UTF-8, and keys are appended unencoded. A null value
            // throws inside encode, and the catch then returns the URL unchanged.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                sb.append(entry.getKey()).append("=").append(value).append("&");
            }
            // Drops the trailing '&'. With an empty map this removes the separator added above, so
            // the result equals the input URL.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * 把字符对构造成字符串添加到builder里
     *
     * @param builder   request's builder
     * @param headerMap 添加请求头
     */
    public static void addHeaders(Request.Builder builder, Map<String, String> headerMap) {
        // An empty map returns early and leaves the builder's existing headers untouched.
        if (headerMap.isEmpty()) {
            return;
        }
        Headers.Builder headerBuilder = new Headers.Builder();
        try {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // Header values are sent percent-encoded as UTF-8, not raw.
                String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                headerBuilder.add(entry.getKey(), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces every header already on the builder with the new set. If encoding or adding a
        // header fails partway through the loop, the pairs added before the failure are still
        // applied.
        builder.headers(headerBuilder.build());
    }

    /**
     * 获取请求地址
     *
     * @param type 请求类型
     * @return URL
     */
    public static native String getUrl(int type);

    /**
     * 获取HTML地址
     *
     * @return URL
     */
    public static native String getWebUrl();

    /**
     * 获取异常上报地址
     *
     * @return URL
     */
    public static native String getErrorUrl();

    /**
     * 获取错误信息上报地址
     *
     * @return URL
     */
    public static native String getErrorReportUrl();

    /**
     * 签名
     *
     * @param text 待签名文本
     * @return SIGN
     */
    public static native String getSign(String text);

    /**
     * Orders keys by String.compareTo, which compares UTF-16 code units, so uppercase letters sort
     * before lowercase. The signed text follows this order, and a non-String key throws
     * ClassCastException.
     */
    public static class StringKeyComparator implements Comparator {

        @Override
        public int compare(@NonNull Object key1, @NonNull Object key2) {
            return ((String) key1).compareTo((String) key2);
        }
    }

    /**
     * 请求签名
     *
     * @param params 待签名字段
     */
    public static void signParams(Map<String, String> params) {
        // A null or empty channelId becomes "". The loop below skips empty values, so the map then
        // carries deviceId but the signature leaves it out.
        String deviceId = WapManager.getInstance().channelId;
        Map<String, String> signParams;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        // These three entries overwrite any values already present under the same keys, so the
        // caller's map must be mutable.
        params.put("version", "20220427");
        params.put("deviceId", deviceId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // 请求签名
        if (params.isEmpty()) {
            signParams = params;
        } else {
            // Copying into a key-sorted TreeMap makes the signed text independent of the iteration
            // order of the caller's map.
            signParams = new TreeMap<>(new NetUtils.StringKeyComparator());
            signParams.putAll(params);
        }
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = signParams.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            // An existing "sign" entry and any empty or null value are left out of the signed
            // text. Values are not URL-encoded here. Example: {b: "2", a: "1", c: ""} plus the
            // stamped fields gives "a=1&b=2&deviceId=…&timestamp=…&version=…".
            if ("sign".equals(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            sb.append(key);
            sb.append('=');
            sb.append(value);
            sb.append('&');
        }
        // The builder is never empty at this point, because timestamp is always present and
        // non-empty, so removing the final '&' is safe.
        sb.deleteCharAt(sb.length() - 1);
        String sign = NetUtils.getSign(sb.toString());
        // Overwrites any earlier sign, so signing again produces a new signature over a fresh
        // timestamp.
        params.put("sign", sign);
    }
}
