/*
 * Drives one ad's app download, install and launch. Callers get a helper per ad and package from a
 * weakly held cache and register listeners. Click handlers then open the installed app, install a
 * finished APK, or start a download through DownloadTaskManager. The APK path comes from the ad id
 * plus an MD5 of the package name, so status checks, downloads and installs all point at the same
 * file. A package-added receiver, registered with the first listener or after install when
 * monitoring is kept, hashes the installed APK, compares it with the downloaded one, reports both
 * and notifies listeners.
 */
package com.meltara.speech.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.AdServiceClient;
import app.ad.ReportClient;
import app.api.ReportApi;
import api.callback.DefaultHttpCallback;
import app.ad.action.ApkInstaller;
import app.ad.action.Md5Utils;
import app.ad.action.NotificationHelper;
import app.ad.action.SpHelper;

public class AdDownloadHelper {

    /**
     * Keyed by "adId&packageName". The values are weak references, so a helper can be collected
     * once no caller holds it; getInstance then builds a new one for that key.
     */
    public static Map<String, WeakReference<AdDownloadHelper>> instances = new ConcurrentHashMap<>();
    
    public final String adId;

    public String logId;

    public String tagId;

    public final String packageName;

    public String sourceId;

    /**
     * MD5 of the APK read just before install, and of the installed package's source file. Both
     * stay empty until set and are compared when the package-added broadcast arrives.
     */
    public String downloadedMd5 = "";
    public String installedMd5 = "";

    /**
     * When true, install() registers the package receiver even with no listeners. The receiver
     * then unregisters itself after a matching broadcast if there are still no listeners.
     */
    public boolean keepMonitoring = false;
    
    /**
     * Read by the receiver and by pauseDownload. The first add wires the download listener and
     * registers the receiver.
     */
    public List<AppDownloadListener> callbacks = new ArrayList<>();
    
    public DownloadTaskManager downloadManager;
    
    public PackageInstallReceiver receiver;

    public final Context appContext;
    
    /**
     * Guards the one-time tag report in startDownload; statsReported guards the one-time click
     * report in startDownloadFromAd. Both are reset by removeCallback.
     */
    public boolean downloadStarted = false;

    public boolean statsReported = false;
    
    public Runnable cleanupTask;
    
    /**
     * Returns the cached helper while it is still reachable, otherwise stores a new one over the
     * stale entry. A cached helper keeps its own logId: a second call with logId "b" after one
     * with "a" gets the helper holding "a".
     */
    public static AdDownloadHelper getInstance(Context context, String adId, String logId, String packageName) {

        String cacheKey = adId + "&" + packageName;

        WeakReference<AdDownloadHelper> reference = instances.get(cacheKey);
        
        if (reference != null) {

            AdDownloadHelper helper = reference.get();

            if (helper != null) {

                return helper;
            }
        }
        
        AdDownloadHelper helper = new AdDownloadHelper(context, adId, logId, packageName);

        reference = new WeakReference<>(helper);

        instances.put(cacheKey, reference);

        return helper;
    }
    
    public AdDownloadHelper(Context context, String adId, String logId, String packageName) {

        // Only the application context is kept, so the helper holds no reference to the calling
        // Activity.
        this.appContext = context.getApplicationContext();

        this.adId = adId;

        this.packageName = packageName;

        this.logId = logId;

        downloadManager = new DownloadTaskManager(context);

        receiver = new PackageInstallReceiver();

        // Must run after downloadManager is created, because setSourceId also writes the id into
        // it.
        setSourceId(SpHelper.getToken());
    }

    /**
     * 监听下载结果，更新进度
     * @param listener 下载监听
     */
    public void addCallback(AppDownloadListener listener) {

        // Only the first listener attaches DownloadCompleteListener and registers the install
        // receiver; later listeners just join the list.
        if (callbacks.isEmpty()) {

            downloadManager.setListener(new DownloadCompleteListener(this));
            // 注册安装完成广播
            registerInstallReceiver();
        }

        callbacks.add(listener);
    }

    public void removeCallback(AppDownloadListener listener) {

        boolean exists = callbacks.remove(listener);

        // Both flags reset on every call, even when the listener was not in the list, so the next
        // click reports again.
        statsReported = false;

        downloadStarted = false;
        
        // The receiver is unregistered only when this call removed the last listener. The flag is
        // cleared first, and any exception from unregisterReceiver is swallowed.
        if (exists && callbacks.isEmpty()) {
            
            cleanupTask = null;

            try {
                PackageInstallReceiver installReceiver = receiver;

                if (installReceiver.receiverRegistered) {

                    installReceiver.receiverRegistered = false;

                    appContext.unregisterReceiver(installReceiver);
                }
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * True only when the task stored for this path reports status -2; with no stored task the
     * lookup gives -1.
     */
    public boolean isDownloadFailed() {

        String filePath = downloadManager.buildFilePath(onDownloadComplete(), ".apk");

        return downloadManager.getDownloadStatus(filePath) == -2;
    }

    public boolean isDownloadActive() {

        String filePath = downloadManager.buildFilePath(onDownloadComplete(), ".apk");

        return downloadManager.isDownloadActive(filePath);
    }

    /**
     * Needs both the file on disk and status -3 or 0, so a file without a matching recorded status
     * counts as not downloaded.
     */
    public boolean isDownloadComplete() {
        
        String filePath = downloadManager.buildFilePath(onDownloadComplete(), ".apk");

        int downloadStatus = downloadManager.getDownloadStatus(filePath);

        return new File(filePath).exists() && (downloadStatus == -3 || downloadStatus == 0);
    }

    public boolean isAppInstalled() {
        
        return ApkInstaller.isAppInstalled(appContext, packageName);
    }

    public boolean isDownloaded() {
        return isDownloadComplete();
    }

    public boolean isInstalled() {
        return isAppInstalled();
    }

    /**
     * True if any trace of a download exists: the file, an active task, status -3 or status -2.
     */
    public boolean hasDownloadRecord() {
        
        String filePath = downloadManager.buildFilePath(onDownloadComplete(), ".apk");

        return new File(filePath).exists() || downloadManager.isDownloadActive(filePath) || downloadManager.isDownloadComplete(filePath)
                || downloadManager.getDownloadStatus(filePath) == -2;
    }

    /**
     * When isUrlScheme is true and some activity resolves adUrl, that URL is opened; otherwise the
     * package's launch intent is started. NEW_TASK is required because an application context
     * starts the activity. Any exception, including one from a null launch intent, is only
     * printed.
     */
    public void openApp(boolean isUrlScheme, String adUrl) {

        try {

            if (isUrlScheme) {

                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse(adUrl));

                if (intent.resolveActivity(appContext.getPackageManager()) != null) {

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    appContext.startActivity(intent);

                    return;
                }
            }

            Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);

            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            appContext.startActivity(launchIntent);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Always takes the non-Activity install path and returns true whatever the outcome.
     */
    public boolean installApk() {

        install(null, false);

        return true;
    }

    /**
     * Hashes the APK before launching the installer so the receiver can compare it with the
     * installed package; if hashing fails, downloadedMd5 becomes null. With an Activity and
     * useActivityResult, the installer starts for result with code 4978, and only if the file
     * exists. Otherwise ApkInstaller installs from the application context. The activation report
     * is sent in both branches.
     */
    public boolean install(Activity activity, boolean useActivityResult) {

        ReportClient.reportEventSafe(sourceId, "install_start_monitor", Collections.singletonMap("pkage", packageName));

        String filePath = downloadManager.buildFilePath(onDownloadComplete(), ".apk");

        File file = new File(filePath);

        String md5 = null;
        try {
            md5 = Md5Utils.getFileMd5(file);
        } catch (Exception e) {

        }
        downloadedMd5 = md5;

        if (useActivityResult && activity != null) {
            File file2 = new File(filePath);
            if (file2.exists()) {
                try {
                    // 创建安装意图
                    Intent intent = ApkInstaller.getInstallIntent(activity, filePath); // 获取安装Intent
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true); // 要求返回结果
                    // 指定安装者包名
                    intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, packageName);
                    activity.startActivityForResult(intent, 4978); // 启动安装器
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 使用传统方式安装
            ApkInstaller.installApk(appContext, filePath);
        }

        // 上报激活
        AdServiceClient.Holder.INSTANCE.reportActivateEvent(sourceId, logId, tagId, packageName).enqueue(new DefaultHttpCallback());

        // 注册安装完成广播
        if (callbacks.isEmpty() && keepMonitoring) {

            // With no listeners the receiver would not otherwise be registered, so keepMonitoring
            // registers it here to catch the install.
            registerInstallReceiver();
        }
        
        return true;
    }

    /**
     * Ids from info overwrite the helper's. The tag report fires once until removeCallback resets
     * downloadStarted. A task starts only when none is active for the path, so repeated calls do
     * not start duplicates.
     */
    public void startDownload(DownloadInfo info) {
        
        logId = info.getLogId();

        tagId = info.getTagId();
        
        if (!downloadStarted) {
            
            downloadStarted = true;

            ReportApi.reportAdTag(logId, tagId);
        }
        
        String filePath = downloadManager.buildFilePath(onDownloadComplete(), ".apk");
        
        if (!isDownloadActive()) {

            info.setSavePath(filePath);

            downloadManager.startDownload(info);
        }
    }

    /**
     * While a download is active, the click only pauses it, and only if the ad asks for that.
     * Otherwise the click and app info are reported once, missing ids are filled in, and the first
     * match wins: an installed app opens, a finished APK installs, else a new download starts. For
     * example, a second click mid-download with isNeedDownloadPause false does nothing.
     */
    public void startDownloadFromAd(SingleAdDetailResult result, String eventType) {

        if (isDownloadActive()) {

            if (result.isNeedDownloadPause) {

                pauseDownload();
            }

            return;
        }
        
        if (!statsReported) {

            ReportClient.reportEventSafe(sourceId, eventType, Collections.singletonMap("adId", adId));

            BaseAppInfo appReqInfo = BaseAppInfo.createFromSingleAdDetail(result);

            ReportApi.uploadAppInfo(appReqInfo);

            statsReported = true;
        }

        // Existing ids take precedence; the result's ids are used only when the current ones are
        // null or empty.
        logId = TextUtils.isEmpty(logId) ? result.logId : logId;

        tagId = TextUtils.isEmpty(tagId) ? result.tagId : tagId;

        if (isAppInstalled()) {

            openApp(result.isUrlScheme, result.adUrl);

        } else if (isDownloadComplete()) {

            installApk();

        } else {

            DownloadInfo info = new DownloadInfo();

            info.setTitle(result.adName);

            info.setUrl(result.downloadUrl);

            info.setDescription(result.adContent);

            info.setAdId(result.adId);

            info.setPackageName(result.packageName);
            
            info.setLogId(logId);

            info.setTagId(tagId);

            startDownload(info);
        }
    }

    public void onDownloadClick(SingleAdDetailResult detailResult, boolean isOnLandingPage) {

        // Only the event name reported once per click flow differs between the two entry points.
        String eventType = isOnLandingPage ? "landing_download_click" : "confirm_download_click";
        
        startDownloadFromAd(detailResult, eventType);
    }

    /**
     * Keeps the task manager's sourceId in step; the manager passes it to notification intents.
     */
    public void setSourceId(String sourceId) {

        this.sourceId = sourceId;

        downloadManager.sourceId = sourceId;
    }

    public void setKeepMonitoring(boolean keepMonitoring) {

        this.keepMonitoring = keepMonitoring;
    }

    /**
     * The flag makes repeated calls register only once. The package data scheme is required, since
     * ACTION_PACKAGE_ADDED broadcasts carry package: URIs and would not match without it.
     */
    public final void registerInstallReceiver() {

        PackageInstallReceiver installReceiver = receiver;

        if (!installReceiver.receiverRegistered) {

            installReceiver.receiverRegistered = true;

            IntentFilter filter = new IntentFilter();

            filter.addAction(Intent.ACTION_PACKAGE_ADDED);

            filter.addDataScheme("package");

            appContext.registerReceiver(installReceiver, filter);
        }
    }
    
    /**
     * Builds the file name used for every path lookup: adId "12" and package "com.x" give "12"
     * followed by the MD5 string of "com.x". buildFilePath then adds the directory and ".apk".
     */
    public final String onDownloadComplete() {
        
        return adId + Md5Utils.getStringMd5(packageName);
    }

    /**
     * Pauses the task this helper's manager started most recently. The pause is reported and
     * listeners are told even when there is no task.
     */
    public void pauseDownload() {

        com.liulishuo.filedownloader.BaseDownloadTask task = downloadManager.downloadTask;

        if (task != null) {

            task.pause();
        }

        ReportClient.reportEventSafe(sourceId, "download_pause_monitor", "");

        for (AppDownloadListener callback : callbacks) {

            callback.onDownloadPaused();
        }
    }

    /**
     * Declared as an inner class so it reads the helper's ids, MD5 fields and listeners directly.
     */
    public class PackageInstallReceiver extends BroadcastReceiver {

        public boolean receiverRegistered;

        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {

                String uri = intent.getDataString();
                
                if (!TextUtils.isEmpty(uri) && uri.startsWith("package:")) {

                    // Strips the 8-character "package:" prefix, so "package:com.x" becomes
                    // "com.x".
                    uri = uri.substring(8);
                }

                if (TextUtils.equals(packageName, uri)) {

                    // Hashes the APK the system installed, preferring publicSourceDir. Any failure
                    // leaves installedMd5 at its previous value.
                    try {
                        PackageManager pm = context.getPackageManager();
                        ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        String sourceDir = !TextUtils.isEmpty(appInfo.publicSourceDir) ? appInfo.publicSourceDir : appInfo.sourceDir;

                        File file = new File(sourceDir);
                        String md5 = Md5Utils.getFileMd5(file);
                        installedMd5 = md5;
                    } catch (Throwable ignored) {

                    }

                    // Reports whether the installed APK matches the downloaded one, using the MD5
                    // from install() and the one just computed.
                    ReportApi.reportInstall(sourceId, logId, tagId, packageName, downloadedMd5, installedMd5, TextUtils.equals(downloadedMd5, installedMd5));

                    Map<String, Object> map = new HashMap<>();
                    map.put("pkage", packageName);
                    map.put("downloadAppMd5", downloadedMd5);
                    map.put("installAppMd5", installedMd5);
                    map.put("isMd5Equals", TextUtils.equals(downloadedMd5, installedMd5));
                    ReportClient.reportEventSafe(sourceId, "landing_install_monitor", map);

                    for (AppDownloadListener callback : callbacks) {

                        callback.onDownloadInstalled(packageName);
                    }
                    
                    // The receiver unregisters itself only in the keep-monitoring case with no
                    // listeners; with listeners, removeCallback does it.
                    if (callbacks.isEmpty() && keepMonitoring && receiverRegistered) {

                        receiverRegistered = false;

                        appContext.unregisterReceiver(this);
                    }

                    // Marks the download notification for this logId and package as full.
                    NotificationHelper.updateDownloadProgress(logId, packageName, 100, 100, 100);
                }
            }
        }
    }

    /**
     * 为暂停回调提供空实现的适配器
     */
    public static abstract class DownloadCallbackAdapter implements AppDownloadListener {

        @Override
        public void onDownloadPaused() {

        }
    }
    
    /**
     * onDownloadInstalled and onDownloadPaused are fired by this helper; DownloadCallbackAdapter
     * leaves the pause callback empty.
     */
    public interface AppDownloadListener {

        void onDownloadProgress(int progress);
        
        void onDownloadComplete();
        
        void onDownloadInstalled(String packageName);

        void onDownloadPaused();
    }
    
}
