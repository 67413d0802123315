/*
 * Lazily created singleton that builds one AdLoader in its constructor and exposes it as
 * adManager, so every caller through getInstance shares that loader.
 */
package app.reader.ad;

import app.novel.catalog.AdLoader;

public class AdManagerHolder {
    public static AdManagerHolder INSTANCE;

    public AdLoader adManager;

    public static AdManagerHolder getInstance() {
        if (INSTANCE == null) {
            synchronized (AdManagerHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdManagerHolder();
                }
            }
        }
        return INSTANCE;
    }

    public AdManagerHolder() {
        adManager = new AdLoader();
    }
}
