/*
 * Wraps a catalog save so it can run on another thread: run writes the CatalogBook to the given
 * cache directory through NovelUtility.saveCatalogFile.
 */
package app.novel.catalog;

import ad.model.CatalogBook;

public final class SaveChapterRunnable implements Runnable {
    public final CatalogBook novel;
    public final String cacheDir;

    public SaveChapterRunnable(CatalogBook novel, String cacheDir) {
        this.novel = novel;
        this.cacheDir = cacheDir;
    }

    @Override
    public void run() {
        NovelUtility.saveCatalogFile(this.novel, this.cacheDir);
    }
}
