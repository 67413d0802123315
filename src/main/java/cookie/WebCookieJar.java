/*
 * OkHttp CookieJar that keeps cookies in a WebCookieManager, so the HTTP client and the WebView
 * cookie store share them. Saving turns each OkHttp cookie into its header string and writes the
 * batch to the manager; loading asks the manager for the URL's cookie string and parses it back
 * into Cookie objects. Both directions do nothing when cookieManager is null, and loading then
 * returns an empty list.
 */
package cookie;

import android.text.TextUtils;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.internal.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * CookieJar - A CookieJar is a cookie storage for an HTTP client.
 * When an HTTP response has cookies an OkHttp client calls CookieJar.saveFromResponse(HttpUrl, List) to fill this jar.
 * Later, for subsequent calls within the same HTTP session an OkHttp client will call CookieJar.loadForRequest(HttpUrl)
 * to retrieve cookies from the jar.
 */
public class WebCookieJar implements CookieJar {
    public WebCookieManager cookieManager;

    public WebCookieJar(WebCookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    public final String escapeNonPrintable(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            if (c > 0x1f && c < 0x7f) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int)c));
            }
        }
        return sb.toString();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List<Cookie> cookies = new ArrayList<>();
        if (cookieManager != null) {
            String cookieString = cookieManager.getCookie2(httpUrl.toString());
            if (!TextUtils.isEmpty(cookieString)) {
                List<Cookie> cookieArray = new ArrayList<>();
                int pos = 0;
                int limit = cookieString.length();
                while (pos < limit) {
                    // Each pass takes one name=value pair up to the next ';' or the end of the
                    // string; e.g. a=1; b="x" yields a=1, then b with its quotes stripped to x. A
                    // pair without '=' gets an empty value.
                    int cookiePairEnd = Util.delimiterOffset(cookieString, pos, limit, ';');
                    int pairEqualsSign = Util.delimiterOffset(cookieString, pos, cookiePairEnd, '=');
                    String name = Util.trimSubstring(cookieString, pos, pairEqualsSign);
                    String value = (pairEqualsSign < cookiePairEnd) ? Util.trimSubstring(cookieString, pairEqualsSign + 1, cookiePairEnd) : "";
                    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    name = escapeNonPrintable(name);
                    value = escapeNonPrintable(value);

                    // Pairs with an empty name are skipped; each kept cookie is scoped to the
                    // request host.
                    if (!TextUtils.isEmpty(name)) {
                        cookieManager.allowCookie(httpUrl.toString(), name);
                        Cookie cookie = new Cookie.Builder()
                                .name(name)
                                .value(value)
                                .domain(httpUrl.host())
                                .build();
                        cookieArray.add(cookie);
                    }
                    // Stepping past the ';' ends the loop once the last pair reaches the end of
                    // the string.
                    pos = cookiePairEnd + 1;
                }
                cookies.addAll(cookieArray);
            }
        }
        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        if (cookieManager != null) {
            List<String> cookieArray = new ArrayList<>();
            String urlString = httpUrl.toString();
            for (Cookie cookie : list) {
                // Cookie.toString gives the Set-Cookie form with attributes such as path and
                // expiry, the string that setCookies later passes to the WebView store.
                final String cookieString = cookie.toString();
                if (!TextUtils.isEmpty(cookieString)) {
                    cookieManager.acceptCookie(urlString, cookieString);
                    cookieArray.add(cookieString);
                }
            }
            cookieManager.setCookies(httpUrl.toString(), cookieArray);
        }
    }
}
