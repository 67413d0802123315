package urlconfig;

import novel.util2.NovelUtils;

/**
 * Base addresses of the novel web pages.
 */
public final class NovelUrlConfig {
    /** The host of the novel web pages (the debug setting may point it elsewhere). */
    public static String getBaseUrl() {
        // Not cached here: every call asks NovelUtils again.
        return NovelUtils.getFeUrl();
    }
}
