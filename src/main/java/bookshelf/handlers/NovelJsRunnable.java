package bookshelf.handlers;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import org.json.JSONObject;

/**
 * Calls a JS function of a web tab's page, with its one string argument when there is one.
 */
public class NovelJsRunnable implements Runnable {

    public final NovelWebTab tab;
    public final String functionName;
    public final String args;

    public NovelJsRunnable(NovelWebTab tab, String functionName, String args) {
        this.tab = tab;
        this.functionName = functionName;
        this.args = args;
    }

    @Override
    public void run() {
        // Skipped when the page's browser is gone.
        if (tab.browserWrapper == null) {
            return;
        }
        // JSONObject.quote turns args into a JS string literal with quotes and backslashes
        // escaped, so a"b becomes "a\"b". Empty args call the function with no argument.
        String arg = TextUtils.isEmpty(args) ? "" : JSONObject.quote(args);
        tab.browserWrapper.loadUrl("javascript:" + functionName + "(" + arg + ")");
    }
}
