/*
 * Static helpers for the novel reader, built mostly around storing each book's chapter catalog on
 * disk in two forms: a semicolon-separated text menu file and a protobuf directory file, both in
 * the book's cache folder. Each catalog read or write first gets or creates a
 * ReentrantReadWriteLock for the book key in fileLocks while holding lockGuard. It then takes the
 * read or write lock outside that monitor and releases it in finally. saveCatalog loads the
 * current catalog, merges incoming chapters through mergeCatalog and writes the text file back,
 * while loadCatalog prefers a usable text file over the protobuf one and transferCatalog turns the
 * result into the reader's BookLoadCallback. Other helpers read and decode chapter bytes from
 * cache files, start the store's activities, keep per-account JSON arrays in SharedPreferences,
 * and turn the stored video-reward state into toasts and callbacks.
 */
package app.novel.catalog;

import prefs.NovelPrefs;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.NativeBds;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSpecialActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.baidu.searchbox.novel.view.activity.NovelObnoVikActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelStatisticListenerImpl;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.action.FileIoUtils;
import app.book.BaseBookInfo;
import telrevo.TelreVoHelper;
import app.bus.BusHolder;
import ad.model.BaseModel;
import ad.model.CatalogBook;
import ad.model.CatalogItem;
import ad.model.OnlineBookInfo;
import app.config4.ClickThrottle;
import content.ContentSource;
import app.fennovex.BookDatabase;
import app.novel.download2.NovelDownloadDataManager;
import app.rewardvideo.NovelStatUtils;
import app.reader.overlay.ClickFilter;
import app.reader.overlay.NovelFileUtils;
import app.readflow.ReadFlowManager;
import bookshelf.handlers.LoginEvent;
import incentive.RewardStateStore;
import protoruntime.LazyString;
import message.MessageFactory;
import app.novel.ui2.Logger;
import app.novel.ui2.NovelStatLogger;
import app.novel.ui2.ReaderStatsReporter;
import browser.client.LoginStateChecker;
import app.novel.download2.ElChapterHelper;
import model.BookInfo;
import model.BookLoadCallback;
import model.ChapterData;
import model.ChapterInfo;
import store.LastPageStore;
import info.ReadingInfo;
import novel.ui.bonus.BonusData;
import novel.util2.NovelUtils;
import novel.pay.NovelEventReporter;
import app.reader2.RewardListener;
import sdk.novel.core.data.pb.BookDirectory;
import sdk.novel.core.data.pb.DirectoryItem;
import app.reader.download.buy.NovelBonusModel;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.reading.progress.event.ReaderEventCenter;
import app.novel.shelf3.BookShelfManager;
import sdk.novel.core.ui.reward.state.model.RewardState;
import app.ui.toast.NovelToast;
import reader.ReaderDataService;
import reader.ReaderLifecycleDispatcher;
import reader.ReaderPlaceholder;
import card.NovelCardHolder;
import text.StringUtils;

/**
 * Holds only static members and is declared abstract, so it is never instantiated. All shared
 * state lives in the static fields below, which every caller in the process sees.
 */
public abstract class NovelUtility {

    /**
     * One of the three parts joined by buildBookKey, together with chapterCid and sourceId.
     * buildBookKey returns null until all three are non-empty.
     */
    public static String bookGid;

    public static String chapterCid;

    public static String sourceId;

    /**
     * Reward callback waiting for a video result. updateVideoReward and checkVideoRewardState fire
     * it with callbackType and then set it to null, so each stored callback fires at most once.
     */
    public static RewardListener pendingCallback;

    /**
     * Passed back as the first argument of pendingCallback.onRangeChanged. A value of 2 makes both
     * video-state checks fire the callback at once and return before they read the stored video
     * state.
     */
    public static int callbackType;

    // 是否为debug版本
    public static final boolean isDebug = TelreVoHelper.enabled;

    public static final Map sessionCache = new HashMap<>();

    // 按gid区分的文件读写锁
    public static final Map fileLocks = new WeakHashMap<>();

    /**
     * Guards only the get-or-create step on fileLocks, since WeakHashMap has no synchronization of
     * its own. The file lock itself is always taken after this monitor is released, so a thread
     * waiting on a file lock never blocks other books' lookups.
     */
    public static final Object lockGuard = new Object();

    public static String logTag = "NovelUtility";

    static {
        // Runs once, when the class is first initialized. The instance is not kept, so only the
        // effects of the PageHandler constructor matter.
        new PageHandler();
    }

    /**
     * Joins the three static fields with underscores. For example, bookGid "123", chapterCid "45"
     * and sourceId "7" give "123_45_7". If any part is null or empty, the result is null.
     */
    public static String buildBookKey() {
        if (TextUtils.isEmpty(bookGid) || TextUtils.isEmpty(chapterCid) || TextUtils.isEmpty(sourceId)) {
            return null;
        }
        return bookGid + "_" + chapterCid + "_" + sourceId;
    }

    /**
     * Writes into the default SharedPreferences of the application context. A null userName leaves
     * any stored name unchanged, but apply still runs on the empty editor.
     */
    public static void setFlagPreferences(Context context, String userName) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        if (userName != null) {
            editor.putString("key_novel_user_name", userName);
        }
        editor.apply();
    }

    /**
     * Returns null when no name has been stored under key_novel_user_name.
     */
    public static String getUserName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return prefs.getString("key_novel_user_name", null);
    }

    /**
     * Shows the new-user bonus popup that the page's bonusData describes (imageUrl, hitImageUrl,
     * isHit, isAdopt; an adopted user's data also lists its rewards) over the page; source is the
     * page it came from.
     */
    public static void onEvent(String bonusData, String source) {
        // Null or empty data shows nothing.
        if (TextUtils.isEmpty(bonusData)) {
            return;
        }
        JSONObject json;
        // Data that is not valid JSON is dropped silently, with no log.
        try {
            json = new JSONObject(bonusData);
        } catch (JSONException e) {
            return;
        }
        // optString gives "" and optBoolean gives false for missing keys, so a partial payload
        // still opens the popup with default fields.
        BonusData bonus = new BonusData();
        bonus.imageUrl = json.optString("imageUrl");
        bonus.hitImageUrl = json.optString("hitImageUrl");
        bonus.isHit = json.optBoolean("isHit");
        bonus.isAdopt = json.optBoolean("isAdopt");
        // The intent is started from the application context, not an Activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added below. Without the flag, Android refuses the start.
        Context context = TelreVoHelper.getAppContext();
        Intent intent = new Intent(context, NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "new_user_bonus");
        intent.putExtra("bonus", bonus);
        // The raw JSON travels along with the parsed BonusData, so the guide activity can read
        // fields that are not copied above.
        intent.putExtra("bonus_data", bonusData);
        intent.putExtra("source", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setTabIntroduceShown(boolean enabled) {
        NovelPrefs uBCUtils = NovelPrefs.get("");
        uBCUtils.putBoolean("Key_novel_Tab_Introduce", enabled);
    }

    /**
     * Reads true until setTabIntroduceShown has stored a value.
     */
    public static boolean getTabIntroduceFlag() {
        NovelPrefs uBCUtils = NovelPrefs.get("");
        return uBCUtils.getBoolean("Key_novel_Tab_Introduce", true);
    }

    public static void saveSignInLink(String link) {
        NovelPrefs uBCUtils = NovelPrefs.get("");
        uBCUtils.putString("key_novel_sign_in_link", link);
    }

    /**
     * Returns "" when no link has been saved.
     */
    public static String getSignInLink() {
        NovelPrefs uBCUtils = NovelPrefs.get("");
        return uBCUtils.getString("key_novel_sign_in_link", "");
    }

    /**
     * Any orientation other than ORIENTATION_PORTRAIT returns false, including landscape and
     * undefined.
     */
    public static boolean isPortrait() {
        return TelreVoHelper.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Overwrites the book's menu file. The first line holds gid, title, status, type, optimized,
     * free, free text and update time, separated by ';'. Each following line describes one
     * chapter. This is the file loadCatalog hands to CatalogBook.parseFile. saveCatalog and
     * saveCatalogFile call it while holding the book's write lock. I/O errors are only logged and
     * printed; nothing is thrown to the caller.
     */
    public static void writeCatalogFile(CatalogBook book, String gid) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(getCatalogFile(gid));
            StringBuilder sb = new StringBuilder();
            sb.append(gid);
            sb.append(";");
            sb.append(book.getBookTitle());
            sb.append(";");
            sb.append(book.getStatus());
            sb.append(";");
            sb.append(book.getBookType());
            sb.append(";");
            sb.append(book.isOptimized());
            sb.append(";");
            sb.append(book.getFree());
            sb.append(";");
            sb.append(book.getFreeText());
            sb.append(";");
            sb.append(book.getUpdateTime());

            // Each chapter line starts with the platform line separator and then lists twelve
            // fields in this fixed order: cid, title, start offset, end offset, free, update time,
            // purchase, encrypt, url, data path, pay status and public status. Any reader of the
            // file depends on this order.
            for (CatalogItem item : book.getChapters()) {
                sb.append(System.getProperty("line.separator"));
                sb.append(item.getCid());
                sb.append(";");
                sb.append(item.getChapterTitle());
                sb.append(";");
                sb.append(item.getOffsetStart());
                sb.append(";");
                sb.append(item.getOffsetEnd());
                sb.append(";");
                sb.append(item.getFree());
                sb.append(";");
                sb.append(item.getUpdateTime());
                sb.append(";");
                sb.append(item.getPurchase());
                sb.append(";");
                sb.append(item.getEncrypt());
                sb.append(";");
                sb.append(item.getUrl());
                sb.append(";");
                sb.append(item.getDatapath());
                sb.append(";");
                sb.append(item.getPayStatus());
                sb.append(";");
                sb.append(item.getPublicStatus());
            }

            String s = sb.toString();
            // String.getBytes uses the platform default charset, and the whole catalog is written
            // in a single call.
            fos.write(s.getBytes());
            fos.flush();
        } catch (FileNotFoundException ex) {
            if (isDebug) {
                Log.e(logTag, "error message : " + ex.getMessage());
            }
            ex.printStackTrace();
        } catch (IOException ex) {
            if (isDebug) {
                Log.e(logTag, "error message : " + ex.getMessage());
            }
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // 章节起止位置是否为合法区间
    public static boolean isChapterRangeValid(BookInfo bookInfo) {
        if (bookInfo != null) {
            ChapterInfo chapterInfo = bookInfo.chapterInfo;
            if (chapterInfo != null) {
                String start = chapterInfo.startOffset;
                String end = chapterInfo.endOffset;
                try {
                    int startValue = Integer.parseInt(start);
                    // A range is valid only when both values parse as ints, start is at least 0
                    // and end is strictly greater than start. For example, "0"/"500" passes,
                    // "500"/"500" fails, and a null or non-numeric value throws, is caught here
                    // and gives false.
                    if (Integer.parseInt(end) > startValue && startValue >= 0) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean isChecksumMatch(BookInfo cacheInfo, String gid) {
        if (null == cacheInfo || null == cacheInfo.chapterInfo) {
            return false;
        }

        // 判断gid是否为空
        if (!TextUtils.isEmpty(gid)) {
            // 获取key
            String content = cacheInfo.chapterInfo.cacheKey;
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            // The pipe is escaped because split takes a regular expression, and a bare "|" would
            // match the empty string between every character. The key must split into exactly two
            // parts. For example, "123|456" checks chapter "456" of the given gid, while "a|b|c"
            // returns false.
            String[] contents = content.split("\\" + "|");
            if (contents.length != 2) {
                return false;
            }
            String cid = contents[1];
            // 判断文件是否已经存在
            return NovelDownloadDataManager.isChapterFileExists(gid, cid);
        }

        return false;
    }

    /**
     * 删除pb目录中指定章节之后的章节，cid为空时删除整个目录文件
     */
    public static boolean removeDirectoryEntry(String gid, String cid) {
        // Starts as null so that finally unlocks only if the write lock was obtained.
        ReentrantReadWriteLock.WriteLock lock = null;
        try {
            // The lock is looked up under lockGuard and taken after leaving it; the write lock is
            // then held until the finally block, covering the whole read-modify-write of the pb file.
            synchronized (lockGuard) {
                ReentrantReadWriteLock rwLock;
                if ((rwLock = (ReentrantReadWriteLock) fileLocks.get(gid)) == null) {
                    rwLock = new ReentrantReadWriteLock();
                    fileLocks.put(gid, rwLock);
                }
                lock = rwLock.writeLock();
            }
            // Blocks until no reader or writer holds this book's directory file. lockGuard is no
            // longer held here, so other books are not delayed.
            lock.lock();

            // A non-empty cid truncates the directory after that chapter, while a null or empty
            // cid deletes the whole protobuf file.
            if (!TextUtils.isEmpty(cid)) {
                final BookDirectory proto = BookDirectory.parseFrom(new FileInputStream(getBookDirectoryFile(gid)));

                List<DirectoryItem> chapters = proto.items;
                if (null != chapters) {
                    int size = chapters.size();
                    int i = 0;
                    // Scans from the front for the first entry whose cid matches. When the loop
                    // ends, i holds that index, or size if there is no match.
                    for (; i < size && !TextUtils.equals(chapters.get(i).getCid(), cid); ++i)
                        ;
                    // When the cid is not in the directory, nothing is rewritten and the call
                    // still reports success.
                    if (i == size) {
                        return true;
                    }

                    // Removes entries from the end down to i + 1, so the matching chapter itself
                    // is kept. For example, with 10 entries and a match at index 3, indexes 9
                    // through 4 are removed and 4 entries remain.
                    for (int index = size - 1; index > i; --index) {
                        chapters.remove(index);
                    }

                    // Rewrites the whole protobuf file from the trimmed message.
                    proto.writeTo(new FileOutputStream(getBookDirectoryFile(gid)));
                }
                return true;
            } else {
                File catalogFile = getBookDirectoryFile(gid);
                if (catalogFile.exists()) {
                    catalogFile.delete();
                }
                return true;
            }
        } catch (FileNotFoundException e) {
            // A missing directory file ends here, and the method then returns false like every
            // other failure.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
        return false;
    }

    /**
     * Same as saveCatalog with fullyLoad set to false.
     */
    public static boolean addCatalog(String cid, String gid, String chapterId, CatalogBook book, int offset, boolean initiate, boolean fully) {
        return saveCatalog(cid, gid, chapterId, book, offset, initiate, fully, false);
    }

    /**
     * The first argument, cid, is the book key: it selects the lock and is passed to loadCatalog
     * and writeCatalogFile. chapterId is the chapter cid that mergeCatalog matches against. offset
     * selects the merge mode.
     */
    public static boolean saveCatalog(String cid, String gid, String chapterId, CatalogBook book, int offset, boolean initiate, boolean fully, boolean fullyLoad) {
        ReentrantReadWriteLock.WriteLock lock = null;
        try {
            synchronized (lockGuard) {
                ReentrantReadWriteLock rwLock;

                if ((rwLock = (ReentrantReadWriteLock) fileLocks.get(cid)) == null) {
                    rwLock = new ReentrantReadWriteLock();
                    fileLocks.put(cid, rwLock);
                }
                lock = rwLock.writeLock();
            }
            // Holds the write lock across the whole load-merge-write sequence. loadCatalog and
            // loadCatalogFromFile then take the read lock of the same ReentrantReadWriteLock,
            // which the thread holding the write lock is allowed to acquire, so this nesting does
            // not deadlock.
            lock.lock();

            final CatalogBook completeBook = mergeCatalog(loadCatalog(cid), chapterId, book, offset,
                    initiate, fully, fullyLoad);

            // If the merge yields no catalog or no chapters, the existing file is left untouched
            // and the method returns false.
            if (null == completeBook || null == completeBook.getChapters() || completeBook.getChapters().size() == 0) {
                return false;
            }

            writeCatalogFile(completeBook, cid);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
        return false;
    }

    public static boolean saveCatalogFile(CatalogBook book, String gid) {
        // A null book or a null or empty gid returns false before any lock is taken.
        if (null == book) return false;
        final String s = gid;
        if (null == s || s.equals("")) return false;

        ReentrantReadWriteLock.WriteLock writeLock = null;
        try {
            synchronized (lockGuard) {
                ReentrantReadWriteLock rwLock = (ReentrantReadWriteLock) fileLocks.get(s);
                if (rwLock == null) {
                    rwLock = new ReentrantReadWriteLock();
                    fileLocks.put(s, rwLock);
                }
                writeLock = rwLock.writeLock();
            }
            writeLock.lock();
            // Returns true once writeCatalogFile has run. That method logs its own I/O errors
            // instead of throwing, so only exceptions raised outside it reach the catch below.
            writeCatalogFile(book, s);
            return true;
        } catch (Exception e) {
            if (isDebug) {
                Log.e(logTag, "error message : " + e.getMessage());
            }
            e.printStackTrace();
            return false;
        } finally {
            if (writeLock != null) {
                writeLock.unlock();
            }
        }
    }

    /**
     * 删除pb目录文件
     */
    public static void deleteBookDirectory(String gid) {
        ReentrantReadWriteLock.WriteLock writeLock = null;
        try {

            synchronized (lockGuard) {
                ReentrantReadWriteLock rwLock;
                if ((rwLock = (ReentrantReadWriteLock) fileLocks.get(gid)) == null) {
                    rwLock = new ReentrantReadWriteLock();
                    fileLocks.put(gid, rwLock);
                }
                writeLock = rwLock.writeLock();
            }
            // There is no catch here: a runtime exception from building the path reaches the
            // caller, and the finally still releases the lock.
            writeLock.lock();

            // getBookDirectoryFile creates the book's cache folder if it is missing, even though
            // this call only deletes the file.
            File directory = getBookDirectoryFile(gid);
            if (directory.exists()) {
                directory.delete();
            }

        } finally {
            if (writeLock != null) {
                writeLock.unlock();
            }
        }
    }

    /**
     * 判断这个gid是否下载
     */
    public static boolean isBookDirectoryExists(long gid) {
        // Returns true only when the offline data path exists and is a directory; a plain file at
        // that path gives false.
        String cacheDir = OfflineUtils.getOfflineDataDir(gid);
        File file = new File(cacheDir);
        return file.exists() && file.isDirectory();
    }

    public static boolean isFormatMigrated(long gid) {
        // Without storage permission the result is false, even if the directory is present.
        if (!NovelFileUtils.isStorageGranted()) {
            return false;
        }

        String gidDirPath = OfflineUtils.getGidDir(gid);
        File file = new File(gidDirPath);

        return file.exists() && file.isDirectory();
    }

    /**
     * Returns true only when the cache file at cacheIndex exists and BookDatabase has no status
     * stored for gid. An empty argument returns false without touching the disk or the database.
     */
    public static boolean isCatalogMissing(String cacheIndex, String gid) {
        if (TextUtils.isEmpty(cacheIndex) || TextUtils.isEmpty(gid)) {
            return false;
        }
        boolean shouldCheck = new File(cacheIndex).exists();
        final String status = BookDatabase.getInstance().getBookStatus(gid);
        boolean noStatus = TextUtils.isEmpty(status);
        return shouldCheck && noStatus;
    }

    /**
     * 创建目录
     */
    public static File getBookDirectoryFile(String gid) {
        // The mkdirs result is ignored. If the folder cannot be created, the returned File points
        // into a missing directory and later reads or writes fail there.
        File bookDirectory = new File(getNovelCacheDir(gid));
        if (!bookDirectory.exists()) {
            bookDirectory.mkdirs();
        }

        // The file name is fixed; changing it would leave files already written under this name
        // unread.
        return new File(bookDirectory, "bookdriectory.pb");
    }

    /**
     * 读取目录：menu文件中有有效目录时使用它，否则使用pb目录
     */
    public static CatalogBook loadCatalog(String gid) {
        // 从pb目录文件中获取目录信息
        CatalogBook protoCatalog = loadCatalogFromFile(gid);

        // 定义读锁
        ReentrantReadWriteLock.ReadLock readLock = null;

        try {
            synchronized (lockGuard) {
                ReentrantReadWriteLock rwLock;
                if ((rwLock = (ReentrantReadWriteLock) fileLocks.get(gid)) == null) {
                    rwLock = new ReentrantReadWriteLock();
                    fileLocks.put(gid, rwLock);
                }
                readLock = rwLock.readLock();
            }
            readLock.lock();

            // 获取menu文件中的目录数据
            final File catalog = getCatalogFile(gid);
            // With no menu file, the protobuf result is returned as is, which may be null.
            if (!catalog.exists()) {
                return protoCatalog;
            }

            CatalogBook fileCatalog = CatalogBook.parseFile(catalog);
            // The menu file wins when its status is positive or it lists at least one chapter.
            // Otherwise the protobuf catalog is used, and if that is null the empty menu result is
            // returned. For example, a menu with status 0 and no chapters, plus no protobuf file,
            // returns the empty menu object.
            if (fileCatalog != null && (fileCatalog.getStatus() > 0
                    || (fileCatalog.getChapters() != null && fileCatalog.getChapters().size() > 0))) {
                return fileCatalog;
            }
            return protoCatalog != null ? protoCatalog : fileCatalog;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (readLock != null) {
                readLock.unlock();
            }
        }
        return null;
    }

    /**
     * 从pb目录文件中获取目录信息，文件无效时删除
     */
    public static CatalogBook loadCatalogFromFile(String gid) {

        // 获取读锁
        ReentrantReadWriteLock.ReadLock readLock = null;

        try {
            synchronized (lockGuard) {
                ReentrantReadWriteLock rwLock;
                if ((rwLock = (ReentrantReadWriteLock) fileLocks.get(gid)) == null) {
                    rwLock = new ReentrantReadWriteLock();
                    fileLocks.put(gid, rwLock);
                }
                readLock = rwLock.readLock();
            }
            readLock.lock();

            //获取模型
            File bookFile = getBookDirectoryFile(gid);
            if (!bookFile.exists()) {
                return null;
            }
            FileInputStream stream = new FileInputStream(bookFile);
            // The stream is handed to the protobuf parser, and the parsed message drives the
            // validity checks below.
            BookDirectory directory = (BookDirectory) BookDirectory.parser.parseFrom(stream);
            if (directory == null) {
                bookFile.delete();
                return null;
            }

            List<DirectoryItem> items = directory.items;
            // A directory with no items counts as invalid; the file is deleted so the next load
            // does not parse it again.
            if (items.size() <= 0) {
                bookFile.delete();
                return null;
            }

            // 第一章结束位置为0时视为无效
            if (items.get(0).offsetEnd == 0) {
                bookFile.delete();
                return null;
            }
            // Only a directory with items and a non-zero first end offset gets here and is
            // converted.
            return convertFromProto(directory);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (readLock != null) {
                readLock.unlock();
            }
        }

        return null;
    }

    /**
     * 将模型转为目录信息
     * @param bookDirectory 目录模型
     * @return 章节目录信息
     */
    public static CatalogBook convertFromProto(BookDirectory bookDirectory) {
        // A null directory gives null. Otherwise every book field and every item is copied into a
        // new CatalogBook with a LinkedList of chapters.
        if (null == bookDirectory) {
            return null;
        }

        // 创建目录信息对象
        CatalogBook fileCatalogInfo = new CatalogBook();

        // 获取书籍的ID
        String bookId = "";
        // Protobuf string fields may hold either a String or a LazyString of raw bytes. The bytes
        // are decoded as UTF-8 and, when they are valid UTF-8, the decoded String is stored back
        // in the message so the next read skips the decode. Each string field below follows the
        // same steps.
        Object bookGidString = bookDirectory.bookId;
        if (bookGidString instanceof String) {
            bookId = (String) bookGidString;
        } else {
            LazyString bookGid = (LazyString) bookGidString;
            bookId = bookGid.toStringUtf8();
            if (bookGid.isValidUtf8()) {
                bookDirectory.bookId = bookId;
            }
        }
        fileCatalogInfo.setBookId(bookId);

        // 获取书籍的标题
        String bookTitle = "";
        Object bookTitleCharSequenceObject = bookDirectory.bookTitle;
        if (bookTitleCharSequenceObject instanceof String) {
            bookTitle = (String) bookTitleCharSequenceObject;
        } else {
            LazyString bookTitleCharSequence = (LazyString) bookTitleCharSequenceObject;
            bookTitle = bookTitleCharSequence.toStringUtf8();
            if (bookTitleCharSequence.isValidUtf8()) {
                bookDirectory.bookTitle = bookTitle;
            }
        }
        fileCatalogInfo.setBookTitle(bookTitle);

        // 获取章节的状态
        fileCatalogInfo.setStatus(bookDirectory.status);

        // 获取书籍的类型
        String bookType = "";
        Object bookTypeCharSequenceObject = bookDirectory.bookType;
        if (bookTypeCharSequenceObject instanceof String) {
            bookType = (String) bookTypeCharSequenceObject;
        } else {
            final LazyString bookTypeCharSequence = (LazyString) bookTypeCharSequenceObject;
            bookType = bookTypeCharSequence.toStringUtf8();
            if (bookTypeCharSequence.isValidUtf8()) {
                bookDirectory.bookType = bookType;
            }
        }
        fileCatalogInfo.setBookType(bookType);

        fileCatalogInfo.setOptimized(bookDirectory.optimized);

        // 获取是否免费
        final String free = String.valueOf(bookDirectory.free);
        fileCatalogInfo.setFree(free);

        // 获取免费的文本
        String freeText = "";
        Object freeTextCharSequenceObject = bookDirectory.freeText;
        if (freeTextCharSequenceObject instanceof String) {
            freeText = (String) freeTextCharSequenceObject;
        } else {
            LazyString freeTextCharSequence = (LazyString) freeTextCharSequenceObject;
            freeText = freeTextCharSequence.toStringUtf8();
            if (freeTextCharSequence.isValidUtf8()) {
                bookDirectory.freeText = freeText;
            }
        }
        fileCatalogInfo.setFreeText(freeText);

        // 获取更新时间
        String updateTime = "";
        Object updateCharSequenceObject = bookDirectory.updateTime;
        if (updateCharSequenceObject instanceof String) {
            updateTime = (String) updateCharSequenceObject;
        } else {
            LazyString updateCharSequence = (LazyString) updateCharSequenceObject;
            updateTime = updateCharSequence.toStringUtf8();
            if (updateCharSequence.isValidUtf8()) {
                bookDirectory.updateTime = updateTime;
            }
        }
        fileCatalogInfo.setUpdateTime(updateTime);

        // 定义章节对象
        List<CatalogItem> chapterContainer = new LinkedList<CatalogItem>();

        List<DirectoryItem> bookDirectoryItems = bookDirectory.items;
        // Builds one CatalogItem per directory item, keeping the directory's order.
        for (DirectoryItem bookDirectoryItem : bookDirectoryItems) {

            // 创建目录对象
            CatalogItem chapter = new CatalogItem();

            // 设置ID
            String cid = bookDirectoryItem.getCid();
            chapter.setCid(cid);

            // 设置标题
            String chapterTitle = "";
            Object chapterTitleCharSequenceObject = bookDirectoryItem.title;
            if (chapterTitleCharSequenceObject instanceof String) {
                chapterTitle = (String) chapterTitleCharSequenceObject;
            } else {
                LazyString chapterTitleCharSequence = (LazyString) chapterTitleCharSequenceObject;
                chapterTitle = chapterTitleCharSequence.toStringUtf8();
                if (chapterTitleCharSequence.isValidUtf8()) {
                    bookDirectoryItem.title = chapterTitle;
                }
            }
            chapter.setChapterTitle(chapterTitle);

            // 设置开始位置
            chapter.setOffsetStart(bookDirectoryItem.offsetStart);

            // 结束位置
            chapter.setOffsetEnd(bookDirectoryItem.offsetEnd);

            // 数据路径
            String datapath = "";
            Object datapathCharSequenceObject = bookDirectoryItem.datapath;
            if (datapathCharSequenceObject instanceof String) {
                datapath = (String) datapathCharSequenceObject;
            } else {
                LazyString datapathCharSequence = (LazyString) datapathCharSequenceObject;
                datapath = datapathCharSequence.toStringUtf8();
                if (datapathCharSequence.isValidUtf8()) {
                    bookDirectoryItem.datapath = datapath;
                }
            }
            chapter.setDatapath(datapath);

            // 设置更新时间
            chapter.setUpdateTime(bookDirectoryItem.updateTime);

            // 公开状态
            chapter.setPublicStatus(bookDirectoryItem.publicStatus);

            // 获取数据源URL
            Object sourceUrlCharSequenceObject = bookDirectoryItem.sourceUrl;
            String sourceUrl = "";
            if (sourceUrlCharSequenceObject instanceof String) {
                sourceUrl = (String) sourceUrlCharSequenceObject;
            } else {
                LazyString sourceUrlCharSequence = (LazyString) sourceUrlCharSequenceObject;
                sourceUrl = sourceUrlCharSequence.toStringUtf8();
                if (sourceUrlCharSequence.isValidUtf8()) {
                    bookDirectoryItem.sourceUrl = sourceUrl;
                }
            }
            chapter.setSourceUrl(sourceUrl);

            // 获取purchase/购买
            Object purchaseCharSequenceObject = bookDirectoryItem.purchase;
            String purchase = "";
            if (purchaseCharSequenceObject instanceof String) {
                purchase = (String) purchaseCharSequenceObject;
            } else {
                LazyString purchaseCharSequence = (LazyString) purchaseCharSequenceObject;
                purchase = purchaseCharSequence.toStringUtf8();
                if (purchaseCharSequence.isValidUtf8()) {
                    bookDirectoryItem.purchase = purchase;
                }
            }
            // A purchase value that is empty or not an int becomes -1 through parseIntOrDefault.
            chapter.setPurchase(parseIntOrDefault(purchase));

            // 本地内容路径
            String contentPath = "";
            Object contentPathCharSequenceObject = bookDirectoryItem.contentPath;
            if (contentPathCharSequenceObject instanceof String) {
                contentPath = (String) contentPathCharSequenceObject;
            } else {
                LazyString contentPathCharSequence = (LazyString) contentPathCharSequenceObject;
                contentPath = contentPathCharSequence.toStringUtf8();
                if (contentPathCharSequence.isValidUtf8()) {
                    bookDirectoryItem.contentPath = contentPath;
                }
            }
            chapter.setContentPath(contentPath);

            // 设置支付状态
            chapter.setPayStatus(bookDirectoryItem.payStatus);

            // 将目录添加到items中
            chapterContainer.add(chapter);
        }

        // 为目录容器设置内容
        fileCatalogInfo.setChapters(chapterContainer);

        // bookDesc is set only when there is at least one chapter. It is taken from the item
        // returned by StringUtils.itemFromEnd(chapterContainer, 1).
        if (chapterContainer.size() > 0) {
            final String boodDesc = ((CatalogItem) StringUtils.itemFromEnd(chapterContainer, 1)).getCid();
            fileCatalogInfo.setBookDesc(boodDesc);
        }
        return fileCatalogInfo;
    }

    /**
     * offset picks the mode. 0 builds the catalog from the new chapters alone. 1 trims the cached
     * chapter list and appends the new chapters to it. 2 builds the catalog from the new chapters
     * but carries over cached ranges. Any other offset returns null. In mode 1, the cached
     * catalog's own list is edited in place.
     */
    public static CatalogBook mergeCatalog(CatalogBook cache, String cid, CatalogBook info, int offset,
                                           boolean initiate, boolean fully, boolean fullyLoad) {
        // 原本的章节信息
        List<CatalogItem> originChapter = null;
        // originChapter stays null for an absent or empty cache, and only mode 2 reads it.
        if (cache != null && cache.getChapters().size() > 0) {
            // 将原先的章节信息缓存在originChapter中
            originChapter = cache.getChapters();
        }

        // 目前的获取的章节信息
        List<CatalogItem> nowChapter = info.getChapters();

        // 定义最后获取的章节对象
        CatalogBook finalFileCatalogInfo = null;

        if (offset == 0) {
            // In mode 0, a null new chapter list gives null and nothing is saved.
            if (null == nowChapter) {
                return finalFileCatalogInfo;
            }
            finalFileCatalogInfo = createCatalog(nowChapter, initiate, fully, fullyLoad, info.getUpdateTime());
        }
        else if (1 == offset) {
            final String updateTime = info.getUpdateTime();
            // Mode 1 works on the cached list itself, so the cached catalog passed in is changed
            // too. An empty cache gives null.
            final List<CatalogItem> chapter = cache.getChapters();
            if (null == chapter || chapter.size() == 0) {
                return finalFileCatalogInfo;
            }

            CatalogBook fileCatalogInfo = new CatalogBook();
            int size = chapter.size();
            int index = -1;
            CatalogItem chapterInfo = null;
            if (fullyLoad) {
                // Searches from the end for the chapter whose cid matches. If there is no match,
                // the loop ends at -1 and the whole cached list is kept.
                for (index = size - 1; index >= 0; --index) {
                    chapterInfo = chapter.get(index);
                    if (chapterInfo != null) {
                        if (TextUtils.equals(cid, chapterInfo.getCid()))
                            break;
                    }
                }
                // For example, with 5 cached chapters and a match at index 2 whose pay status is
                // 2, status becomes 3, indexes 4 and 3 are removed, and 3 chapters remain before
                // the new ones are appended.
                if (index >= 0 && chapterInfo != null) {
                    final int payStatus = chapterInfo.getPayStatus();
                    if (payStatus == 2) {
                        fileCatalogInfo.setStatus(index + 1);
                    }
                    for (int i = size - 1; i > index; --i) {
                        chapter.remove(i);
                    }
                }
                fileCatalogInfo.setChapters(chapter);
            } else if (initiate) {
                // The new chapters are appended only when the cached list ends exactly at cid, and
                // in that case the cached status is kept. Any other last chapter gives null.
                if (TextUtils.equals(cid, chapter.get(size - 1).getCid())) {
                    fileCatalogInfo.setChapters(chapter);
                    fileCatalogInfo.setStatus(cache.getStatus());
                } else {
                    return finalFileCatalogInfo;
                }
            } else {
                // In this mode status counts the leading cached chapters to keep, and the chapter
                // at status - 1 must be cid. For example, with 8 cached chapters, status 5 and
                // chapter index 4 equal to cid, indexes 7 to 5 are removed. A status larger than
                // the list gives null.
                final int status = cache.getStatus();
                if (status > size) {
                    return finalFileCatalogInfo;
                }
                if (!TextUtils.equals(chapter.get(status - 1).getCid(), cid)) {
                    return finalFileCatalogInfo;
                }
                for (int i = size - 1; i >= status; --i) {
                    chapter.remove(i);
                }
                fileCatalogInfo.setChapters(chapter);
            }
            // The new chapters follow the trimmed cache, and they are not checked for duplicate
            // cids.
            chapter.addAll(nowChapter);
            fileCatalogInfo.setChapters(chapter);
            TelreVoHelper.getAppContext();
            fileCatalogInfo.setFreeText(ClickThrottle.passThrough(
                    ""));
            fileCatalogInfo.setOptimized(fully);
            fileCatalogInfo.setUpdateTime(updateTime);

            // Only the plain append mode sets status to the merged chapter count. The initiate and
            // fullyLoad branches keep the status they set above.
            if (!initiate && !fullyLoad) {
                fileCatalogInfo.setStatus(chapter.size());
            }
            finalFileCatalogInfo = fileCatalogInfo;
        }
        else if (2 == offset) {
            if (null == nowChapter) {
                return finalFileCatalogInfo;
            }

            // 类型为部分存储offset = 2, 合并章节
            if (offset == 2 && originChapter != null && originChapter.size() != 0) {

                // 定义原先章节的缓存Map
                Map<String, CatalogItem> itemMap = new HashMap<String, CatalogItem>();
                // Indexes the cached chapters by cid. If two cached chapters share a cid, the
                // later one wins.
                for (CatalogItem originC : originChapter) {
                    itemMap.put(originC.getCid(), originC);
                }

                for (CatalogItem item : nowChapter) {
                    // remove, rather than get, lets each cached entry donate its range at most
                    // once, even if the new list repeats a cid.
                    CatalogItem cacheItem = itemMap.remove(item.getCid());
                    if (cacheItem == null) {
                        //原本没有，不做处理
                    }
                    else { // 原本已存在
                        // The cached range is copied only when the cached chapter has one (start
                        // >= 0, end > 0) and the new chapter has none (0 and 0). The chapter is
                        // then marked with pay status 2.
                        if (cacheItem.getOffsetStart() >= 0
                                && cacheItem.getOffsetEnd() > 0
                                && item.getOffsetStart() == 0
                                && item.getOffsetEnd() == 0) {
                            // 沿用原本的截断位置
                            boolean updateCacheValues = true;
                            // The cached range is not copied when the chapter was free before and
                            // is now not free with purchase 0. For example, cached free "1" with
                            // 0..2048 and new free "0", purchase 0, offsets 0/0 keeps the zeros.
                            if (cacheItem.getFree().equals("1")
                                    && item.getFree().equals("0") && 0 == item.getPurchase()) {
                                updateCacheValues = false;
                            }
                            if (updateCacheValues) {
                                item.setOffsetStart(cacheItem.getOffsetStart());
                                item.setOffsetEnd(cacheItem.getOffsetEnd());
                                item.setPayStatus(2);
                            }
                        }
                    }
                }
            }
            finalFileCatalogInfo = createCatalog(nowChapter, initiate, fully, fullyLoad, info.getUpdateTime());
        }
        return finalFileCatalogInfo;
    }

    /**
     * 创建目录
     */
    public static CatalogBook createCatalog(List<CatalogItem> chapters, boolean init, boolean fully, boolean fullyLoad, String updateTime){
        CatalogBook finalFileCatalogInfo = new CatalogBook();
        finalFileCatalogInfo.setChapters(chapters);
        TelreVoHelper.getAppContext();
        finalFileCatalogInfo.setFreeText(
                    ClickThrottle.passThrough(
                            ""));
        finalFileCatalogInfo.setOptimized(fully);
        finalFileCatalogInfo.setUpdateTime(updateTime);
        if (!init && !fullyLoad) {
            finalFileCatalogInfo.setStatus(finalFileCatalogInfo.getChapters().size());
        }
        return finalFileCatalogInfo;
    }

    /**
     * Wraps the book and its source in a NovelCardHolder and posts it through NovelStatUtils.
     */
    public static void postBookTask(OnlineBookInfo bookInfo, String from) {
        NovelCardHolder book = new NovelCardHolder(bookInfo, from);
        NovelStatUtils.postEvent(book);
    }

    // 章节cid形如"gid|cid"，判断该章节是否已下载
    public static boolean isChapterCached(CatalogItem item) {
        boolean cached = false;
        if (item != null && !TextUtils.isEmpty(item.getCid())) {
            // parts[0] is passed as the book id and parts[1] as the chapter id. For example,
            // "100|200" asks isChapterDownloaded("100", "200"). A cid that does not split into
            // exactly two parts gives false.
            String[] parts = item.getCid().split("\\|");
            if (parts.length != 2) {
                return false;
            }
            cached = NovelDownloadDataManager.isChapterDownloaded(parts[0], parts[1]);
        }
        return cached;
    }

    public static String getCurrentCid() {
        // Reads the "cid" config value of the process-wide ReaderManager.
        return ReaderManager.getInstance(TelreVoHelper.getAppContext()).getConfigValue("cid");
    }

    public static void initReaderCallbacks() {
        Context context = TelreVoHelper.getAppContext();
        // Runs only while the reader has no launcher, so later calls do not replace callbacks that
        // are already wired.
        if (context != null && ReaderManager.getInstance(context).launcher == null) {
            ReaderManager readerManager = ReaderManager.getInstance(context);
            // Application contexts are passed so that the long-lived ReaderManager keeps no
            // Activity.
            readerManager.launcher = new NovelCoreReaderManagerCallbackImpl(context.getApplicationContext());
            readerManager.chapterHelper = new DataServiceCallbackImpl(context.getApplicationContext());
            readerManager.bookmarkStore = new ReaderDataService();
            readerManager.adapter = ReaderLifecycleDispatcher.getInstance();
            readerManager.styleSource =  new ReaderPlaceholder();
            readerManager.tapEnabled = true;
            // ready is reset to false each time the callbacks are first wired.
            readerManager.ready = false;
            // The statistics listener is global and is set on ReaderEventCenter's single instance.
            ReaderEventCenter.sInstance.eventCallback = new NovelStatisticListenerImpl(context.getApplicationContext());
        }
    }

    public static String getReaderName() {
        ReaderManager readerManager = ReaderManager.getInstance(TelreVoHelper.getAppContext());
        // Returns the book id that the reader reports.
        return readerManager.getBookId();
    }

    public static long getCurrentBookId() {
        ReadFlowManager readflow = ReadFlowManager.getInstance();
        if (readflow != null) {
            // Returns the read flow's startTimestamp, or -1 when ReadFlowManager has no instance.
            return readflow.startTimestamp;
        }
        return -1L;
    }

    // 根据pagetype创建发现页的Intent
    public static Intent buildDiscoveryIntent(Context context, Map hashMap) {
        if (hashMap != null && hashMap.size() > 0) {
            // Each key is removed from the caller's map as it is read, so the map is changed even
            // when this returns null.
            String url = (String) hashMap.remove("url");
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            String method = (String) hashMap.remove("method");
            String args = (String) hashMap.remove("args");
            String title = (String) hashMap.remove("title");
            String needParams = (String) hashMap.remove("needParams");
            String pageType = (String) hashMap.remove("pagetype");
            Intent intent;
            // pagetype "0" opens the second-level page, "1" the detail page and "3" the special
            // page; any other value, or none, returns null.
            if (TextUtils.equals(pageType, "0")) {
                intent = new Intent(context, DiscoveryNovelSecondActivity.class);
            } else if (TextUtils.equals(pageType, "1")) {
                intent = new Intent(context, DiscoveryNovelDetailActivity.class);
            } else {
                if (!TextUtils.equals(pageType, "3")) {
                    return null;
                }
                intent = new Intent(context, DiscoveryNovelSpecialActivity.class);
            }
            intent.putExtra("key_request_url", url);
            intent.putExtra("key_request_method", method);
            intent.putExtra("key_request_postdata", args);
            intent.putExtra("key_novel_title", title);
            // The flag is true only when needParams is present and empty. An absent needParams is
            // null, which is not equal to "", so it gives false.
            intent.putExtra("key_need_params", TextUtils.equals(needParams, ""));
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for the intent to start.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
        return null;
    }

    public static void openNovelByParam(Context context, Map hashMap, boolean fromPush) {
        if (hashMap == null || hashMap.size() <= 0) {
            return;
        }
        // The "param" entry is removed from the caller's map.
        String jsonString = (String) hashMap.remove("param");
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String gid = jsonObject.optString("gid");
            String bookName = jsonObject.optString("name");
            if (TextUtils.isEmpty(bookName)) {
                // getString throws when neither "name" nor "bookname" is present; the outer catch
                // then logs and nothing is opened.
                bookName = jsonObject.getString("bookname");
            }
            String auchor = jsonObject.optString("author");
            String coverUrl = jsonObject.optString("image");
            String bookFlag = jsonObject.optString("flag");
            String cid = jsonObject.optString("cid");
            String bookUpdateTime = jsonObject.optString("updateTime");
            int flag = 0;
            String recomSource = "";
            try {
                String slogObject = jsonObject.optString("slog");
                // The raw slog string is handed over before it is parsed, so an empty or malformed
                // slog still reaches NovelEventReporter.
                NovelEventReporter.putExtra(gid, slogObject);
                if (!TextUtils.isEmpty(slogObject)) {
                    JSONObject slog = new JSONObject(slogObject);
                    String fromaction = slog.optString("fromaction");
                    // fromaction from slog becomes the book's recommendation source, and stays ""
                    // when slog is missing or invalid.
                    recomSource = fromaction;
                }
            } catch (Exception ex) {
                Logger.logError(logTag);
            }

            try {
                // An empty or non-numeric flag throws here and leaves flag at 0.
                flag = Integer.parseInt(bookFlag);
            } catch (Exception ex) {
                Logger.logException(ex);
            }

            // A book with no gid is neither opened nor added to the shelf.
            if (!TextUtils.isEmpty(gid)) {
                BookShelfManager.getInstance(TelreVoHelper.getAppContext())
                        .openOrAddBook(context, gid, recomSource, flag, cid, bookName, auchor,
                                coverUrl, fromPush, bookUpdateTime);
            }
        } catch (JSONException e) {
            Logger.logError(logTag);
        }
    }

    public static String getRewardJsonInfo(long gid) {
        TelreVoHelper.getAppContext();
        ClickThrottle.shouldSkipAd();
        // Always returns null, after calling ClickThrottle.shouldSkipAd.
        return null;
    }

    public static String getChapterIndex(long bookId) {
        String chapter = "";
        BaseModel baseModel = BookDatabase.getInstance().getBookModel(String.valueOf(bookId));
        if (!(baseModel instanceof OnlineBookInfo)) {
            return chapter;
        }
        BaseBookInfo bookInfo = (OnlineBookInfo) baseModel;
        if (bookInfo != null) {
            String chapterIndex = bookInfo.readPosition;
            if (!TextUtils.isEmpty(chapterIndex)) {
                final String separator = "_";
                // Takes the text after the first '_'. For example, "12_34_56" gives "34_56". With
                // no '_', indexOf returns -1, startIndex becomes 0 and the whole string is
                // returned. A trailing '_' makes startIndex equal to the length and gives "".
                int startIndex = chapterIndex.indexOf(separator) + separator.length();
                if (startIndex >= 0 && startIndex < chapterIndex.length()) {
                    chapter = chapterIndex.substring(startIndex);
                    return chapter;
                }
            }
        }
        return chapter;
    }

    public static boolean openReaderTail(Context context, String bookName, String source) {
        if (TextUtils.equals(source, "readertail")) {
            // Stats are flushed only when the call comes from the reader tail.
            NovelStatLogger.flush();
        }
        // The download starts on NovelStatUtils's executor, and the method returns true without
        // waiting for it.
        NovelStatUtils.postToExecutor(new DownloadStartTask(context, bookName));
        return true;
    }

    public static boolean isReaderCacheEnabled() {
        ReaderManager readerManager = ReaderManager.getInstance(TelreVoHelper.getAppContext());
        // Returns true only for scroll mode 3 with autoSwitchEnabled also set.
        boolean enabled = readerManager != null && readerManager.getScrollMode() == 3
                && ReaderManager.autoSwitchEnabled;
        return enabled;
    }

    public static LastPageStore getReaderCallback() {
        ReaderManager readerManager = ReaderManager.getInstance(TelreVoHelper.getAppContext());
        if (readerManager != null) {
            // Returns the launcher set by initReaderCallbacks, which is null before that has run.
            return readerManager.launcher;
        }
        return null;
    }

    public static void startLogin(Context context) {
        ClickThrottle.shouldSkipAd();
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        // Request code 1001 and source "novel_personal" set this login apart from the
        // recommendation login below.
        intent.putExtra("LOGIN_REQUEST_CODE", 1001);
        intent.putExtra("LOGIN_SOURCE", "novel_personal");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startRecomLogin(Context context, final String url, final String novelId, Set loginSet) {
        ClickThrottle.shouldSkipAd();

        // The LoginEvent listener is registered before the login screen starts, so it is already
        // in place when the login result is posted.
        NovelStatUtils.registerEvent(context, LoginEvent.class, new LoginEventListener(context, url, novelId, loginSet));
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1005);
        intent.putExtra("LOGIN_SOURCE", "novel_recombooks");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showPayDialog(Activity activity, int code, String gid, String cid, String fromAction) {
        // code is passed to setMessage as the dialog message. Cancel goes to ExitDialogListener,
        // and the positive button to PayDialogClickListener with the book and chapter ids.
        new BoxAlertDialog.Builder(activity)
            .setNegativeButton("取消", new ExitDialogListener(fromAction, activity))
            .setPositiveButton(R.string.pay_dialog_positive_button_text,
                    new PayDialogClickListener(activity, gid, cid, fromAction)).setTitle(R.string.pay_dialog_title)
            .setMessage(code).show(true);
    }

    public static BookLoadCallback transferCatalog(CatalogBook fileCatalogInfo) {
        long startTime = System.currentTimeMillis();
        // A null catalog or one with no chapters returns null.
        if (fileCatalogInfo != null && fileCatalogInfo.getChapters().size() != 0) {
            if (isDebug) {
                Log.d("ReaderStart", "transferCatalog FileCatalogInfo START --->");
            }
            List<CatalogItem> chapters = fileCatalogInfo.getChapters();
            final String bookGid = fileCatalogInfo.getBookId();
            // The book id, the optimized flag and the status carry over. Each chapter then becomes
            // one ChapterData.
            final BookLoadCallback catalogInfo = new BookLoadCallback(bookGid, fileCatalogInfo.isOptimized(), null);
            catalogInfo.status = fileCatalogInfo.getStatus();

            for (CatalogItem catalogItem : chapters) {
                JSONObject jsonObject = new JSONObject();

                try {
                    // JSONObject.put with a null value removes the key, so a chapter without a
                    // source gives "{}" as its extra data.
                    jsonObject.put("sourceUrl", catalogItem.getSource());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 根据目录ID和目录标题，创建章节信息
                ChapterData chapterData = new ChapterData(catalogItem.getCid(),
                        catalogItem.getChapterTitle(), jsonObject.toString());

                // 章节信息
                final ChapterInfo info = new ChapterInfo(catalogItem.getCid(),
                        String.valueOf(catalogItem.getOffsetStart()),
                        String.valueOf(catalogItem.getOffsetEnd()), catalogItem.getDatapath(),
                        catalogItem.getUrl(), catalogItem.getEncrypt(), null);

                chapterData.chapterInfo = info;

                // 设置是否免费能看
                chapterData.free = catalogItem.getFree();

                // 设置chapter的公开状态
                chapterData.publicStatus = catalogItem.getPublicStatus();
                catalogItem.getUpdateTime();
                catalogItem.getPurchase();

                chapterData.sourceUrl = catalogItem.getSourceUrl();
                chapterData.downloadUrl = catalogItem.getDownloadUrl();
                chapterData.contentPath = catalogItem.getContentPath();
                chapterData.coverUrl = catalogItem.getCoverUrl();

                // 将chapterData数据添加到catalogInfo中
                catalogInfo.addChapter(chapterData);
            }

            // Reports the time spent on the conversion, in milliseconds, under the reader start
            // stage.
            ReaderStatsReporter.reportReaderVelocity("start_reader_s3", "transfer_file2catalog", "" + ((System.currentTimeMillis() - startTime)), bookGid, "");

            if (isDebug) {
                Log.d("ReaderStart", StringUtils.newBuilder("transferCatalog  --->")
                        .append(System.currentTimeMillis() - startTime).append("").toString());
            }

            fileCatalogInfo.getFreeText();
            if (chapters.size() > 0) {
                // startCid comes from the chapter StringUtils.itemFromEnd(chapters, 1) returns.
                String statrChapterCid = ((CatalogItem) StringUtils.itemFromEnd(chapters, 1)).getCid();
                catalogInfo.startCid = statrChapterCid;
                if (isDebug) {
                    Log.d(logTag, "transferCatalog FileCatalogInfo END");
                }
                return catalogInfo;
            }
        }

        return null;
    }

    public static void openReadHistory(Context context) {
        final String historyReadPath = "/boxnovel/readhistories";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fromaction", NovelHomeActivity.pageSource);
            // The host is the front end's, as the store's pages have it. The final URL is host +
            // "/boxnovel/readhistories" + "?&data=" + the JSON holding fromaction.
            String historyUrl = String.format("%s" + historyReadPath, NovelUtils.getFeUrl());
            String url = "?&data=" + jsonObject;
            // Opens the second-level discovery page with a GET request, then notifies the bus. Any
            // exception only prints its stack trace.
            openDiscoveryPage(context, historyUrl, url);
            BusHolder.getInstance().notifyReadHistory(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public static void openObnoVik(Context context, String url) {

        Intent browserIntent = new Intent();
        browserIntent.setClass(context, NovelObnoVikActivity.class);
        // The URL travels in the bdsb_light_start_url extra, and NEW_TASK lets a non-Activity
        // context start it.
        browserIntent.putExtra("bdsb_light_start_url", url);
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelUtils.startActivityShowToast(context, browserIntent);
    }

    /**
     * open http(s) urls in the light browser, other urls through the content source
     */
    public static void openUrlCompat(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            Logger.logWarn(logTag, "openUrlCompat param is invalid");
            return;
        }

        // Any URL that begins with "http", https included, opens in NovelObnoVikActivity.
        if (url.startsWith("http") || url.startsWith("https")) {
            openObnoVik(context, url);
        } else {
            ContentSource launcher = TelreVoHelper.createBridge().contentSource;
            // When the bridge has no content source, the URL is dropped without a log.
            if (launcher != null) {
                launcher.openPage(context, url, true);
            }
        }
    }

    public static void openDiscoveryPage(Context context, String url, String originalUrl) {
        Intent intent = new Intent();
        intent.setClass(context, DiscoveryNovelSecondActivity.class);
        // The two parts are joined as given, so originalUrl must already begin with its own '?' or
        // path text.
        intent.putExtra("key_request_url", (url + originalUrl));
        intent.putExtra("key_request_method", "get");
        intent.putExtra("key_need_params", true);
        NovelUtils.startActivityShowToast(context, intent);
    }

    public static void updateVideoReward(Context context) {
        // A pending callback of type 2 fires and is cleared without a toast, and this path leaves
        // the stored video state as it was.
        if (pendingCallback != null && callbackType == 2) {
            pendingCallback.onRangeChanged(callbackType, 0);
            pendingCallback = null;
            return;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());
        // A missing state reads as "unclick", which matches no case below and so shows no toast.
        String evaVideoState = sharedPreferences.getString("novel_eva_video_state", "unclick");

        if (TextUtils.isEmpty(evaVideoState)) {
            return;
        }

        String content = null;

        switch (evaVideoState) {
            case "complete":
                // With a pending callback, it fires, falls through and the toast becomes the
                // read-aloud message. Without one, the read-aloud message is shown only if the
                // current chapter's reward state has a positive rewardTime and the stored TTS
                // expiry is still ahead. Otherwise the break keeps the novel_video_complete text.
                content = context.getString(R.string.novel_video_complete);
                if (pendingCallback != null) {
                    pendingCallback.onRangeChanged(callbackType, 0);
                    pendingCallback = null;
                } else {
                    RewardState state = RewardStateStore.getState(getCurrentCid());
                    boolean paySuccess = false;
                    if (state != null && state.rewardTime > 0) {
                        long now = System.currentTimeMillis();
                        SharedPreferences sp = NovelPrefs.getPrefs("NOVEL_SP_READER").sharedPreferences;
                        long expire = sp != null ? sp.getLong("key_legal_tts_reward_play_expire_time", -1L) : -1L;
                        if (now < expire) {
                            paySuccess = true;
                            // new Handler() binds to the calling thread's Looper and throws on a
                            // thread that has none, so this must run on a looper thread. The cache
                            // flush runs 1000 ms later.
                            new Handler().postDelayed(new CacheFlushTask(), 1000);
                        }
                    }
                    if (!paySuccess) {
                        break;
                    }
                }
                content = "观看视频完成，开始朗读本章";
                break;
            case "not_complete":
                content = context.getString(R.string.novel_video_not_complete);
                break;
            case "reward_not_complete":
                content = context.getString(R.string.novel_no_ad_encourage_video_not_complete);
                break;
        }
        if (!TextUtils.isEmpty(content)) {
            NovelToast.makeText(context, content).show(false);
        }
        // The stored state goes back to "unclick" so the same result is not shown twice.
        CommonUtils.setEvaVideoState("unclick");
    }

    public static boolean checkVideoRewardState(Context context) {
        // Like updateVideoReward, a type-2 callback fires at once and returns false without
        // resetting the stored state.
        if (pendingCallback != null && callbackType == 2) {
            pendingCallback.onRangeChanged(callbackType, 0);
            pendingCallback = null;
            return false;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TelreVoHelper.getAppContext());

        String evaVideoState = sharedPreferences.getString("novel_eva_video_state", "unclick");

        if (TextUtils.isEmpty(evaVideoState)) {
            return false;
        }

        String content = null;
        boolean readable = false;

        switch (evaVideoState) {
            case "complete":
                // Only "complete" makes the chapter readable, and it fires and clears any pending
                // callback.
                readable = true;
                if (pendingCallback != null) {
                    pendingCallback.onRangeChanged(callbackType, 0);
                    pendingCallback = null;
                }
                content = "已看完视频，可继续听书";
                break;

            case "not_complete":
                content = context.getString(R.string.novel_video_not_complete);
                break;

            case "reward_not_complete":
                content = context.getString(R.string.novel_no_ad_encourage_video_not_complete);
                break;
        }

        if (!TextUtils.isEmpty(content)) {
            NovelToast.makeText(context, content).show(false);
        }
        // The state is reset to "unclick" on every path that reads it, so each result is reported
        // once.
        CommonUtils.setEvaVideoState("unclick");

        return readable;
    }

    public static BookInfo toBookInfo(String cacheKey, NovelBonusModel item) {
        final ReadingInfo readingInfo;
        String bookName = item.getTitle();
        String content = item.getContent();
        // The title is trimmed and the content decoded only when both are present; otherwise the
        // content is passed through as received.
        if (bookName != null && !TextUtils.isEmpty(bookName.trim()) && !TextUtils.isEmpty(content)) {
            bookName = bookName.trim();
            content = decodeContent(content);
            // Decoded content always ends with a CRLF, which is appended when missing.
            if (!content.endsWith("\r\n")) {
                content = StringUtils.concat(content, "\r\n");
            }
        }
        String transferJson;
        try {
            JSONObject transferData = new JSONObject();
            // The reader receives cid and status code in this JSON. If building it fails, the
            // string is "".
            transferData.put("use_native_cache", false);
            transferData.put("cid", item.getCid());
            transferData.put("status_code", String.valueOf(item.getStatusCode())); // 状态码
            transferJson = transferData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            transferJson = "";
        }

        final BookInfo chapterInfo = new BookInfo(item.getCid(),
                bookName,
                content,
                transferJson,
                item.getStatusCode(),
                item.getFlag());
        // cacheKey is stored as the chapter's sourceId; buildCatalogInfo reads it back from there.
        chapterInfo.sourceId = cacheKey;

        if (!TextUtils.isEmpty(item.getNextId())) {
            chapterInfo.nextId = item.getNextId();
        }
        if (!TextUtils.isEmpty(item.getSourceId())) {
            chapterInfo.sourceName = item.getSourceId();
        }
        if (!TextUtils.isEmpty(item.getSourceId())) {
            chapterInfo.sourceName = item.getSourceId();
        }
        if (!TextUtils.isEmpty(item.getBuyInfo())) {
            chapterInfo.priceInfo = item.getBuyInfo();
        }

        final NovelBonusModel.BonusRange bonusRange = item.getRange();
        // Reading info is attached only when the bonus range names a cid.
        if (bonusRange != null && !TextUtils.isEmpty(bonusRange.cid)) {
            readingInfo = new ReadingInfo(bonusRange.cid, bonusRange.startOffset, bonusRange.endOffset, bonusRange.datapath);
            chapterInfo.readingInfo = readingInfo;
        }
        return chapterInfo;
    }

    public static BookInfo buildCatalogInfo(BookInfo book, NovelBonusModel model) {
        // Rebuilds the chapter from a new bonus model but keeps the earlier chapter's sourceId as
        // the cache key.
        return toBookInfo(book.sourceId, model);
    }

    public static void saveFontLevel(int level) {
        SharedPreferences preference = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        if (preference == null) {
            return;
        }
        SharedPreferences.Editor editor = preference.edit();
        if (editor != null) {
            editor.putInt("sp_font_level", level);
            editor.apply();
        }
    }

    public static int getFontLevel() {
        SharedPreferences preference = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        if (preference == null) {
            return -1;
        }
        // Returns 0 when no level has been saved.
        return preference.getInt("sp_font_level", 0);
    }

    public static int getTextSize() {
        SharedPreferences preference = TelreVoHelper.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        if (preference == null) {
            return 3;
        }
        // The stored value is returned plus one. For example, a stored 2 gives 3, and a missing
        // value defaults to 3 and gives 4.
        return preference.getInt("now_text_size_sp", 3) + 1;
    }

    /**
     * account is the preference key whose value is a JSON array of {account, showguide} objects.
     * Only the entry for the current uid is changed.
     */
    public static void setShowGuide(Context context, String account, boolean isShow) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String result = sharedPreferences.getString(account, "");
        final String currentUid = ClickThrottle.passThrough(
                null);
        JSONArray array = new JSONArray();
        try {
            // When the preference is empty, nothing is written and no entry is added;
            // initShowGuide is what creates entries.
            if (!TextUtils.isEmpty(result)) {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String uid = object.getString("account");
                    if (TextUtils.equals(currentUid, uid)) {
                        object.put("showguide", isShow);
                    }
                    array.put(object);
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(account, array.toString());
                editor.apply();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * account here is the JSON array itself, not a preference key. The result is that array with
     * the current uid's status set, or with a new entry appended.
     */
    public static String updateAccountStatus(Context context, String account, String accountStatusStr) {
        if (!LoginStateChecker.isEnabled(context)) {
            // When login is disabled or there is no current uid, the input is returned unchanged.
            return account;
        }
        final String currentUid = ClickThrottle.passThrough(
                null);
        if (TextUtils.isEmpty(currentUid)) {
            return account;
        }
        try {
            JSONArray jsonArray = null;
            boolean logined = false;
            jsonArray = new JSONArray();
            if (!TextUtils.isEmpty(account)) {
                JSONArray oldJsonArray = new JSONArray(account);
                for (int i = 0; i < oldJsonArray.length(); i++) {
                    JSONObject object = oldJsonArray.getJSONObject(i);
                    String uid = object.getString("account");
                    if (TextUtils.equals(currentUid, uid)) {
                        object.put("status", accountStatusStr);
                        logined = true;
                    }
                    jsonArray.put(object);
                }
            }
            // For example, "[]" with status "1" gives an array holding one object whose account is
            // the current uid and whose status is "1".
            if (!logined) {
                JSONObject object = new JSONObject();
                object.put("account", currentUid);
                object.put("status", accountStatusStr);
                jsonArray.put(object);
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            if (isDebug) {
                e.printStackTrace();
            }
        }
        // Malformed JSON gives "", which drops the whole list for the caller.
        return "";
    }

    public static String getAccountStatus(Context context, String result) {
        if (!LoginStateChecker.isEnabled(context)) {
            return "";
        }

        final String currentUid = ClickThrottle.passThrough(null);
        if (TextUtils.isEmpty(currentUid)) {
            return "";
        }
        // When login is on and a uid exists, an empty list or a uid not found gives "0". Disabled
        // login, no uid, or malformed JSON gives "".
        if (TextUtils.isEmpty(result)) {
            return "0";
        }

        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String uid = object.getString("account");
                if (TextUtils.equals(currentUid, uid)) {
                    // getString throws when the entry has no status, and the catch turns that into
                    // "".
                    String status = object.getString("status");
                    return status;
                }
            }
            return "0";
        } catch (JSONException e) {
            if (isDebug) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getJsonField(String json, String key) {
        String value = "";
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
            try {
                // getString turns a non-string value into text. A missing key or bad JSON leaves
                // "".
                value = new JSONObject(json).getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * cid is the book key used for the lock and for the menu file name. Only the text menu file is
     * deleted; the protobuf directory stays.
     */
    public static void deleteCatalogFile(String cid) {
        ReentrantReadWriteLock.WriteLock writeLock = null;
        try {
            synchronized (lockGuard) {
                ReentrantReadWriteLock rwLock;
                if ((rwLock = (ReentrantReadWriteLock) fileLocks.get(cid)) == null) {
                    rwLock = new ReentrantReadWriteLock();
                    fileLocks.put(cid, rwLock);
                }
                writeLock = rwLock.writeLock();
            }
            writeLock.lock();

            final File catalog = getCatalogFile(cid);
            if (catalog.exists()) {
                catalog.delete();
            }
        } finally {
            if (writeLock != null) {
                writeLock.unlock();
            }
        }
    }

    public static boolean hasSwitchAccount(String uid, Context context) {
        ClickThrottle.shouldSkipAd();
        String currentUid = null;
        boolean ret = false;

        // The result is true for any non-empty uid. currentUid stays null and appears only in the
        // debug log.
        if (uid != null && !uid.equals("")) {
            ret = true;
        }
        if (isDebug) {
            Log.d(logTag, "hasSwitchAccount "
                    + "currentUid " + currentUid + " ,uid " + uid + " ret " + ret);
        }

        return ret;
    }

    /**
     * 当前账户是否已记录在指定的偏好项中
     */
    public static boolean hasAccountInPrefs(Context context, String book) {
        // book is the preference key holding the JSON array of account objects.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String result = sharedPreferences.getString(book, "");
        if (!TextUtils.isEmpty(result)) {
            final String currentUid = ClickThrottle.passThrough(null);
            try {
                JSONArray jsonArray = new JSONArray(result);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String uid = object.getString("account");
                    if (TextUtils.equals(currentUid, uid)) {
                        return true;
                    }
                }
            } catch (Throwable throwable) {
                if (isDebug) {
                    throwable.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean getShowGuideFlag(Context context, String account) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String result = sharedPreferences.getString(account, "");
        if (!TextUtils.isEmpty(result)) {
            final String currentUid = ClickThrottle.passThrough(null);
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String uid = object.getString("account");
                    if (TextUtils.equals(currentUid, uid)) {
                        // getBoolean throws when the entry has no showguide field, so such an
                        // entry gives false through the catch.
                        return object.getBoolean("showguide");
                    }
                }
            } catch (Throwable throwable) {
                if (isDebug) {
                    throwable.printStackTrace();
                }
            }
        }
        return false;
    }

    public static void initShowGuide(Context context, String account) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String result = sharedPreferences.getString(account, "");

        final String currentUid = ClickThrottle.passThrough(null);
        JSONArray array = new JSONArray();
        try {

            // 当前账户是否已有记录
            boolean isLogin = false;

            // Every existing entry is copied unchanged, and isLogin records whether the current
            // uid already has one.
            if (!TextUtils.isEmpty(result)) {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String uid = object.getString("account");
                    if (TextUtils.equals(currentUid, uid)) {
                        isLogin = true;
                    }
                    array.put(object);
                }
            }

            // A new entry for the current uid starts with showguide false. The array is written
            // back on every call, even when it is unchanged.
            if (!isLogin) {
                JSONObject object = new JSONObject();
                object.put("account", currentUid);
                object.put("showguide", false);
                array.put(object);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(account, array.toString());
            editor.apply();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static String getAccountUid() {
        TelreVoHelper.getAppContext();
        // The uid is whatever ClickThrottle.passThrough returns for "".
        return ClickThrottle.passThrough("");
    }

    /** The uid that the shelf syncs under: "anonymous" while signed out. */
    public static String getCloudSyncUid() {
        String uid = getAccountUid();
        return TextUtils.isEmpty(uid) ? "anonymous" : uid;
    }

    public static boolean isActivityFinishing(Activity activity) {
        // A null activity counts as finishing, and a destroyed one does too.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** True when the chapter's cid ("id|file") names an offline file in the book's cache folder. */
    public static boolean checkOfflineInNewFormat(BookInfo chapter, String gid) {
        ChapterInfo info = chapter != null ? chapter.chapterInfo : null;
        if (info == null || TextUtils.isEmpty(info.cid)) {
            return false;
        }
        String[] parts = info.cid.split("\\|");
        // The path comes from ElChapterHelper.getFile with the second cid part, and it must be a
        // regular file. For example, cid "12|34" checks getFile(gid, "34").
        return parts.length == 2 && new File(ElChapterHelper.getFile(gid, parts[1])).isFile();
    }

    /** True when the catalog gives the chapter as offline: its cid has the "id|file" form. */
    public static boolean checkOfflineByCatalog(BookInfo chapter) {
        ChapterInfo info = chapter != null ? chapter.chapterInfo : null;
        return info != null && info.cid != null && info.cid.split("\\|").length == 2;
    }

    /** True when the old-format offline file named by the chapter's path key is on disk. */
    public static boolean checkOfflineInOldFormat(String filePath, String pathKey) {
        // pathKey is only checked for emptiness; the check itself looks at filePath alone.
        return !TextUtils.isEmpty(pathKey) && !TextUtils.isEmpty(filePath) && new File(filePath).isFile();
    }

    public static String readFileRange(String cacheIndex, String start, String end, boolean decrypt) {
        if (TextUtils.isEmpty(cacheIndex) || TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return null;
        }
        int startPosition = 0;
        int endPosition = 0;
        try {
            startPosition = Integer.parseInt(start);
            endPosition = Integer.parseInt(end);
            // The range is inclusive, and start must be at least 0.
            if (endPosition < startPosition || startPosition < 0) {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
        final File cacheFile = new File(cacheIndex);
        if (cacheFile.exists()) {
            RandomAccessFile file = null;
            String bookContent = null;
            try {
                // The buffer holds end - start + 1 bytes. For example, 100..199 reads 100 bytes
                // and 5..5 reads one byte.
                byte[] buffer = new byte[endPosition - startPosition + 1];
                file = new RandomAccessFile(cacheFile, "r");
                file.seek(startPosition);
                final int readLength = file.read(buffer);
                // Reading at or past the end of the file gives "". A short read near the end keeps
                // only the bytes read for the plain decode.
                if (readLength <= 0) {
                    return "";
                }
                bookContent = new String(buffer, 0, readLength, StandardCharsets.UTF_8);
                // With decrypt set, the buffer goes through transformBytes instead of being read
                // as UTF-8.
                if (decrypt) {
                    bookContent = transformBytes(buffer);
                }
                return bookContent;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileIoUtils.closeQuietly(file);
            }
        }
        // A missing file, or any I/O failure, returns null.
        return null;
    }

    public static String readFileContent(String cacheIndex, String gid, boolean decrypt) {
        if (TextUtils.isEmpty(cacheIndex) || TextUtils.isEmpty(gid)) {
            return null;
        }
        final File file = new File(cacheIndex);
        // A directory or an empty file returns null. gid is only checked for emptiness.
        if (file.exists() && !file.isDirectory() && file.length() > 0) {
            FileInputStream inputStrem = null;
            String bookContent = null;
            try {
                inputStrem = new FileInputStream(file);
                // The whole file is read into one array sized from its length, using a single read
                // call.
                byte[] byteCache = new byte[(int) file.length()];
                final int readLength = inputStrem.read(byteCache);

                if (decrypt) {
                    bookContent = transformBytes(byteCache);
                } else {
                    bookContent = new String(byteCache, 0, readLength, StandardCharsets.UTF_8);
                }
                return bookContent;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileIoUtils.closeQuietly(inputStrem);
            }
        }
        return null;
    }

    public static boolean isExternalNightMode() {
        final SharedPreferences setting = NovelPrefs.getPrefs("NOVEL_SP_APP").sharedPreferences;
        boolean isExternalNightMode = setting != null ? setting.getBoolean("key_external_media_night_mode", false) : false;
        return isExternalNightMode;
    }

    public static String buildJsResult(String messageId, boolean isRewarded) {
        final String value = "success";
        final String status = "0";
        JSONObject resultDataObject = new JSONObject();
        String resultData = "";
        try {
            resultDataObject.put("status", status);
            resultDataObject.put("message", value);
            JSONObject data = new JSONObject();
            data.put("hasWatched", isRewarded);
            resultDataObject.put("data", data);
            resultData = "javascript:" + messageId + "(" + resultDataObject + ")";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    public static String transformBytes(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            // The bytes and the "novel_" argument go to NativeBds.dae1, and the output is read as
            // UTF-8. Any exception yields "".
            byte[] decryptBytes = NativeBds.dae1("novel_", bytes);
            return new String(decryptBytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            if (isDebug) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    public static String decodeContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // If ClickFilter.toBytes returns null, the text is returned unchanged. When
            // transformBytes fails on its own it returns "", and that empty string is what this
            // method returns.
            byte[] charBytes = ClickFilter.toBytes(content.toCharArray());
            if (charBytes == null) {
                return content;
            }
            return transformBytes(charBytes);
        } catch (Exception ex) {
            if (isDebug) {
                ex.printStackTrace();
            }
        }
        return content;
    }

    public static String getNovelCacheDir(String gid) {
        final String defaultDir = "download_novel_cache";
        // Prefers an existing book folder under the configured cache directory, then an existing
        // one under the external fallback path. If neither exists, it returns the configured path
        // for gid, which callers such as getBookDirectoryFile then create.
        String cachePath = ClickFilter.getCacheConfig(defaultDir);
        if (!TextUtils.isEmpty(cachePath)) {
            String separator = File.separator;
            if (new File(StringUtils.joinPath(StringUtils.newBuilder(cachePath), separator, gid)).exists()) {
                return StringUtils.joinPath(StringUtils.newBuilder(cachePath), separator, gid);
            }
            // 外部存储兜底
            String boxNovelCacheDir = ClickFilter.getExternalPath("/appvendor/searchbox/download_novel_cache");
            if (!TextUtils.isEmpty(boxNovelCacheDir) && new File(StringUtils.joinPath(StringUtils.newBuilder(boxNovelCacheDir), separator, gid)).exists()) {
                return StringUtils.joinPath(StringUtils.newBuilder(boxNovelCacheDir), separator, gid);
            }
        }

        cachePath = ClickFilter.getCacheConfig("download_novel_cache");
        return StringUtils.joinPath(StringUtils.newBuilder(cachePath), File.separator, gid);
    }

    public static String getChapterCachePath(String cid) {

        final String defaultDir = "download_chapter_cache";
        String cachePath = ClickFilter.getCacheConfig(defaultDir);
        // When the configured cache path is empty, both checks are skipped and the path is built
        // from the config value read again below.
        if (!TextUtils.isEmpty(cachePath)) {
            String separator = File.separator;
            // Uses the same lookup order as getNovelCacheDir, applied to the chapter cache
            // directory and a chapter id.
            if (new File(StringUtils.joinPath(StringUtils.newBuilder(cachePath), separator, cid)).exists()) {
                TelreVoHelper.getAppContext();
                ClickThrottle.shouldSkipAd();
                return StringUtils.joinPath(new StringBuilder().append(cachePath), separator, cid);
            }
            String extendPath = ClickFilter.getExternalPath("/appvendor/searchbox/download_chapter_cache");
            if (!TextUtils.isEmpty(extendPath) && new File(StringUtils.joinPath(StringUtils.newBuilder(extendPath), separator, cid)).exists()) {
                TelreVoHelper.getAppContext();
                ClickThrottle.shouldSkipAd();
                return StringUtils.joinPath(new StringBuilder().append(extendPath), separator, cid);
            }
        }

        cachePath = ClickFilter.getCacheConfig("download_chapter_cache");
        TelreVoHelper.getAppContext();
        ClickThrottle.shouldSkipAd();
        return StringUtils.joinPath(StringUtils.newBuilder(cachePath), File.separator, cid);
    }

    public static File getCatalogFile(String fileGid) {
        // Creates the book folder if needed, so even a lookup used only for deletion leaves the
        // folder in place.
        final File parent = new File(getNovelCacheDir(fileGid));
        if (!parent.exists()) {
            parent.mkdirs();
        }
        new Date();
        final String type = "menu-";
        final String suffix = ".txt";
        // The name is built by StringUtils.format from the "menu-" prefix, the gid and the ".txt"
        // suffix.
        final String name = StringUtils.format(type, fileGid, suffix);
        final File catalogFile = new File(parent, name);
        return catalogFile;
    }

    public static String readFileText(File file) {
        FileInputStream inputStrem = null;
        String fileData = null;
        // The buffer is sized before the file is opened. A missing file has length 0, and opening
        // it then throws, which returns null.
        byte[] byteCache = new byte[Long.valueOf(file.length()).intValue()];
        try {
            inputStrem = new FileInputStream(file);
            inputStrem.read(byteCache);
            inputStrem.close();
            fileData = new String(byteCache, "UTF-8");
            return fileData;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String buildPageStatJson(String page, String type, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null argument removes that key, so it is missing from the JSON rather than stored
            // as null.
            jsonObject.put("page", page);
            jsonObject.put("type", type);
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String buildJsonMap(String[] mapKey, String[] vauleMap) {
        // The two arrays must be non-null and of equal length; otherwise "" is returned. A
        // repeated key keeps its last value.
        if (mapKey != null && vauleMap != null && mapKey.length == vauleMap.length) {
            try {
                JSONObject totalJson = new JSONObject();
                for (int i = 0, len = mapKey.length; i < len; ++i) {
                    String key = mapKey[i];
                    String value = vauleMap[i];
                    totalJson.put(key, value);
                }
                return totalJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String buildRequestParams(String gid, String cid, String source, String extra, String webData, String autoBuy) {
        if (cid == null) {
            // A null cid is sent as an empty string, while other null arguments remove their keys
            // from the JSON.
            cid = "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // gid,source,extra,cid
            jsonObject.put("gid", gid);
            jsonObject.put("source", source);
            jsonObject.put("extra", extra);
            jsonObject.put("cid", cid);
            jsonObject.put("webdata", webData);
            jsonObject.put("autobuy", autoBuy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = jsonObject.toString();
        // The one-argument URLEncoder.encode uses the platform default charset. The result is the
        // whole JSON percent-encoded for use in a URL.
        result = URLEncoder.encode(result);
        return result;
    }

    public static String formatRemainingTime(String prefix, long expireTime) {
        final Context context = TelreVoHelper.getAppContext();
        long remainingTime = expireTime - System.currentTimeMillis();
        // 60000 ms or less gives null, so nothing is shown.
        if (remainingTime <= 60000L) { //剩余时间不到1分钟不做提示
            return null;
        }
        StringBuilder result = new StringBuilder();
        // Minutes are truncated. For example, 119999 ms gives 1 minute.
        long minutes = remainingTime / 60000L;
        String textMinute = context.getResources().getString(R.string.novel_temp_free_minute);
        if (minutes < 60L) {
            return result.append(prefix).append(minutes).append(textMinute).toString();
        }
        long hours = minutes / 60L;
        long restMinutes = minutes - 60L * hours;
        String textHour = context.getResources().getString(R.string.novel_temp_free_hour);
        if (hours < 24L) {
            // For example, 90 minutes gives 1 hour, and 30 remaining minutes are passed to
            // StringUtils.appendAndBuild.
            return StringUtils.appendAndBuild(result.append(prefix).append(hours).append(textHour), restMinutes, textMinute);
        }
        // For example, 1500 minutes gives 25 hours: 1 day, 1 hour and 0 minutes.
        long days = hours / 24L;
        String textDay = context.getResources().getString(R.string.novel_temp_free_day);
        return result.append(prefix).append(days).append(textDay).append(hours - 24L * days).append(textHour)
                .append(restMinutes).append(textMinute).toString();
    }

    public static long getLastUpdateTime(ReadProgress readProgress) {
        if (readProgress == null) {
            return 0;
        }
        String jsonStr = readProgress.json;
        long updateTime = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A null progress, bad JSON, or a missing last_update_time all give 0.
            updateTime = jsonObject.getLong("last_update_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateTime;
    }

    /** The uid the shelf, its groups and its keys belong to: "anonymous" while signed out. */
    public static String getDefaultEmpty() {
        return getCloudSyncUid();
    }

    public static float parseFloatOrDefault(String recomSource) {
        if (!TextUtils.isEmpty(recomSource)) {
            try {
                // -1 is returned for empty or unparsable text, so an actual "-1" cannot be told
                // apart from a failure.
                return Float.valueOf(recomSource);
            } catch (NumberFormatException e) {
                Logger.logError(logTag);
            }
        }
        return -1;
    }

    public static int parseIntOrDefault(String type) {
        if (!TextUtils.isEmpty(type)) {
            try {
                // Only whole numbers parse. For example, "12.5" gives -1 and " 7" with a space
                // also gives -1.
                int typeValue = Integer.valueOf(type);
                return typeValue;
            } catch (NumberFormatException e) {
                Logger.logError(logTag);
            }
        }
        return -1;
    }

    public static long parseLongOrDefault(String ext) {
        if (!TextUtils.isEmpty(ext)) {
            try {
                long extValue = Long.valueOf(ext);
                return extValue;
            } catch (NumberFormatException e) {
                Logger.logError(logTag);
            }
        }
        return -1;
    }

    public static void applyContextFlag(Context context, boolean flag) {
    }

    /** Loads the book's saved catalog into the reader's data service when it holds another book. */
    public static void loadBookData(String gid) {
        BookLoadCallback catalog = DataServiceCallbackImpl.resultCatalog;
        // The catalog is reloaded only when none is held or it belongs to another book, so a
        // catalog already loaded for gid is not refreshed.
        if (!TextUtils.isEmpty(gid) && (catalog == null || !gid.equals(catalog.bookId))) {
            // transferCatalog returns null for a missing or empty catalog. That stores null, and
            // the next call tries to load again.
            DataServiceCallbackImpl.resultCatalog = transferCatalog(loadCatalog(gid));
        }
    }
}
