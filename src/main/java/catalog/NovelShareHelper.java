package catalog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a novel card through the system share sheet.
 */
public final class NovelShareHelper {
    public static void shareNovelCard(Activity activity, String content) {
        if (activity == null || TextUtils.isEmpty(content)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
