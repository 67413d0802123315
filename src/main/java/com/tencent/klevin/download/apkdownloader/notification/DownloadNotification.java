/*
 * Shows a download task as one system notification. It drives two RemoteViews layouts, a compact
 * one and an expanded one, through the downloading, paused, failed and completed states. The
 * constructor fills in the icon, title, status text and start time. Each state method then
 * rewrites text, progress, button icon and view visibility on the same RemoteViews objects,
 * reconfigures the one shared builder, and posts the result under taskId, so each call replaces
 * the task's previous notification. Because the views and the builder persist between calls, a
 * setting left by one state stays until a later state overwrites it.
 */
package com.tencent.klevin.download.apkdownloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.torrino.sjmdaly.R;
import com.tencent.klevin.base.log.KlevinLog;
import com.tencent.klevin.download.apkdownloader.view.CancelDownloadActivity;
import com.tencent.klevin.download.apkdownloader.view.InstallTipActivity;
import com.tencent.klevin.download.task.DownloadInfo2;
import com.tencent.klevin.utils.BitmapLoader;
import com.tencent.klevin.utils.DownloadFormatUtils;
import com.tencent.klevin.utils.TimeFormatUtils;

import java.util.Locale;
import java.util.Map;

public class DownloadNotification {
    private static final String TAG = "KLEVINSDK_apkNotification";
    /**
     * Reused for every state and its setters accumulate, so values such as the vibrate pattern and
     * sound set while downloading are still set when a later state builds.
     */
    private final NotificationHelper.Builder builder;
    private final NotificationManager notificationManager;
    /**
     * Expanded layout, changed in place by every state method. Below Android 12 (S) it is the
     * whole notification; from S on it is the big view.
     */
    private RemoteViews contentViews;
    /**
     * Compact layout, attached only on S and later. It only ever gets the icon, title, status and
     * start time, never progress or the message.
     */
    private RemoteViews smallContentViews;
    private Context context;
    /**
     * True when the task carried extraInfo. It selects the colored pause/restart icons instead of
     * the gray ones.
     */
    private boolean hasAppInfo;
    private String appName;
    /**
     * Time of the last refresh that passed the throttle in updateProgress. Starting at 0 means the
     * first call always passes.
     */
    private long lastUpdateTime = 0;
    /**
     * Minimum number of milliseconds between updateProgress refreshes. It is 100 until a nonzero
     * speed is seen, then 5000, and showDownloading sets it back to 100.
     */
    private long updateInterval = 100;
    private int smallIconRes;

    public DownloadNotification(Context context, DownloadInfo2 downloadInfo2) {
        // Keeps the application context, and every intent and layout below is built from it.
        this.context = context.getApplicationContext();
        builder = new NotificationHelper.Builder(this.context);
        notificationManager =
                NotificationHelper.getNotificationManager(this.context);
        contentViews =
                new RemoteViews(this.context.getPackageName(), R.layout.klevin_apkdownloader_download_notification);
        smallContentViews=
                new RemoteViews(this.context.getPackageName(), R.layout.klevin_apkdownloader_download_small_notification);
        String currentTime = TimeFormatUtils.formatDateTime(System.currentTimeMillis());
        Map<String, String> apkInfo = downloadInfo2.extraInfo;
        // Without extraInfo, the icon and title stay as the layouts define them, and appName stays
        // null; the intents then carry that null as their appName extra.
        if (apkInfo != null) {
            hasAppInfo = true;
            String appName = apkInfo.get("appName");
            this.appName = appName;
            // The same bitmap goes into both layouts.
            Bitmap iconBitmap = BitmapLoader.loadBitmap(apkInfo.get("appIconUrl"));
            contentViews.setImageViewBitmap(R.id.klevin_notify_icon, iconBitmap);
            contentViews.setTextViewText(R.id.klevin_notify_title, appName);
            smallContentViews.setImageViewBitmap(R.id.klevin_notify_small_icon, iconBitmap);
            smallContentViews.setTextViewText(R.id.klevin_notify_small_title, appName);
        }
        contentViews.setTextViewText(R.id.tv_task_status, "正在下载");
        contentViews.setTextViewText(R.id.tv_task_begin_time, currentTime);
        // The bar has a fixed maximum of 100 and starts at 1. Later calls set it from
        // downloadInfo2.progress, so progress is read on a 0–100 scale.
        contentViews.setProgressBar(R.id.notify_download_progress, 100, 1, false);
        smallContentViews.setTextViewText(R.id.tv_small_task_status, "正在下载");
        smallContentViews.setTextViewText(R.id.tv_small_task_begin_time, currentTime);
        smallIconRes = R.mipmap.klevin_apkdownloader_notification_small_icon;
    }

    /**
     * Opens InstallTipActivity for the finished task; showCompleted wires it to the
     * tv_no_more_reminders view. The request code is taskId, and FLAG_CANCEL_CURRENT drops any
     * earlier matching PendingIntent so the newest extras are delivered.
     */
    private PendingIntent buildInstallIntent(DownloadInfo2 downloadInfo2) {
        Intent installIntent = new Intent(context, InstallTipActivity.class);
        installIntent.setFlags(0x20040000);
        installIntent.putExtra("uniqueId", downloadInfo2.uniqueId);
        installIntent.putExtra("appName", appName);
        return PendingIntent.getActivity(context, downloadInfo2.taskId, installIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Target for a tap on the notification body while downloading or paused. It carries url,
     * uniqueId, taskId and appName to CancelDownloadActivity.
     */
    private PendingIntent buildCancelIntent(DownloadInfo2 downloadInfo2) {
        Intent cancelIntent = new Intent(context, CancelDownloadActivity.class);
        cancelIntent.setFlags(0x20040000);
        cancelIntent.putExtra("url", downloadInfo2.url);
        cancelIntent.putExtra("uniqueId", downloadInfo2.uniqueId);
        cancelIntent.putExtra("taskId", downloadInfo2.taskId);
        cancelIntent.putExtra("appName", appName);
        return PendingIntent.getActivity(context, downloadInfo2.taskId, cancelIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Broadcast with the action notification_install. It becomes the whole notification's tap
     * target once the download is complete.
     */
    private PendingIntent buildInstallBroadcast(DownloadInfo2 downloadInfo2) {
        Intent installIntent = new Intent();
        installIntent.setAction("notification_install");
        installIntent.putExtra("url", downloadInfo2.url);
        installIntent.putExtra("uniqueId", downloadInfo2.uniqueId);
        return PendingIntent.getBroadcast(context, downloadInfo2.taskId, installIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds the message line from percent done, speed and remaining time. The percent part is
     * left out while it formats as 0%, and the remaining time is left out when speed is 0 or
     * formats as 0KB.
     */
    private String buildProgressText(DownloadInfo2 downloadInfo2) {
        String resultReceivedBytes = DownloadFormatUtils.formatPercent(downloadInfo2.downloadedBytes, downloadInfo2.totalBytes);

        String fileReceivedBytesDisplay = "";

        if (!"0%".equals(resultReceivedBytes)) {
            fileReceivedBytesDisplay = "已完成"
                    + resultReceivedBytes + "，";
        }

        long fileTotalBytes = downloadInfo2.totalBytes;
        long fileCurrentBytes = downloadInfo2.downloadedBytes;

        String fileRemainTimeDisplay = "";
        // Guards the division below; with a speed of 0, no remaining time is computed.
        if (downloadInfo2.speed != 0) {
            // Example: total 10,000,000, downloaded 4,000,000 and speed 2,000,000 give 6,000,000 /
            // 2,000,000 = 3, which is passed to formatDuration as seconds. The int cast truncates
            // any fraction toward zero.
            int remainSeconds = (int) ((float) (fileTotalBytes - fileCurrentBytes)
                    / downloadInfo2.speed);
            String fileRemainTime = TimeFormatUtils.formatDuration(remainSeconds);
            fileRemainTimeDisplay = "，剩余时间" + fileRemainTime;
        }

        String resultSpeed = DownloadFormatUtils.formatSize(downloadInfo2.speed);


        // When the speed formats as 0KB, the remaining-time part is dropped even if it was
        // computed.
        if ("0KB".equals(resultSpeed)) {
            fileReceivedBytesDisplay += "下载速度0KB";
        } else {
            fileReceivedBytesDisplay += "下载速度" + resultSpeed + fileRemainTimeDisplay;
        }
        return fileReceivedBytesDisplay;
    }

    /**
     * Broadcast behind the pause button. FLAG_ONE_SHOT makes it usable once, and each downloading
     * refresh builds a fresh one.
     */
    private PendingIntent buildPauseIntent(DownloadInfo2 downloadInfo2) {
        Intent pauseIntent = new Intent();
        pauseIntent.setAction("notification_pause");
        pauseIntent.putExtra("url", downloadInfo2.url);
        pauseIntent.putExtra("uniqueId", downloadInfo2.uniqueId);
        return PendingIntent.getBroadcast(context, downloadInfo2.taskId, pauseIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Paused message: an optional percent done, followed by a fixed prompt to tap the button on
     * the left to continue.
     */
    private String buildResumeHint(DownloadInfo2 downloadInfo2) {
        String resultReceivedByte = DownloadFormatUtils.formatPercent(downloadInfo2.downloadedBytes,
                downloadInfo2.totalBytes);
        String fileReceivedBytesDisplay = "";

        if (!"0%".equals(resultReceivedByte)) {
            fileReceivedBytesDisplay = "已完成"
                    + resultReceivedByte + " " + "，";
        }
        fileReceivedBytesDisplay = fileReceivedBytesDisplay + "点击左侧下载按钮继续下载";
        return fileReceivedBytesDisplay;

    }

    /**
     * Broadcast behind the restart button in the paused state. Like the pause intent it is
     * one-shot, and it is rebuilt on every showPaused call.
     */
    private PendingIntent buildRestartIntent(DownloadInfo2 downloadInfo2) {
        Intent restartIntent = new Intent();
        restartIntent.setAction("notification_restart");
        restartIntent.putExtra("url", downloadInfo2.url);
        restartIntent.putExtra("uniqueId", downloadInfo2.uniqueId);
        return PendingIntent.getBroadcast(context, downloadInfo2.taskId, restartIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Switches to the failed state. It shows the message, hides the progress bar, the
     * pause/restart button and the tv_no_more_reminders view, and posts with a content intent
     * built from an empty Intent. Unlike the other states, an exception from notify is not caught
     * here.
     */
    public void showFailed(String message, DownloadInfo2 downloadInfo2) {
        if (builder != null) {
            contentViews.setTextViewText(R.id.klevin_notify_message, message);
            contentViews.setTextViewText(R.id.tv_task_status, "下载失败");
            smallContentViews.setTextViewText(R.id.tv_small_task_status, "下载失败");
            contentViews.setViewVisibility(R.id.notify_download_progress, View.GONE);
            contentViews.setViewVisibility(R.id.klevin_notify_pause_restart, View.GONE);
            contentViews.setViewVisibility(R.id.tv_no_more_reminders, View.GONE);
            // The defaults and priority here differ from the progress states. Vibrate and sound
            // are not set in this chain, so they stay as an earlier state left them.
            builder.setSmallIcon(smallIconRes)
                    .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setDefaults(-1)
                    .setPriority(2);
            // From Android 12 (S), the compact layout is the collapsed view and the full layout
            // the expanded one; below S only the full layout is used. Every state method makes the
            // same split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setCustomContent(smallContentViews).setBigContent(contentViews);
            } else {
                builder.setContent(contentViews);
            }
            Notification notity = this.builder.build();
            notity.flags |= 16;
            KlevinLog.debug(
                TAG,
                String.format(Locale.CHINA, "Notify:,id=%d\t,appName=%s",
                    downloadInfo2.taskId, downloadInfo2.uniqueId));
            // Uses the same id as every other state, so this replaces the task's current
            // notification.
            notificationManager.notify(downloadInfo2.taskId, notity);
        }
    }

    /**
     * Shows the paused state: the resume hint, current progress, and the pause/restart button
     * switched to the restart icon and restart broadcast. View visibility is not touched, so the
     * bar and button keep whatever the previous state set.
     */
    public void showPaused(DownloadInfo2 downloadInfo2) {
        String message = buildResumeHint(downloadInfo2);
        contentViews.setTextViewText(R.id.klevin_notify_message, message);
        contentViews.setProgressBar(R.id.notify_download_progress, 100, downloadInfo2.progress, false);
        contentViews.setOnClickPendingIntent(R.id.klevin_notify_pause_restart, buildRestartIntent(downloadInfo2));
        if (hasAppInfo) {
            contentViews.setImageViewResource(R.id.klevin_notify_pause_restart,
                    R.mipmap.klevin_apkdownloader_notification_restart_icon);
        } else {
            contentViews.setImageViewResource(R.id.klevin_notify_pause_restart,
                    R.mipmap.klevin_apkdownloader_notification_restart_gray_icon);
        }
        // Not auto-cancelled and ongoing. A body tap opens the cancel activity, and each repost
        // sets a vibration pattern of {0} and a null sound.
        builder.setSmallIcon(smallIconRes)
                .setAutoCancel(false)
                .setOngoing(true)
                .setDefaults(8)
                .setPriority(2)
                .setContentIntent(buildCancelIntent(downloadInfo2))
                .setVibrate(new long[]{0})
                .setSound(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setCustomContent(smallContentViews).setBigContent(contentViews);
        } else {
            builder.setContent(contentViews);
        }
        // A failure to post is logged and swallowed, which leaves the previous notification
        // showing.
        try {
            notificationManager.notify(downloadInfo2.taskId, builder.build());
        } catch (Exception e) {
            KlevinLog.error(TAG, "pause:" + e.toString());
        }
    }

    /**
     * Enters the downloading state. It does the same work as updateProgress but without the
     * throttle, also hides the tv_no_more_reminders view, and afterwards resets the throttle
     * interval to 100 ms.
     */
    public void showDownloading(DownloadInfo2 downloadInfo2) {
        String message = buildProgressText(downloadInfo2);
        contentViews.setTextViewText(R.id.klevin_notify_message, message);
        contentViews.setProgressBar(R.id.notify_download_progress, 100, downloadInfo2.progress, false);
        if (hasAppInfo) {
            contentViews.setImageViewResource(R.id.klevin_notify_pause_restart,
                    R.mipmap.klevin_apkdownloader_notification_pause_icon);
        } else {
            contentViews.setImageViewResource(R.id.klevin_notify_pause_restart,
                    R.mipmap.klevin_apkdownloader_notification_pause_gray_icon);
        }
        // The pause broadcast is rebuilt with the task's current url and uniqueId on every
        // refresh.
        contentViews.setOnClickPendingIntent(R.id.klevin_notify_pause_restart, buildPauseIntent(downloadInfo2));
        // Brings back views that showFailed or showCompleted may have hidden.
        contentViews.setViewVisibility(R.id.notify_download_progress, View.VISIBLE);
        contentViews.setViewVisibility(R.id.klevin_notify_pause_restart, View.VISIBLE);
        contentViews.setViewVisibility(R.id.tv_no_more_reminders, View.GONE);

        builder.setSmallIcon(smallIconRes)
                .setAutoCancel(false)
                .setOngoing(true)
                .setDefaults(8)
                .setPriority(2)
                .setContentIntent(buildCancelIntent(downloadInfo2))
                .setVibrate(new long[]{0})
                .setSound(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setCustomContent(smallContentViews).setBigContent(contentViews);
        } else {
            builder.setContent(contentViews);
        }
        try {
            notificationManager.notify(downloadInfo2.taskId, builder.build());
        } catch (Exception e) {
            KlevinLog.error(TAG, "restart:" + e.toString());
        }
        // Only the interval is reset; lastUpdateTime keeps its last value.
        updateInterval = 100;
    }

    /**
     * Throttled refresh for progress callbacks. Calls that arrive within updateInterval of the
     * last refresh are dropped, not queued. Example: after a refresh at t=0 with speed above 0,
     * the interval becomes 5000, so calls at t=1000 and t=5000 do nothing and a call at t=5001
     * refreshes.
     */
    public void updateProgress(DownloadInfo2 downloadInfo2) {
        // Throttle updates; once a speed is known, refresh at most every 5 seconds
        if (System.currentTimeMillis() - lastUpdateTime > updateInterval) {
            // Recorded before the rebuild, so the interval is measured from the start of this
            // refresh.
            lastUpdateTime = System.currentTimeMillis();
            // Once the interval is 5000 it stays there, even if speed later drops to 0, until
            // showDownloading resets it.
            if (downloadInfo2.speed != 0) {
                updateInterval = 5000;
            }
            String message = buildProgressText(downloadInfo2);
            contentViews.setTextViewText(R.id.klevin_notify_message, message);
            contentViews.setProgressBar(R.id.notify_download_progress, 100, downloadInfo2.progress, false);
            if (hasAppInfo) {
                contentViews.setImageViewResource(R.id.klevin_notify_pause_restart,
                        R.mipmap.klevin_apkdownloader_notification_pause_icon);
            } else {
                contentViews.setImageViewResource(R.id.klevin_notify_pause_restart,
                        R.mipmap.klevin_apkdownloader_notification_pause_gray_icon);
            }
            contentViews.setOnClickPendingIntent(R.id.klevin_notify_pause_restart, buildPauseIntent(downloadInfo2));
            // Unlike showDownloading, this path does not hide the tv_no_more_reminders view.
            contentViews.setViewVisibility(R.id.notify_download_progress, View.VISIBLE);
            contentViews.setViewVisibility(R.id.klevin_notify_pause_restart, View.VISIBLE);
            builder.setSmallIcon(smallIconRes)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setDefaults(8)
                    .setPriority(2)
                    .setContentIntent(buildCancelIntent(downloadInfo2))
                    .setVibrate(new long[]{0})
                    .setSound(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setCustomContent(smallContentViews).setBigContent(contentViews);
            } else {
                builder.setContent(contentViews);
            }
            try {
                notificationManager.notify(downloadInfo2.taskId, builder.build());
            } catch (Exception e) {
                KlevinLog.error(TAG, "updateProgress:" + e.toString());
            }
        }
    }

    /**
     * Final state. It shows the completed status and an install prompt, hides progress and the
     * pause/restart button, and shows tv_no_more_reminders wired to the install activity, while a
     * tap anywhere else on the notification fires the install broadcast.
     */
    public void showCompleted(DownloadInfo2 downloadInfo2) {
        // The title is reapplied only when a name came from extraInfo; a null or empty name leaves
        // the title unchanged.
        if (!TextUtils.isEmpty(appName)) {
            contentViews.setTextViewText(R.id.klevin_notify_title, appName);
            smallContentViews.setTextViewText(R.id.klevin_notify_small_title, appName);
        }
        contentViews.setTextViewText(R.id.tv_task_status, "已完成下载");
        smallContentViews.setTextViewText(R.id.tv_small_task_status, "已完成下载");
        contentViews.setTextViewText(R.id.klevin_notify_message, "点击立刻安装");
        contentViews.setViewVisibility(R.id.notify_download_progress, View.GONE);
        contentViews.setViewVisibility(R.id.klevin_notify_pause_restart, View.GONE);
        contentViews.setViewVisibility(R.id.tv_no_more_reminders, View.VISIBLE);
        contentViews.setOnClickPendingIntent(R.id.tv_no_more_reminders, buildInstallIntent(downloadInfo2));
        builder.setSmallIcon(smallIconRes)
                .setAutoCancel(false)
                .setOngoing(true)
                .setDefaults(-1)
                .setPriority(2)
                .setContentIntent(buildInstallBroadcast(downloadInfo2));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setCustomContent(smallContentViews).setBigContent(contentViews);
        } else {
            builder.setContent(contentViews);
        }
        // On Android 11 (R) and later, auto-cancel is switched back on, overriding the false set
        // above; older versions keep it false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.setAutoCancel(true);
        }
        Notification build = builder.build();
        try {
            notificationManager.notify(downloadInfo2.taskId, build);
        } catch (Exception e) {
            KlevinLog.error(TAG, "downOver:" + e.toString());
        }
    }
}
