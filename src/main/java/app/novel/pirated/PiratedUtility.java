/*
 * Static helpers for pirated-site reading: reading one field from a book's current-chapter JSON,
 * recording a source query fragment, and opening a hijacked book from the shelf.
 * startHijackBookFromShelf finishes any reader showing a different book and builds a ReadProgress
 * and a one-chapter ChapterInfo from the feed JSON. It then loads the catalog into the shared
 * ReaderSession repository, makes the book current and resumes its download. sourceParam is shared
 * static state, set to the shelf fragment on that path.
 */
package app.novel.pirated;

import android.text.TextUtils;

import novel.pay.NovelEventReporter;

import reader.ReaderDataRepository;
import reader.ReaderSession;

import app.novel.ui2.Logger;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.novel.catalog.BookDownloadManager;
import app.novel.catalog.NovelUtility;
import online.ChapterInfo;
import ad.model.OnlineBookInfo;
import novel.jsbridge.NovelCoreJsInterface;
import telrevo.TelreVoHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PiratedUtility {
    public static String logTag = "NovelPiratedUtility";

    /**
     * Holds "&source=shelf" or "&source=hijack" after setSourceParam, and null before any call
     * with 0 or 1.
     */
    public static String sourceParam;

    /**
     * Parses book.currentChapter2 as JSON and returns the field's string value, e.g. {"cid":"12"}
     * with field "cid" gives "12". A null book, empty field, empty chapter, absent key or
     * unparsable JSON gives "".
     */
    public static String readJsonField(OnlineBookInfo book, String field) {
        String ret = "";
        if (book == null || TextUtils.isEmpty(field)) {
            return ret;
        }
        String chapterStr = book.currentChapter2;
        if (TextUtils.isEmpty(chapterStr)) {
            return ret;
        }
        JSONObject chapter;
        try {
            chapter = new JSONObject(chapterStr);
            ret = chapter.optString(field, "");
        } catch (JSONException e) {
            Logger.warn(logTag);
        }
        return ret;
    }

    /**
     * Only 0 and 1 are mapped; any other source keeps the previous value.
     */
    public static void setSourceParam(int source) {
        if (source == 0) {
            PiratedUtility.sourceParam = "&source=shelf";
        } else if (source == 1) {
            PiratedUtility.sourceParam = "&source=hijack";
        }
    }

    public static void startHijackBookFromShelf(final long gid, String name, String posJson, String feedJson, final String posType) {
        // Both JSON strings must be non-empty, otherwise the method logs and returns before
        // touching the reader.
        if (TextUtils.isEmpty(posJson) || TextUtils.isEmpty(feedJson)) {
            Logger.error("startHijackBookFromShelf execute error");
            return;
        }
        ReaderDataRepository readerRepo = ReaderSession.repository;
        ReadProgress currentBook = readerRepo.currentBook;
        // Only a current book with a non-empty positionId different from gid triggers the reset,
        // so reopening the same book keeps the running reader; e.g. positionId "42" matches gid 42
        // because gid is compared as a string.
        if (currentBook != null && !TextUtils.isEmpty(currentBook.positionId) && !currentBook.positionId.equals(gid + "")) {
            PiratedHelper.getInstance().reset();
            PiratedHelper.getInstance().setPageUrl(null);
            //finish之前的阅读器
            ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("finish_bdreader", null);
        }
        NovelCoreJsInterface.lastGuideTime = 0L;
        try {
            // A malformed feedJson throws JSONException and is only logged, so the reset above
            // stays in effect but no book is opened; missing keys read as "".
            JSONObject chapterObj = new JSONObject(feedJson);
            String chapterId = chapterObj.optString("hijack_chapter_id", "");
            String chapterTitle = chapterObj.optString("hijack_current_chapter_title", "");
            String jsParam = chapterObj.optString("hijack_jsparam", "");
            String hijackWebsiteUrl = chapterObj.optString("hijack_website_url", "");
            JSONObject jsonObject = new JSONObject();
            NovelEventReporter.setSource("shelf"); //SHELF
            // The slog object stores NovelEventReporter.getFrom() as its page and is passed as a
            // JSON string in the last ReadProgress argument.
            JSONObject slogObj = new JSONObject();
            slogObj.put("page", NovelEventReporter.getFrom());
            jsonObject.put("slog", slogObj);
            ReadProgress book = new ReadProgress("" + gid, name, 2,
                    "1", chapterId, -1, null, posType, posJson, "",
                    hijackWebsiteUrl, "", jsParam, jsonObject.toString());
            // Describes a single chapter: the current and last ids are both the feed's chapter id,
            // with empty url, content and neighbour ids.
            ChapterInfo chapterInfo = new ChapterInfo();
            chapterInfo.setStatus("1");
            chapterInfo.setChapterId(chapterId);
            chapterInfo.setChapterTitle(chapterTitle);
            chapterInfo.setCurrentChapterId(chapterId);
            chapterInfo.setLastChapterId(chapterId);
            chapterInfo.setChapterUrl("");
            chapterInfo.setContent("");
            chapterInfo.setNextChapterId("");
            chapterInfo.setPrevChapterId("");
            // The gid string stored in positionId is parsed back to a long for the catalog load.
            readerRepo.loadCatalogFromPiratedWebSite(NovelUtility.parseLongOrDefault(book.positionId), book, chapterInfo);
            PiratedUtility.setSourceParam(0);
            // The book becomes current only after its catalog is loaded, and its chapterOffset is
            // set before the download resumes.
            readerRepo.currentBook = book;
            book.chapterOffset = NovelUtility.getChapterIndex(gid);
            BookDownloadManager.getInstance().resumeDownload(TelreVoHelper.getAppContext(), book, false);
        } catch (JSONException e) {
            Logger.warn(logTag);
        }
    }
}
