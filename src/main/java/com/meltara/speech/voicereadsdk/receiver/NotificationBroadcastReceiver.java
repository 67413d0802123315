package com.meltara.speech.voicereadsdk.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on an ad app's download notification: the notification goes away and the app opens if
 * it is installed.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancels id 0 when the intent carries no notifyId.
            manager.cancel(intent.getIntExtra("notifyId", 0));
        }
        String packageName = intent.getStringExtra("packageName");
        if (packageName == null) {
            return;
        }
        // Null when the app is not installed or has no launcher activity; the tap then only clears
        // the notification.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            // Needed because a receiver's context is not an activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
