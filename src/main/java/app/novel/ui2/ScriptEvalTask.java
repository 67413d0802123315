/*
 * Runnable that, when the detail activity has a browser container, turns the script and flag into
 * a final JavaScript string with NovelUtility.buildJsResult. It evaluates that string in the
 * container's browser and ignores the result. With no container it does nothing.
 */
package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.catalog.NovelUtility;

public class ScriptEvalTask implements Runnable {
    public final DiscoveryNovelDetailActivity activity;
    public final String script;
    public final boolean flag;

    public ScriptEvalTask(DiscoveryNovelDetailActivity activity, String script, boolean flag) {
        this.activity = activity;
        this.script = script;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (DiscoveryNovelDetailActivity.getBrowserContainer(this.activity) != null) {
            String jsResult = NovelUtility.buildJsResult(this.script, this.flag);
            DiscoveryNovelDetailActivity.getBrowserContainer(this.activity).getBrowser().evaluateJavascript(jsResult, null);
        }
    }
}
