package novel.ad.download.data;

/**
 * The app a download ad offers: name, icon, package, the page to open, the apk url and the
 * ad's extra data.
 */
public class PlayerEventData {
    /**
     * Plain holder: every field starts null, and none is checked here.
     */
    public String appName;
    public String iconUrl;
    public String packageName;
    public String targetUrl;
    public String downloadUrl;
    public String extraInfo;
    public String extraParam;
}
