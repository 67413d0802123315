package novel.ad.download.data;

/**
 * The app that a download ad offers: name, icon, package, landing and download URLs and the
 * extra values that go back with its reports.
 */
public class PlayerEventData {
    public String appName;
    public String iconUrl;
    public String packageName;
    public String targetUrl;
    public String downloadUrl;
    public String extraInfo;
    public String extraParam;
}
