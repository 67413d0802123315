package lastpage;

import novel.catalog.NovelCatalogHelper;

/**
 * The host's part before the reader shows a book's last page: it loads the catalog again with the
 * size the reader had ({"old_catalog_size": n}) and shows the last page when no chapter came.
 */
public final class LastPageHelper {
    private LastPageHelper() {
    }

    public static void onBeforeLastPage(String contentJson) {
        // This only forwards. The catalog helper does the reload and decides whether the last page
        // is shown.
        NovelCatalogHelper.interruptLastPage(contentJson);
    }
}
