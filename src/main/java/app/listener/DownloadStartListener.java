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

/**
 * Handles WebView download requests by saving the file as an APK under the app's external
 * Downloads directory.
 */
public class DownloadStartListener implements DownloadListener {
    public final SpeechWebLocationActivity activity;
    public final DownloadTaskManager downloader;

    public DownloadStartListener(SpeechWebLocationActivity speechWebLocationActivity, DownloadTaskManager downloadTaskManager) {
        this.activity = speechWebLocationActivity;
        this.downloader = downloadTaskManager;
    }

    @Override // android.webkit.DownloadListener
    public void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        // The file name is the MD5 of the URL, so the same URL always maps to the same path and a
        // repeat request finds the earlier file.
        String str5 = this.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + Md5Utils.getStringMd5(str) + ".apk";
        // An existing file that is downloading only shows a toast, and a completed one is
        // installed. A file in any other state is downloaded again to the same path.
        if (new File(str5).exists()) {
            if (this.downloader.isDownloadActive(str5)) {
                ToastUtils.showToast("正在下载中...");
                return;
            } else if (this.downloader.isDownloadComplete(str5)) {
                ApkInstaller.installApk(this.activity, str5);
                return;
            }
        }
        // The downloading flag is set before the download starts.
        SpeechWebLocationActivity.setDownloading(this.activity, true);
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(str);
        downloadInfo.setSavePath(str5);
        // Title, description and IDs come from the page's ad detail and are attached to the
        // download.
        downloadInfo.setTitle(this.activity.adDetail.adName);
        downloadInfo.setDescription(this.activity.adDetail.adContent);
        downloadInfo.setLogId(this.activity.adDetail.logId);
        downloadInfo.setTagId(this.activity.adDetail.tagId);
        this.activity.downloadManager.startDownload(downloadInfo);
        ToastUtils.showToastIfEnabled("开始下载...", false);
    }
}
