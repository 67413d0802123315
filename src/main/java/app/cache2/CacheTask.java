/*
 * Base for worker-run cache jobs: each task carries its key and listener, plus the priority,
 * source and generation that CacheWorker.submit writes before queueing. The worker calls process
 * on its own thread and can end a task early through finishAndNotify. That method only sets the
 * finished flag and aborts the reader's loader, so a running process stops early only if it checks
 * the flag. Events go back to the listener through dispatch. The static helpers build keys from
 * the cache key, the book's read type code and a priority suffix, and write or delete one text
 * file per cacheKey in the temp directory.
 */
package app.cache2;

import android.content.Context;
import android.text.TextUtils;

import app.android.assets.AndroidLibrary;
import app.reader.model.BookRef;
import app.cache.BookDirectory2;
import app.cache.ChapterData;
import app.cache.TextModelList;
import app.reader.task.CacheManager;
import util.ReaderHelper;
import app.reader2.BaseTask;
import app.reading.progress.priority.LoadPriority;

import text.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * 缓存任务基类。
 *
 *  - 持有 cacheKey（用于去重）、cacheListener（事件回调）、loadState（优先级）
 *  - 提供静态化 helper：cache 文件读写、文件名拼装、目录管理
 */
public abstract class CacheTask extends BaseTask {

    public Context context;
    public String cacheKey;
    public PageEventListener listener;
    public LoadPriority loadState;
    public boolean finished;

    /** 任务被加入栈的源名（用于判断抢占：同 generation 多任务时不同源彼此抢占）。 */
    public String sourceName;
    /** 队列代编号（用于判断抢占：代号小的抢占代号大的正在执行者）。 */
    public int generation;
    /** worker 反向引用：dispatch 时在其锁内回调。 */
    public CacheWorker worker;

    public CacheTask(Context context, String cacheKey, PageEventListener listener) {
        // Stores the application context rather than the given one; a null context throws here.
        this.context = context.getApplicationContext();
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    /** worker 调用：执行缓存。 */
    public abstract void process();

    /** 设置 finished 并唤醒任何挂起的装载等待者。 */
    public void finishAndNotify() {
        // The flag is set first; isIdle and preemptIfNeeded read it to treat the task as over.
        // When no reader view, controller or loader is reachable, only the flag changes.
        finished = true;
        AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
        CacheManager mgr = lib != null && lib.getReaderView() != null
                ? ReaderHelper.getPlayerController(lib.getReaderView())
                : null;
        if (mgr != null && mgr.loader != null) {
            mgr.loader.abort();
        }
    }

    /**
     * 回调发送：触发 listener；有 worker 时在其锁内调用。
     */
    public void dispatch(int eventCode, Object... objects) {
        if (listener == null) return;
        CacheWorker w = worker;
        if (w != null) {
            // Holding the worker's monitor keeps the listener from running while submit, the
            // cancel methods or takeNext hold it; the listener still runs on the calling thread.
            synchronized (w) {
                listener.onEvent(eventCode, objects);
            }
        } else {
            listener.onEvent(eventCode, objects);
        }
    }

    // ==================== 静态工具：缓存文件 ====================

    public static String[][] replacements = {{" {3,}\\n", "\n"}};

    /**
     * Creates the book cache and temp directories when their paths are set and missing; a failed
     * mkdirs is not reported.
     */
    public static void ensureDirectories() {
        String bookDir = Paths.cacheDirectory();
        String cacheDir = Paths.TempFilesDirectoryOption().getValue();
        if (!TextUtils.isEmpty(bookDir)) {
            File f = new File(bookDir);
            if (!f.exists()) f.mkdirs();
        }
        if (!TextUtils.isEmpty(cacheDir)) {
            File f = new File(cacheDir);
            if (!f.exists()) f.mkdirs();
        }
    }

    /**
     * The path has one file per cacheKey in the temp directory, so each write replaces whatever
     * chapter was stored under that key before.
     */
    public static String cacheFilePath(String cacheKey) {
        String dir = Paths.TempFilesDirectoryOption().getValue();
        return dir + File.separator + cacheKey + ".txt";
    }

    /** 写缓存文件（含替换、换行处理）。args: 0=cacheKey, 1=chapterId, 2=data */
    public static int writeCacheFile(String cacheKey, String chapterId, String data) {
        // replacements holds regex pairs applied in order; its one pair drops three or more spaces
        // before a newline, so "ab" followed by four spaces and a newline becomes "ab" and a
        // newline.
        String[][] rep = replacements;
        if (!TextUtils.isEmpty(data) && rep != null) {
            for (String[] pair : rep) {
                String tmp;
                // An empty pattern or a null replacement turns data into null, and text that
                // becomes empty does the same; either case ends the loop and makes the write
                // return -1.
                tmp = !TextUtils.isEmpty(data) && !TextUtils.isEmpty(pair[0]) && pair[1] != null
                        ? data.replaceAll(pair[0], pair[1]) : null;
                data = tmp;
                if (TextUtils.isEmpty(data)) break;
            }
        }
        // Returns -1 for a missing chapter id or text, -2 on an I/O failure and 0 once written;
        // cacheKey itself is not checked.
        if (TextUtils.isEmpty(chapterId) || TextUtils.isEmpty(data)) {
            return -1;
        }

        String cacheDir = Paths.TempFilesDirectoryOption().getValue();
        String cacheFile = cacheFilePath(cacheKey);
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) cacheDirFile.mkdirs();

        File file = new File(cacheFile);
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(chapterId.toCharArray());
            // The header line is the chapter id, three spaces and a newline; it is written after
            // the replacements ran, so it keeps those spaces.
            writer.write("   \n".toCharArray());
            writer.write(data.toCharArray());
            writer.flush();
            return 0;
        } catch (IOException e) {
            return -2;
        } finally {
            // Closing in finally releases the stream after a -2 too; a failed close is ignored and
            // does not change the return code.
            try {
                if (writer != null) writer.close();
            } catch (IOException ignored) {}
        }
    }

    public static void deleteCacheFile(String cacheKey) {
        String name = cacheFilePath(cacheKey);
        File file = new File(name);
        if (file.exists()) file.delete();
    }

    /** 根据 chapterId 在书籍目录中查找下标。fromLast=true 优先尝试 chapters.size()-1。 */
    public static int findIndex(BookDirectory2 dir, String chapterId, boolean fromLast) {
        if (dir == null) return -1;
        int index = -1;
        // With fromLast the last index is returned whenever the directory has chapters; chapterId
        // is searched only when fromLast is false or the list is empty, and an empty list yields
        // -1.
        if (fromLast) {
            index = dir.chapters.size() - 1;
        }
        if (index < 0 && !TextUtils.isEmpty(chapterId)) {
            int size = dir.chapters.size();
            for (int i = 0; i < size; i++) {
                ChapterData c = dir.getChapter(i);
                if (c != null && chapterId.equals(c.chapterId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Unlike the other key builders, this one appends the priority as its number, not through
     * stateSuffix; the label is added only when non-empty.
     */
    public static String makeLabelKey(BookRef ref, String cacheKey, int loadPriority, String label) {
        int readType = TextModelList.readTypeCode(ref);
        String key = StringUtils.startBuilder(cacheKey, "_").append(readType).append("_")
                .append(loadPriority).toString();
        if (!TextUtils.isEmpty(label)) {
            key = StringUtils.joinWith(key, "_", label);
        }
        return key;
    }

    /**
     * Example: cacheKey "k", index 3 and priority 3 give "k_3_", then the read type code, then
     * "_organized".
     */
    public static String makeIndexedKey(String cacheKey, int index, BookRef ref, int loadPriority) {
        return cacheKey + "_" + index + "_" + TextModelList.readTypeCode(ref) + stateSuffix(loadPriority);
    }

    /**
     * A false fromLast appends "_out", so the two variants for the same book and flag never share
     * a key.
     */
    public static String makeFileKey(String cacheKey, BookRef ref, int fileFlag, boolean fromLast) {
        return StringUtils.startBuilder(cacheKey, "_")
                .append(TextModelList.readTypeCode(ref))
                .append(stateSuffix(fileFlag))
                .append(fromLast ? "" : "_out")
                .toString();
    }

    /**
     * Returns null for empty input or when MD5 is unavailable; the hex comes from a positive
     * BigInteger, so leading zero digits are dropped and the result can be shorter than 32
     * characters.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = string.getBytes();
            md5.update(bytes, 0, bytes.length);
            return new BigInteger(1, md5.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Codes 1 to 8 map to fixed suffixes; any other value, including 0 or a negative, gives
     * "_unknown".
     */
    public static String stateSuffix(int p) {
        switch (p) {
            case 1: return "_clean";
            case 2: return "_plain";
            case 3: return "_organized";
            case 4: return "_refresh";
            case 5: return "_getLastPageData";
            case 6: return "_remain";
            case 7: return "_offlineable";
            case 8: return "_updateChapter";
            default: return "_unknown";
        }
    }
}
