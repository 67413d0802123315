/*
 * Static helpers for offline book data: counting catalog items that have stored offsets, mapping
 * an id to one of 32 buckets, building per-gid directory paths, deleting files recursively, and
 * debug-only diff logging. deleteGidDir hands deletion to a queued task instead of deleting
 * inline.
 */
package app.novel.catalog;

import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.Paths;

import ad.model.CatalogItem;
import app.reader.overlay.ClickFilter;
import app.rewardvideo.NovelStatUtils;
import telrevo.TelreVoHelper;

public abstract class OfflineUtils {
    public static final boolean DEBUG;

    static {
        Pattern.compile("([ |\t]*Content-Range[ |\t]*:)(.*)", Pattern.CASE_INSENSITIVE);
        Pattern.compile("([ |\t]*Content-Type[ |\t]*:)(.*)", Pattern.CASE_INSENSITIVE);
        Pattern.compile("[ ]([0-9]*)[-]([0-9]*)", Pattern.CASE_INSENSITIVE);
        // Debug logging follows TelreVoHelper.enabled.
        DEBUG = TelreVoHelper.enabled;
    }

    /**
     * An item counts unless both offsets are 0; for example, offsets (0,0), (0,120) and (50,0)
     * give 2. Null gives 0, and a non-CatalogItem element throws ClassCastException.
     */
    public static int countDownloaded(List list) {
        int downloaded = 0;
        if (list == null) {
            return 0;
        }
        for (CatalogItem item : (List<CatalogItem>) list) {
            if (item.getOffsetStart() == 0 && item.getOffsetEnd() == 0) {
                continue;
            }
            downloaded++;
        }
        return downloaded;
    }

    /**
     * Takes the last six characters, or the whole id if it is shorter, parses them as an int and
     * keeps the low five bits, so results run from "0" to "31" even for negative numbers. Example:
     * "1234567890" gives 567890 & 31 = "18". Null or empty returns null; a non-numeric tail throws
     * NumberFormatException.
     */
    public static String hashBucket(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        String tail = id.length() >= 6 ? id.substring(id.length() - 6) : id;
        return String.valueOf(Integer.valueOf(tail).intValue() & 31);
    }

    public static void deleteGidDir(long gid) {
        // Queues a FileDeleteTask for gid as the named task "DeleteGidDir"; the call returns
        // without waiting for it.
        NovelStatUtils.executeNamedTask(new FileDeleteTask(gid), "DeleteGidDir", 3);
    }

    public static void deleteRecursive(File file) {
        // A null or missing file only prints a message to standard output.
        if (file == null || !file.exists()) {
            System.out.println("所删除的文件不存在");
        } else if (file.isFile() || file.isDirectory()) {
            // Children are deleted first because File.delete fails on a non-empty directory; if
            // listFiles returns null, the directory itself is left in place.
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children == null) {
                    return;
                }
                for (int i = 0; i < children.length; i++) {
                    deleteRecursive(children[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Writes "[ tag ]   < method >  -- message --" to the log, only in debug builds.
     */
    public static void logDiff(String tag, String method, String message) {
        if (DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("[ ");
            sb.append(tag);
            sb.append(" ]   ");
            sb.append("< ");
            sb.append(method);
            sb.append(" ");
            sb.append(">");
            sb.append("  -- ");
            sb.append(message);
            sb.append(" --");
            Log.d("NovelDiffUtility", sb.toString());
        }
    }

    public static String getOfflineDataDir(long gid) {
        StringBuffer sb = new StringBuffer();
        // Example: gid 42 gives <books directory>/offlinedata/42.
        sb.append(Paths.BooksDirectoryOption().getValue());
        sb.append(File.separator);
        sb.append("offlinedata");
        sb.append(File.separator);
        sb.append(gid);
        return sb.toString();
    }

    public static String getGidDir(long gid) {
        StringBuffer sb = new StringBuffer();
        // Example: gid 42 gives <root dir>/42, which is separate from the getOfflineDataDir tree.
        sb.append(ClickFilter.getRootDir());
        sb.append(File.separator);
        sb.append(gid);
        return sb.toString();
    }
}
