/*
 * Handles WebView download requests for APK files. Each URL maps to a local path built from the
 * MD5 of the URL plus an extension taken from the URL. If the file is already complete it is
 * installed; if it is still downloading only a toast is shown; otherwise a DownloadTaskManager
 * task is started. The constructor installs the completion listener. With install2use it reports
 * the finished APK and, when the package matches definedPackage, copies the file and broadcasts
 * that it is ready. Without install2use it starts the install right away.
 */
package com.meltara.speech.download;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import app.ad.AdServiceClient;
import app.ad.ReportClient;
import app.api.ReportApi;
import api.callback.DefaultHttpCallback;
import app.ad.action.ApkInstaller;
import app.ad.action.AppUtils;
import app.ad.action.FileIoUtils;
import app.ad.action.Md5Utils;
import app.ad.action.SpHelper;
import app.ad.action.ToastUtils;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;

import java.util.Collections;
import java.util.regex.Pattern;

public class AppDownloadListener implements DownloadListener {

    public String logId;
    public String tagId;
    public Activity activity;
    /**
     * Holds the download tasks and their records, and its progress listener decides what happens
     * to each finished file.
     */
    public DownloadTaskManager downloader;
    /**
     * 点击下载按钮后，上报一次 adTag
     */
    public boolean reported = false;

    /**
     * install2use chooses between copying the finished APK for later use (true) and installing it
     * at once (false); downloadFileKeyPrefix and definedPackage are read only on the true path.
     */
    public AppDownloadListener(final Activity activity, final String logId, final String tagId, final String downloadFileKeyPrefix, final String definedPackage, final boolean install2use) {
        this.activity = activity;
        this.logId = logId;
        this.tagId = tagId;
        downloader = new DownloadTaskManager(activity);
        downloader.setListener(new DownloadTaskManager.ProgressListener() {
            @Override
            public void onProgress(int progress) {
            }
            @Override
            public void onComplete(String filePath) {
                // The package name comes from the APK file itself, so on the install2use path a
                // null or empty name stops everything before any report is sent.
                String pkage = AppUtils.getPackageNameFromApk(activity, filePath);
                if (install2use) {
                    if (TextUtils.isEmpty(pkage)) {
                        return;
                    }
                    // report
                    AdServiceClient.AdServiceClientHolder.INSTANCE.reportInstallEvent(SpHelper.getToken(), logId, tagId, pkage).enqueue(new DefaultHttpCallback());
                    ReportClient.reportEventWithParams("download_complete_monitor", Collections.singletonMap("pkage", pkage));
                    // copy 2 new file
                    try {
                        // Only an APK whose package equals definedPackage is copied; any other
                        // package is still reported, but its file stays where it is and the
                        // activity stays open.
                        if (TextUtils.equals(definedPackage, pkage)) {
                            // The new key is the prefix followed by the MD5 of the package name,
                            // so the copy's path depends on the package alone and not on the URL
                            // it came from.
                            String newFile = downloader.buildFilePath(downloadFileKeyPrefix + Md5Utils.getStringMd5(pkage), ".apk");
                            FileIoUtils.copyFile(filePath, newFile, true);
                            // copy the stored record to the new file key
                            int downloadId = downloader.downloadIds.getInt(Md5Utils.getStringMd5(filePath), -1);
                            downloader.downloadIds.edit().putInt(Md5Utils.getStringMd5(newFile), downloadId).commit();
                            activity.finish();
                            Intent intent = new Intent("com.meltara.speech.download_complete");
                            intent.putExtra("packageName", pkage);
                            activity.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        // Any exception from the copy or the record update still closes the
                        // activity, but no broadcast is sent.
                        activity.finish();
                    }
                }else{
                    startInstall(filePath, pkage);
                }
            }
        });
    }

    /**
     * Starts the installer and then sends two reports: a local install_start_monitor event and an
     * activate event queued to the ad service. Neither waits for the install to finish.
     */
    public final void startInstall(String filePath, String pkage) {
        ApkInstaller.installApk(activity, filePath);
        ReportClient.reportEventWithParams("install_start_monitor", Collections.singletonMap("pkage", pkage));
        AdServiceClient.AdServiceClientHolder.INSTANCE.reportActivateEvent(SpHelper.getToken(), logId, tagId, pkage).enqueue(new DefaultHttpCallback());
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // 从 url 中解析文件扩展名
        String extension;
        if (!TextUtils.isEmpty(url)) {
            int fragmentIndex = url.lastIndexOf('#');
            String fileName = fragmentIndex > 0 ? url.substring(0, fragmentIndex) : url;
            int queryIndex = fileName.lastIndexOf('?');
            if (queryIndex > 0) {
                fileName = fileName.substring(0, queryIndex);
            }
            int slashIndex = fileName.lastIndexOf('/');
            if (slashIndex >= 0) {
                fileName = fileName.substring(slashIndex + 1);
            }
            // A name with characters outside this set, such as spaces or non-ASCII letters, gives
            // an empty extension, and a name with no dot does too; the path then ends in a bare
            // ".".
            if (!fileName.isEmpty() && Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)\\%]+", fileName)) {
                int dotIndex = fileName.lastIndexOf('.');
                extension = dotIndex >= 0 ? fileName.substring(dotIndex + 1) : "";
            } else {
                extension = "";
            }
        } else {
            extension = "";
        }
        // Because the key is the MD5 of the whole URL, the same URL always maps to the same file,
        // so the complete and active checks below find earlier downloads of it.
        String filePath = downloader.buildFilePath(Md5Utils.getStringMd5(url), "." + extension);
        if (downloader.isDownloadComplete(filePath)) {
            // 已下载完成
            String pkage = AppUtils.getPackageNameFromApk(activity, filePath);
            // A complete file whose package name can't be read is left alone, with no install and
            // no toast.
            if (!TextUtils.isEmpty(pkage)) {
                // 发起安装
                startInstall(filePath, pkage);
            }
        } else {
            String msg;
            if (downloader.isDownloadActive(filePath)) {
                // 下载中，不做其他操作
                msg = "正在下载中...";
            } else {
                // adTag is reported once per listener instance, at the first click that actually
                // starts a download; clicks on an active or finished download never report it.
                if (!reported) {
                    reported = true;
                    // 首次点击下载，调用 adTag
                    ReportApi.reportAdTag(logId, tagId);
                }
                // 开始下载任务
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setUrl(url);
                downloadInfo.setTitle(url);
                downloadInfo.setLogId(logId); // 需要传入 logId 和 tagId
                downloadInfo.setTagId(tagId);
                downloadInfo.setSavePath(filePath);
                downloader.startDownload(downloadInfo);

                msg = "开始下载...";
            }
            // toast
            ToastUtils.showToastIfEnabled(msg, false);
        }
    }

}
