/*
 * Asks the launcher to add a home-screen shortcut with the given title, icon and launch intent. On
 * Android O and later it requests a pinned shortcut through ShortcutManager, and does nothing when
 * pinning is unsupported. On older versions it sends the legacy INSTALL_SHORTCUT broadcast
 * instead.
 */
package app.novel.catalog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import app.novel.ui2.Logger;

public final class CreateShortcutTask implements Runnable {

    public final Intent intent;
    public final Bitmap icon;
    public final String title;
    public final Context context;


    public CreateShortcutTask(Context context, String title, Bitmap icon, Intent intent) {
        this.context = context;
        this.title = title;
        this.icon = icon;
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public void run() {
        Context context = this.context;
        String shortLabel = this.title;
        Bitmap bitmap = this.icon;
        Intent intent = this.intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // When the launcher cannot pin, no shortcut is made and no fallback is tried.
            if (shortcutManager.isRequestPinShortcutSupported()) {
                // The title is the shortcut id and both the short and the long label.
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, shortLabel).setShortLabel(shortLabel).setLongLabel(shortLabel).setIcon(Icon.createWithBitmap(bitmap)).setIntent(intent).build();

                // IllegalStateException from the pin request is logged rather than allowed to end
                // the task.
                try {
                    // A null IntentSender means the app gets no callback when the user accepts the
                    // shortcut.
                    shortcutManager.requestPinShortcut(shortcutInfo, null);
                } catch (IllegalStateException e) {
                    Logger.log(e.toString());
                }
            }
        } else {
            // Pre-O path: the broadcast carries the launch intent, the name and the bitmap icon as
            // extras.
            Intent intent2 = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent2.putExtra("android.intent.extra.shortcut.INTENT", intent);
            intent2.putExtra("android.intent.extra.shortcut.NAME", shortLabel);
            intent2.putExtra("android.intent.extra.shortcut.ICON", bitmap);
            // duplicate=false asks the launcher not to add a second shortcut with the same name.
            intent2.putExtra("duplicate", false);
            context.sendBroadcast(intent2);
        }
    }
}
