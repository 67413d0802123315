package app.novel.ui2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity$d;

import app.novel.catalog.NovelUtility;

public class ScriptEvalTask implements Runnable {
    public final DiscoveryNovelDetailActivity$d holder;
    public final String script;
    public final boolean flag;

    public ScriptEvalTask(DiscoveryNovelDetailActivity$d holder, String script, boolean flag) {
        this.holder = holder;
        this.script = script;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (DiscoveryNovelDetailActivity.getBrowserContainer(this.holder.this$0) != null) {
            String jsResult = NovelUtility.buildJsResult(this.script, this.flag);
            DiscoveryNovelDetailActivity.getBrowserContainer(this.holder.this$0).getBrowser().evaluateJavascript(jsResult, null);
        }
    }
}
