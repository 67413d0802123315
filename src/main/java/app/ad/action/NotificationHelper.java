/*
 * Tracks download-progress notifications keyed by the hash of packageName + tagId. A builder must
 * already be stored in builders under that key and notificationManager must be set, or updates are
 * not shown. progressMap remembers the last progress so repeated values are skipped.
 * createPendingIntent builds the broadcast to NotificationBroadcastReceiver carrying the ad's
 * identifiers.
 */
package app.ad.action;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.meltara.speech.voicereadsdk.receiver.NotificationBroadcastReceiver;

import java.util.HashMap;

//进度通知
public abstract class NotificationHelper {
    public static NotificationManager notificationManager;
    public static Context appContext;
    public static HashMap<Integer, NotificationCompat.Builder> builders = new HashMap<>();
    public static HashMap<Integer, String> titles = new HashMap<>();
    public static HashMap<Integer, Integer> progressMap = new HashMap<Integer, Integer>();

    public static PendingIntent createPendingIntent(String token, int notifyId, Context context, String adId, String logId, String tagId, String packageName) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.putExtra("MediaPackageName", context.getPackageName());
        intent.putExtra("token", token);
        intent.putExtra("adId", adId);
        intent.putExtra("notifyId", notifyId);
        intent.putExtra("logId", logId);
        intent.putExtra("tagId", tagId);
        intent.putExtra("packageName", packageName);

        // Because notifyId is the request code, each notification gets its own PendingIntent, and
        // one download's extras don't replace another's.
        int id = 0x8000000;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            id |= 0x4000000;
        }
        // notifyId 当作id使用
        return PendingIntent.getBroadcast(context, notifyId, intent, id);
    }

    // 修改进度条
    public static void updateDownloadProgress(String tagId, String packageName, int progress, int notifyId, int index) {
        // The key is recomputed from packageName + tagId and must match the key under which the
        // builder and title were stored.
        int notifyId2 = (packageName + tagId).hashCode();
        Integer lastProgress = progressMap.get(notifyId2);
        // Only a changed progress, or 100, goes on. The first report for a key just records 0 and
        // returns, and so does a repeat. For example, 5 then 5: the first stores 0, the second
        // differs from 0 and posts 5%.
        if ((lastProgress != null && lastProgress != progress) || progress == 100) {
            progressMap.put(notifyId2, progress);
        } else {
            if (lastProgress == null) {
                progressMap.put(notifyId2, 0);
            }
            return;
        }

        if (progress == 100) {
            // Clearing the entry at 100 lets a later download with the same key start fresh.
            progressMap.remove(notifyId2);
        }
        NotificationCompat.Builder builder = builders.get(notifyId2);
        if (builder == null) {
            return;
        }
        builder.setProgress(100, progress, false);
        builder.setContentText(progress + "%");
        if (progress == 100) {
            CharSequence cs = titles.get(notifyId2) == null ? "" : titles.get(notifyId2);
            builder.setSubText(cs);
            String result = "下载完成，点击安装";
            // The completion text switches to the installed wording once the package has a
            // launcher entry.
            if (appContext != null && ApkInstaller.isAppInstalled(appContext, packageName)) {
                result = "安装完成，点我试玩";
            }
            builder.setContentTitle(result);
        }

        // new Handler() uses the calling thread's Looper; at 100 the notify is delayed by one
        // second.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        Notification notification = builder.build();
                        notification.flags = Notification.FLAG_ONGOING_EVENT;// 设置常驻 Flag
                        notification.sound = null;
                        notificationManager.notify(notifyId2, notification);
                    }
                },
                progress == 100 ? 1000 : 0);
    }

}
