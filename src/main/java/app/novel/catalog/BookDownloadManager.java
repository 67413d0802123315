/*
 * Singleton that opens books in the reader engine and turns a ChapterIndex into two chapter-list
 * shapes. startDownload and reloadDownload record the book in downloadInfo and open it with
 * FbReader through ReaderManager. resumeDownload opens a ReadProgress in the lite reader. Each of
 * these three calls NovelUtility.initReaderCallbacks first. buildBookInfo and buildShelfBook walk
 * the index and skip null entries, and getCatalog lazily creates the shared index.
 */
package app.novel.catalog;

import app.download.DownloadBookInfo;
import android.content.Context;
import android.text.TextUtils;

import ad.model.CatalogBook;
import ad.model.CatalogItem;
import ad.model.OnlineBookInfo;

import app.reader.download.NovelBookInfo;

import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;

import model.BookLoadCallback;
import model.ChapterData;

import java.util.LinkedList;
import java.util.List;

public final class BookDownloadManager {
    public static BookDownloadManager instance;

    /**
     * The last book passed to startDownload.
     */
    public OnlineBookInfo currentBook;
    /**
     * Progress object of the book last opened by startDownload or reloadDownload. resumeDownload
     * does not change it.
     */
    public ReadProgress downloadInfo;
    public ChapterIndex catalog;
    /** The local txt book being read, when one is. */
    public DownloadBookInfo targetBook;

    /**
     * Creates the instance on first call. Because the method is synchronized, every caller takes
     * the class lock.
     */
    public static synchronized BookDownloadManager getInstance() {
        if (instance == null) {
            synchronized (BookDownloadManager.class) {
                if (instance == null) {
                    instance = new BookDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the book load info from a chapter index; returns null if the index is null.
     */
    public BookLoadCallback buildBookInfo(String bookId, ChapterIndex chapters) {
        if (chapters == null) return null;

        BookLoadCallback info = new BookLoadCallback(bookId, true, "");
        int len = chapters.size();
        int i = 0;
        // Null entries are skipped, so the result can hold fewer chapters than chapters.size().
        while (i < len) {
            ChapterEntry item = chapters.getItemAt(i);
            if (item == null) {
                i++;
                continue;
            }
            info.addChapter(new ChapterData(item.id, item.title, ""));
            i++;
        }
        return info;
    }

    /**
     * Asks the reader plugin for the file's charset and falls back to GB18030 when the plugin
     * returns nothing or returns UTF-32LE.
     */
    public String detectCharset(Context ctx, String path) {
        ReaderManager readerManager = ReaderManager.getInstance(ctx);
        String charset = (String) readerManager.callPlugin(
                "detectFileCharset",
                new Object[]{path}
        );
        if (TextUtils.isEmpty(charset)) {
            charset = "GB18030";
        }
        if (charset.equals("UTF-32LE")) {
            charset = "GB18030";
        }
        return charset;
    }

    public ChapterIndex getCatalog() {
        if (catalog == null) {
            catalog = new ChapterIndex();
        }
        return catalog;
    }

    /**
     * A null book is ignored. The book's gId becomes the string id of the NovelBookInfo, and
     * sameSrc is passed unchanged to openBookInFbReader.
     */
    public void startDownload(Context ctx, OnlineBookInfo book, boolean sameSrc) {
        if (book == null) return;

        this.currentBook = book;
        NovelBookInfo info = new NovelBookInfo(
                String.valueOf(book.gId),
                book.novelName,
                book.openType,
                book.extraInfo,
                ""
        );
        downloadInfo = info;
        // Runs before the open call, in the same order as the other two open methods.
        NovelUtility.initReaderCallbacks();
        ReaderManager mgr = ReaderManager.getInstance(ctx);
        mgr.openBookInFbReader(ctx, info, sameSrc);
    }

    public void resumeDownload(Context ctx, ReadProgress info, boolean forceReload) {
        NovelUtility.initReaderCallbacks();
        ReaderManager mgr = ReaderManager.getInstance(ctx);
        mgr.openBookInLiteReader(info, forceReload);
    }

    /**
     * Builds a catalog book from a chapter index; returns null if the index is null.
     */
    public CatalogBook buildShelfBook(String bookId, ChapterIndex chapters) {
        if (chapters == null) {
            return null;
        }
        CatalogBook book = new CatalogBook();
        book.setBookId(bookId);
        List<CatalogItem> items = new LinkedList<>();
        int len = chapters.size();
        // Null entries are skipped. The range (start and end) is copied along with id and title.
        for (int i = 0; i < len; i++) {
            ChapterEntry item = chapters.getItemAt(i);
            if (item == null) {
                continue;
            }
            CatalogItem chapterItem = new CatalogItem();
            chapterItem.setCid(item.id);
            chapterItem.setChapterTitle(item.title);
            chapterItem.setOffsetStart(item.offset);
            // For example, offset 1200 with length 300 gives a start of 1200 and an end of 1500.
            chapterItem.setOffsetEnd(item.offset + item.length);
            items.add(chapterItem);
        }
        book.setChapters(items);
        return book;
    }

    /**
     * Unlike resumeDownload, this records info in downloadInfo and opens it in FbReader, with
     * priority passed as the third argument.
     */
    public void reloadDownload(Context ctx, ReadProgress info, boolean priority) {
        downloadInfo = info;
        NovelUtility.initReaderCallbacks();
        ReaderManager mgr = ReaderManager.getInstance(ctx);
        mgr.openBookInFbReader(ctx, info, priority);
    }
}
