/*
 * Holds a chapter download URL and its expiry time; toString prints only the URL.
 */
package ad.model;

public class OfflineUrlInfo {

    /**
     * URL过期的时间
     */
    public long expireTime;

    /**
     * 下载章节的URL
     */
    public String url;

    @Override
    public String toString() {
        return "OfflineUrlInfo [mUrl=" + url + "]";
    }
}
