package app.novel.ui2;

import app.novel.catalog.NovelUtility;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity$JsBridge;

/**
 * Builds a script from the url and the cache flag and runs it in the second activity's browser.
 */
public class SecondLoadUrlRunnable implements Runnable {
    public final DiscoveryNovelSecondActivity$JsBridge bridge;
    public final String url;
    public final boolean useCache;

    public SecondLoadUrlRunnable(DiscoveryNovelSecondActivity$JsBridge jsBridge, String url, boolean useCache) {
        this.bridge = jsBridge;
        this.url = url;
        this.useCache = useCache;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Does nothing while the activity has no bridge provider.
        if (DiscoveryNovelSecondActivity.getBridgeProvider(this.bridge.this$0) != null) {
            String buildJsResult = NovelUtility.buildJsResult(this.url, this.useCache);
            DiscoveryNovelSecondActivity.getBridgeProvider(this.bridge.this$0).getBrowser().evaluateJavascript(buildJsResult, null);
        }
    }
}
