/*
 * Wraps Android notification setup behind version checks. getNotificationManager fetches the
 * system service and, on Android 8+, registers the low-importance channel klevinAdCH with lights,
 * vibration and sound turned off. Builder forwards to a Notification.Builder bound to that same
 * channel id. Its setters return the wrapper for chaining, and a few skip APIs the running version
 * lacks.
 */
package com.tencent.klevin.download.apkdownloader.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationHelper {
    /**
     * Returns null when the context is null or the service is missing. The channel is created on
     * every call, always with the same id.
     */
    public static NotificationManager getNotificationManager(Context context) {
        NotificationManager notificationManager = null;
        if (context != null) {
            notificationManager =
                    (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The id and the display name are the same string. Builder's constructor uses
                    // the same id, so the two must stay in step for notifications posted on 8+ to
                    // reach this channel.
                    NotificationChannel channel = new NotificationChannel("klevinAdCH",
                            "klevinAdCH", NotificationManager.IMPORTANCE_LOW);
                    channel.enableLights(false);
                    channel.enableVibration(false);
                    channel.setVibrationPattern(new long[]{ 0 });
                    channel.setSound(null, null);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
        return notificationManager;
    }

    public static class Builder {
        /**
         * Platform builder that every setter forwards to; settings persist across build calls.
         */
        private Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.builder.setChannelId("klevinAdCH");
            }
        }

        public Builder setContent(RemoteViews remoteViews) {
            this.builder.setContent(remoteViews);
            return this;
        }

        /**
         * Does nothing below Android 7 (N); DownloadNotification calls it only on Android 12 (S)
         * and later.
         */
        public Builder setBigContent(RemoteViews remoteViews) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.builder.setCustomBigContentView(remoteViews);
                return this;
            }
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setCustomContent(RemoteViews remoteViews) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.builder.setCustomContentView(remoteViews);
                return this;
            }
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setOngoing(boolean onging) {
            builder.setOngoing(onging);
            return this;
        }

        public Builder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder setSound(Uri sound) {
            this.builder.setSound(sound);
            return this;
        }

        public Builder setVibrate(long[] vibrate) {
            this.builder.setVibrate(vibrate);
            return this;
        }

        /**
         * If build() throws anything, it falls back to the older getNotification() on the same
         * builder.
         */
        public Notification build() {
            try {
                return this.builder.build();
            } catch (Throwable e) {
                return this.builder.getNotification();
            }
        }
    }
}
