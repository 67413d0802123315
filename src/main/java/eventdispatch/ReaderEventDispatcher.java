package eventdispatch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands reader events that the callback does not handle itself to the handler registered for them.
 */
public class ReaderEventDispatcher {
    private static ReaderEventDispatcher sInstance;
    public final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    /** Answers one kind of reader event. */
    public interface Handler {
        String handle(String event, String contentJson);
    }

    /**
     * Created on first use; synchronized so two first callers get the same instance.
     */
    public static synchronized ReaderEventDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new ReaderEventDispatcher();
        }
        return sInstance;
    }

    /** The registered handler's answer, or null when none is registered for the event. */
    public String dispatch(String event, String contentJson) {
        // A null event is answered with null here, since ConcurrentHashMap.get throws on a null
        // key.
        Handler handler = event == null ? null : handlers.get(event);
        return handler == null ? null : handler.handle(event, contentJson);
    }
}
