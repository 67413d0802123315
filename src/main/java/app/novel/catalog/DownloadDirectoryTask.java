/*
 * Runs an offline download of a book's chapters as a background job. run reads the gid and options
 * from the ContentValues. It skips the job if the stored extra info shows a segment status stamped
 * within the last minute, or if the gid is already in TaskExecutor.queues. Otherwise it starts a
 * NovelOfflineTask whose StoryDownloadCallback receives the result. buildDownloadDiff compares the
 * new catalog with the saved one, writes a bytes= range string and a status JSON into the values,
 * and stores the diff in TaskExecutor's maps; notices reach the user as toasts through
 * DownloadNotifyHandler.
 */
package app.novel.catalog;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiver;
import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.CatalogBook;
import ad.model.CatalogItem;
import app.novel.shelf.NovelOfflineTask;
import app.reader.download.TaskExecutor;
import app.fennovex.BookDatabase;
import app.rewardvideo.NovelStatUtils;

public final class DownloadDirectoryTask implements Runnable {
    public Context context;
    /**
     * Request parameters. buildDownloadDiff adds keys such as download_url, key_range and
     * extra_info to this same object, so anything holding it sees them.
     */
    public ContentValues values;
    /**
     * Built on the thread that constructs the task, which therefore needs a Looper; each message
     * it handles becomes a toast.
     */
    public final Handler handler = new DownloadNotifyHandler(this);

    public DownloadDirectoryTask(Context context, ContentValues contentValues) {
        this.context = context;
        this.values = contentValues;
    }

    public static Context getContext(DownloadDirectoryTask task) {
        return task.context;
    }

    /**
     * Static access that lets other classes release a gid from the running set.
     */
    public static void releaseRunning(DownloadDirectoryTask task, Long l) {
        task.removeFromRunning(l);
    }

    public static ContentValues getValues(DownloadDirectoryTask task) {
        return task.values;
    }

    public static Handler getHandler(DownloadDirectoryTask task) {
        return task.handler;
    }

    /**
     * Removes the gid under TaskExecutor.object, the same lock run holds while checking and adding
     * it, so a later run for that gid can start.
     */
    public final void removeFromRunning(Long l) {
        synchronized (TaskExecutor.object) {
            TaskExecutor.queues.remove(l);
        }
    }

    /**
     * Returns false, after queuing a toast, when nothing changed or there are more than 450
     * ranges; returns true once the range and extra info are written.
     */
    public boolean buildDownloadDiff(long gid, CatalogBook tempCatalogBook) {
        File[] files;
        // Non-story downloads wait two seconds first; an interrupt is only printed and the method
        // carries on.
        if (!NovelCoreDownloadStoryReceiver.isStoryDownload(this.values)) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.values.put("download_url", tempCatalogBook.getOfflineUrl());
        if (!TextUtils.isEmpty(tempCatalogBook.getCardData())) {
            this.values.put("key_novel_card", tempCatalogBook.getCardData());
        }
        if (!TextUtils.isEmpty(tempCatalogBook.getCoverImage())) {
            this.values.put("key_cover_url", tempCatalogBook.getCoverImage());
        }
        if (!TextUtils.isEmpty(tempCatalogBook.getCpSrc())) {
            this.values.put("key_cpsrc", tempCatalogBook.getCpSrc());
        }
        this.values.put("key_book_free", tempCatalogBook.getFree());
        // The current time is the key of the cached catalog and is saved as key_cache_directory so
        // the catalog can be found again.
        long currentTimeMillis = System.currentTimeMillis();
        NovelUtility.sessionCache.put(currentTimeMillis, tempCatalogBook);
        this.values.put("key_cache_directory", Long.valueOf(currentTimeMillis));
        List<CatalogItem> arrayList2 = tempCatalogBook.getChapters();
        List<CatalogItem> oldChapterList = new ArrayList<>();
        // The saved catalog for this gid is the baseline. A missing catalog or chapter list makes
        // every new chapter with offsets count as an addition.
        CatalogBook loadCatalog = NovelUtility.loadCatalog(String.valueOf(gid));
        if (loadCatalog != null) {
            oldChapterList = loadCatalog.getChapters();
        }
        if (oldChapterList == null) {
            oldChapterList = new ArrayList<>();
        }
        if (arrayList2 == null) {
            arrayList2 = new ArrayList<>();
        }
        int countDownloaded = OfflineUtils.countDownloaded(oldChapterList);
        int offlineCountInFile = 0;

        // Counts entries one level down: each subdirectory of the offline directory adds its entry
        // count, while plain files at the top level are not counted.
        File offlineFile = new File(OfflineUtils.getOfflineDataDir(gid));
        if (!(!offlineFile.exists() || !offlineFile.isDirectory() || (files = offlineFile.listFiles()) == null)) {
            for (File file : files) {
                if (file.exists() && file.isDirectory()) {
                    String[] names = file.list();
                    if (names != null) {
                        offlineCountInFile += names.length;
                    }
                }
            }
        }
        // Chapters recorded as downloaded but missing on disk force a full re-download
        if (countDownloaded > offlineCountInFile) {
            OfflineUtils.logDiff("DownloadStoryManager", "setDownloadInfo", "offlineCountInCatalog=" + countDownloaded + ",offlineCountInFile=" + offlineCountInFile);
            // Example: with 10 chapters counted as downloaded but 7 entries on disk, the old list
            // is emptied and each new chapter with offsets lands in addList.
            oldChapterList.clear();
        }
        OfflineUtils.logDiff("DownloadStoryManager", "setDownloadInfo", "newChapterList " + arrayList2.size() + " oldChapterList " + oldChapterList.size());
        DownloadDiffInfo diffInfo = new DownloadDiffInfo();
        // Old chapters are keyed by cid. Each match is removed while scanning the new list, so the
        // entries left at the end are the deleted chapters; for a repeated cid, the later item
        // wins.
        HashMap<String, CatalogItem> map = new HashMap<>();
        for (CatalogItem catalogItem : oldChapterList) {
            map.put(catalogItem.getCid(), catalogItem);
        }
        for (CatalogItem newItem : arrayList2) {
            // A new chapter with both offsets 0 has no data range and is skipped before the
            // remove. An old entry with the same cid therefore stays in the map and is listed for
            // deletion if it had offsets.
            if (!(newItem.getOffsetStart() == 0 && newItem.getOffsetEnd() == 0)) {
                CatalogItem oldItem = map.remove(newItem.getCid());
                // The chapter is new when there was no old entry or the old one had no offsets.
                // Otherwise it is an update only when updateTime differs, and unchanged chapters
                // add nothing.
                if (oldItem == null || (oldItem.getOffsetStart() == 0 && oldItem.getOffsetEnd() == 0)) {
                    diffInfo.addList.put(newItem.getCid(), new ReaderTarget(newItem.getOffsetStart(), newItem.getOffsetEnd()));
                    // Added and updated chapters both join mergeList in new-catalog order, so
                    // chapters with touching offsets merge into one range.
                    diffInfo.addToRange(newItem);
                } else if (oldItem.getUpdateTime() != newItem.getUpdateTime()) {
                    diffInfo.updateList.put(newItem.getCid(), new ReaderTarget(newItem.getOffsetStart(), newItem.getOffsetEnd()));
                    diffInfo.addToRange(newItem);
                }
            }
        }
        if (!map.isEmpty()) {
            for (CatalogItem deleteItem : map.values()) {
                // Only old chapters that have offsets are listed for deletion.
                if (!(deleteItem.getOffsetStart() == 0 && deleteItem.getOffsetEnd() == 0)) {
                    diffInfo.deleteList.add(deleteItem.getCid());
                }
            }
        }
        // No ranges means nothing to download, and the toast says there is no update.
        if (diffInfo.mergeList.size() <= 0) {
            this.handler.obtainMessage(0, this.context.getResources().getString(R.string.novel_chapter_no_update)).sendToTarget();
            OfflineUtils.logDiff("DownloadStoryManager", "setDownloadInfo", "NovelDiffInfo is null or empty");
            return false;
        } else if (diffInfo.mergeList.size() > 450) {
            this.handler.obtainMessage(0, this.context.getResources().getString(R.string.novel_chapter_exception)).sendToTarget();
            return false;
        } else {
            // Builds an HTTP Range style value. Example: ranges 0-99 and 200-299 give
            // bytes=0-99,200-299.
            StringBuilder sb = new StringBuilder("bytes=");
            for (CidRange cidRange : (LinkedList<CidRange>) diffInfo.mergeList) {
                // A range with a negative start, or with an end before its start, adds no numbers,
                // only the separator.
                if (!(cidRange.rangeStart < 0 || cidRange.rangeEnd < cidRange.rangeStart)) {
                    sb.append(String.valueOf(cidRange.rangeStart));
                    sb.append('-');
                    sb.append(String.valueOf(cidRange.rangeEnd));
                }
                sb.append(",");
            }
            // Drops the trailing comma. mergeList is not empty here, so there is always one to
            // drop.
            sb.deleteCharAt(sb.length() - 1);
            // The same diff object goes into cacheMap and sessionMap, each under its own lock and
            // keyed by the gid from the values.
            synchronized (TaskExecutor.cacheMap) {
                TaskExecutor.cacheMap.put(this.values.getAsLong("gid"), diffInfo);
            }
            synchronized (TaskExecutor.sessionMap) {
                TaskExecutor.sessionMap.put(this.values.getAsLong("gid"), diffInfo);
            }
            this.values.put("key_range", sb.toString());
            OfflineUtils.logDiff("DownloadStoryManager", "setDownloadInfo", "Diff RANGE  info: " + sb.toString());
            OfflineUtils.logDiff("DownloadStoryManager", "setDownloadInfo", " novel diff addList size " + diffInfo.addList.size() + " updateList Size " + diffInfo.updateList.size() + " deleteList size " + diffInfo.deleteList.size() + " mergeList size " + diffInfo.mergeList.size());
            long currentTimeMillis2 = System.currentTimeMillis();
            JSONObject jSONObject = new JSONObject();
            String extraInfo;
            try {
                // Marks segment status 1 with the current time. run treats a status of 1 to 3
                // stamped within a minute as a download in progress.
                jSONObject.put("segment_status", 1);
                jSONObject.put("status_timestamp", currentTimeMillis2);
                extraInfo = jSONObject.toString();
            } catch (JSONException e2) {
                e2.printStackTrace();
                extraInfo = "";
            }
            this.values.put("extra_info", extraInfo);
            return true;
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        long statusTimestamp;
        boolean alreadyRunning = false;
        Thread.currentThread().setName(NovelStatUtils.getRxDeprecateKey("NovelDownloadDirectoryRunnable"));
        Long asLong = this.values.getAsLong("gid");
        if (TaskExecutor.DEBUG) {
            Log.d(TaskExecutor.TAG, "GrabberNovelDirectoryRunnable begin to get directory gid " + asLong);
        }
        String asString = this.values.getAsString("key_last_cid");
        Boolean asBoolean = this.values.getAsBoolean("key_download_all");
        Boolean asBoolean2 = this.values.getAsBoolean("key_exist_story");
        Long asLong2 = this.values.getAsLong("key_download_id");
        // Without a gid there is nothing to download and nothing is queued.
        if (asLong == null) {
            return;
        }
        // A missing download-all flag defaults to true and is written back, so later readers of
        // the values see it.
        if (asBoolean == null) {
            asBoolean = Boolean.TRUE;
            this.values.put("key_download_all", asBoolean);
        }
        boolean downloadAll = asBoolean;
        // key_download_id must be present, because unboxing a missing value throws.
        long downloadId = asLong2;
        String extraInfo = BookDatabase.getInstance().queryExtraInfo(downloadId);
        // A download whose status changed within the last minute is still running
        if (!TextUtils.isEmpty(extraInfo)) {
            int segmentStatus = 0;
            try {
                JSONObject jSONObject = new JSONObject(extraInfo);
                segmentStatus = jSONObject.getInt("segment_status");
                statusTimestamp = jSONObject.getLong("status_timestamp");
            } catch (JSONException e) {
                e.printStackTrace();
                statusTimestamp = 0;
            }
            // A parse failure leaves statusTimestamp at 0, so the age is far over a minute and the
            // download goes ahead. A negative age goes ahead too.
            long age = System.currentTimeMillis() - statusTimestamp;
            // Example: status 2 stamped 30000 ms ago counts as running. The same status stamped
            // 90000 ms ago, or status 0 or 4, does not.
            if (age >= 0 && age <= 60000 && (segmentStatus == 1 || segmentStatus == 2 || segmentStatus == 3)) {
                OfflineUtils.logDiff("DownloadStoryManager", "checkExistDownloadTask", "novel offline download is executing now");
                alreadyRunning = true;
            }
        }
        if (alreadyRunning) {
            return;
        }
        // The check and the add happen under one lock, so two tasks for the same gid cannot both
        // pass.
        synchronized (TaskExecutor.object) {
            if (TaskExecutor.queues.contains(asLong)) {
                return;
            }
            TaskExecutor.queues.add(asLong);
        }
        // From here the gid stays in queues until removeFromRunning runs, either directly on a
        // failed start or through releaseRunning.
        NovelOfflineTask novelOfflineDownloadChapterTask = new NovelOfflineTask(asLong);
        novelOfflineDownloadChapterTask.callback = new StoryDownloadCallback(this, asLong, asBoolean2, asLong2, downloadAll);
        // A partial download sends key_last_cid, the chapter ids it is limited to, when it has one.
        if (!asBoolean && !TextUtils.isEmpty(asString)) {
            novelOfflineDownloadChapterTask.chapterId = asString;
        }
        // If the task fails to start, an empty message makes the handler show the network error
        // toast, and the gid is released so a retry can run.
        if (!novelOfflineDownloadChapterTask.start()) {
            Message message = Message.obtain();
            this.handler.sendMessage(message);
            removeFromRunning(asLong);
        }
    }
}
