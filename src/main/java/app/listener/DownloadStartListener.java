/*
 * Handles WebView download requests on the location page. Each file is saved as an APK in the
 * app's external Downloads directory, named after the MD5 of its URL. An existing file is checked
 * with the downloader first. An active download only shows a toast, and a finished one goes
 * straight to installation. Any other case starts a new download tagged with the ad's details.
 */
package app.listener;

import android.os.Environment;
import android.webkit.DownloadListener;

import com.meltara.speech.download.DownloadTaskManager;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import java.io.File;

import app.ad.action.ApkInstaller;
import app.ad.action.Md5Utils;
import app.ad.action.ToastUtils;

public class DownloadStartListener implements DownloadListener {
    public final SpeechWebLocationActivity activity;
    public final DownloadTaskManager downloader;

    public DownloadStartListener(SpeechWebLocationActivity speechWebLocationActivity, DownloadTaskManager downloadTaskManager) {
        this.activity = speechWebLocationActivity;
        this.downloader = downloadTaskManager;
    }

    @Override // android.webkit.DownloadListener
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hashing the URL gives a stable name, so the same link always maps to the same path and a
        // repeat click finds the earlier file.
        String savePath = this.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + Md5Utils.getStringMd5(url) + ".apk";
        if (new File(savePath).exists()) {
            if (this.downloader.isDownloadActive(savePath)) {
                ToastUtils.showToast("正在下载中...");
                return;
            } else if (this.downloader.isDownloadComplete(savePath)) {
                ApkInstaller.installApk(this.activity, savePath);
                return;
            }
        }
        // A file that exists but is neither downloading nor complete falls through to here and is
        // downloaded again, as is a missing one.
        SpeechWebLocationActivity.setDownloading(this.activity, true);
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setSavePath(savePath);
        downloadInfo.setTitle(this.activity.adDetail.adName);
        downloadInfo.setDescription(this.activity.adDetail.adContent);
        downloadInfo.setLogId(this.activity.adDetail.logId);
        downloadInfo.setTagId(this.activity.adDetail.tagId);
        this.activity.downloadManager.startDownload(downloadInfo);
        ToastUtils.showToastIfEnabled("开始下载...", false);
    }
}
