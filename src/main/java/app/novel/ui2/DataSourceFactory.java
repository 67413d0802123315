/*
 * Returns a new NovelJsBridge2 as the AdService on every call; nothing is cached.
 */
package app.novel.ui2;

import jsbridge2.AdService;

public final class DataSourceFactory {
    public AdService createService() {
        return new NovelJsBridge2();
    }
}
