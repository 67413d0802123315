/*
 * Runnable that calls AppRuntime.initPlugins. The manager passed to its constructor is not kept.
 */
package app.novel.catalog;

import runtime.AppRuntime;

public class PluginInitRunnable implements Runnable {
    public PluginInitRunnable(AdRewardManager manager) {
    }

    @Override // java.lang.Runnable
    public void run() {
        AppRuntime.initPlugins();
    }
}
