/*
 * Keeps static, process-wide download state for novel books and answers questions about it: which
 * book is current, whether a download is under way, which button label fits a chapter list, and
 * whether a book's or chapter's file is on disk. A chapter's path is the book's chapter cache
 * directory plus the chapter id. isChapterDownloaded first tries an offline data directory,
 * bucketed by a hash of the chapter id, and then falls back to that path. Empty paths and file
 * errors come back as false through fileExists.
 */
package app.novel.download2;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.downloads.DownloadHelper;

import telrevo.TelreVoHelper;

import util.FileUtils;

import text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import element.ChapterItem;
import app.reader.download.buy.VipInfo;
import app.ui.toast.NovelToast;
import app.reading.progress.ReaderManager;
import app.download.DownloadCallback;

import app.novel.catalog.NovelUtility;
import app.novel.catalog.OfflineUtils;

public abstract class NovelDownloadDataManager {

    public static String TAG = "NovelDownloadDataManager";

    public static boolean downloadFlag;

    public static volatile ArrayList downloadList = new ArrayList();

    public static TaskListener currentBook;

    /**
     * isDownloading reports true while this map holds any entry. As a ConcurrentHashMap it can be
     * read and updated from different threads.
     */
    public static Map downloadMap = new ConcurrentHashMap();

    public static volatile HashMap<String, ArrayList<ChapterItem>> chapterMap = new HashMap<>();

    public static volatile ArrayList pendingList = new ArrayList();

    /**
     * An empty id means no book is current: isBookSet returns false and isCurrentBook matches
     * nothing.
     */
    public static volatile String currentBookId = "";

    public static HashMap resourceMap = new HashMap();

    /**
     * Per-book auto-buy flags read by isAutoBuy; a book without an entry counts as not
     * auto-buying.
     */
    public static HashMap autoBuyFlags = new HashMap(0);

    public static Runnable pendingRunnable = null;

    public static volatile int retryCounter = 0;

    public static int maxRetry = 10;

    public static DownloadTask downloadTask = new DownloadTask();

    public static void setDownloadState(boolean b, String bookId) {}

    public static void notifyCallback(String translationId, DownloadCallback callback) {}

    /**
     * Compares ids ignoring case, so "B12" matches "b12". An empty argument or an empty
     * currentBookId gives false.
     */
    public static boolean isCurrentBook(String bookId){

        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(currentBookId)) {
            return false;
        }
        return bookId.equalsIgnoreCase(currentBookId);
    }
    /**
     * Yields "<chapter cache dir of bookId>/<chapterId>", or an empty string when either id is
     * empty. fileExists turns that empty string into false, so callers can pass the result
     * straight on.
     */
    public static String buildFilePath(String bookId, String chapterId){
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
             return StringUtils.concat(StringUtils.builderOf(NovelUtility.getChapterCachePath(bookId)),
                     File.separator, chapterId);

        }
        return "";
    }
    public static String getDownloadHint(Context context,ArrayList downloadModels,String authorName, VipInfo vipInfo) {
            if (downloadModels == null || downloadModels.size() < 1) {
                return context.getResources().getString(R.string.novel_download_list_vip_btn_no_chapters);
            }
            FileUtils.consume(resourceMap.get(authorName));
            // A paid chapter among them is bought first, after a top-up when the balance falls short.
            for (Object model : downloadModels) {
                if (!((ChapterItem) model).free) {
                    // Every element must be a ChapterItem, or the cast throws. For example,
                    // availableAmount 50 against price 80 picks the charge-then-pay label, while
                    // 80 or more picks plain pay, as does a null vipInfo or payInfo.
                    return context.getResources().getString(vipInfo != null && vipInfo.payInfo != null
                            && vipInfo.availableAmount < vipInfo.payInfo.price
                            ? R.string.novel_download_list_vip_btn_charge_pay_download
                            : R.string.novel_download_list_vip_btn_pay_download);
                }
            }
            return context.getResources().getString(R.string.novel_download_list_vip_btn_free_download);
    }

    /** The chapters' ids joined by "|". */
    public static String joinNames(ArrayList names) {
        String nameList = "";
        for (Object name : names) {
            nameList += ((ChapterItem) name).cid + "|";
        }
        // Each id is followed by a separator, so the last one is cut off. Ids 12 and 34 build
        // "12|34|", which becomes "12|34". An empty list leaves "" untouched.
        if (!TextUtils.isEmpty(nameList)) {
            nameList = nameList.substring(0, nameList.length() - 1);
        }
        return nameList;
    }

    public static ArrayList getDownloadList() {
        if (downloadList != null) {
            return downloadList;
        }

        return null;
    }

      public static DownloadHelper getChapterInfo(String authorName) {
        if (!TextUtils.isEmpty(authorName)) {
            HashMap map = resourceMap;
            if (map != null && map.size() > 0) {
                FileUtils.consume(resourceMap.get(authorName));
            }
        }
        return null;
    }


    public static void openReaderIfDownloaded(Context context, String bookId, String chapterId) {
        // With no chapterId given, the reader's current chapter id is used instead. That id may
        // hold two "|"-separated parts, of which only the second is kept: "book|42" becomes "42".
        // split takes a regex, so the pipe is escaped.
        if (TextUtils.isEmpty(chapterId)) {
            chapterId = ReaderManager.getInstance(context).getCurrentChapterId();
            String[] parts = chapterId.split("\\|");
            if (parts.length == 2) {
                chapterId = parts[1];
            }
        }
        // The toast appears only when the chapter file already sits in the chapter cache.
        if (isChapterFileExists(bookId, chapterId)) {
            NovelToast.makeText(TelreVoHelper.getAppContext(), R.string.novel_download_chapter_open_reader_toast).show(false);
        }
    }

    /**
     * A book counts as downloaded when its book directory exists or, failing that, when its
     * chapter cache path exists.
     */
    public static boolean isFileDownloaded(String authorName) {
        if (TextUtils.isEmpty(authorName)) {
            return false;
        }
        if (NovelUtility.isBookDirectoryExists(NovelUtility.parseLongOrDefault(authorName))) {
            return true;
        }
        return fileExists(NovelUtility.getChapterCachePath(authorName));
    }

    public static boolean isChapterFileExists(String authorName,  String author2) {
        if (TextUtils.isEmpty(authorName) || TextUtils.isEmpty(author2)) {
            return false;
        }
        return fileExists(buildFilePath(authorName, author2));
    }

    /**
     * Looks first for "<offline dir>/<hash bucket>/<chapterId>.txt", then falls back to the
     * chapter cache path used by isChapterFileExists.
     */
    public static boolean isChapterDownloaded(String authorName, String author2) {
        if (TextUtils.isEmpty(authorName)) {
            return false;
        }
        if (TextUtils.isEmpty(author2)) {
            return false;
        }
        // Long.parseLong throws for a non-numeric bookId. The catch prints the error, and the
        // method still checks the chapter cache path.
        try {
            String offlineDataDir = OfflineUtils.getOfflineDataDir(Long.parseLong(authorName));
            String hashBucket = OfflineUtils.hashBucket(author2);
            StringBuffer stringBuffer = new StringBuffer().append(offlineDataDir);
            String separator = File.separator;
            if (fileExists(stringBuffer.append(separator).append(hashBucket).append(separator).append(author2).append(".txt").toString())) {
                return true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return fileExists(buildFilePath(authorName, author2));
    }

    /**
     * An empty path gives false. File.exists can throw SecurityException, which is also reported
     * as false.
     */
    public static boolean fileExists(String s) {
        boolean exists;
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            exists = new File(s).exists();
        } catch (Exception exception) {
            return false;
        }
        return exists;
    }

    public static boolean isBookSet() {
        return !TextUtils.isEmpty(currentBookId);
    }

    /**
     * Returns the stored flag for the book; an empty id or a missing entry gives false.
     */
    public static boolean isAutoBuy(String authorName) {
        if (!TextUtils.isEmpty(authorName)) {
            HashMap flags = autoBuyFlags;
            if (flags != null && flags.containsKey(authorName)) {
                return (Boolean) autoBuyFlags.get(authorName);
            }
        }
        return false;
    }

    public static boolean checkChapter(String hashFileName) {
        if (!TextUtils.isEmpty(hashFileName) && resourceMap != null) {
            getChapterInfo(hashFileName);
        }
        return false;
    }

    public static boolean removeChapter(String path) {
        if (!(resourceMap == null) && !TextUtils.isEmpty(path)) {
            FileUtils.consume(resourceMap.get(path));
        }
        return false;
    }

    /** A download runs while chapters are still waiting in downloadMap. */
    public static boolean isDownloading() {
        return downloadMap != null && !downloadMap.isEmpty();
    }

    /** Looks up the book's download task for its interval (chapter group) rows, as checkChapter does. */
    public static void handleInterval(String gid) {
        if (!TextUtils.isEmpty(gid) && resourceMap != null) {
            getChapterInfo(gid);
        }
    }
}
