/*
 * Relays DownloadTaskManager events to an AdDownloadHelper. Progress goes straight to the owner's
 * callbacks. On completion it reports install and download events, stores the file's MD5 on the
 * owner, then either runs the owner's cleanupTask or installs the APK, and finally notifies the
 * callbacks.
 */
package com.meltara.speech.download;

import java.io.File;
import java.util.Collections;

import app.ad.AdServiceClient;
import app.ad.ReportClient;
import api.callback.DefaultHttpCallback;
import app.ad.action.Md5Utils;

public class DownloadCompleteListener implements DownloadTaskManager.ProgressListener {

    public final AdDownloadHelper owner;

    public DownloadCompleteListener(AdDownloadHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int progress) {
        for (AdDownloadHelper.AppDownloadListener callback : owner.callbacks) {
            callback.onDownloadProgress(progress);
        }
    }

    @Override
    public void onComplete(String filePath) {
        AdServiceClient.AdServiceClientHolder.INSTANCE.reportInstallEvent(owner.sourceId, owner.logId, owner.tagId, owner.packageName).enqueue(new DefaultHttpCallback());
        ReportClient.reportEventSafe(owner.sourceId, "download_complete_monitor", Collections.singletonMap("pkage", owner.packageName));
        try {
            // If the hash can't be computed, downloadedMd5 is cleared to null instead of keeping
            // an older value.
            owner.downloadedMd5 = Md5Utils.getFileMd5(new File(filePath));
        } catch (Exception e) {
            owner.downloadedMd5 = null;
        }
        // A non-null cleanupTask takes the place of the automatic install. It is read once into a
        // local, so the check and the run use the same task.
        Runnable cleanupTask = owner.cleanupTask;
        if (cleanupTask != null) {
            cleanupTask.run();
        } else {
            owner.installApk();
        }
        // Callbacks hear of completion only after the install or cleanup has been started.
        for (AdDownloadHelper.AppDownloadListener callback : owner.callbacks) {
            callback.onDownloadComplete();
        }
    }
}
