// Stands in for the e-book engine's read-aloud manager (outside code): reads the shown page aloud
// with the platform text-to-speech, turns to the next page when it is read (waiting while the next
// chapter loads), and keeps the play state (start, pause, resume, stop) and when the playing began;
// the reader shows the read-aloud's float menu once it starts. While the reader's config has the voice
// reward on, a start asks the reader's callback first (CHECK_CAN_PLAY_LEGAL_TTS) and stays off on FALSE.
package org.geometerplus.fbreader.fbreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.regex.Pattern;

import app.novel.reader.ReaderHelper;
import io.SpeechSettings;
import io.VoiceOption;
import store.LastPageStore;

public class VoicePlayManager {
    /** Play states. */
    public enum PlayState {
        PLAYING, BLOCK, PAUSE, STOP
    }

    /** Told of the read-aloud's progress. */
    public interface Callback {
    }

    /** A sentence made only of punctuation, symbols and blanks. */
    public static final Pattern PUNCTUATION_ONLY = Pattern.compile("^[\\p{P}\\p{S}\\s]+$");

    /** A sentence that ends in an ellipsis or a dash, which are read as a pause. */
    public static final Pattern PAUSE_ENDING = Pattern.compile("(\u2026|\u2014|\\.\\.\\.)$");

    /** Where the read-aloud was started from. */
    public enum PlaySource {
        NORMAL_READER
    }

    /** The voices offered to choose from (io.VoiceOption); null while the engine offers none. */
    public static volatile List voiceOptions;

    /** When the current playing began, in milliseconds; 0 while nothing plays. */
    public static volatile long playStartTime;

    /** The delay before a notice is spoken, in milliseconds. */
    public static volatile long noticeDelay;

    public final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayState state = PlayState.STOP;
    private PlaySource source = PlaySource.NORMAL_READER;
    private long bookGid;
    private TextToSpeech tts;
    private boolean ttsReady;
    private int waits;

    public VoicePlayManager(Context context) {
        this.context = context;
    }

    /** The chosen voice of voiceOptions; null while none is offered. */
    public static VoiceOption getChosenVoice() {
        List voices = voiceOptions;
        if (voices == null || voices.isEmpty()) {
            return null;
        }
        int index = SpeechSettings.getVoiceIndex();
        return (VoiceOption) voices.get(index >= 0 && index < voices.size() ? index : 0);
    }

    public synchronized PlayState getPlayState() {
        return state;
    }

    public synchronized void setPlayState(PlayState newState) {
        if (newState == PlayState.PLAYING && state != PlayState.PLAYING) {
            playStartTime = System.currentTimeMillis();
        }
        state = newState;
        if (newState != PlayState.PLAYING && tts != null) {
            tts.stop();
        }
    }

    /** Sets where the next read-aloud starts from. */
    public synchronized void setPlaySource(PlaySource from) {
        source = from;
    }

    /** Starts reading the book aloud from the shown page. */
    public synchronized void startPlay(long gid, int chapterIndex, int from, int offset) {
        if (!mayPlay()) {
            return;
        }
        bookGid = gid;
        setPlayState(PlayState.PLAYING);
        speakPage();
    }

    public synchronized void pausePlay() {
        if (state == PlayState.PLAYING) {
            setPlayState(PlayState.PAUSE);
        }
    }

    public synchronized void resumePlay() {
        if (state == PlayState.PAUSE) {
            setPlayState(PlayState.PLAYING);
            speakPage();
        }
    }

    /** Stops the read-aloud. */
    public synchronized void stopPlay() {
        setPlayState(PlayState.STOP);
        playStartTime = 0;
    }

    /** Stops the read-aloud (from the scroll reader). */
    public void stopPlayFromLiteReader() {
        stopPlay();
    }

    /** Releases the speech engine and clears the playing book after a stop. */
    public synchronized void release() {
        bookGid = 0;
        playStartTime = 0;
        if (tts != null) {
            tts.shutdown();
            tts = null;
            ttsReady = false;
        }
    }

    /** The context the read-aloud runs in. */
    public Context o0() {
        return context;
    }

    /** Starts reading the shown page aloud, or goes on after a pause. */
    public synchronized void playOrResume() {
        if (state == PlayState.PAUSE) {
            resumePlay();
        } else if (state != PlayState.PLAYING && mayPlay()) {
            setPlayState(PlayState.PLAYING);
            speakPage();
        }
    }

    /** Starts reading the shown page aloud; restart reads it again from its start while playing. */
    public synchronized void startPlayWithMenu(boolean restart) {
        if (state == PlayState.PLAYING && !restart || !mayPlay()) {
            return;
        }
        setPlayState(PlayState.PLAYING);
        speakPage();
        ZLAndroidWidget widget = ZLAndroidWidget.shown();
        if (widget != null && widget.getContext() instanceof FBReader) {
            ((FBReader) widget.getContext()).showVoiceMenu();
        }
    }

    /** Goes on reading once the menu that paused it has gone. */
    public void resumeAfterMenu() {
        resumePlay();
    }

    /** Reads the shown page again from its start, after the page changed while playing. */
    public synchronized void refresh() {
        if (state == PlayState.PLAYING) {
            speakPage();
        }
    }

    /** Marks a blocked or paused read-aloud as playing again. */
    public static void markPlayingAgain(VoicePlayManager manager) {
        synchronized (manager) {
            if (manager.state == PlayState.BLOCK || manager.state == PlayState.PAUSE) {
                manager.setPlayState(PlayState.PLAYING);
            }
        }
    }

    /** Reads the shown page aloud while the read-aloud plays. */
    public static void refreshPlaying(VoicePlayManager manager) {
        manager.refresh();
    }

    /**
     * Whether a start may play: with the voice reward on, the reader's callback is asked, given
     * whether it plays now and the text it would speak; FALSE (it showed the reward offer) keeps it off.
     */
    private boolean mayPlay() {
        LastPageStore callback = ReaderHelper.getReaderMessenger();
        if (callback == null || !callback.buildReaderConfig().ttsRewardEnabled) {
            return true;
        }
        ZLAndroidWidget widget = ZLAndroidWidget.shown();
        JSONObject params = new JSONObject();
        try {
            params.put("isTtsPlaying", state == PlayState.PLAYING).put("ttsParams", widget != null ? widget.getPageText() : "");
        } catch (JSONException e) {
            return true;
        }
        return !Boolean.FALSE.equals(callback.getReaderData("CHECK_CAN_PLAY_LEGAL_TTS", params));
    }

    private void speakPage() {
        if (tts == null) {
            tts = new TextToSpeech(context, status -> mainHandler.post(() -> onTtsInit(status)));
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    mainHandler.post(VoicePlayManager.this::onPageRead);
                }

                @Override
                public void onError(String utteranceId) {
                    mainHandler.post(VoicePlayManager.this::stopPlay);
                }
            });
            return;
        }
        if (!ttsReady) {
            return;
        }
        ZLAndroidWidget widget = ZLAndroidWidget.shown();
        String text = widget != null ? widget.getPageText() : "";
        if (text.isEmpty()) {
            stopPlay();
            return;
        }
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "page");
    }

    private synchronized void onTtsInit(int status) {
        ttsReady = status == TextToSpeech.SUCCESS;
        if (!ttsReady) {
            stopPlay();
        } else if (state == PlayState.PLAYING) {
            speakPage();
        }
    }

    private synchronized void onPageRead() {
        if (state != PlayState.PLAYING) {
            return;
        }
        ZLAndroidWidget widget = ZLAndroidWidget.shown();
        if (widget != null && widget.turnToNextPage()) {
            waits = 0;
            speakTurnedPage();
        } else {
            stopPlay();
        }
    }

    /** Reads the page turned to; while its chapter is still loading, waits for it (BLOCK). */
    private synchronized void speakTurnedPage() {
        if (state != PlayState.PLAYING && state != PlayState.BLOCK) {
            return;
        }
        ZLAndroidWidget widget = ZLAndroidWidget.shown();
        if (widget != null && widget.getPageText().isEmpty() && waits++ < 50) {
            state = PlayState.BLOCK;
            mainHandler.postDelayed(this::speakTurnedPage, 200);
            return;
        }
        state = PlayState.PLAYING;
        speakPage();
    }
}
