// Stands in for the host app's read-aloud service: a read-aloud request ({"texts": [...]}) that the
// reader sends is spoken with the platform text-to-speech, its texts one after another.
package host.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import eventdispatch.ReaderEventDispatcher;

public final class HostSpeech implements ReaderEventDispatcher.Handler {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> pending = new ArrayList<>();
    private TextToSpeech tts;
    private boolean ready;

    private HostSpeech(Context context) {
        this.context = context;
    }

    public static void register(Context context) {
        ReaderEventDispatcher.getInstance().handlers.put("NOVEL_MSG_TYPE_START_VOICE_TO_TTS",
                new HostSpeech(context));
    }

    @Override
    public String handle(String event, String contentJson) {
        List<String> texts = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(contentJson).optJSONArray("texts");
            for (int i = 0; array != null && i < array.length(); i++) {
                texts.add(array.getString(i));
            }
        } catch (JSONException | NullPointerException e) {
            return null;
        }
        main.post(() -> speak(texts));
        return null;
    }

    private void speak(List<String> texts) {
        pending.clear();
        pending.addAll(texts);
        if (tts == null) {
            tts = new TextToSpeech(context, status -> main.post(() -> {
                ready = status == TextToSpeech.SUCCESS;
                flush();
            }));
        } else {
            flush();
        }
    }

    private void flush() {
        if (!ready) {
            return;
        }
        for (int i = 0; i < pending.size(); i++) {
            tts.speak(pending.get(i), i == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD,
                    null, "text" + i);
        }
        pending.clear();
    }
}
