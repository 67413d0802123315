/*
 * Loads one chapter's text model for the reader. It serves the chapter from an on-disk native
 * model cache when it can, and otherwise fetches it through the player controller's
 * BlockingPageLoader and parses the returned content. process first checks the controller, loader,
 * callback, book and directory. It then tries the cache under a key built from read type, novel
 * id, index and chapter id, and only on a miss calls dispatchAndAwait. After that call,
 * loader.pageIndex picks the outcome and loader.pageData carries its payload. Each outcome sets a
 * LoginStatus on the callback, dispatches a code for the chapter and mostly asks
 * ShiftPageViewController to refresh.
 */
package app.reader.task;

import android.content.Context;
import android.text.TextUtils;

import io.NovelLog;

import java.io.File;

import app.cache.BookDirectory2;
import app.cache.ChapterData;
import app.cache.TextModelList;
import app.cache2.BlockingPageLoader;
import app.cache2.CacheTask;
import app.cache2.PageEventListener;
import app.novel.reader.ReaderUtils;
import app.reader.render.VoiceHighlights;
import app.reader.render.VoiceTextCache;
import util.ReaderHelper;
import app.reader.view.ShiftPageViewController;
import app.reader2.ActivityHolder;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import model.BookLoadCallback;
import model.ChapterInfo;
import model.BookInfo;

import stat.ReadingClock;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.json.JSONException;
import org.json.JSONObject;

import reader.controller.ReaderController;

import reader.core.base.model.BookModelLoader;
import app.reader.model.LoginStatus;

public class LoadOnlineChapterTask extends CacheTask {

    public Book book;
    public int chapterIndex;
    /**
     * Receives each text model and the per-chapter status; a null value ends the task with
     * dispatch 1 before any load.
     */
    public TextModelList callback;
    /**
     * Read mode handed to the loader. Mode 3 skips the cache shortcut unless
     * ReaderUtils.readerReady is set, and process rewrites it to 0 before the request, so this
     * field can change while the task runs.
     */
    public int loadMode;

    public LoadOnlineChapterTask(Context context, String requestId, Book book, int chapterIndex, int loadMode,
                                 TextModelList callback, PageEventListener pageEventListener) {
        super(context, requestId, pageEventListener);
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.loadMode = loadMode;
        this.callback = callback;
    }


    @Override
    public void process() {
        NovelLog.log("ReaderStart", "s3-2 - LoadOnlineChapterServiceTask");
        ensureDirectories();
        CacheManager controller = ReaderHelper.getPlayerController(this.context);
        if (controller == null) {
            // A missing controller marks the chapter with the network-data failure status and
            // reports code 1; the later guards repeat this pair, except the null-callback case,
            // which can only dispatch.
            if (callback != null) callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_NETWORK_DATA_ERROR);
            dispatch(1, chapterIndex);
            return;
        }
        BlockingPageLoader loader = controller.loader;
        if (loader == null) {
            if (callback != null) callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_NETWORK_DATA_ERROR);
            dispatch(1, chapterIndex);
            return;
        }
        if (callback == null) {
            dispatch(1, chapterIndex);
            return;
        }
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_NETWORK_DATA_ERROR);
            dispatch(1, chapterIndex);
            return;
        }

        BookDirectory2 directory = callback.bookDirectory;
        if (directory == null) {
            callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_NETWORK_DATA_ERROR);
            dispatch(1, chapterIndex);
            return;
        }

        ChapterData chapterData = null;
        ReadProgress bookInfo = null;

        // Only indices inside the directory proceed; a negative or too-large index takes the else
        // branch and fails the chapter without calling the loader.
        if (chapterIndex >= 0 && chapterIndex < directory.chapters.size()) {
            chapterData = directory.getChapter(chapterIndex);
            String chapterId = md5(chapterData.chapterId);
            // The cache key combines read type, novel id, chapter index and the md5 of the
            // directory's chapter id, so a changed chapter id yields a different key and misses
            // any earlier cache entry.
            String filePath = makeLabelKey(book.getReadType(), book.getNovelId(), chapterIndex, chapterId);
            // Precedence groups this as (key already recorded for this chapter and loadMode not 3)
            // or readerReady. For example, a recorded key with loadMode 3 and readerReady false
            // skips the shortcut, while readerReady true tries the cache whatever the key or mode.
            if (filePath.equals(callback.getSiteAt(chapterIndex, 1)) && loadMode != 3 ||
                    ReaderUtils.readerReady) {
                // The flag is cleared on entry, so one readerReady signal causes at most one cache
                // attempt.
                ReaderUtils.readerReady = false;
                Book info = new Book(null, filePath);
                NativeBookModel bookModel = new NativeBookModel(info, false);
                ReaderController readController = (ReaderController) ActivityHolder.instance;
                // When the native model opens from the cache under filePath, the chapter is served
                // with no network request and process returns after the dispatch.
                if (bookModel.mInit) {
                    recordStartParams(true, chapterIndex);
                    ZLTextModel textModel = bookModel.getTextModel();
                    callback.addModel(chapterIndex, 1, textModel, book.getReadType(), filePath, null);
                    callback.addStyleRange(chapterIndex, 1, LoginStatus.READY);
                    dispatch(0, chapterIndex);
                    if (readController != null) {
                        readController.isDirty = true;
                        // The reader event is sent only when this chapter's ad interval is zero or
                        // negative.
                        int adInterval = ReaderUtils.getAdInterval(chapterIndex);
                        if (adInterval <= 0) {
                            ReaderUtils.sendReaderEvent("" + readController.book.getNovelId(), chapterData.chapterId, chapterIndex);
                        }
                    }
                    return;
                }
                // On a cache miss the reader is marked not dirty and the start is logged as not
                // using the cache, then the network load follows.
                if (readController != null) {
                    readController.isDirty = false;
                }
                recordStartParams(false, chapterIndex);
            }

            bookInfo = book.createBookInfo();
            // Mode 3 becomes 0 only after the cache check has used it, so the loader never
            // receives 3.
            if (loadMode == 3) {
                loadMode = 0;
            }

            bookInfo.readMode = loadMode;
            ChapterInfo extra = chapterData.extra;
            // The request id prefers the extra info's cid and falls back to the directory's
            // chapterId when cid is null or empty; for example, cid "" with chapterId "c7" sends
            // "c7".
            String extraId = extra != null ? extra.cid : null;
            BookInfo chapterInfo = new BookInfo(TextUtils.isEmpty(extraId) ? chapterData.chapterId : extraId, chapterData.chapterName, null, chapterData.extraInfo, chapterIndex, chapterData.version);
            chapterInfo.startIndex = chapterData.startIndex;
            ReaderUtils.attachChapterInfo(chapterInfo, chapterData);
            if (chapterInfo.chapterInfo != null) {
                chapterInfo.chapterInfo.filePath = filePath;
            }
            BookLoadCallback bookData = new BookLoadCallback(directory.bookId, directory.isPreloaded, directory.extraInfo);
            // Waits for the loader to finish; everything below reads the outcome from
            // loader.pageIndex and loader.pageData set by this call.
            loader.dispatchAndAwait(bookInfo, bookData, chapterInfo, false);
        } else {
            callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_NETWORK_DATA_ERROR);
            dispatch(1, chapterIndex);
            return;
        }

        // When the finished flag is set after the wait, the result is discarded. Code 3 is
        // dispatched only if this chapter is the reader manager's current page; otherwise the task
        // ends without a dispatch.
        if (finished) {
            if (chapterIndex == ReaderManager.getInstance(context).getCurrentPage())
                dispatch(3, chapterIndex);
            return;
        }

        // Code 0 carries chapter content and codes 2 to 7 each get their own branch. Code 1 stores
        // ad parameters and then ends in the generic failure at the bottom, as does any other
        // value.
        int resultCode = loader.pageIndex;
        BookInfo catalog;
        if (resultCode == 0) {
            catalog = null;
            Object[] dataArray = loader.pageData;
            if (dataArray != null && dataArray.length > 0 && dataArray[0] instanceof BookInfo) {
                catalog = (BookInfo) dataArray[0];
            }

            // Without a catalog or its chapterId no cache key can be built, so the chapter fails.
            if (catalog == null || TextUtils.isEmpty(catalog.chapterId)) {
                callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_NETWORK_DATA_ERROR);
                refreshReader();
                dispatch(1, chapterIndex);
                return;
            }
            // The key is rebuilt from the response's chapter id, which can differ from the
            // directory's, so the cache entry matches the content actually returned.
            String chapterId = md5(catalog.chapterId);
            String filePath = makeLabelKey(book.getReadType(), book.getNovelId(), chapterIndex, chapterId);

            boolean useNativeCache = false;
            // use_native_cache comes from the response's extraInfo JSON; empty or malformed JSON
            // leaves it false, and a parse error is only printed.
            if (!TextUtils.isEmpty(catalog.extraInfo)) {
                try {
                    JSONObject extraJsonObject = new JSONObject(catalog.extraInfo);
                    useNativeCache = extraJsonObject.optBoolean("use_native_cache", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            boolean hasCache = false;
            // 检查缓存是否存在
            if (useNativeCache) {
                Book info = new Book(null, filePath);
                NativeBookModel bookModel = new NativeBookModel(info, false);
                if (bookModel.mInit) {
                    hasCache = true;
                    ZLTextModel textModel = bookModel.getTextModel();
                    callback.addModel(chapterIndex, 1, textModel, book.getReadType(), filePath, null);
                    callback.addStyleRange(chapterIndex, 1, LoginStatus.READY);
                    dispatch(0, chapterIndex);
                } else {
                    // When the native model can't be opened, the timestamp file in the cache
                    // folder for this key is deleted and loading continues from the downloaded
                    // content.
                    String path = Paths.getFileName(Paths.cacheDirectory(), filePath) + File.separator + "timestamp";
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            // 如果使用缓存就刷新阅读器
            if (hasCache) {
                refreshReader();
                return;
            }

            String chapterTitle = chapterData.chapterName;
            String content = catalog.content;
            // bookInfo is set here because the only branch that leaves it null has already
            // returned; readMode 4 skips parsing the chapter into the voice text cache.
            if (bookInfo.readMode != 4) {
                VoiceTextCache.getInstance().parseChapter(catalog);
            }
            // 生成文件名
            String fileName = String.valueOf(System.currentTimeMillis());
            // The title and content go to a temporary file named by the current millisecond time.
            // A negative result deletes the file and fails the chapter, with -2 dispatching code 4
            // and any other negative value code 1.
            int writeResult = writeCacheFile(fileName, chapterTitle, content);
            if (writeResult < 0) {
                deleteCacheFile(fileName);
                if (writeResult == -2) {
                    callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_NETWORK_DATA_ERROR);
                    dispatch(4, chapterIndex);
                    refreshReader();
                    return;
                }
                callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_NETWORK_DATA_ERROR);
                dispatch(1, chapterIndex);
                refreshReader();
                return;
            }
            // The temporary file is parsed as an external book under the cache key and is deleted
            // both on the exception path and right after a normal parse.
            Book info = new Book(ZLFile.createFileByPath(cacheFilePath(fileName)), filePath);
            ZLTextModel textModel = null;
            try {
                textModel = BookModelLoader.loadExternalBook(info, true).getTextModel();
            } catch (Exception ex) {
                deleteCacheFile(fileName);
                callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_NETWORK_DATA_ERROR);
                dispatch(4, chapterIndex);
                refreshReader();
                return;
            }

            deleteCacheFile(fileName);
            // If parsing returns no model, control leaves this branch and reaches the generic
            // failure at the bottom.
            if (textModel != null) {
                // The directory entry takes the response's data and version but keeps the
                // directory's chapter title. The list is then saved to the cache for this novel
                // and read type before the chapter is marked READY.
                directory.updateChapterKeepTitle(chapterIndex, catalog, chapterTitle, catalog.extraInfo, -1L, book.getReadType(), chapterData.updateReadMode(), catalog.version);
                callback.addModel(chapterIndex, 1, textModel, book.getReadType(), filePath, null);
                callback.saveToCache(book.getNovelId(), book.getReadType());
                callback.addStyleRange(chapterIndex, 1, LoginStatus.READY);
                dispatch(0, chapterIndex);
                refreshReader();
                return;
            }

        } else if (resultCode == 2) {
            callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_NETWORK_SITE_ERROR);
            dispatch(2, chapterIndex);
            refreshReader();
            return;
        } else if (resultCode == 3) {
            // Codes 3, 4 and 5 share one shape. When pageData[0] is a BookInfo, it is tagged with
            // this chapter index and stored through putModel. The chapter then gets the login, pay
            // or introduce failure status, with dispatch codes 5, 6 and 7 respectively.
            Object[] dataArray = loader.pageData;
            if (dataArray != null && dataArray.length > 0 && dataArray[0] instanceof BookInfo) {
                catalog = (BookInfo) dataArray[0];
                catalog.chapterIndex = chapterIndex;
                callback.putModel(catalog);
            }
            callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_LOGIN_ERROR);
            NovelLog.log("ShiftPageViewController", "failed login:" + chapterIndex);
            dispatch(5, chapterIndex);
            refreshReader();
            return;
        } else if (resultCode == 4) {
            Object[] dataArray = loader.pageData;
            if (dataArray != null && dataArray.length > 0 && dataArray[0] instanceof BookInfo) {
                catalog = (BookInfo) dataArray[0];
                catalog.chapterIndex = chapterIndex;
                callback.putModel(catalog);
            }
            callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_PAY_ERROR);
            NovelLog.log("ShiftPageViewController", "failed pay chapter:" + chapterIndex);
            dispatch(6, chapterIndex);
            refreshReader();
            return;
        } else if (resultCode == 5) {
            Object[] dataArray = loader.pageData;
            if (dataArray != null && dataArray.length > 0 && dataArray[0] instanceof BookInfo) {
                catalog = (BookInfo) dataArray[0];
                catalog.chapterIndex = chapterIndex;
                callback.putModel(catalog);
                NovelLog.log("ShiftPageViewController", "failed introduce chapter:" + chapterIndex);
            }
            callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_INTRODUCE_ERROR);
            dispatch(7, chapterIndex);
            refreshReader();
            return;
        } else if (resultCode == 6) {
            // Code 6 only refreshes the reader; no status is set and nothing is dispatched.
            refreshReader();
            return;
        } else if (resultCode == 7) {
            dispatch(8, chapterIndex);
            refreshReader();
            return;
        } else if (resultCode == 1) {
            // Code 1 expects pageData as [readerId, chapterId, optional Integer count, optional
            // Integer checkCount, optional String text]. For example, ["r1", "c9", 3, 2, "hi"]
            // sets readerId r1, chapterId c9, adShowCount 3 and adCheckCount 2. Because checkCount
            // is 2, it also adds "hi" and this chapter index to VoiceHighlights.
            Object[] dataArray = loader.pageData;
            boolean parseParams = false;
            if (dataArray != null && dataArray.length > 1) {

                Object object1 = dataArray[0];
                Object object2 = dataArray[1];
                if (object1 instanceof String && object2 instanceof String) {

                    String readerId = (String) object1;
                    String chapterId = (String) object2;

                    int count = -1;
                    int checkCount = 0;

                    // A missing or non-Integer third element leaves count at -1, and the same for
                    // the fourth leaves checkCount at 0.
                    if (dataArray.length > 2) {
                        Object object3 = dataArray[2];
                        if (object3 instanceof Integer) {
                            count = (Integer) object3;
                        }
                    }
                    if (dataArray.length > 3) {
                        Object object4 = dataArray[3];
                        if (object4 instanceof Integer) {
                            checkCount = (Integer) object4;
                        }
                    }

                    if (checkCount == 2 || checkCount == 3) {
                        if (dataArray.length > 4) {
                            Object object5 = dataArray[4];
                            if (object5 instanceof String) {
                                String toast = (String) object5;
                                if (!TextUtils.isEmpty(toast)) {
                                    VoiceHighlights.instance.addText(toast);
                                }
                            }
                        }
                        if (chapterIndex >= 0) {
                            VoiceHighlights.instance.addIndex(chapterIndex);
                        }
                    }

                    // The ad statics are set only when both ids are non-empty. Any other shape
                    // resets them below to null, null, -1 and 0, so values from an earlier chapter
                    // are not kept.
                    if (!TextUtils.isEmpty(readerId) && !TextUtils.isEmpty(chapterId)) {
                        ReaderUtils.readerId = readerId;
                        ReaderUtils.chapterId = chapterId;
                        ReaderUtils.adShowCount = count;
                        ReaderUtils.adCheckCount = checkCount;
                        parseParams = true;
                    }
                }
            }

            if (!parseParams) {
                ReaderUtils.readerId = null;
                ReaderUtils.chapterId = null;
                ReaderUtils.adShowCount = -1;
                ReaderUtils.adCheckCount = 0;
            }
        }
        // Reached after code 1, after any result code not handled above, and when parsing gave no
        // text model.
        callback.addStyleRange(chapterIndex, 1, LoginStatus.FAILED_NETWORK_DATA_ERROR);
        refreshReader();
        dispatch(1, chapterIndex);
    }

    /**
     * Logs start parameters only while ReadingClock.enabled is false. For example, a cache hit on
     * chapter 5 sends "start_reader_params" with {"chapterIndex":5,"useCache":true}.
     */
    public final void recordStartParams(boolean cacheUsed, int position) {
        if (!ReadingClock.enabled) {
            JSONObject object = new JSONObject();
            try {
                object.put("chapterIndex", position);
                object.put("useCache", cacheUsed);
                ReaderUtils.queryReaderString("start_reader_params", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing when no ShiftPageViewController is available, so callers can invoke it
     * unconditionally.
     */
    public void refreshReader() {
        ShiftPageViewController controller = ShiftPageViewController.getController();
        if (controller != null) {
            controller.refreshReader();
        }
    }
}
