/*
 * Takes the verb from the next path segment and the channel and callback from the query, then adds
 * or removes one data-channel receiver bound to this page. Each result goes back as JSON with a
 * code: 202 for a missing parameter, 302 for an unknown verb and 0 on success.
 */
package routing;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import app.config4.ClickThrottle;
import app.novel.receiver.NovelJsReceiver;
import app.obnovik.presenter.BookInfo;
import datachannel.DataChannelRegistry;
import json.JsonBuilder;
import scheme.BaseSchemeDispatcher;
import scheme.PageTracker;
import scheme.SchemeRequest;

/**
 * The "datachannel" scheme dispatcher of a light browser page: register puts a receiver of the
 * broadcast "action" on the data channel that calls the page's "callback" with each broadcast's
 * data; unregister takes it off again.
 */
public class RouteDispatcher extends BaseSchemeDispatcher {
    public final BookInfo page;
    public final DispatchParams params;

    public RouteDispatcher(BookInfo page, DispatchParams params) {
        this.page = page;
        this.params = params;
    }

    @Override
    public boolean handle(Context context, SchemeRequest request, PageTracker tracker) {
        String action = request.nextSegment(false);
        String channel = request.getParam("action");
        String callback = request.getParam("callback");
        // Both parameters are checked before the verb, so a missing one gives 202 even when the
        // verb is unknown.
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(callback)) {
            request.result = JsonBuilder.wrap(null, 202);
            return false;
        }
        if ("register".equals(action)) {
            // The receiver keeps the page's current url and its host; with no url, both are null.
            String url = page.presenter.currentUrl;
            NovelJsReceiver receiver = new NovelJsReceiver(page, callback,
                    url == null ? null : Uri.parse(url).getHost(), url, channel);
            // Registers only when the throttle reports that this receiver is not yet registered.
            if (!ClickThrottle.isReceiverRegistered(receiver)) {
                ClickThrottle.registerDataReceiver(receiver);
            }
        } else if ("unregister".equals(action)) {
            // Loops over a copy of the registry's receivers, so removing one does not disturb the
            // loop. Each receiver of this page whose channel and callback both match is removed.
            for (NovelJsReceiver receiver : new ArrayList<>(DataChannelRegistry.instance.getReceivers())) {
                if (receiver.jsBridge == page && channel.equals(receiver.action) && callback.equals(receiver.jsFunction)) {
                    ClickThrottle.unregisterDataReceiver(receiver);
                }
            }
        } else {
            request.result = JsonBuilder.wrap(null, 302);
            return false;
        }
        request.result = JsonBuilder.wrap(null, 0);
        return true;
    }

    @Override
    public Class<?> findDispatcherClass(String segment) {
        return null;
    }

    @Override
    public String getName() {
        return "datachannel";
    }
}
