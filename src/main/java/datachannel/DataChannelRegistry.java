package datachannel;

import java.util.ArrayList;
import java.util.List;

import app.novel.receiver.NovelJsReceiver;

/**
 * The web-page receivers registered on the data channel. Callers that walk the list hold this
 * object's monitor.
 */
public final class DataChannelRegistry {
    public static final DataChannelRegistry instance = new DataChannelRegistry();

    private final List<NovelJsReceiver> receivers = new ArrayList<>();

    private DataChannelRegistry() {
    }

    public synchronized void register(NovelJsReceiver receiver) {
        receivers.add(receiver);
    }

    public synchronized void unregister(NovelJsReceiver receiver) {
        // Removes one occurrence only. register adds duplicates, so a receiver registered twice
        // stays registered once.
        receivers.remove(receiver);
    }

    public synchronized List<NovelJsReceiver> getReceivers() {
        // This is the live list, not a copy. Hold this object's monitor while walking it, so
        // register and unregister wait.
        return receivers;
    }
}
