/*
 * Implements the SDK's host callbacks, most of which return fixed values. The substantive ones are
 * processUrl and setCookie. processUrl appends host, version, package, switch and identity
 * parameters to a URL. setCookie forwards cookies to the WebView CookieManager, except those
 * containing "bduss=".
 */
package app.runtime;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.HashMap;

import org.json.JSONObject;

import app.config.SdkCallbacks;
import app.config3.AdConstants;
import apphost.AppHolder;
import app.runtime2.AppRuntime;
import common.util.url.UrlUtils;
import unionid.UnionIdEncoder;
import app.reader.util.Params;

/**
 * Host-side callbacks for the SDK.
 */
public class HostSdkConfig implements SdkCallbacks {

    private static final boolean DEBUG = AppRuntime.debug;

    /**
     * getHostInfo alone returns null; the context, param and extra getters return empty strings.
     */
    @Override
    public String getHostInfo() {
        return null;
    }

    @Override
    public String getContextInfo(Context context) {
        return "";
    }

    /**
     * Parameters are appended in a fixed order, each call taking the previous result; the cpy flag
     * is not read.
     */
    @Override
    public String processUrl(String uri, boolean cpy) {
        String tempUrl = UrlUtils.addParam(uri, "hpkg", "unionsdk");
        tempUrl = UrlUtils.addParam(tempUrl, "hver", AppRuntime.channelTag);
        tempUrl = UrlUtils.addParam(tempUrl, "sdkver", "6.0.1.8");

        // When AppRuntime has no channelId, the host package's versionName is looked up and cached
        // back into AppRuntime.channelId, so later calls skip the PackageManager query. If the
        // lookup fails, channelId stays null or empty and is still passed as apphver.
        String channelId = AppRuntime.channelId;
        if (channelId == null || TextUtils.isEmpty(channelId)) {
            try {
                if (AppRuntime.getAppContext() != null) {
                    PackageManager packageManager = AppRuntime.getAppContext().getPackageManager();
                    if (packageManager != null) {
                        PackageInfo packageInfo = packageManager.getPackageInfo(
                                AppRuntime.getPackageNameOrDefault(), 0);
                        channelId = packageInfo.versionName;
                        AppRuntime.channelId = channelId;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tempUrl = UrlUtils.addParam(tempUrl, "apphver", channelId);
        tempUrl = UrlUtils.addParam(tempUrl, "apphpkg", AppRuntime.getPackageNameOrDefault());

        // Params.map is created when null so later readers find a map. sdk_switch carries the map
        // as a JSON object, or "{}" when it is empty; for example, one entry a→1 gives {"a":"1"}.
        if (Params.map == null) {
            Params.map = new HashMap<String, String>();
        }
        int defaultCode = AdConstants.DEFAULT_CODE;
        HashMap<String, String> switches = Params.map;
        tempUrl = UrlUtils.addParam(tempUrl, "sdk_switch",
                switches != null && !switches.isEmpty() ? new JSONObject(Params.map).toString() : "{}");
        tempUrl = UrlUtils.addParam(tempUrl, "isUnisdkDark", Params.getFlag());

        // The union app id is encoded from AppHolder and appended last.
        String encoded = UnionIdEncoder.encode(AppHolder.get());
        return UrlUtils.addParam(tempUrl, "union_appsid", encoded);
    }

    /**
     * Any cookie whose text contains "bduss=" in any letter case is dropped; for example,
     * "BDUSS=x; path=/" is never set. Null or empty cookies still go to CookieManager. With sync
     * set, CookieSyncManager pushes the store at once, and errors are printed and swallowed.
     */
    @Override
    public void setCookie(String uri, String cookie, boolean sync) {
        boolean hasBduss = false;
        if (cookie != null && !TextUtils.isEmpty(cookie)) {
            if (cookie.toLowerCase().indexOf("bduss=") >= 0) {
                hasBduss = true;
            }
        }
        if (!hasBduss) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setCookie(uri, cookie);
                if (sync) {
                    CookieSyncManager.getInstance().sync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getSdkTag() {
        return "sdk_a0";
    }

    @Override
    public String getContextExtra(Context context) {
        return "";
    }

    @Override
    public String getHostPackageName() {
        return AppRuntime.getPackageNameOrDefault();
    }

    @Override
    public String getContextParam(Context context) {
        return "";
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public String getTnName(Context context) {
        return "tn";
    }
}
