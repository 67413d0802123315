/*
 * Loads a URL in the second page's browser by evaluating the JavaScript that NovelUtility builds
 * from the URL and the cache flag. Nothing happens when the bridge provider is null. The result
 * callback is null, so the script's return value is not read.
 */
package app.novel.ui2;

import app.novel.catalog.NovelUtility;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class SecondLoadUrlRunnable implements Runnable {
    public final DiscoveryNovelSecondActivity activity;
    public final String url;
    public final boolean useCache;

    public SecondLoadUrlRunnable(DiscoveryNovelSecondActivity activity, String url, boolean useCache) {
        this.activity = activity;
        this.url = url;
        this.useCache = useCache;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (DiscoveryNovelSecondActivity.getBridgeProvider(this.activity) != null) {
            String buildJsResult = NovelUtility.buildJsResult(this.url, this.useCache);
            DiscoveryNovelSecondActivity.getBridgeProvider(this.activity).getBrowser().evaluateJavascript(buildJsResult, null);
        }
    }
}
