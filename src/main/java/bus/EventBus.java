package bus;

import android.os.Handler;
import android.os.Looper;

import app.voice.VoiceMessageHandler;

/**
 * Carries read-aloud messages (READER_MSG_* keys with a text content) from the player to the
 * reader side, on the main thread.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(String key, String content) {
        // On the main thread the message is handled synchronously, before post returns. Elsewhere
        // it is queued to run later on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            VoiceMessageHandler.getInstance().handleMessage(key, content);
        } else {
            main.post(() -> VoiceMessageHandler.getInstance().handleMessage(key, content));
        }
    }
}
