/*
 * Captures an HttpCookie together with the URI it came from into plain public fields and rebuilds
 * an equivalent HttpCookie from them. The constructor turns the cookie's relative max age into an
 * absolute expiry timestamp. isExpired and toHttpCookie compare that timestamp with the current
 * clock, so the stored value keeps its meaning across later reads.
 */
package app.cookie;

import android.text.TextUtils;

import java.net.HttpCookie;
import java.net.URI;

/**
 * 持久化Cookie
 *
 */
public final class PersistedCookie {

    /**
     * Far-future expiry, computed once at class load as the clock plus a fixed offset; it replaces
     * an expiry whose sum would overflow.
     */
    public static final long FOREVER_BASE = System.currentTimeMillis() + 3110400000000L;

    public String name;
    public String value;
    public String comment;
    public String commentUrl;
    public boolean discard;
    public String domain;
    /**
     * Epoch milliseconds, or -1 when the cookie had no positive max age; isExpired never reports
     * -1 as expired.
     */
    public long expiryMillis;
    public String path;
    public String portList;
    public String url;
    public boolean secure;
    public int version = 1;

    public PersistedCookie(URI uri, HttpCookie cookie) {
        this.expiryMillis = FOREVER_BASE;
        this.url = uri == null ? null : uri.toString();
        this.name = cookie.getName();
        this.value = cookie.getValue();
        this.comment = cookie.getComment();
        this.commentUrl = cookie.getCommentURL();
        this.discard = cookie.getDiscard();
        this.domain = cookie.getDomain();
        long maxAge = cookie.getMaxAge();
        // Only a positive max age gets an absolute expiry; both 0 and -1 become -1. Example: max
        // age 3600 at time T gives T + 3,600,000.
        if (maxAge > 0) {
            this.expiryMillis = (maxAge * 1000L) + System.currentTimeMillis();
            // A very large max age can wrap the sum negative; that case falls back to
            // FOREVER_BASE.
            if (this.expiryMillis < 0) {
                this.expiryMillis = FOREVER_BASE;
            }
        } else {
            this.expiryMillis = -1;
        }
        this.path = cookie.getPath();
        // Drops one trailing slash but keeps a root path: "/docs/" becomes "/docs", while "/"
        // stays "/".
        if (!TextUtils.isEmpty(this.path) && this.path.length() > 1 && this.path.endsWith("/")) {
            this.path = this.path.substring(0, this.path.length() - 1);
        }
        this.portList = cookie.getPortlist();
        this.secure = cookie.getSecure();
        this.version = cookie.getVersion();
    }

    public boolean isExpired() {
        return this.expiryMillis != -1 ? this.expiryMillis < System.currentTimeMillis() : false;
    }

    public HttpCookie toHttpCookie() {
        // The url field is not copied into the rebuilt cookie.
        HttpCookie httpCookie = new HttpCookie(this.name, this.value);
        httpCookie.setComment(this.comment);
        httpCookie.setCommentURL(this.commentUrl);
        httpCookie.setDiscard(this.discard);
        httpCookie.setDomain(this.domain);
        if (this.expiryMillis == -1) {
            httpCookie.setMaxAge(-1);
        } else {
            // Remaining lifetime in whole seconds, truncated: 90,500 ms left gives 90.
            httpCookie.setMaxAge((this.expiryMillis - System.currentTimeMillis()) / 1000);
        }
        httpCookie.setPath(this.path);
        httpCookie.setPortlist(this.portList);
        httpCookie.setSecure(this.secure);
        httpCookie.setVersion(this.version);
        return httpCookie;
    }

}
