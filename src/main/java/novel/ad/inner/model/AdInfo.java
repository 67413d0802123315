package novel.ad.inner.model;

/**
 * The app a download ad offers, as the ad's "app_info" JSON gives it: name, version, developer,
 * description, score (0 to 5) and the privacy and permission pages.
 */
public class AdInfo {
    public String title;
    public String version;
    public String developer;
    public String description;
    public float score;
    public String privacyUrl;
    public String permissionUrl;

    @Override
    public String toString() {
        // Shows only title, version and developer; the description, score and page urls are left
        // out.
        return "AdInfo{title=" + title + ", version=" + version + ", developer=" + developer + "}";
    }
}
