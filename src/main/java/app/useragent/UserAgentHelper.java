/*
 * Builds and caches user-agent strings. Each result is the app version and any non-empty extra
 * parts joined by spaces, then a device suffix that is built once and kept in userAgent. Results
 * are cached in a map keyed by the version and extras. getInstance creates the shared instance
 * lazily with double-checked locking.
 */
package app.useragent;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;


import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import app.platform.core.runtime.bridge.AppRuntime;

public class UserAgentHelper {

    public String appId;
    public HashMap cache;
    public String referer;
    public String separator;
    public String userAgent;
    public static UserAgentHelper instance;

    public static UserAgentHelper getInstance() {
        if (instance == null) {
            synchronized (UserAgentHelper.class) {
                if (instance == null) {
                    instance = new UserAgentHelper();
                }
            }
        }
        return instance;
    }

    public UserAgentHelper() {
        separator = " ";
        userAgent = null;
        referer = null;
        cache = new HashMap(4);
    }

    /**
     * 拼接路径
     * 
     * @param parent 父路径
     * @param child 子路径
     * @return 拼接后的路径
     */
    public final String joinPath(String parent, String child) {
        // Returns parent, a slash, then child, or only child when parent is null or empty;
        // joinPath("abc", "1.0") gives "abc/1.0".
        return text.StringUtils.concat((TextUtils.isEmpty(parent) ? "" :
                text.StringUtils.concat(parent, "/")), child);
    }

    public String buildUserAgent(String appVersion, String... others) {

        // A null version returns null without touching the cache, while an empty version still
        // builds a string.
        if (appVersion == null) {
            return appVersion;
        }
        // The first non-empty version seen becomes appId and is not replaced later.
        if (TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appVersion)) {
            appId = appVersion;
        }

        // The key is built from the version and the extras, so repeated calls with the same
        // arguments return the stored string.
        String key = text.StringUtils.buildKey(appVersion, others);
        String result = (String) cache.get(key);
        if (result == null) {
            Application application = appcontext.AppContextProvider.getApplication();
            AppRuntime.getRuntime().getReferer();
            StringBuilder sb = new StringBuilder();
            // The device suffix is computed only while userAgent is empty, and later calls reuse
            // it.
            if (TextUtils.isEmpty(userAgent)) {
                String deviceId = device.DeviceIds.getDeviceId(application);

                try {
                    // The device id is URL-encoded as UTF-8; if that encoding throws, the raw id
                    // is kept.
                    deviceId = URLEncoder.encode(deviceId, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // With a null parent, joinPath returns the id unchanged.
                deviceId = joinPath(null, deviceId);
                String version = app.runtime.AppRuntime.getInstance().getAppVersion();
                String model = Build.MODEL;
                if (!TextUtils.isEmpty(model)) {
                    model = model.replace("_", "-");
                }
                String developer = Build.MANUFACTURER;
                if (!TextUtils.isEmpty(developer)) {
                    developer = developer.replace("_", "-");
                }
                // Underscores in the OS release become hyphens, and an empty release falls back to
                // "0.0".
                String systemVersion = Build.VERSION.RELEASE;
                if (TextUtils.isEmpty(systemVersion)) {
                    systemVersion = "0.0";
                } else {
                    systemVersion = systemVersion.replace("_", "-");
                }
                // An encoded id abc, app version 12.0 and release 13 give abc/12.0 followed by the
                // bracketed platform tag that ends in P1 13.
                userAgent = joinPath(deviceId, version + " (ExampleCo; P1 " + systemVersion + ")");
            }

            sb.append(appVersion);
            // Null or empty extras are skipped, so buildUserAgent("1.0", "a", "", "b") joins to
            // "1.0 a b" before the suffix.
            if (others != null && others.length > 0) {
                String parts[] = others;
                int count = parts.length;
                for (int i = 0; i < count; ++i) {
                    String part = parts[i];
                    if (!TextUtils.isEmpty(part)) {
                        sb.append(separator);
                        sb.append(part);
                    }
                }

            }
            if (!TextUtils.isEmpty(null)) {
                sb.append(separator);
                sb.append((String) null);
            }
            // The regex captures the whole joined string as $1 and replaces it with "$1 " plus the
            // suffix, giving the joined parts, a space, then userAgent.
            result = sb.toString().replaceFirst("(^.*$)",
                    text.StringUtils.newBuilder("$1 ").append(userAgent).toString());
        }
        // The result is stored on every call, including cache hits.
        cache.put(key, result);
        return result;
    }
}
