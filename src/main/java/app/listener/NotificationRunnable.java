/*
 * When run for the experience ad page, shows the given styled text as a long toast and posts the
 * given notification under the fixed id 65532.
 */
package app.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.text.Spanned;
import android.widget.Toast;

import com.meltara.speech.page.ExperienceAdActivity;

public class NotificationRunnable implements Runnable{
    public final ExperienceAdActivity page;
    public final Spanned text;
    public final NotificationManager notificationManager;
    public final Notification notification;
    public NotificationRunnable(ExperienceAdActivity page,Spanned text,
                                NotificationManager notificationManager,Notification notification){
        this.page = page;
        this.text = text;
        this.notificationManager = notificationManager;
        this.notification = notification;
    }
    @Override
    public void run() {
        Toast.makeText(page, text, Toast.LENGTH_LONG).show();
        // Because the id is fixed, each post replaces the previous notification with that id
        // instead of adding another.
        notificationManager.notify(65532, notification);
    }
}
