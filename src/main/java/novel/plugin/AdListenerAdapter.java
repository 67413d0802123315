/*
 * Adapts a PageTracker to the AdCallback interface by holding it in a public final field.
 */
package novel.plugin;

import app.webbridge.AdCallback;

import scheme.PageTracker;

public class AdListenerAdapter implements AdCallback {
    public final PageTracker callback;

    public AdListenerAdapter(final NovelPlugin plugin, final PageTracker callback) {
        this.callback = callback;
    }

}
