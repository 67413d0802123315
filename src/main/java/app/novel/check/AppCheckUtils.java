package app.novel.check;

import android.text.TextUtils;

/** Tells whether a task's target is a web page, which the app's own web view opens. */
public final class AppCheckUtils {
    private AppCheckUtils() {
    }

    public static boolean check(String target) {
        return !TextUtils.isEmpty(target) && (target.startsWith("http://") || target.startsWith("https://"));
    }
}
