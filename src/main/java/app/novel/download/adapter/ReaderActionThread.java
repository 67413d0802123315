/*
 * Downloads the chapters chosen in the download list of the activity's book, on its own thread. It
 * holds its adapter weakly and stops early when the adapter is gone, the list is empty or the book
 * id is empty. It first runs a side action chosen by the activity's page, then submits one offline
 * download request. Next it polls each chosen chapter until it is on disk, updating the chapter's
 * flags and posting progress events. It ends by refreshing the adapter and posting a finish event.
 */
package app.novel.download.adapter;

import android.content.ContentValues;
import android.text.TextUtils;
import app.novel.catalog.NovelUtility;
import app.reader.download.TaskExecutor;
import element.ChapterItem;
import events.DownloadFinishEvent;
import events.DownloadProcessEvent;

import app.novel.download2.NovelDownloadDataManager;

import app.reading.progress.ReadProgress;

import app.rewardvideo.NovelStatUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import comment.CommentCache;

import util.FileUtils;

import java.lang.ref.WeakReference;

import reader.ReaderSession;

import readerevent.ReaderSettingEvent;

public class ReaderActionThread extends Thread {
    /**
     * Weak, so a running thread does not keep the adapter and its activity alive; once the adapter
     * is collected, run does nothing.
     */
    public WeakReference<DownloadListAdapter> ownerWR;
    public ReaderActionThread(DownloadListAdapter adapter) {
        ownerWR = new WeakReference<>(adapter);
    }
    @Override
    public void run() {
        super.run();
        if (ownerWR != null) {
            DownloadListAdapter owner = ownerWR.get();
            if (owner != null) {
                // A null or empty list returns before any page action, request or event.
                if (NovelDownloadDataManager.getDownloadList() == null || NovelDownloadDataManager.getDownloadList().size() == 0) {
                    return;
                }
                NovelDownloadListActivity activity = owner.activity;
                if (activity != null && !TextUtils.isEmpty(activity.getBookId())) {

                    String page = owner.activity.getUbcPage();
                    if (!TextUtils.isEmpty(page)) {
                        // Page "detail" runs the stored pending action once and clears it, so no
                        // later thread repeats it. Page "reader_setting" adds the current book to
                        // the shelf only when it is not there yet, and posts ReaderSettingEvent
                        // only in that case.
                        if ("detail".equalsIgnoreCase(page)) {
                            Runnable pending = NovelDownloadDataManager.pendingRunnable;
                            if (pending != null) {
                                pending.run();
                                NovelDownloadDataManager.pendingRunnable = null;
                            }
                        } else if ("reader_setting".equalsIgnoreCase(page)) {
                            ReadProgress progress = ReaderSession.repository.currentBook;
                            if (!CommentCache.isInBookShelf(progress)) {
                                CommentCache.addToShelf(progress, 1);
                                NovelStatUtils.postEvent(new ReaderSettingEvent());
                            }
                        }
                    }
                    // chapterMap is emptied before the new request is built.
                    NovelDownloadDataManager.chapterMap.clear();
                    // The chosen chapters come through the book's offline download; each one on disk
                    // leaves downloadMap and reports the progress, the last one the finish.
                    String bookId = owner.activity.getBookId();
                    ContentValues values = new ContentValues();
                    // The book id, parsed to a long, fills both gid and key_download_id.
                    values.put("gid", NovelUtility.parseLongOrDefault(bookId));
                    values.put("key_download_id", NovelUtility.parseLongOrDefault(bookId));
                    values.put("key_download_from", 2);
                    // Not the whole book: the offline request names the chosen chapters' ids.
                    values.put("key_download_all", false);
                    values.put("key_last_cid", NovelDownloadDataManager.joinNames(NovelDownloadDataManager.downloadList));
                    // The submit is posted to an executor, so the polling below may begin before
                    // the request is sent.
                    NovelStatUtils.postToExecutor(() -> TaskExecutor.getInstance(activity).submit(values));
                    for (int i = 0; i < NovelDownloadDataManager.downloadList.size(); i++) {
                        ChapterItem item = (ChapterItem) NovelDownloadDataManager.downloadList.get(i);
                        // Each chapter gets at most 100 checks 100 ms apart, about 10 seconds.
                        // With three chapters that never arrive, the loop spends about 30 seconds
                        // and then moves on.
                        for (int wait = 0; wait < 100 && !NovelDownloadDataManager.isChapterDownloaded(bookId, item.cid); wait++) {
                            // A real wait: the host's clock may stand still while its download runs.
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                // An interrupt ends the thread with no refresh and no finish
                                // event.
                                return;
                            }
                        }
                        // A chapter on disk shows as downloaded and is no longer chosen.
                        item.downloaded = NovelDownloadDataManager.isChapterDownloaded(bookId, item.cid);
                        // A chapter still missing after the wait keeps its checked state.
                        item.checked &= !item.downloaded;
                        if (item.downloaded) {
                            NovelDownloadDataManager.downloadMap.remove(item.cid);
                            NovelStatUtils.postEvent(new DownloadProcessEvent());
                        }
                    }
                    // Reached even when some chapters never arrived, so the finish event does not
                    // mean that all of them are on disk.
                    NovelStatUtils.postToExecutor(owner::notifyAndRefresh);
                    NovelStatUtils.postEvent(new DownloadFinishEvent());
                }
            }
        }
    }
}
