// Stands in for the host's URL helper: appends a query parameter.
package common.util.url;

import android.net.Uri;

public final class UrlUtils {

    /** Appends key=value (value URL-encoded, null as empty) with '?' or '&', before any fragment. */
    public static String addParam(String url, String key, String value) {
        if (url == null || key == null || key.isEmpty()) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String sep = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + sep + key + "=" + Uri.encode(value == null ? "" : value) + fragment;
    }
}
