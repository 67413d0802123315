/*
 * Receives broadcast intents that ask for a book download, reads the book's id, name and flags
 * from the extras, and hands control to the download list's login flow. handleIntent drops intents
 * whose extras fail to unpack. Unless the intent carries this process's randomKey, it also stops
 * when the download switch preference is off. When no other book is current in
 * NovelDownloadDataManager, or the ids match, it stores a pending ChapterRefreshRunnable for books
 * not on the shelf and starts the login for download; otherwise it only shows a toast.
 * isStoryDownload is a separate check on ContentValues.
 */
package com.baidu.searchbox.story;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.text.TextUtils;

import telrevo.TelreVoHelper;

import app.novel.catalog.ChapterRefreshRunnable;
import app.novel.catalog.NovelUtility;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.config4.ClickThrottle;
import app.config4.NovelConfigManager;

import app.novel.download2.NovelDownloadDataManager;

import novel.pay.NovelEventReporter;

import java.security.SecureRandom;
import java.util.concurrent.locks.ReentrantLock;

import browser.client.LoginStateChecker;

import app.reading.progress.ReadProgress;
import app.reader.download.BaseReceiver;
import app.ui.toast.NovelToast;

import runtime.runtime.novel.runtime.AppRuntime;

public class NovelCoreDownloadStoryReceiver extends BaseReceiver {
    // Marks intents sent from inside the app; those skip the download switch check.
    public static final long randomKey;
    /**
     * Set on each handleIntent call; the login step and the pending runnable use its application
     * context.
     */
    public Context context = null;

    static {
        new ReentrantLock();
        boolean bridgeEnabled = TelreVoHelper.enabled;
        // A fresh value is drawn when the class loads, so only senders in this process that read
        // randomKey can match it.
        randomKey = new SecureRandom().nextLong();
    }

    /**
     * Returns true when key_download_from is 2. Otherwise, including for null values, it falls
     * back to AppRuntime.activityHolder.downloadEnabled, which is false when the holder is null.
     */
    public static boolean isStoryDownload(ContentValues values) {
        if (values != null) {
            Integer downloadFrom = values.getAsInteger("key_download_from");
            if (downloadFrom != null && downloadFrom.intValue() == 2) {
                return true;
            }
        }
        return AppRuntime.activityHolder != null && AppRuntime.activityHolder.downloadEnabled;
    }

    public void handleIntent(Context context, Intent intent) {
        boolean bundleError = false;
        if (intent != null) {
            BaseBundle bundle = intent.getExtras();
            if (bundle != null) {
                // Reading a broken bundle throws; such intents are dropped.
                try {
                    bundle.isEmpty();
                } catch (Exception e) {
                    bundleError = true;
                }
            } else {
                bundleError = false;
            }
            if (bundleError) {
                return;
            }
        }
        this.context = context;
        intent.getStringExtra("display_url");
        intent.getStringExtra("download_url");
        intent.getStringExtra("cover_url");
        intent.getStringExtra("filesize");
        intent.getStringExtra("totalchapter");
        intent.getStringExtra("card");
        intent.toURI();
        intent.getStringExtra("cpsrc");
        String className = intent.getStringExtra("region");
        if (!TextUtils.isEmpty(className)) {
            ClickThrottle.tag = className;
        }
        NovelEventReporter.setFrom(intent.getStringExtra("fromaction"));
        String filename = intent.getStringExtra("filename");
        intent.getIntExtra("key_download_from", -1);
        // A missing key_random reads as -1, which goes through the preference check. The switch
        // defaults to true, so a preferences file without the key lets the download continue.
        if (intent.getLongExtra("key_random", -1) != randomKey) {
            SharedPreferences mSp = NovelConfigManager.getInstance().mSp;
            if (mSp != null && !mSp.getBoolean("download_story_switch", true)) {
                return;
            }
        }
        LoginStateChecker.flush(this.context.getApplicationContext());
        String gid = intent.getStringExtra("gid");
        NovelUtility.parseLongOrDefault(gid);
        String free = intent.getStringExtra("free");
        // isInShelf is true only when the extra is exactly 1; a missing extra reads as 0 and
        // counts as not on the shelf.
        int flag = intent.getIntExtra("isInShelf", 0);
        boolean isInShelf = true;
        if (flag != 1) {
            isInShelf = false;
        }
        String saveContent = intent.getStringExtra("saveContent");
        intent.getStringExtra("updateTime");
        // An empty saveContent or "1" keeps the start at chapter 1; any other value, for example
        // "0", starts at chapter 2.
        int startChapterToDownload = 1;
        if (!(TextUtils.isEmpty(saveContent) || "1".equals(saveContent))) {
            startChapterToDownload = 2;
        }
        // Continues when no book is current, when gid is missing, or when the ids match ignoring
        // case. For example, current "123" and gid "456" fall through to the toast.
        if (TextUtils.isEmpty(NovelDownloadDataManager.currentBookId) || TextUtils.isEmpty(gid) || NovelDownloadDataManager.currentBookId.equalsIgnoreCase(gid)) {
            ReadProgress detailBook = new ReadProgress();
            detailBook.positionId = gid;
            detailBook.displayName = filename;
            detailBook.free = free;
            if (!isInShelf) {
                // The runnable keeps this receiver, the book and the start chapter. A book already
                // on the shelf clears any runnable left from an earlier intent.
                NovelDownloadDataManager.pendingRunnable = new ChapterRefreshRunnable(this, detailBook, startChapterToDownload);
            } else {
                NovelDownloadDataManager.pendingRunnable = null;
            }
            NovelDownloadListActivity.startLoginForDownload(this.context.getApplicationContext(), gid, "detail");
            return;
        }
        // Reached only when a different book id is current.
        NovelToast.fromResource(context, R.string.novel_downloading_toast_string).display(false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(context, intent);
    }
}
