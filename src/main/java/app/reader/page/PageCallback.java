package app.reader.page;

import app.reading.progress.ReadProgress;

import model.BookInfo;
import model.BookLoadCallback;

/**
 * The host's book data service. Each load answers later through ReaderManager.dispatchEvent with
 * the stamp passed as gid.
 */
public interface PageCallback {

    void setBookGid(long gid);

    /**
     * Nothing is returned here; a caller matches each later answer to its request by the gid it
     * passed.
     */
    void onLoadBook(long gid, ReadProgress progress);

    void onReadFilePath(long gid, ReadProgress progress);

    void onLoadOrganizedCatalog(long gid, ReadProgress progress, BookLoadCallback catalog);

    void onLoadChapterByCid(long gid, ReadProgress progress, BookLoadCallback catalog);

    void onLoadChapterFromNet(long gid, ReadProgress progress, BookLoadCallback catalog, BookInfo info);

    void onLoadOrganizedChapter(long gid, ReadProgress progress, BookLoadCallback catalog, BookInfo info,
            boolean isReload);
}
