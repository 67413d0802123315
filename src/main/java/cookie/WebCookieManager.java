/*
 * Single shared wrapper over the WebView CookieManager that reads and writes cookies by URL and
 * swallows any exception from it.
 */
package cookie;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;

/**
 * Cookie管理
 *
 */
public final class WebCookieManager {
    public static final WebCookieManager INSTANCE = new WebCookieManager();

    /**
     * Returns null when the store has no cookies for url or the lookup throws.
     */
    public String getCookie2(String url) {
        String cookie = null;
        try {
            cookie = CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            // do nothing
        }
        return cookie;
    }

    /**
     * A null or empty list is a no-op; otherwise each string is set for url and the store is
     * synced once after the loop.
     */
    public void setCookies(String url, List<String> strings) {
        if (strings != null) {
            if (strings.size() > 0) {
                try {
                    CookieManager manager = CookieManager.getInstance();
                    for (String cookie : strings) {
                        manager.setCookie(url, cookie);
                    }
                    CookieSyncManager.getInstance().sync();
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
    }

    public boolean acceptCookie(String url, String cookie) {
        return true;
    }

    public boolean allowCookie(String url, String cookie) {
        return true;
    }
}
