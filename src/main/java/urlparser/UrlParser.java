package urlparser;

import android.net.Uri;

/**
 * Reads the host of a page address; "" when it has none.
 */
public final class UrlParser {
    private UrlParser() {
    }

    public static String parse(String url) {
        // An address without a host, such as "about:blank", gives "".
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
