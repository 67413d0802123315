// Stands in for the host app's read-aloud service: a read-aloud request ({"texts": [...]}) that the
// reader sends is spoken with the platform text-to-speech, its texts one after another; once the
// speaking starts it tells the plug-in's voice controller that it plays.
package host.tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import eventdispatch.ReaderEventDispatcher;
import novel.voice.VoiceController;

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
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    if ("text0".equals(utteranceId)) {
                        main.post(() -> VoiceController.getInstance().resumePlaying());
                    }
                }

                @Override
                public void onDone(String utteranceId) {
                }

                @Override
                public void onError(String utteranceId) {
                }
            });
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
