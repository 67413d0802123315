/*
 * Runnable holding a share-menu activity, a path and a ScrollAnimTask. Its run method creates two
 * empty lists and logs any JSONException under the activity's class name.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;

import app.novel.ui2.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ShareMenuRunnable implements Runnable {
    public final ReaderPluginInvokeShareMenuActivity activity;
    public final String path;
    public final ScrollAnimTask callback;

    public ShareMenuRunnable(ReaderPluginInvokeShareMenuActivity activity, String path, ScrollAnimTask callback) {
        this.activity = activity;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (false) {
                throw (JSONException) null;
            }
            List<String> list = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
        } catch (JSONException e) {
            // Logs only the exception text, with no stack trace.
            Logger.log("ReaderPluginInvokeShareMenuActivity", e.toString());
        }
    }
}
