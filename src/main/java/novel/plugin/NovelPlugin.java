/*
 * Registers under the scheme name novel. It wraps each request in a ResultWrapper and the page
 * tracker, when present, in an AdListenerAdapter, then hands both to a bridge service created
 * through ShareServiceHolder. Dispatcher classes are looked up by name in a static map shared by
 * all instances.
 */
package novel.plugin;

import android.content.Context;

import java.util.HashMap;

import app.novel.ui2.NovelJsBridge2;
import app.result.ResultWrapper;

import jsbridge2.AdService;
import jsbridge2.ShareServiceHolder;

import scheme.BaseSchemeDispatcher;
import scheme.PageTracker;
import scheme.SchemeRequest;

public class NovelPlugin extends BaseSchemeDispatcher {
    public static HashMap dispatchers;

    static {
        NovelPlugin.dispatchers = new HashMap();
    }

    public NovelPlugin() {
    }

    /**
     * Returns null for a name that has no entry; the map starts empty.
     */
    @Override
    public Class findDispatcherClass(final String s) {
        return (Class) NovelPlugin.dispatchers.get(s);
    }

    /**
     * Returns false on every path. Dispatch happens only when ShareServiceHolder holds a share
     * service, and the service it creates must be a NovelJsBridge2, because it is cast before
     * dispatchAction is called.
     */
    @Override
    public boolean handle(final Context context, final SchemeRequest schemeRequest, final PageTracker callback) {
        final ResultWrapper resultWrapper = new ResultWrapper(schemeRequest);
        AdService dispatchAction;
        if (ShareServiceHolder.shareService == null) {
            dispatchAction = null;
        } else {
            dispatchAction = ShareServiceHolder.shareService.createService();
        }
        final AdListenerAdapter adCallback = null;
        AdListenerAdapter adCallback2;
        if (callback != null) {
            adCallback2 = new AdListenerAdapter(this, callback);
        } else {
            adCallback2 = adCallback;
        }
        if (dispatchAction != null) {
            ((NovelJsBridge2) dispatchAction).dispatchAction(context, resultWrapper, adCallback2);
        }
        return false;
    }

    @Override
    public String getName() {
        return "novel";
    }
}
