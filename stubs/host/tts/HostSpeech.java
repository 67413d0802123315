// Stands in for the host app's read-aloud service: a read-aloud request ({"chapterId", "startIndex",
// "texts": [...]}) that the reader sends is spoken with the platform text-to-speech, its texts one
// after another, at the speed and with the voice the reader answers; a settings change speaks its
// request again with those settings, and the exit message stops the speech. Once the speaking
// starts it tells the plug-in's voice controller that it plays. It reports the chapter it speaks
// and, as each text starts, the progress (its characters before that text, five a second) and the
// page being read; the progress messages it gets back go to the player's seek bar, the voice's
// name to the player's tone label. It tells the reader's callback when it reads (the read-aloud
// notification) and takes the notification's pause, play and close (pause, then the notification goes) buttons.
package host.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.novel.reader.ReaderHelper;
import app.reading.progress.ReadProgress;
import app.tts.TtsPlayer;
import app.tts2.ReaderLauncher;
import bus.ConfigStore;
import bus.EventBus;
import eventdispatch.ReaderEventDispatcher;
import novel.voice.ReaderState;
import novelsdk.core.reader.book.BookInfo;
import store.LastPageStore;
import novel.voice.VoiceController;

public final class HostSpeech implements ReaderEventDispatcher.Handler {
    /** The speech rates of the reader's speed levels 0..6. */
    private static final float[] RATES = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f};

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> pending = new ArrayList<>();
    /** The texts of the chapter being spoken, from its first page. */
    private final List<String> chapterTexts = new ArrayList<>();
    private int startIndex;
    private String chapterId;
    private TextToSpeech tts;
    private boolean ready;
    /** The notification's close was pressed: once paused, the notification goes. */
    private boolean closing;

    private HostSpeech(Context context) {
        this.context = context;
    }

    public static void register(Context context) {
        HostSpeech speech = new HostSpeech(context);
        Map<String, ReaderEventDispatcher.Handler> handlers = ReaderEventDispatcher.getInstance().handlers;
        handlers.put("NOVEL_MSG_TYPE_START_VOICE_TO_TTS", speech);
        handlers.put("NOVEL_MSG_VOICE_SETTINGS_CHANGE", speech);
        handlers.put("NOVEL_MSG_EXIT_VOICE", speech);
        handlers.put("NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED", speech);
        handlers.put("NOVEL_MSG_TYPE_PROGRESS_CHANGED", speech);
        handlers.put("NOVEL_MSG_UPDATE_TONE_TEXT", speech);
        IntentFilter buttons = new IntentFilter("com.baidu.searchbox.novel.voice_pause");
        buttons.addAction("com.baidu.searchbox.novel.voice_play");
        buttons.addAction("com.baidu.searchbox.novel.close_noti");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context received, Intent intent) {
                speech.onButton(intent.getAction());
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, buttons, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, buttons);
        }
    }

    /** A button of the read-aloud notification: pause, play or close. */
    private void onButton(String action) {
        if ("com.baidu.searchbox.novel.voice_play".equals(action)) {
            VoiceController.getInstance().resumeVoice();
            return;
        }
        closing = "com.baidu.searchbox.novel.close_noti".equals(action);
        VoiceController.getInstance().pauseAndSave();
    }

    @Override
    public String handle(String event, String contentJson) {
        switch (event) {
            case "NOVEL_MSG_EXIT_VOICE":
                main.post(this::stop);
                return null;
            case "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED":
                main.post(() -> TtsPlayer.getInstance().setDurationFromString(contentJson));
                return null;
            case "NOVEL_MSG_TYPE_PROGRESS_CHANGED":
                main.post(() -> TtsPlayer.getInstance().setProgress(Integer.parseInt(contentJson)));
                return null;
            case "NOVEL_MSG_UPDATE_TONE_TEXT":
                main.post(() -> {
                    if (ReaderState.getInstance().player != null && !TextUtils.isEmpty(contentJson)) {
                        ReaderState.getInstance().player.setMessage(contentJson);
                    }
                });
                return null;
            default:
                break;
        }
        List<String> texts = new ArrayList<>();
        int start;
        String chapterId;
        try {
            JSONObject request = new JSONObject(contentJson);
            JSONArray array = request.optJSONArray("texts");
            for (int i = 0; array != null && i < array.length(); i++) {
                texts.add(array.getString(i));
            }
            start = request.optInt("startIndex");
            chapterId = request.optString("chapterId", null);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
        main.post(() -> speak(texts, start, chapterId));
        return null;
    }

    private void speak(List<String> texts, int start, String chapterId) {
        this.chapterId = chapterId;
        if (start == 0) {
            chapterTexts.clear();
            chapterTexts.addAll(texts);
        }
        startIndex = start;
        if (chapterId != null) {
            EventBus.getInstance().post("READER_MSG_SYNC_CHAPTER_SRCID", chapterId);
        }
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
                    main.post(() -> started(Integer.parseInt(utteranceId.substring(4))));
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

    /** Text n of the request started: the page it is, and the progress up to it. */
    private void started(int n) {
        if (n == 0) {
            VoiceController.getInstance().resumePlaying();
            reading(true);
        }
        ReaderLauncher.getInstance().pageIndex = startIndex + n;
        int characters = 0;
        for (int i = 0; i < startIndex + n && i < chapterTexts.size(); i++) {
            characters += chapterTexts.get(i).length();
        }
        EventBus.getInstance().post("READER_MSG_SYNC_SPEECH_PROGRESS", String.valueOf(characters / 5));
    }

    private void flush() {
        if (!ready) {
            return;
        }
        applySettings();
        for (int i = 0; i < pending.size(); i++) {
            tts.speak(pending.get(i), i == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD,
                    null, "text" + i);
        }
        pending.clear();
    }

    /** The speed level and the voice the reader answers. */
    private void applySettings() {
        Object level = ConfigStore.getInstance().query("READER_GET_SPEED_SELECTED_INFO", null);
        if (level instanceof Integer && (Integer) level >= 0 && (Integer) level < RATES.length) {
            tts.setSpeechRate(RATES[(Integer) level]);
        }
        Object tone = ConfigStore.getInstance().query("READER_GET_TONE_SELECTED_INFO", null);
        List<Voice> voices = tts.getVoices() == null ? new ArrayList<>() : new ArrayList<>(tts.getVoices());
        if (tone instanceof JSONObject && !voices.isEmpty()) {
            voices.sort(Comparator.comparing(Voice::getName));
            int choice = Math.abs(((JSONObject) tone).optInt("choose")) % voices.size();
            tts.setVoice(voices.get(choice));
        }
    }

    private void stop() {
        pending.clear();
        if (tts != null) {
            tts.stop();
            reading(false);
        }
    }

    /** Tells the reader's callback that the book is read aloud (its notification) or paused. */
    private void reading(boolean playing) {
        LastPageStore callback = ReaderHelper.getReaderMessenger();
        ReadProgress book = ReaderState.getInstance().currentBook;
        if (callback == null || book == null) {
            return;
        }
        if (!playing) {
            callback.pauseReading();
            if (closing) {
                closing = false;
                callback.stopVoicePlayback();
            }
            return;
        }
        BookInfo info = new BookInfo();
        info.id = book.positionId;
        info.name = book.displayName;
        info.chapterId = chapterId;
        info.chapterTitle = ReaderState.getInstance().getChapterName();
        try {
            callback.startReading(Long.parseLong(book.positionId), info, null, chapterId);
        } catch (NumberFormatException e) {
            // a local book has no gid: no notification
        }
    }
}
