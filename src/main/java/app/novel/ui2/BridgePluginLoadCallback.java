/*
 * Plugin-load callback that keeps a reference to the NovelJsBridge whose getDelegate started the
 * plugin load.
 */
package app.novel.ui2;

import pay.handler.PluginLoadCallback;

public class BridgePluginLoadCallback implements PluginLoadCallback {
    public final NovelJsBridge webPlugin;

    public BridgePluginLoadCallback(NovelJsBridge webPlugin) {
        this.webPlugin = webPlugin;
    }
}
