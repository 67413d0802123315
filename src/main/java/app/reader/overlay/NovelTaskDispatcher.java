package app.reader.overlay;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.rewardvideo.NovelStatUtils;

/**
 * Collects the time reports of web pages, each with the page it came from, and sends them as stats
 * events when flushed.
 */
public final class NovelTaskDispatcher {
    private static final NovelTaskDispatcher INSTANCE = new NovelTaskDispatcher();

    public String currentUrl;
    private final List<JSONObject> pending = new ArrayList<>();

    public static NovelTaskDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void setCurrentUrl(String url) {
        currentUrl = url;
    }

    public synchronized void report(String params) {
        JSONObject event = new JSONObject();
        try {
            // The page is fixed when the report is made, so a later setCurrentUrl does not relabel
            // queued events. A null page leaves the key out.
            event.put("page", currentUrl);
            event.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pending.add(event);
    }

    /**
     * Sending and clearing both happen under the lock, so no report can arrive between them and be
     * lost. Events go out in the order they were reported.
     */
    public synchronized void flush() {
        for (JSONObject event : pending) {
            NovelStatUtils.getDefaultStatManager().onEvent2("95", event);
        }
        pending.clear();
    }
}
