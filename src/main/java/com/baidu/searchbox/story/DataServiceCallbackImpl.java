/*
 * Loads a book's catalog and chapter text for the reader and reports each result through
 * ReaderManager's event handlers. Catalogs come from the in-memory copy, the local directory file,
 * a local txt file or a server task; chapter text comes from offline files, the local txt file, an
 * in-memory prefetch, the native cache, the CDN or a network task. Most state is static and shared
 * by all instances: resultCatalog, book, bookGid, catalogLoadFailed, needReload, mCachedData and
 * mChapterId. A load usually starts with preloadChapter2, often through schedulePreloadChapter,
 * which fills resultCatalog and ends in notifyCatalogLoadFinished2; the reader's
 * onLoadOrganizedCatalog then reuses, reloads or retries that catalog. Chapter results reach
 * chapterHandler or sourceHandler with code 0 and the payload on success, code 1 on failure, and
 * code 7 when a prefetch is abandoned.
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;

import model.BookInfo;
import model.BookLoadCallback;
import fo.CatalogKeys;
import model.ChapterData;
import model.ChapterInfo;
import app.reader.page.PageCallback;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import novel.catalog.NovelCatalogHelper;

import app.novel.catalog.CommonUtils;

import app.novel.download2.ElChapterHelper;

import text.StringUtils;


import app.rewardvideo.NovelStatUtils;

import app.velrora.VelroRaRepository;

import app.novel.ui2.Logger;
import app.novel.ui2.ReaderStatsReporter;

import tasks.NovelCatalogTask;
import app.novel.shelf.NovelChapterTask;
import app.novel.shelf.SourceListTask;

import org.geometerplus.fbreader.Paths;
import org.json.JSONException;
import org.json.JSONObject;

import novel.util2.NovelUtils;
import novel.util2.ApiCallback;

import app.fennovex.BookDatabase;

import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.reader.download.NovelBookInfo;
import comment.CommentCache;
import app.reader.download.buy.NovelBonusModel;
import app.ui.toast.NovelToast;

import app.novel.catalog.ChapterCacheCallback;
import app.novel.catalog.ChapterContentCallback;
import app.novel.catalog.ChapterContentCallback2;
import app.novel.catalog.ChapterEntry;
import app.novel.catalog.ChapterIndex;
import app.novel.catalog.ChapterLoader;
import app.novel.catalog.ChapterRequestCallback;
import app.novel.catalog.DataServiceRefreshRunnable;
import app.novel.catalog.DirectoryLoadCallback;
import app.novel.catalog.BookDownloadManager;
import app.novel.catalog.NovelUtility;
import app.novel.catalog.OfflineUtils;
import app.novel.catalog.ResourceListCallback;
import app.novel.catalog.SaveChapterRunnable;
import app.novel.catalog.StringCache;

import app.cache2.ReaderEventHandler;

import app.config4.ClickThrottle;
import app.reader.overlay.ReaderPvStats;

import app.novel.freeads.ContentFetcher;

import ad.model.BookEntry;
import ad.model.CatalogBook;
import ad.model.CatalogItem;
import ad.model.OnlineBookInfo;

/**
 * Only mContext and payCheckEnabled belong to an instance. Every other field is static, so all
 * instances and the static helpers work on one shared catalog state.
 */
public class DataServiceCallbackImpl implements PageCallback {
    /**
     * Failure flag that notifyCatalogLoadFinished2 reads to choose between success and failure.
     * preloadChapter2 clears it at the start of a real load, and a successful server merge clears
     * it again; every failure path sets it.
     */
    public static boolean catalogLoadFailed;
    /**
     * Set whenever a server catalog load is started or succeeds, and cleared by every
     * notifyCatalogLoadFinished2. While it is set, onLoadOrganizedCatalog runs preloadChapter2
     * again, and preloadChapter2 keeps bookGid instead of resetting it.
     */
    public static boolean needReload;
    /**
     * Catalog handed to the reader. preloadChapter2 reuses it without any loading when its bookId
     * equals the requested gid. It is null while a new load is in progress.
     */
    public static BookLoadCallback resultCatalog;
    /**
     * Book id of the open reader, with -1 meaning none. notifyCatalogLoadFinished2 dispatches
     * reader events only while this is greater than zero.
     */
    public static long bookGid = -1L;
    /**
     * Last CatalogBook read from the local directory file. loadCatalogFromServer2 compares its
     * update time with the server's to decide whether the reader must reload.
     */
    public static CatalogBook book;
    /**
     * Id of the first chapter that loadFirstChapter prefetched. onLoadOrganizedChapter uses it as
     * the mCachedData key for its fastest path.
     */
    public static String mChapterId;
    /**
     * catalogTimestamp of the last load that did not reuse memory. A later positive timestamp that
     * differs from it forces a fresh load even for the same book.
     */
    public static long lastCatalogTimestamp;
    public static final boolean DEBUG = TelreVoHelper.enabled;
    /**
     * Raw map whose values are read as NovelBonusModel, keyed by chapter id or cid. It is cleared
     * at the start of each catalog load. After a server load, the first chapter is prefetched only
     * while the map is empty.
     */
    public static HashMap mCachedData = new HashMap<>();
    /**
     * Guards the pay-status toast in onLoadOrganizedChapter. It is cleared when the toast is
     * shown, so repeated start failures do not stack toasts. A DataServiceRefreshRunnable is
     * posted 1000 ms later on the main looper.
     */
    public boolean payCheckEnabled = true;
    public Context mContext;

    /**
     * Keeps the application context rather than the given one, so a long-lived instance does not
     * hold on to an Activity or other short-lived context.
     */
    public DataServiceCallbackImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * May return null while a load is in progress or after a failed load. Callers must check
     * before use.
     */
    public static BookLoadCallback getCatalog() {
        return resultCatalog;
    }

    /**
     * Static bridge to the instance method trimmedB. It lets code that holds only the service
     * reference call it.
     */
    public static String trimmedBOf(DataServiceCallbackImpl service, CatalogKeys keys) {
        return service.trimmedB(keys);
    }

    /**
     * Returns the MD5 of the platform-default bytes as lowercase hex from BigInteger. Leading zero
     * nibbles are dropped, so the result can be shorter than 32 characters. handleOnlineChapter
     * compares only values built by this same method, so the form stays consistent. Empty or null
     * input, or a missing algorithm, gives "".
     */
    public static String md5(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = source.getBytes();
            md.update(bytes, 0, bytes.length);
            return new BigInteger(1, md.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG) {
                Log.d("DataServiceCallbackImpl", "md5 encode failed!", e);
            }
            return "";
        }
    }

    /**
     * Prefetches the catalog's first chapter so the reader can open it without waiting. The
     * request is sent only when that chapter's free field marks it as downloadable. The chapter id
     * is stored in mChapterId so the cached copy can be matched later.
     */
    public static void loadFirstChapter(long gid) {
        BookLoadCallback catalog = resultCatalog;
        if (catalog != null && catalog.size() != 0) {
            boolean needCheck = false;
            ChapterData firstChapter;
            // Any exception while reading entry 0 is treated as having no first chapter, so
            // nothing is prefetched.
            try {
                firstChapter = resultCatalog.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                firstChapter = null;
            }
            // Only a first chapter whose free field is non-empty and not "0" is prefetched. The
            // pay check is skipped only for a book set to buy automatically.
            if (firstChapter != null && !TextUtils.isEmpty(firstChapter.free) && !firstChapter.free.equals("0")) {
                if (!"1".equals(BookDatabase.getInstance().getAutoBuy(gid))) {
                    needCheck = true;
                }
                String chapterId = firstChapter.chapterId;
                mChapterId = chapterId;
                // Requests the chapter with no source key and no reload. The "viewcontent" action
                // matches the one used for normal chapter loads.
                NovelChapterTask task = new NovelChapterTask(gid, null, chapterId, false);
                task.fromAction = "viewcontent";
                // ChapterContentCallback2 receives needCheck, so the callback knows whether the
                // pay check ran.
                task.callback = new ChapterContentCallback2(chapterId, needCheck);
                // start() runs the pay check. startWithoutCheck() is used only for books whose
                // auto-buy setting is "1".
                if (needCheck) {
                    task.start();
                } else {
                    task.startWithoutCheck();
                }
            }
        }
    }

    /**
     * Decides where the catalog comes from, in this order: the in-memory copy, the local txt file
     * (type 4), the local directory file (with a background refresh), then the server. Every path
     * ends in notifyCatalogLoadFinished2, either directly or from the server callback. The chapter
     * parameter carries the book type; loadCatalogFromServer2 calls the same value fileType.
     */
    public static void preloadChapter2(long gid, int chapter, String action, long catalogTimestamp,
            CatalogCallback callback) {
        String updateTime = "";
        // A negative gid cannot be looked up. It is reported as error -108, and the caller is told
        // the load failed before any state is reset.
        if (gid < 0L) {
            ReaderStatsReporter.reportReadError("-108", "gid < 0 error", StringUtils.formatKey(gid, ""), "");
            catalogLoadFailed = true;
            notifyCatalogLoadFinished2(TelreVoHelper.getAppContext(), callback, true);
            return;
        }
        // Cleared before the decision, so a reuse of the in-memory catalog reports success even if
        // the previous load failed.
        catalogLoadFailed = false;
        boolean useRecord;
        // Reuse rule, traced: the memory catalog is for gid 123 and lastCatalogTimestamp is 500. A
        // request with timestamp 600 reloads; a request with 0 or 500 reuses; if the last
        // timestamp is 0, any request reuses. A different gid or a null catalog always reloads.
        // Any exception here also forces a reload.
        try {
            if (resultCatalog != null && String.valueOf(gid).equals(resultCatalog.bookId)) {
                if (catalogTimestamp > 0L) {
                    long lastTimestamp = lastCatalogTimestamp;
                    if (lastTimestamp > 0L && lastTimestamp != catalogTimestamp) {
                        useRecord = false;
                    } else {
                        useRecord = true;
                    }
                } else {
                    useRecord = true;
                }
            } else {
                useRecord = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            useRecord = false;
        }
        // Returns early without touching lastCatalogTimestamp, so the stored timestamp still
        // describes the catalog in memory.
        if (useRecord) {
            Logger.log("ReaderStart", "use catalog in memory");
            notifyCatalogLoadFinished2(TelreVoHelper.getAppContext(), callback, true);
            return;
        }
        // Stored before loading, so the next call compares against this request even if the load
        // fails.
        lastCatalogTimestamp = catalogTimestamp;
        Logger.log("ReaderStart", "s1:onReaderStart()-preloadChapter()");
        // While a reload is pending, bookGid is kept so the open reader still receives the new
        // catalog through notifyCatalogLoadFinished2.
        if (!needReload) {
            bookGid = -1L;
        }
        // All cached catalog state is dropped before loading. A partial old catalog, or chapter
        // models from another book, cannot leak into the new one. The page-view statistics map is
        // reset for the same reason.
        book = null;
        resultCatalog = null;
        mCachedData.clear();
        ReaderPvStats.getInstance().resetMap();
        Context applicationContext = TelreVoHelper.getAppContext();
        // Type 4 books are local txt files. Their catalog is built only from the file and never
        // from the server here. A null result is reported as error -109 and as a failure.
        if (chapter == 4) {
            resultCatalog = loadTxtCatalog();
            mCachedData.clear();
            String message;
            if (resultCatalog != null) {
                message = "s1:onReaderStart()-preloadChapter()－notifyCatalogLoadFinished() txt";
            } else {
                ReaderStatsReporter.reportReadError("-109", "txt create catalog error", StringUtils.formatKey(gid, ""), "");
                catalogLoadFailed = true;
                message = "s1:onReaderStart()-preloadChapter()－txt loadCatalog error";
            }
            Logger.log("ReaderStart", message);
            notifyCatalogLoadFinished2(applicationContext, callback, true);
            return;
        }
        // updateBook decides whether the local directory must be ignored. When it returns true,
        // the local branch below is skipped. In that case the server result is also not written
        // back, because of the check in loadCatalogFromServer2's onSuccess.
        BookEntry bookEntry = BookDatabase.getInstance().getBookEntry(gid);
        boolean shouldUpdateCatalog = BookDatabase.getInstance().updateBook(bookEntry);
        Logger.log("ReaderStart", "s1-1:onReaderStart()-preloadChapter()－loadBookDirectoryFromFile() start");
        long startTime = System.currentTimeMillis();
        // The time taken to read the local directory file is reported as load_local_directory,
        // whatever the outcome.
        book = NovelUtility.loadCatalog("" + gid);
        ReaderStatsReporter.reportReaderVelocity("start_reader_s2", "load_local_directory",
                "" + (System.currentTimeMillis() - startTime), StringUtils.formatKey(gid, ""), "");
        Logger.log("ReaderStart", "s1-1:onReaderStart()-preloadChapter()－loadBookDirectoryFromFile() end");
        // With a network connection and no local catalog, the server load starts with appendMod 2
        // and no update time. This happens even when shouldUpdateCatalog is false.
        if (NovelUtils.isNetworkConnecting() && book == null) {
            Logger.log("ReaderStart", "update catalog from server reload=true");
            needReload = true;
            ReaderStatsReporter.forceUpdate = true;
            loadCatalogFromServer2(chapter, gid, "", 2, action, callback, shouldUpdateCatalog);
            return;
        }
        int appendMod;
        // The local directory is used only when it exists and no forced update is due. Otherwise
        // appendMod stays 0 and the server load below runs.
        if (!shouldUpdateCatalog && book != null) {
            // The directory counts as present if it is in the new per-book layout, or if the
            // book's format was migrated.
            boolean isDirectoryExist = NovelUtility.isBookDirectoryExists(gid) ? true : NovelUtility.isFormatMigrated(gid);
            // The local file may lack a book id. It is filled from gid so later matches on
            // resultCatalog.bookId succeed.
            if (book != null && TextUtils.isEmpty(book.getBookId())) {
                book.setBookId(String.valueOf(gid));
            }
            CommentCache.refresh();
            List catalogData;
            if (book == null) {
                catalogData = null;
            } else {
                catalogData = book.getChapters();
            }
            // Chooses appendMod for the merge. It is 0 when the first chapter has pay status 2 and
            // no directory exists. It is 2 after an account switch. Otherwise it is 0 with the
            // book description for an optimized book, or 2 for one that is not. These values reach
            // loadCatalogFromServer2 only when transferCatalog returns null; in every other case
            // the local catalog is delivered and refreshed in the background.
            if (catalogData != null && catalogData.size() > 0) {
                CatalogItem firstChapter = (CatalogItem) catalogData.get(0);
                String description;
                if (firstChapter != null && firstChapter.getPayStatus() == 2 && !isDirectoryExist) {
                    if (DEBUG) {
                        Log.d("DataServiceCallbackImpl", "appendMod NOVEL_MOD_REPLACE ");
                    }
                    updateTime = "";
                    description = "";
                    appendMod = 0;
                } else if (book != null && NovelUtility.hasSwitchAccount(book.getFreeText(), applicationContext)) {
                    updateTime = "";
                    description = "";
                    appendMod = 2;
                } else {
                    if (book != null && book.isOptimized()) {
                        description = book != null ? book.getBookDesc() : "";
                        appendMod = 0;
                    } else {
                        description = "";
                        appendMod = 2;
                    }
                    if (book != null) {
                        updateTime = book.getUpdateTime();
                    } else {
                        updateTime = "";
                    }
                }
                Logger.log("ReaderStart", "s1-2:onReaderStart()-preloadChapter()－transferCatalog() start");
                // The local catalog is converted and published before any network work, and the
                // first chapter is prefetched right away.
                resultCatalog = NovelUtility.transferCatalog(book);
                loadFirstChapter(gid);
                Logger.log("ReaderStart", "s1:onReaderStart()-preloadChapter()－transferCatalog() end");
                if (chapter != 4 && resultCatalog != null) {
                    Logger.log("ReaderStart", "s1:onReaderStart()-preloadChapter()－notifyCatalogLoadFinished()");
                    // The reader gets the local catalog first. The NovelCatalogTask below then
                    // asks the server for changes, with the local update time attached.
                    notifyCatalogLoadFinished2(applicationContext, callback, true);
                    // positionId carries the gid as text; NovelCatalogTask parses it back with
                    // parseLongOrDefault.
                    ReadProgress record = new ReadProgress();
                    record.positionId = StringUtils.formatKey(gid, "");
                    // A first chapter with pay status 2, or a non-zero end offset, marks the
                    // request as paid for ChapterRequestCallback.
                    boolean isPaid = firstChapter != null
                            && (firstChapter.getPayStatus() == 2 || firstChapter.getOffsetEnd() != 0);
                    NovelCatalogTask task = new NovelCatalogTask(
                            NovelUtility.parseLongOrDefault(record.positionId), null);
                    long requestTime = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(action)) {
                        task.fromAction = action;
                    }
                    task.callback = new ChapterRequestCallback(requestTime, record, null, isPaid, description,
                            applicationContext);
                    task.updateTime = updateTime;
                    task.chapterId = description;
                    task.start();
                    return;
                }
            } else {
                // A local book with no chapters falls through to the server load with appendMod 0.
                appendMod = 0;
            }
        } else {
            appendMod = 0;
        }
        // Reached only when no path produced a catalog. The server load sends the update time and
        // appendMod chosen above.
        if (resultCatalog == null) {
            needReload = true;
            ReaderStatsReporter.forceUpdate = true;
            loadCatalogFromServer2(chapter, gid, updateTime, appendMod, action, callback, shouldUpdateCatalog);
        }
    }

    /**
     * Builds the catalog of the local txt book held by BookDownloadManager. It returns null when
     * there is no current book or its file is missing.
     */
    public static BookLoadCallback loadTxtCatalog() {
        OnlineBookInfo info = BookDownloadManager.getInstance().currentBook;
        if (info == null) {
            return null;
        }
        String filePath = info.bookPath;
        if (!new File(filePath).exists()) {
            return null;
        }
        // Splits the current txt file into chapters, keyed by the book's gid and download id.
        ChapterIndex chapterIndex = ChapterLoader.loadChapters(String.valueOf(info.gId), info.bookPath, String.valueOf(info.downloadId));
        ChapterIndex result = chapterIndex;
        if (chapterIndex != null) {
            int size = chapterIndex.size();
            // Scans for the first chapter whose length is at least 26214400. Only that first hit
            // triggers the re-split, because the loop breaks right after it.
            for (int i = 0; i < size; i++) {
                ChapterEntry entry = chapterIndex.getItemAt(i);
                if (entry != null && entry.length >= 26214400) {
                    // A chapter this large is re-split into pieces of 4096 chars
                    result = null;
                    Context context = TelreVoHelper.getAppContext();
                    OnlineBookInfo current = BookDownloadManager.getInstance().currentBook;
                    if (current == null) {
                        break;
                    }
                    String filePathTmp = current.bookPath;
                    File file = new File(filePathTmp);
                    if (!file.exists()) {
                        break;
                    }
                    // The manager's own catalog object is emptied and refilled. After this,
                    // chapterFromFile reads the fixed-size pieces through holder.catalog.
                    ChapterIndex mChapterList = BookDownloadManager.getInstance().getCatalog();
                    if (mChapterList == null) {
                        break;
                    }
                    if (mChapterList.size() > 0) {
                        mChapterList.clear();
                    }
                    FileInputStream inputStream = null;
                    BufferedInputStream bufferedInputStream = null;
                    BufferedReader reader = null;
                    try {
                        // An empty file still gets one entry with id gid_0, zero offsets and zero
                        // length, so the reader has a chapter to show.
                        if (file.length() <= 0L) {
                            ChapterEntry emptyEntry = new ChapterEntry();
                            emptyEntry.id = current.gId + "_0";
                            emptyEntry.index = 0;
                            emptyEntry.title = " ";
                            emptyEntry.offset = 0;
                            emptyEntry.setOffsetEnd(0);
                            emptyEntry.length = 0;
                            mChapterList.add(emptyEntry);
                        } else {
                            String charset = BookDownloadManager.getInstance().detectCharset(context, filePathTmp);
                            inputStream = new FileInputStream(file);
                            bufferedInputStream = new BufferedInputStream(inputStream);
                            reader = new BufferedReader(new InputStreamReader(bufferedInputStream, charset));
                            // Traced for a 10000-character file. Reads of 4096 and 4096 produce
                            // pieces 0–4096 and 4096–8192. The short read of 1808 produces the
                            // final piece at offset 8192, with offsetEnd 9999 and length 1808. If
                            // the length is an exact multiple of 4096, the loop ends on -1 and no
                            // short final piece is added.
                            char[] buf = new char[4096];
                            int sum = 0;
                            int offset = 0;
                            int index = 0;
                            int count;
                            while ((count = reader.read(buf)) != -1) {
                                sum += count;
                                if (count < 4096) {
                                    ChapterEntry entryEnd = new ChapterEntry();
                                    entryEnd.id = current.gId + "_" + index;
                                    entryEnd.index = index;
                                    entryEnd.title = " ";
                                    entryEnd.offset = offset;
                                    // sum becomes the index of the last character, so only the
                                    // final piece's offsetEnd is inclusive. Every earlier piece's
                                    // offsetEnd equals the next piece's offset.
                                    sum--;
                                    entryEnd.setOffsetEnd(sum);
                                    entryEnd.length = count;
                                    mChapterList.add(entryEnd);
                                    break;
                                }
                                ChapterEntry piece = new ChapterEntry();
                                piece.id = current.gId + "_" + index;
                                piece.index = index;
                                piece.title = " ";
                                piece.offset = offset;
                                offset += count;
                                piece.setOffsetEnd(offset);
                                piece.length = count;
                                mChapterList.add(piece);
                                index++;
                            }
                        }
                        // Assigned only after the whole file was read. Any exception leaves result
                        // null and is only logged.
                        result = mChapterList;
                    } catch (RuntimeException e) {
                        NovelStatUtils.logException(e);
                    } catch (Exception e) {
                        NovelStatUtils.logException(e);
                    } finally {
                        // Closes from the file stream outward. Closing the reader also closes the
                        // streams it wraps, so the extra closes do no harm.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (bufferedInputStream != null) {
                                bufferedInputStream.close();
                            }
                            if (reader != null) {
                                reader.close();
                            }
                        } catch (Exception e) {
                            NovelStatUtils.logException(e);
                        }
                    }
                    break;
                }
            }
        }
        // buildBookInfo receives either the original chapter index, the re-split one, or null
        // after a failed re-split.
        return BookDownloadManager.getInstance().buildBookInfo(String.valueOf(info.gId), result);
    }

    public static Context getContext(DataServiceCallbackImpl service) {
        return service.mContext;
    }

    /**
     * Returns its argument so it can be used inside an expression, as the server callback does.
     */
    public static BookLoadCallback setResultCatalog(BookLoadCallback catalog) {
        resultCatalog = catalog;
        return catalog;
    }

    /**
     * Builds a reader chapter from a prefetched model. It returns null unless the title, the
     * trimmed model cid and the encoded content are all non-empty. The text is decoded and ends
     * with CRLF. The ext JSON always has use_native_cache false, because the text is included. The
     * second BookInfo argument is the model's cid, as in handleOnlineChapter. gotoLast is copied
     * from the request.
     */
    public static BookInfo buildCachedChapter(String cid, BookInfo info, NovelBonusModel model) {
        String gotoLast = info.gotoLast;
        String title = model.getTitle();
        String modelCid = model.getCid();
        String encodedContent = model.getEncodedContent();
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(modelCid.trim()) && !TextUtils.isEmpty(encodedContent)) {
            String decodeContent = NovelUtility.decodeContent(encodedContent);
            if (!decodeContent.endsWith("\r\n")) {
                decodeContent = StringUtils.ensureSuffix(decodeContent, "\r\n");
            }
            String extJson;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("use_native_cache", false);
                jsonObject.put("cid", cid);
                jsonObject.put("status_code", String.valueOf(model.getStatusCode()));
                extJson = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                extJson = "";
            }
            BookInfo result = new BookInfo(cid, modelCid, decodeContent, extJson);
            result.gotoLast = gotoLast;
            return result;
        }
        return null;
    }

    /**
     * Builds a chapter whose JSON carries the auto-buy flag, buy and bonus info, gid and cid.
     * Non-CDN content is decoded and normalized. CDN content comes from StringCache when present;
     * otherwise it is fetched and decoded, cut to its first 240 characters, normalized and cached
     * under the content URL. A fetched 1000-character chapter therefore yields its first 240
     * characters plus CRLF.
     */
    public static BookInfo buildChapterResult(String chapterId, NovelBonusModel model, long gid, String cid) {
        String json;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("show_autobuy_setting", model.isAutoBuyVisible());
            jsonObject.put("buy_info", model.getBuyInfo());
            jsonObject.put("bonus_info", model.getBonusInfo());
            jsonObject.put("gid", gid);
            jsonObject.put("cid", cid);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            json = "";
        }
        String cachedContent;
        String content;
        boolean fromCdn;
        if (!model.isCdn()) {
            cachedContent = NovelUtility.decodeContent(model.getEncodedContent());
            content = normalizeNewlines(cachedContent);
            fromCdn = false;
        } else {
            cachedContent = StringCache.getValue(model.getContentUrl());
            if (TextUtils.isEmpty(cachedContent)) {
                String fetchKey = model.getFetchKey();
                // prepareFetch runs after the fetch key is read and before the download.
                // handleOnlineChapter keeps the same order.
                model.prepareFetch();
                content = ContentFetcher.fetch(model.getContentUrl(), fetchKey);
                fromCdn = true;
            } else {
                // The cached value was stored already decoded and normalized, so it is only
                // normalized again here and not decoded a second time.
                content = normalizeNewlines(cachedContent);
                fromCdn = false;
            }
        }
        if (fromCdn) {
            String decodeContent = NovelUtility.decodeContent(content);
            content = normalizeNewlines(decodeContent.length() > 240 ? decodeContent.substring(0, 240) : decodeContent);
            StringCache.putValue(model.getContentUrl(), content);
        }
        String title = model.getTitle();
        return new BookInfo(chapterId, title, content, json);
    }

    public static String getCurrentChapterId() {
        return mChapterId;
    }

    public static String prepareCatalogKey(DataServiceCallbackImpl service, long gid) {
        Context context = service.mContext;
        CommonUtils.isAutoBuyEnabled();
        return null;
    }

    public static String trimmedAOf(DataServiceCallbackImpl service, CatalogKeys keys) {
        return service.trimmedA(keys);
    }

    /**
     * Collapses every run of CR and LF into one CRLF and makes sure the text ends with CRLF. For
     * example, "a\n\nb" becomes "a\r\nb\r\n", so blank lines disappear. Null or empty text is
     * returned unchanged.
     */
    public static String normalizeNewlines(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String normalized = text.replaceAll("[\\r\\n]+", "\r\n");
        return !normalized.endsWith("\r\n") ? StringUtils.ensureSuffix(normalized, "\r\n") : normalized;
    }

    /**
     * Requests the catalog from the server and merges it into the local directory according to
     * appendMod. It publishes the result and notifies the caller and the reader. Every outcome
     * (start failure, error, null result, success) ends in notifyCatalogLoadFinished2.
     */
    public static void loadCatalogFromServer2(final int fileType, final long gid, String updateTime,
            final int appendMod, String fromAction, final CatalogCallback callback, final boolean shouldUpdateCatalog) {
        Logger.log("ReaderStart", "s2:onReaderStart()-loadCatalogFromServer() start");
        // Re-reads the local directory into both the shared book field and localBook. The merge in
        // onSuccess uses the version read here, even if book is replaced later.
        final CatalogBook localBook = book = NovelUtility.loadCatalog(String.valueOf(gid));
        NovelCatalogTask task = new NovelCatalogTask(gid, "");
        final long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(fromAction)) {
            task.fromAction = fromAction;
        }
        final Context context = TelreVoHelper.getAppContext();
        task.callback = new ApiCallback() {
            @Override
            public void onError() {
                // On a network error the load is marked failed. A txt book (type 4) still falls
                // back to its local file, and the failure flag is cleared if that catalog builds.
                ReaderStatsReporter.reportReaderVelocity("request_return", "chapter", "" + (System.currentTimeMillis() - startTime),
                        StringUtils.appendLong(new StringBuilder(), gid, ""), "");
                DataServiceCallbackImpl.catalogLoadFailed = true;
                if (fileType == 4
                        && (DataServiceCallbackImpl.resultCatalog = DataServiceCallbackImpl.loadTxtCatalog()) != null) {
                    DataServiceCallbackImpl.catalogLoadFailed = false;
                }
                DataServiceCallbackImpl.notifyCatalogLoadFinished2(context, callback, true);
                Logger.log("ReaderStart", "s2:loadCatalogFromServer() net exception");
            }

            @Override
            public void onSuccess(Object values) {
                CatalogBook remoteBook = (CatalogBook) values;
                ReaderStatsReporter.reportReaderVelocity("request_return", "chapter", "" + (System.currentTimeMillis() - startTime),
                        StringUtils.appendLong(new StringBuilder(), gid, ""), "");
                // A full update replaces the stored directory, except in mode 2, where the entry
                // is kept so the merge can add to it.
                if (remoteBook != null && remoteBook.isUpdateAll() && appendMod != 2) {
                    NovelUtility.removeDirectoryEntry("" + gid, null);
                }
                // A null server result is reported as a failure. The merge block below is skipped
                // because of its own null check.
                if (remoteBook == null) {
                    DataServiceCallbackImpl.catalogLoadFailed = true;
                    DataServiceCallbackImpl.notifyCatalogLoadFinished2(context, callback, true);
                }
                if (remoteBook != null) {
                    CatalogBook merged = NovelUtility.mergeCatalog(localBook, "", remoteBook, appendMod, true,
                            remoteBook.isOptimized(), false);
                    merged.setBookId(String.valueOf(gid));
                    Logger.log("ReaderStart", "s2:loadCatalogFromServer() onSuccess - isUpdateAll:" + remoteBook.isUpdateAll());
                    Logger.log("updateCatalog", "update mResultCatalog from server");
                    DataServiceCallbackImpl.catalogLoadFailed = false;
                    DataServiceCallbackImpl.setResultCatalog(NovelUtility.transferCatalog(merged));
                    Logger.log("ReaderStart", "s2:loadCatalogFromServer() onSuccess - transferCatalog:");
                    // The reader is notified before the directory is written, so delivery does not
                    // wait on disk. The write itself runs on a background task.
                    DataServiceCallbackImpl.notifyCatalogLoadFinished2(context, callback, true);
                    if (!shouldUpdateCatalog) {
                        DataServiceCallbackImpl.writeBookDirectory(merged, "" + gid);
                    }
                    String remoteUpdateTime = remoteBook.getUpdateTime();
                    // Set after notifyCatalogLoadFinished2 has just cleared it. The reader's next
                    // onLoadOrganizedCatalog therefore reruns preloadChapter2 with the merged
                    // catalog.
                    DataServiceCallbackImpl.needReload = true;
                    Logger.log("updateCatalog", "notify reader to reload catalog, reload=true");
                    CatalogBook currentBook = DataServiceCallbackImpl.book;
                    // A reload event is sent only when the server's update time differs from the
                    // local book's, or when there is no local book.
                    if (currentBook == null || !TextUtils.equals(remoteUpdateTime, currentBook.getUpdateTime())) {
                        ReaderManager.getInstance(TelreVoHelper.getAppContext()).sendEngineParams("reload", "");
                    }
                    // Prefetches the first chapter only when nothing was cached yet. A chapter
                    // model already held for this load is not requested again.
                    if (DataServiceCallbackImpl.getCatalog() != null && DataServiceCallbackImpl.mCachedData.size() == 0) {
                        DataServiceCallbackImpl.loadFirstChapter(gid);
                    }
                }
            }
        };
        task.updateTime = updateTime;
        // When the task cannot start, no callback will run, so the failure is reported here on the
        // calling thread.
        if (!task.start()) {
            catalogLoadFailed = true;
            notifyCatalogLoadFinished2(context, callback, true);
        }
    }

    /**
     * Runs preloadChapter2 on a named background task rather than the caller's thread. All
     * arguments are captured as final values.
     */
    public static void schedulePreloadChapter(final long gid, final int chapter, final String action,
            final long catalogTimestamp, final CatalogCallback callback) {
        NovelStatUtils.executeNamedTask(new Runnable() {
            @Override
            public void run() {
                DataServiceCallbackImpl.preloadChapter2(gid, chapter, action, catalogTimestamp, callback);
            }
        }, "preloadChapter", 1);
    }

    /**
     * Fetches one chapter's content into the cache without the pay check. An empty cid does
     * nothing. ChapterCacheCallback receives the cid, source and chapter index.
     */
    public static void preloadChapterContent(long gid, String source, String cid, int chapterIndex) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        NovelChapterTask task = new NovelChapterTask(gid, null, cid, false);
        task.fromAction = "viewcontent";
        task.callback = new ChapterCacheCallback(cid, source, chapterIndex);
        task.startWithoutCheck();
    }

    /**
     * needReload is cleared first, so only a server success can set it again. The caller's
     * callback gets onCatalogLoaded only when the load did not fail and a catalog exists;
     * otherwise it gets onCatalogFailed. The open reader (bookGid > 0) gets event 0 with the
     * catalog. It gets event 1 only when notifyFailure is true. The reader's own requests pass
     * false, so a failure there is not dispatched back as event 1.
     */
    public static void notifyCatalogLoadFinished2(Context context, CatalogCallback catalogCallback,
            boolean notifyFailure) {
        Logger.log("updateCatalog", "notifyCatalogLoadFinished,reload= false");
        needReload = false;
        if (catalogCallback != null) {
            if (!catalogLoadFailed) {
                BookLoadCallback catalog = resultCatalog;
                if (catalog != null) {
                    catalogCallback.onCatalogLoaded(catalog);
                } else {
                    catalogCallback.onCatalogFailed();
                }
            } else {
                catalogCallback.onCatalogFailed();
            }
        }
        String message;
        if (bookGid > 0L) {
            if (!catalogLoadFailed && resultCatalog != null) {
                Log.d("lastPageInHost", "load new catalog");
                ReaderManager.getInstance(context).dispatchEventAsync(bookGid, 0, new Object[]{resultCatalog});
            } else if (notifyFailure) {
                ReaderManager.getInstance(context).dispatchEventAsync(bookGid, 1, new Object[0]);
            }
            Logger.log("ReaderStart",
                    StringUtils.newBuilder("s2-end1:notifyCatalogLoadFinished() :")
                            .append(System.currentTimeMillis() - ReaderStatsReporter.startTime).toString());
            message = "catalog ready";
        } else {
            message = "catalog not ready";
        }
        Logger.log("DataServiceCallbackImpl", message);
    }

    /**
     * Saves the merged directory on a background task instead of the network callback thread.
     */
    public static void writeBookDirectory(CatalogBook catalogBook, String gidStr) {
        NovelStatUtils.executeNamedTask(new SaveChapterRunnable(catalogBook, gidStr), "novel_writeBookDirectory", 3);
    }

    /**
     * Static bridge so code that holds only the service reference can run handleOnlineChapter. It
     * returns whether the chapter was delivered.
     */
    public static boolean handleOnlineChapterOf(DataServiceCallbackImpl service, ReadProgress progress,
            NovelBonusModel model, BookInfo info, long catalogGid, boolean isReload, long gid) {
        return service.handleOnlineChapter(progress, model, info, catalogGid, isReload, gid);
    }

    /**
     * Returns the value it stored, so callers can set and test it in one expression.
     */
    public static boolean setPayCheckEnabled(DataServiceCallbackImpl service, boolean enabled) {
        service.payCheckEnabled = enabled;
        return enabled;
    }

    public static boolean passThrough(boolean value) {
        return value;
    }

    /**
     * Returns the trimmed secondary key, or "" when the keys or the key are missing.
     */
    public final String trimmedB(CatalogKeys keys) {
        if (keys != null) {
            String secondary = keys.secondary;
            if (!TextUtils.isEmpty(secondary)) {
                return secondary.trim();
            }
        }
        return "";
    }

    @Override
    public void setBookGid(long gid) {
        bookGid = gid;
    }

    /**
     * Entry point from the reader once it has a catalog. It records the reader's book id, runs any
     * pending reload, retries the server after a failed load, and otherwise re-notifies with the
     * current catalog. All notifications here pass notifyFailure false.
     */
    @Override
    public void onLoadOrganizedCatalog(long gid, ReadProgress progress, BookLoadCallback catalog) {
        bookGid = gid;
        Logger.log("ReaderStart", "s2:onLoadOrganizedCatalog() from reader");
        if (progress != null && !TextUtils.isEmpty(progress.positionId)) {
            long catalogGid = NovelUtility.parseLongOrDefault(progress.positionId);
            // A pending reload runs synchronously on this thread with action "reload" and no
            // callback. The reader gets the result through bookGid. The failure check below then
            // sees the flag this reload left.
            if (needReload && catalogGid > 0L) {
                long lastUpdateTime = NovelUtility.getLastUpdateTime(progress);
                preloadChapter2(catalogGid, progress.type, "reload", lastUpdateTime, null);
            }
            if (catalogLoadFailed) {
                if (TextUtils.isEmpty(progress.positionId)) {
                    notifyCatalogLoadFinished2(mContext, null, false);
                    return;
                }
                // After a failed load, a negative gid is reported as error -108 instead of
                // retrying.
                if (catalogGid < 0L) {
                    ReaderStatsReporter.reportReadError("-108", "gid < 0 error", progress.positionId, "" + progress.gotoLast);
                    notifyCatalogLoadFinished2(mContext, null, false);
                    return;
                }
                // Retries the server with appendMod 0 and no caller callback. Its result reaches
                // the reader only through the bookGid dispatch.
                loadCatalogFromServer2(progress.type, catalogGid, "", 0, null, null, false);
                return;
            }
            notifyCatalogLoadFinished2(mContext, null, false);
            return;
        }
        notifyCatalogLoadFinished2(mContext, null, false);
    }

    /**
     * Passes the book id and progress to NovelCatalogHelper.onReadOver without further checks.
     */
    @Override
    public void onLoadBook(long gid, ReadProgress progress) {
        NovelCatalogHelper.onReadOver(gid, progress);
    }

    /**
     * Reports the file path stored under "file_path" in the progress JSON. The value is null when
     * there is no progress, no JSON, no such key or invalid JSON. The path is still sent with code
     * 0, so the reader must handle a null path.
     */
    @Override
    public void onReadFilePath(long gid, ReadProgress progress) {
        String filePath;
        if (progress != null && !TextUtils.isEmpty(progress.json)) {
            try {
                JSONObject jsonObj = new JSONObject(progress.json);
                if (jsonObj.has("file_path")) {
                    filePath = jsonObj.getString("file_path");
                } else {
                    filePath = null;
                }
            } catch (JSONException e) {
                if (DEBUG) {
                    Log.d("DataServiceCallbackImpl", "json object", e);
                }
                filePath = null;
            }
        } else {
            filePath = null;
        }
        ReaderManager manager = ReaderManager.getInstance(mContext);
        Object[] args = {filePath};
        ReaderEventHandler handler = manager.chapterHandler;
        if (handler != null) {
            handler.notifyResult(gid, 0, args);
        }
    }

    /**
     * Asks for the list of sources for one chapter. Every failure (missing data, negative gid,
     * task not started) is sent to sourceHandler as code 1, not to chapterHandler. Success is left
     * to ResourceListCallback.
     */
    @Override
    public void onLoadChapterFromNet(long gid, ReadProgress progress, BookLoadCallback catalog, BookInfo info) {
        if (info != null && progress != null) {
            long catalogGid = NovelUtility.parseLongOrDefault(progress.positionId);
            if (catalogGid < 0L) {
                ReaderManager manager = ReaderManager.getInstance(mContext);
                Object[] args = new Object[0];
                ReaderEventHandler handler = manager.sourceHandler;
                if (handler != null) {
                    handler.notifyResult(gid, 1, args);
                }
                return;
            }
            String chapterId = info.chapterId;
            String chapterTitle = info.chapterTitle;
            SourceListTask task = new SourceListTask(catalogGid, chapterTitle, chapterId);
            task.callback = new ResourceListCallback(this, gid, task);
            if (!task.start()) {
                ReaderManager manager = ReaderManager.getInstance(mContext);
                Object[] args = new Object[0];
                ReaderEventHandler handler = manager.sourceHandler;
                if (handler != null) {
                    handler.notifyResult(gid, 1, args);
                }
            }
            return;
        }
        ReaderManager manager = ReaderManager.getInstance(mContext);
        Object[] args = new Object[0];
        ReaderEventHandler handler = manager.sourceHandler;
        if (handler != null) {
            handler.notifyResult(gid, 1, args);
        }
    }

    /**
     * Delivers one chapter, trying sources in this order: validity checks, then blocked chapters,
     * then offline files in the new or catalog-based layout, then the local txt file for type 4.
     * After those come the prefetched model, the model cached by cid, and finally a network task.
     * Each source that succeeds notifies chapterHandler and returns. An offline failure falls
     * through to the later sources.
     */
    @Override
    public void onLoadOrganizedChapter(long gid, ReadProgress progress, BookLoadCallback catalog, BookInfo info,
            boolean isReload) {
        Logger.log("ReaderStart", "s2-3 onLoadOrganizedChapter");
        if (info != null && progress != null) {
            long catalogGid = NovelUtility.parseLongOrDefault(progress.positionId);
            if (catalogGid < 0L) {
                ReaderStatsReporter.reportReadError("-116", "gid < 0 error", StringUtils.formatKey(catalogGid, ""),
                        info.chapterId);
                ReaderManager manager = ReaderManager.getInstance(mContext);
                Object[] args = new Object[0];
                ReaderEventHandler handler = manager.chapterHandler;
                if (handler != null) {
                    handler.notifyResult(gid, 1, args);
                }
                return;
            }
            // Status 3, and restricted books just below, get a fixed notice through code 1. The
            // args are the message, the button text, -1 and 3.
            if (info.status == 3) {
                ReaderManager manager = ReaderManager.getInstance(mContext);
                Object[] args = {"因部分内容不符合国家法律法规要求，\n 本章节内容暂时无法阅读; \n 小编正在努力修复，请耐心等待。",
                        "前往下章", -1, 3};
                ReaderEventHandler handler = manager.chapterHandler;
                if (handler != null) {
                    handler.notifyResult(gid, 1, args);
                }
                return;
            }
            if (ElChapterHelper.isBookRestricted(progress.positionId)) {
                ReaderManager manager = ReaderManager.getInstance(mContext);
                Object[] args = {"因部分内容不符合国家法律法规要求，\n 本章节内容暂时无法阅读; \n 小编正在努力修复，请耐心等待。",
                        "前往下章", -1, 3};
                ReaderEventHandler handler = manager.chapterHandler;
                if (handler != null) {
                    handler.notifyResult(gid, 1, args);
                }
                return;
            }
            // Without chapter info, cid and sourceKey are null and both content keys are "". Every
            // offline lookup below depends on these values.
            ChapterInfo chapterInfo = info.chapterInfo;
            String sourceKey;
            String cid;
            if (chapterInfo != null) {
                sourceKey = chapterInfo.sourceKey;
                cid = chapterInfo.cid;
            } else {
                cid = null;
                sourceKey = null;
            }
            String contentKey;
            String contentExtra;
            if (chapterInfo != null) {
                contentKey = chapterInfo.contentKey;
                contentExtra = chapterInfo.contentExtra;
            } else {
                contentExtra = "";
                contentKey = "";
            }
            // In the new offline format, the cid must have exactly two parts separated by "|". The
            // second part names the file; for "abc|123" the file is "123". A cid of any other
            // shape returns without notifying the reader.
            boolean newOffline = NovelUtility.checkOfflineInNewFormat(info, progress.positionId);
            String message;
            if (newOffline) {
                OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineInNewFormat : true");
                if (TextUtils.isEmpty(cid)) {
                    return;
                }
                String[] array = cid.split("\\|");
                if (array.length != 2) {
                    return;
                }
                String result = NovelUtility.readFileContent(ElChapterHelper.getFile(progress.positionId, array[1]),
                        contentKey, TextUtils.equals(progress.free, "0"));
                // A null result means the offline file could not be read. The toast is shown only
                // for the chapter on the current page, and loading then continues with the txt and
                // online paths.
                if (result != null) {
                    String content = !TextUtils.isEmpty(result) && !result.endsWith("\r\n")
                            ? StringUtils.ensureSuffix(result, "\r\n") : result;
                    BookInfo offlineChapter = new BookInfo(cid, info.chapterTitle, content, info.sourceId);
                    offlineChapter.gotoLast = info.gotoLast;
                    ReaderManager manager = ReaderManager.getInstance(mContext);
                    Object[] args = {offlineChapter};
                    ReaderEventHandler handler = manager.chapterHandler;
                    if (handler != null) {
                        handler.notifyResult(gid, 0, args);
                    }
                    OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                            StringUtils.newBuilder("loadoffline chapter success : ").append(info.chapterTitle).toString());
                    return;
                } else {
                    Context context = mContext;
                    if (context != null && info.chapterIndex == ReaderManager.getInstance(context).getCurrentPage()) {
                        NovelToast.makeText(mContext, R.string.novel_load_offline_file_error).show(false);
                    }
                    message = "offline file error";
                    OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", message);
                }
            } else {
                if (!NovelUtility.checkOfflineByCatalog(info)) {
                    message = "checkOfflineByCatalog : false";
                } else {
                    OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "checkOfflineByCatalog : true");
                    OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "NovelSegmentSwitch : useNewFormat");
                    String offlinePath;
                    String result;
                    if (NovelUtility.isBookDirectoryExists(catalogGid)) {
                        OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                                "checkOfflineInNewFormat : true");
                        String dataDir = OfflineUtils.getOfflineDataDir(catalogGid);
                        String fileName = cid.split("\\u007C")[1];
                        String bucket = OfflineUtils.hashBucket(fileName);
                        StringBuffer buffer = new StringBuffer().append(dataDir);
                        String separator = File.separator;
                        offlinePath = buffer.append(separator).append(bucket).append(separator).append(fileName)
                                .append(".txt").toString();
                        result = NovelUtility.readFileContent(offlinePath, contentKey,
                                TextUtils.equals(progress.free, "0"));
                    } else if (!NovelUtility.isFormatMigrated(catalogGid)) {
                        OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                                "checkOfflineInNewFormat : false");
                        String offlinePathKey;
                        if (chapterInfo == null) {
                            offlinePathKey = null;
                        } else {
                            offlinePathKey = chapterInfo.offlinePathKey;
                        }
                        String oldFilePath;
                        // Without an offline path key there is no database lookup. The empty path
                        // then fails checkOfflineInOldFormat and yields no result.
                        if (!TextUtils.isEmpty(offlinePathKey)) {
                            oldFilePath = BookDatabase.getInstance().loadContent(offlinePathKey);
                        } else {
                            oldFilePath = "";
                        }
                        if (NovelUtility.checkOfflineInOldFormat(oldFilePath, offlinePathKey)) {
                            OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                                    "checkOfflineInOldFormat : true");
                            result = NovelUtility.readFileRange(oldFilePath, contentKey, contentExtra,
                                    TextUtils.equals(progress.free, "0"));
                        } else {
                            OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                                    "checkOfflineInOldFormat : false");
                            result = null;
                        }
                    } else {
                        OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                                "checkOfflineInNewFormat : true");
                        String gidDir = OfflineUtils.getGidDir(catalogGid);
                        String fileName = cid.split("\\u007C")[1];
                        String bucket = OfflineUtils.hashBucket(fileName);
                        StringBuffer buffer = new StringBuffer().append(gidDir);
                        String separator = File.separator;
                        offlinePath = buffer.append(separator).append(bucket).append(separator).append(fileName)
                                .append(".txt").toString();
                        result = NovelUtility.readFileContent(offlinePath, contentKey,
                                TextUtils.equals(progress.free, "0"));
                    }
                    // Offline content is delivered exactly as in the new-format branch:
                    // CRLF-terminated, with the catalog's title and source id, and gotoLast
                    // copied.
                    if (result != null) {
                        String content = !TextUtils.isEmpty(result) && !result.endsWith("\r\n")
                                ? StringUtils.ensureSuffix(result, "\r\n") : result;
                        BookInfo offlineChapter = new BookInfo(cid, info.chapterTitle, content, info.sourceId);
                        offlineChapter.gotoLast = info.gotoLast;
                        ReaderManager manager = ReaderManager.getInstance(mContext);
                        Object[] args = {offlineChapter};
                        ReaderEventHandler handler = manager.chapterHandler;
                        if (handler != null) {
                            handler.notifyResult(gid, 0, args);
                        }
                        OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                                StringUtils.newBuilder("loadoffline chapter success : ").append(info.chapterTitle).toString());
                        return;
                    }
                    // Reached when the layout was found but the file gave no text. The toast is
                    // limited to the current page so background preloads stay silent.
                    Context context = mContext;
                    if (context != null && info.chapterIndex == ReaderManager.getInstance(context).getCurrentPage()) {
                        NovelToast.makeText(mContext, R.string.novel_load_offline_file_error).show(false);
                    }
                    message = "offline file error";
                }
                OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", message);
            }
            // Type 4 is the local txt book and never goes online.
            if (progress.type == 4) {
                // A missing chapter handler drops the result silently. A failed parse is still
                // reported as error -117 before that check.
                BookInfo localChapter = chapterFromFile(mContext, info);
                Object[] args;
                ReaderEventHandler handler;
                int code;
                if (localChapter != null) {
                    ReaderManager manager = ReaderManager.getInstance(mContext);
                    args = new Object[]{localChapter};
                    handler = manager.chapterHandler;
                    if (handler == null) {
                        return;
                    }
                    code = 0;
                } else {
                    ReaderStatsReporter.reportReadError("-117", "txt chapter parse error", progress.positionId, "");
                    ReaderManager manager = ReaderManager.getInstance(mContext);
                    args = new Object[0];
                    handler = manager.chapterHandler;
                    if (handler == null) {
                        return;
                    }
                    code = 1;
                }
                handler.notifyResult(gid, code, args);
                return;
            }
            OfflineUtils.logDiff("DataServiceCallbackImpl", "onLoadOrganizedChapter", "load online data");
            CommonUtils.isAutoBuyEnabled();
            int chapterIndex = info.chapterIndex;
            boolean skipPrefetch;
            if (!NovelUtility.isReaderCacheEnabled() && TextUtils.equals("1", null)) {
                boolean prefetchMode = ReaderManager.getInstance(mContext).isAutoTurnEnabled();
                int currentPage = ReaderManager.getInstance(mContext).getCurrentPage();
                // With auto-turn on, chapters more than one past the current page are skipped.
                // With it off, any chapter other than the current page is skipped.
                if (prefetchMode && chapterIndex - currentPage > 1 || !prefetchMode && chapterIndex != currentPage) {
                    skipPrefetch = true;
                } else {
                    skipPrefetch = false;
                }
            } else {
                skipPrefetch = false;
            }
            // A skipped prefetch is answered with code 7 and sends no request.
            if (skipPrefetch) {
                if (DEBUG) {
                    Log.d("DataServiceCallbackImpl", "Abandon prefech task because autobuy = AUTOBUY_STATUS_ON!");
                }
                ReaderManager manager = ReaderManager.getInstance(mContext);
                Object[] args = new Object[0];
                ReaderEventHandler handler = manager.chapterHandler;
                if (handler != null) {
                    handler.notifyResult(gid, 7, args);
                }
                return;
            }
            try {
                NovelBonusModel novelBonusModel;
                BookInfo cachedChapter;
                // Fastest path: the first chapter prefetched by loadFirstChapter, used only when
                // the requested chapter id equals mChapterId. buildCachedChapter returns null for
                // incomplete models, which falls through to the next path.
                if (!TextUtils.isEmpty(mChapterId) && mCachedData != null && mCachedData.get(mChapterId) != null
                        && mChapterId.equals(info.chapterId)
                        && (novelBonusModel = (NovelBonusModel) mCachedData.get(mChapterId)) != null) {
                    cachedChapter = buildCachedChapter(mChapterId, info, novelBonusModel);
                } else {
                    cachedChapter = null;
                }
                if (cachedChapter != null) {
                    ReaderManager manager = ReaderManager.getInstance(mContext);
                    Object[] args = {cachedChapter};
                    ReaderEventHandler handler = manager.chapterHandler;
                    if (handler != null) {
                        handler.notifyResult(gid, 0, args);
                    }
                    return;
                }
                // Second path: a model cached under the chapter's cid. Its content is downloaded
                // again from its content URL with its fetch key, then built. Empty content falls
                // through to the network task.
                ChapterInfo currentInfo = info.chapterInfo;
                String currentCid;
                if (currentInfo != null) {
                    currentCid = currentInfo.cid;
                } else {
                    currentCid = null;
                }
                HashMap cachedData = mCachedData;
                NovelBonusModel cachedModel;
                if (cachedData != null) {
                    cachedModel = (NovelBonusModel) cachedData.get(currentCid);
                } else {
                    cachedModel = null;
                }
                if (cachedModel != null) {
                    String fetchKey = cachedModel.getFetchKey();
                    cachedModel.setContent(ContentFetcher.fetch(cachedModel.getContentUrl(), fetchKey));
                    BookInfo fetchedChapter = buildCachedChapter(currentCid, info, cachedModel);
                    if (fetchedChapter != null && !TextUtils.isEmpty(fetchedChapter.content)) {
                        ReaderManager manager = ReaderManager.getInstance(mContext);
                        Object[] args = new Object[1];
                        args[0] = fetchedChapter;
                        ReaderEventHandler handler = manager.chapterHandler;
                        if (handler != null) {
                            handler.notifyResult(gid, 0, args);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.log("ReaderStart", "s2-4 content task start");
            // The network request carries the source key, the cid and the reload flag. A read mode
            // of 2 leaves the task's loadType at its default.
            NovelChapterTask task = new NovelChapterTask(catalogGid, sourceKey, cid, isReload);
            long startTime = System.currentTimeMillis();
            task.fromAction = "viewcontent";
            int loadType = progress.readMode;
            if (loadType != 2) {
                task.loadType = loadType;
            }
            // The book's auto-buy setting travels with the request, so the server side can buy
            // without asking.
            task.autoBuy = BookDatabase.getInstance().getAutoBuy(catalogGid);
            getFilePath(progress);
            String chapterId = info.chapterId;
            ChapterInfo requestInfo = info.chapterInfo;
            String requestCid = requestInfo != null ? requestInfo.cid : null;
            boolean readerCacheEnabled = NovelUtility.isReaderCacheEnabled();
            // ChapterContentCallback receives this service, the timing start, the progress, both
            // gids, the cache flag, the request and the reload flag. It handles the response.
            task.callback = new ChapterContentCallback(this, startTime, progress, requestCid, catalogGid, gid,
                    readerCacheEnabled, info, chapterId, isReload);
            // When the task cannot start, error -127 and code 1 are sent. The pay-status toast
            // appears once, and only for the current page, when gotoLast is not "1", auto-buy is
            // off and payCheckEnabled is still set.
            if (!task.start()) {
                ReaderStatsReporter.reportReadError("-127", "content task start fail", StringUtils.formatKey(catalogGid, ""), cid);
                ReaderManager manager = ReaderManager.getInstance(mContext);
                Object[] args = new Object[0];
                ReaderEventHandler handler = manager.chapterHandler;
                if (handler != null) {
                    handler.notifyResult(gid, 1, args);
                }
                if (info.chapterIndex == ReaderManager.getInstance(mContext).getCurrentPage()
                        && !"1".equals(info.gotoLast) && !ElChapterHelper.isAutoBuy(progress.positionId)
                        && payCheckEnabled) {
                    NovelToast.makeText(mContext, R.string.novel_check_pay_status).show(false);
                    payCheckEnabled = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new DataServiceRefreshRunnable(this), 1000L);
                }
            }
            return;
        }
        // Reached when either the chapter info or the progress is null. It is reported as error
        // -115 with code 1.
        ReaderStatsReporter.reportReadError("-115", "book null or chapter null error", "", "");
        ReaderManager manager = ReaderManager.getInstance(mContext);
        Object[] args = new Object[0];
        ReaderEventHandler handler = manager.chapterHandler;
        if (handler != null) {
            handler.notifyResult(gid, 1, args);
        }
    }

    /**
     * Reads one chapter of the current local txt book. The entry is found by id suffix, then by
     * title, and falls back to entry 0. The method reads entry.length characters starting at
     * entry.offset in the detected charset. It returns null when there is no current book or when
     * any exception occurs.
     */
    public BookInfo chapterFromFile(Context context, BookInfo info) {
        OnlineBookInfo localBook = BookDownloadManager.getInstance().currentBook;
        FileInputStream fileInputStream = null;
        if (localBook == null) {
            return null;
        }
        BookDownloadManager holder = BookDownloadManager.getInstance();
        ChapterIndex catalogIndex = holder.catalog;
        ChapterEntry entry;
        if (catalogIndex != null) {
            int index;
            if (info != null) {
                index = catalogIndex.indexOfSuffix(info.chapterId);
                if (index < 0) {
                    Log.w("ReaderSdkManager",
                            StringUtils.newBuilder("查找章节id失败，通过id查找index 信息 = ")
                                    .append(info.chapterId).append("  index = ").append(index).toString());
                    index = holder.catalog.findIndexByTitle(info.chapterTitle);
                }
            } else {
                index = -1;
            }
            // A chapter found by neither id nor title maps to position 0, so the first chapter is
            // returned instead of nothing.
            int position = index < 0 ? 0 : index;
            entry = holder.catalog.getItemAt(position);
        } else {
            entry = null;
        }
        BufferedInputStream bufferedInputStream = null;
        BufferedReader bufferedReader = null;
        BookInfo bookInfo = null;
        try {
            File file = new File(localBook.bookPath);
            String charset = BookDownloadManager.getInstance().detectCharset(context, localBook.bookPath);
            fileInputStream = new FileInputStream(file);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream, charset));
            long offset = entry.offset;
            // skip and read can return fewer characters than asked for. That is only logged, and
            // unread slots of buf stay as zero characters.
            if (bufferedReader.skip(offset) != offset) {
                Log.d("jdoe", "skip less than offset0");
            }
            int length = entry.length;
            char[] buf = new char[length];
            if (bufferedReader.read(buf, 0, length) != length) {
                Log.d("jdoe", "Loading length is not equal with the length that we except");
            }
            String chapter = new String(buf);
            // A zero-length chapter becomes a single space, so the reader always gets non-empty
            // text.
            String text = TextUtils.isEmpty(chapter) ? " " : chapter;
            bookInfo = new BookInfo(info.chapterId, info.chapterTitle, text, info.sourceId);
            bookInfo.chapterInfo = info.chapterInfo;
            // The index comes from the catalog entry that was actually read, which differs from
            // the request when the fallback to entry 0 was used.
            bookInfo.chapterIndex = entry.index;
        } catch (RuntimeException e) {
            NovelStatUtils.logException(e);
        } catch (Exception e) {
            NovelStatUtils.logException(e);
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                NovelStatUtils.logException(e);
            }
        }
        return bookInfo;
    }

    /**
     * Returns the trimmed primary key, or "" when the keys or the key are missing.
     */
    public final String trimmedA(CatalogKeys keys) {
        if (keys != null) {
            String primary = keys.primary;
            if (!TextUtils.isEmpty(primary)) {
                return primary.trim();
            }
        }
        return "";
    }

    /**
     * Parses the progress JSON into a fresh NovelBookInfo and returns its filePath.
     * handleOnlineChapter passes that path into the reload catalog.
     */
    public final String getFilePath(ReadProgress progress) {
        NovelBookInfo mNovelBookInfo = new NovelBookInfo(null, null, -1, null, null);
        mNovelBookInfo.fromJson2(progress.json);
        return mNovelBookInfo.filePath;
    }

    /**
     * Turns a server chapter model into reader content and delivers it. It returns true only when
     * the chapter was sent to chapterHandler. Null info or model, a missing title or model cid, or
     * a reload without a usable catalog all return false.
     */
    public final boolean handleOnlineChapter(ReadProgress progress, NovelBonusModel model, BookInfo info,
            long catalogGid, boolean isReload, long gid) {
        if (info != null && model != null) {
            String filePath = getFilePath(progress);
            ChapterInfo chapterInfo = info.chapterInfo;
            String cacheKey;
            String cid;
            if (chapterInfo != null) {
                cacheKey = chapterInfo.cacheKey;
                cid = chapterInfo.cid;
            } else {
                cid = null;
                cacheKey = null;
            }
            // Status code 100 removes the stored ad for this book id and chapter index before the
            // content is built.
            if (model.getStatusCode() == 100) {
                VelroRaRepository.INSTANCE.removeAdById(progress.positionId, info.chapterIndex);
            }
            String chapterTitle = model.getTitle();
            String modelCid = model.getCid();
            if (DEBUG) {
                Log.d("ChapterCacheTimeStamp", StringUtils.newBuilder("chapter isCDN : ").append(model.isCdn()).toString());
            }
            boolean isCdn = model.isCdn();
            String timeStampString = "";
            boolean useNativeCache;
            String content;
            // Non-CDN models carry the encoded text themselves, and the native cache is never used
            // for them.
            if (!isCdn) {
                content = model.getEncodedContent();
                useNativeCache = false;
            } else {
                String contentUrl = model.getContentUrl();
                boolean cacheIsValid;
                // The native cache is used only when all of these hold: the cache key is set; its
                // directory has timestamp, chapterIndex and chapterCharacter files; and the
                // timestamp JSON passes the checks below. Any missing file leaves the timestamp
                // empty, which marks the cache invalid.
                if (!TextUtils.isEmpty(cacheKey)) {
                    String fileName = Paths.getFileName(Paths.cacheDirectory(), cacheKey);
                    String timestamp = "";
                    if (new File(fileName).exists()) {
                        String separator = File.separator;
                        File timestampFile = new File(
                                StringUtils.appendToString(StringUtils.newBuilder(fileName), separator, "timestamp"));
                        if (timestampFile.exists()) {
                            String indexPath = StringUtils.appendToString(StringUtils.newBuilder(fileName), separator,
                                    "chapterIndex");
                            if (new File(indexPath).exists()) {
                                String characterPath = StringUtils.appendToString(StringUtils.newBuilder(fileName),
                                        separator, "chapterCharacter");
                                if (new File(characterPath).exists()) {
                                    Reader fileReader = null;
                                    BufferedReader bufferedReader = null;
                                    try {
                                        fileReader = new FileReader(timestampFile);
                                        bufferedReader = new BufferedReader(fileReader);
                                        StringBuffer buffer = new StringBuffer();
                                        String line;
                                        // Lines are joined without separators. The file holds one
                                        // JSON object written by this method, so the join rebuilds
                                        // it intact.
                                        while ((line = bufferedReader.readLine()) != null) {
                                            buffer.append(line);
                                        }
                                        timestamp = buffer.toString();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                        timestamp = "";
                                    } finally {
                                        if (bufferedReader != null) {
                                            try {
                                                bufferedReader.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (fileReader != null) {
                                            try {
                                                fileReader.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    boolean debug = DEBUG;
                    if (debug) {
                        StringUtils.logWithPrefix("checkNativeContentCacheValidity: timestampString: ", timestamp,
                                "ChapterCacheTimeStamp");
                    }
                    if (TextUtils.isEmpty(timestamp)) {
                        if (debug) {
                            Log.d("ChapterCacheTimeStamp", "Native content cache invalid. TimeStamp file error");
                        }
                        cacheIsValid = false;
                    } else {
                        // Traced: save time 1,000,000, expire time 600,000, now 1,300,000. Elapsed
                        // is 300,000, which is below 600,000, so the cache passes if the token
                        // matches. At now 1,700,000 elapsed is 700,000 and the cache is refused. A
                        // missing field reads as -1 and fails the check.
                        try {
                            JSONObject obJson = new JSONObject(timestamp);
                            long saveTime = obJson.optLong("cache_save_time", -1L);
                            long expireTime = obJson.optLong("cache_expire_time", -1L);
                            long elapsed = System.currentTimeMillis() - saveTime;
                            String token = obJson.optString("token_value");
                            // the cache is valid only while unexpired and saved for the same content url
                            if (saveTime > 0L && expireTime > 0L && elapsed > 0L && !TextUtils.isEmpty(token)
                                    && elapsed < expireTime) {
                                if (TextUtils.equals(token, md5(contentUrl))) {
                                    cacheIsValid = true;
                                } else {
                                    if (debug) {
                                        Log.d("ChapterCacheTimeStamp", "Native content cache invalid. Token has changed");
                                    }
                                    cacheIsValid = false;
                                }
                            } else {
                                if (debug) {
                                    Log.d("ChapterCacheTimeStamp",
                                            "Native content cache invalid. Timestamp expired. expireTime : " + expireTime);
                                }
                                cacheIsValid = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cacheIsValid = false;
                        }
                    }
                } else {
                    cacheIsValid = false;
                }
                // An invalid cache means downloading from the CDN. The time taken is reported as
                // the cdn request, along with the book and chapter ids.
                if (!cacheIsValid) {
                    if (DEBUG) {
                        Log.d("ChapterCacheTimeStamp", "Native content cache invalid. Get content from CDN");
                    }
                    String fetchKey = model.getFetchKey();
                    long startTimeForCdn = System.currentTimeMillis();
                    model.prepareFetch();
                    content = ContentFetcher.fetch(model.getContentUrl(), fetchKey);
                    ReaderStatsReporter.reportReaderVelocity("request_return", "cdn",
                            "" + (System.currentTimeMillis() - startTimeForCdn), StringUtils.formatKey(catalogGid, ""), cid);
                    useNativeCache = false;
                } else {
                    if (DEBUG) {
                        Log.d("ChapterCacheTimeStamp", "Native content cache valid. Use native cache");
                    }
                    // With a valid native cache the reader gets empty content and use_native_cache
                    // true. It must then show the text from its own cache.
                    content = "";
                    useNativeCache = true;
                }
            }
            String gotoLast = info.gotoLast;
            // Only non-empty content is decoded and ended with CRLF. Native-cache deliveries stay
            // empty.
            if (!TextUtils.isEmpty(content)) {
                content = NovelUtility.decodeContent(content);
                if (!TextUtils.isEmpty(content) && !content.endsWith("\r\n")) {
                    content = StringUtils.ensureSuffix(content, "\r\n");
                }
            }
            if (!TextUtils.isEmpty(chapterTitle) && !TextUtils.isEmpty(modelCid.trim())) {
                String extJson;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("use_native_cache", useNativeCache);
                    jsonObject.put("cid", cid);
                    jsonObject.put("status_code", String.valueOf(model.getStatusCode()));
                    extJson = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    extJson = "";
                }
                BookInfo readerInfo = new BookInfo(info.chapterId, modelCid, content, extJson);
                readerInfo.gotoLast = gotoLast;
                boolean deliver;
                // A reload delivers only when the model carries a catalog with at least one
                // non-null item. Each item becomes a ChapterData with status 1 plus its free and
                // public flags, and the list is attached to the chapter.
                if (isReload) {
                    CatalogBook bookDirectory = model.getCatalogInfo();
                    if (bookDirectory != null) {
                        if (DEBUG) {
                            Log.d("DataServiceCallbackImpl",
                                    StringUtils.newBuilder("onOnlineResourceRefreshing onSuccess catalogInfo: ")
                                            .append(bookDirectory.toString()).toString());
                        }
                        List chapterList = bookDirectory.getChapters();
                        if (chapterList != null && chapterList.size() > 0) {
                            BookLoadCallback tempData = new BookLoadCallback(filePath, bookDirectory.isOptimized(), null);
                            for (CatalogItem item : (List<CatalogItem>) chapterList) {
                                if (item != null) {
                                    if (DEBUG) {
                                        Log.d("DataServiceCallbackImpl",
                                                StringUtils.newBuilder("catalog item: ").append(item.toString()).toString());
                                    }
                                    ChapterData bean = new ChapterData(item.getSource(), item.getChapterTitle(),
                                            item.getCid(), 1);
                                    bean.free = item.getFree();
                                    bean.publicStatus = item.getPublicStatus();
                                    tempData.add(bean);
                                }
                            }
                            if (tempData.size() > 0) {
                                readerInfo.catalog = tempData;
                                deliver = true;
                            } else {
                                deliver = false;
                            }
                        } else {
                            deliver = false;
                        }
                    } else {
                        deliver = false;
                    }
                } else {
                    deliver = true;
                }
                // After delivery, a CDN chapter's timestamp file is rewritten. This happens even
                // when the native cache was used, so cache_save_time restarts at each delivery.
                if (deliver) {
                    ReaderManager manager = ReaderManager.getInstance(mContext);
                    Object[] args = {readerInfo};
                    ReaderEventHandler handler = manager.chapterHandler;
                    if (handler != null) {
                        handler.notifyResult(gid, 0, args);
                    }
                    if (model.isCdn()) {
                        long cacheExpire = model.getCacheExpire();
                        String contentUrl = model.getContentUrl();
                        try {
                            String md5 = md5(contentUrl);
                            long cacheSaveTime = System.currentTimeMillis();
                            JSONObject obj = new JSONObject();
                            obj.put("cache_save_time", cacheSaveTime);
                            // The expire value is multiplied by 1000 so it can be compared with
                            // elapsed milliseconds. A value of 600 becomes 600000, which is ten
                            // minutes.
                            obj.put("cache_expire_time", cacheExpire * 1000L);
                            obj.put("token_value", md5);
                            timeStampString = obj.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        boolean debug = DEBUG;
                        if (debug) {
                            StringUtils.logWithPrefix("putTimeStampFile. timeStampString : ", timeStampString,
                                    "ChapterCacheTimeStamp");
                        }
                        // If the JSON could not be built, the old timestamp file is deleted, so
                        // the next check treats the cache as invalid.
                        if (TextUtils.isEmpty(timeStampString)) {
                            String timestampPath = StringUtils.appendToString(
                                    StringUtils.newBuilder(Paths.getFileName(Paths.cacheDirectory(), cacheKey)),
                                    File.separator, "timestamp");
                            File file = new File(timestampPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            if (debug) {
                                Log.d("ChapterCacheTimeStamp", "putTimeStampFile fail : timeStampString is empty");
                            }
                        } else {
                            try {
                                String fileName = Paths.getFileName(Paths.cacheDirectory(), cacheKey);
                                File file = new File(fileName);
                                // Creates the cache directory if needed, so the timestamp file can
                                // be written even before the reader has cached anything.
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                String timestampPath = fileName + File.separator + "timestamp";
                                // Opened with append false, so each write replaces the previous
                                // timestamp.
                                Writer writer = new FileWriter(timestampPath, false);
                                writer.write(timeStampString);
                                writer.flush();
                                writer.close();
                            } catch (FileNotFoundException e) {
                                if (DEBUG) {
                                    Log.d("ChapterCacheTimeStamp", "putTimeStampFile fail : FileNotFoundException");
                                }
                            } catch (IOException e) {
                                if (DEBUG) {
                                    Log.d("ChapterCacheTimeStamp", "putTimeStampFile fail : IOException");
                                }
                            }
                        }
                    }
                    Logger.log("ReaderStart", "s2-5 content notifyLoadDataFinished");
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Refreshes the catalog from the last known chapter id. It runs only when there is progress,
     * the gid is not negative, and the catalog is present and marked needRefresh. Every other case
     * ends as error -128 or -129 with code 1.
     */
    @Override
    public void onLoadChapterByCid(long gid, ReadProgress progress, BookLoadCallback catalog) {
        if (progress == null) {
            ReaderStatsReporter.reportReadError("-128", "book null error", "", "");
            ReaderManager manager = ReaderManager.getInstance(mContext);
            Object[] args = new Object[0];
            ReaderEventHandler handler = manager.chapterHandler;
            if (handler != null) {
                handler.notifyResult(gid, 1, args);
            }
            return;
        }
        long catalogGid = NovelUtility.parseLongOrDefault(progress.positionId);
        if (catalogGid >= 0L && catalog != null && catalog.needRefresh) {
            NovelBookInfo mNovelBookInfo = new NovelBookInfo(null, null, -1, null, null);
            mNovelBookInfo.fromJson2(progress.json);
            String bookPath = mNovelBookInfo.filePath;
            // lastCid may be a JSON text with a "cid" field or a plain id. The field is used when
            // present, otherwise the raw value. A value that is empty either way becomes error
            // -130.
            String lastCid = catalog.lastCid;
            if (!TextUtils.isEmpty(lastCid)) {
                lastCid = NovelUtility.getJsonField(lastCid, "cid");
                if (TextUtils.isEmpty(lastCid)) {
                    lastCid = catalog.lastCid;
                }
            }
            if (TextUtils.isEmpty(lastCid)) {
                ReaderStatsReporter.reportReadError("-130", "lastcid null error", StringUtils.formatKey(catalogGid, ""), lastCid);
                ReaderManager manager = ReaderManager.getInstance(mContext);
                Object[] args = new Object[0];
                ReaderEventHandler handler = manager.chapterHandler;
                if (handler != null) {
                    handler.notifyResult(gid, 1, args);
                }
                return;
            }
            // The task uses the book path from the progress JSON. DirectoryLoadCallback handles
            // the response with the same path and last cid.
            NovelCatalogTask task = new NovelCatalogTask(catalogGid, bookPath);
            long startTime = System.currentTimeMillis();
            task.callback = new DirectoryLoadCallback(this, startTime, progress, gid, bookPath, lastCid);
            if (!TextUtils.isEmpty(lastCid)) {
                task.chapterId = lastCid;
            }
            // Failing to start is reported as error -134 with code 1, because no callback will
            // run.
            if (!task.start()) {
                ReaderStatsReporter.reportReadError("-134", "start net task error in chapter",
                        StringUtils.formatKey(catalogGid, ""), "");
                ReaderManager manager = ReaderManager.getInstance(mContext);
                Object[] args = new Object[0];
                ReaderEventHandler handler = manager.chapterHandler;
                if (handler != null) {
                    handler.notifyResult(gid, 1, args);
                }
            }
            return;
        }
        ReaderStatsReporter.reportReadError("-129", "gid < 0 error", StringUtils.formatKey(catalogGid, ""), "");
        ReaderManager manager = ReaderManager.getInstance(mContext);
        Object[] args = new Object[0];
        ReaderEventHandler handler = manager.chapterHandler;
        if (handler != null) {
            handler.notifyResult(gid, 1, args);
        }
    }

    /**
     * Copies only the instance fields, mContext and payCheckEnabled. The copy shares all static
     * catalog state with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Each notifyCatalogLoadFinished2 call that has a callback invokes exactly one of these two
     * methods.
     */
    public interface CatalogCallback {
        void onCatalogFailed();

        void onCatalogLoaded(BookLoadCallback catalog);
    }

    /** Set once the first chapters were preloaded; cleared when the reader closes. */
    public static boolean sHasPreloaded;
    /** Last read state code per chapter id, as the reader reported it. */
    public static final HashMap<String, Integer> chapterStates = new HashMap<>();

    /**
     * Only the cid and code are kept; later reports for the same cid replace earlier ones. A null
     * cid is ignored. The gid and bookId arguments are not stored.
     */
    public static void recordChapterState(long gid, String bookId, String cid, int rsCode) {
        if (cid != null) {
            chapterStates.put(cid, rsCode);
        }
    }
    /** The purchase the reader waits on; cleared when a full download starts. */
    public static NovelBonusModel.PurchaseInfo pendingPayInfo;
    /** Set once the user confirmed downloading the whole book. */
    public static boolean downloadAllStarted;
}
