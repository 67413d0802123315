/*
 * Entry for afd materials, filled from the nested material content, its ad_common block and the
 * monitor URLs.
 */
package bannerad;

import java.util.List;

public class RichAdItem extends AdItem
{
    public String title;
    public String imageUrl;

    public String jumpUrl;
    public String lpRealUrl;
    public String brandUrl;
    public String brandName;

    /**
     * These hold one string per monitor entry, matched by index.
     */
    public List showUrls;
    public List clickUrls;
    public int prefetchUpload;

    public String tplName;

    public String deeplinkCmd;
}
