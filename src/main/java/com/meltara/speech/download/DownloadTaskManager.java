/*
 * Starts APK downloads through FileDownloader and shows a progress notification for each one. Each
 * task id is stored in shared preferences under the MD5 of its save path, so later status checks
 * can find the task from the path alone. Progress and completion go to the one ProgressListener
 * set by the caller, while errors are uploaded with SDK config and ad slot details. buildFilePath
 * decides where files go, and the same path must be used both to start a download and to query it.
 */
package com.meltara.speech.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.core.app.NotificationCompat;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.io.File;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import app.api.ReportApi;
import app.ad.action.Md5Utils;
import app.ad.action.NotificationHelper;

public class DownloadTaskManager {

    public Context appContext;

    public ProgressListener listener;

    public BaseDownloadTask downloadTask;

    /**
     * Maps the MD5 of a save path to a FileDownloader task id. Because it persists, status lookups
     * also work for downloads from earlier sessions.
     */
    public final SharedPreferences downloadIds;

    public String sourceId;

    public DownloadTaskManager(Context context) {

        this.appContext = context.getApplicationContext();

        this.downloadIds = context.getSharedPreferences("xlx_voice_download_ids", Context.MODE_PRIVATE);

        FileDownloader.setup(this.appContext);
    }

    public DownloadInfo startDownload(DownloadInfo downloadInfo) {

        BaseDownloadTask task = FileDownloader.getImpl().create(downloadInfo.getUrl());

        // Sends the WebView default user agent; the header is skipped when that value is empty.
        String userAgent = WebSettings.getDefaultUserAgent(appContext);

        if (!TextUtils.isEmpty(userAgent)) {

            task.addHeader("User-Agent", userAgent);
        }

        task.setPath(downloadInfo.getSavePath());

        Context context = appContext;
        String title = downloadInfo.getTitle();
        String adId = downloadInfo.getAdId();
        String logId = downloadInfo.getLogId();
        String tagId = downloadInfo.getTagId();
        String packageName = downloadInfo.getPackageName();

        if (context != null && title != null) {

            NotificationHelper.appContext = context;

            // Derived from packageName + logId, so the same package and log reuse one
            // notification. The title, progress and builder maps in NotificationHelper are keyed
            // by this id.
            int notificationId = (packageName + logId).hashCode();

            NotificationHelper.titles.put(notificationId, title);
            NotificationHelper.progressMap.put(notificationId, 0);

            NotificationHelper.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelId");
            builder.setContentTitle(title).setProgress(100, 0, false)
                    .setSmallIcon(R.drawable.xlx_voice_notification_icon).setWhen(System.currentTimeMillis())
                    .setOnlyAlertOnce(true).setVibrate(new long[]{0L}).setDefaults(8).setSound(null).setAutoCancel(true);

            Notification notification = builder.build();
            // Assigned after build(), so it replaces whatever flags the builder set.
            notification.flags = 2;

            // Channels exist only from API 26, where one must be created before posting to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel channel = new NotificationChannel("channelId", "\u4e0b\u8f7d\u901a\u77e5", 1);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0L});
                NotificationHelper.notificationManager.createNotificationChannel(channel);
            }

            builder.setContentIntent(NotificationHelper.createPendingIntent(sourceId, notificationId, context, adId, logId, tagId, packageName));

            NotificationHelper.builders.put(notificationId, builder);

            NotificationHelper.notificationManager.notify(notificationId, notification);
        }

        (downloadTask = task.setListener(new FileDownloadLargeFileListener() {

            // Computes the percentage as curOffset over curProgress; for example, 30 MB of 120 MB
            // gives 25. A total of 0 or less reports 0 and leaves the notification unchanged.
            // Nothing is done when no listener is set.
            @Override
            public void progress(BaseDownloadTask task, long curOffset, long curProgress) {

                if (listener != null) {

                    if (curProgress > 0) {

                        int progress = (int) (curOffset * 100.0 / curProgress);

                        listener.onProgress(progress);

                        NotificationHelper.updateDownloadProgress(downloadInfo.getLogId(), downloadInfo.getPackageName(), progress, (int) curOffset, (int) curProgress);

                    } else {

                        listener.onProgress(0);
                    }
                }
            }

            @Override
            public void pending(BaseDownloadTask task, long curOffset, long curProgress) {

                if (listener != null) {

                    // Negative results are clamped to 0 before reaching the listener.
                    int progress = (int) (curOffset * 100.0 / curProgress);

                    listener.onProgress(progress < 0 ? 0 : progress);
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {

                // The notification is filled to 100 only when a listener is set.
                if (listener != null) {

                    listener.onComplete(task.getTargetFilePath());

                    NotificationHelper.updateDownloadProgress(downloadInfo.getLogId(), downloadInfo.getPackageName(), 100, 100, 100);
                }
            }

            // Failures do not reach the listener; only an error record with code 3 is uploaded.
            // Missing config or slot values become empty strings, and any exception while
            // gathering them is swallowed.
            @Override
            public void error(BaseDownloadTask task, Throwable throwable) {

                // 上报下载失败日志
                String adId = downloadInfo != null ? downloadInfo.getAdId() : "";
                String url = task != null ? task.getUrl() : "";

                try {

                    String appId = SpeechVoiceSdk.getAdManger().getVoiceConfig() != null ? nullToEmpty(SpeechVoiceSdk.getAdManger().getVoiceConfig().getAppId()) : "";
                    String adSlotId;
                    String userId;
                    String mediaUserId;

                    if (SpeechVoiceSdk.getAdManger().getAdSlot() != null) {

                        adSlotId = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getResourceId());
                        userId = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getUserId());
                        mediaUserId = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getMediaUserId());

                    } else {

                        adSlotId = "";
                        userId = "";
                        mediaUserId = "";
                    }

                    ReportApi.uploadErrorData(new UploadErrorData(adId, appId, adSlotId, userId, mediaUserId, url, 3));
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }

            @Override
            public void paused(BaseDownloadTask task, long j, long j2) {

            }
        })).start();

        // Stored after start() so getDownloadStatus can find the task by path. A later download to
        // the same path overwrites the id.
        SharedPreferences.Editor editor = downloadIds.edit();

        editor.putInt(Md5Utils.getStringMd5(downloadInfo.getSavePath()), downloadTask.getId());

        editor.apply();

        return downloadInfo;
    }

    public final String nullToEmpty(String string) {

        return string == null ? "" : string;
    }

    /**
     * Uses the app's external Downloads directory, falling back to the internal cache directory
     * when that is unavailable. For example, name "a" and suffix ".apk" give "<dir>/a.apk".
     */
    public String buildFilePath(String fileName, String fileSuffix) {

        File dataDir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        String dirPath;

        if (dataDir != null) {

            dirPath = dataDir.getAbsolutePath();

        } else {

            dirPath = appContext.getCacheDir().getAbsolutePath();
        }

        return dirPath + File.separator + fileName + fileSuffix;
    }

    public void setListener(ProgressListener listener) {

        this.listener = listener;
    }

    /**
     * Returns -1 when no id is stored for this path; otherwise asks FileDownloader for that task's
     * status at the path.
     */
    public int getDownloadStatus(String savePath) {
        
        int taskId = downloadIds.getInt(Md5Utils.getStringMd5(savePath), -1);

        if (taskId != -1) {

            return FileDownloader.getImpl().getStatus(taskId, savePath);
        }
        
        return -1;
    }

    /**
     * Four status values count as active; -1, the no-record result, does not.
     */
    public boolean isDownloadActive(String savePath) {

        int status = getDownloadStatus(savePath);

        return status == 1 ||
                status == 6 ||
                status == 2 ||
                status == 3;
    }

    public boolean isDownloadComplete(String savePath) {

        return getDownloadStatus(savePath) == -3;
    }

    public interface ProgressListener {

        void onProgress(int progress);

        void onComplete(String savePath);
    }
}
