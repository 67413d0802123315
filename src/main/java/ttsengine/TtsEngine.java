/*
 * Wraps one lazily built TextToSpeech and tracks which book (gid) and chapter (cid) it plays, and
 * whether it is idle, playing or paused. play() records the target first. It then speaks at once
 * if the engine is ready, or parks the text until the engine's init callback fires. pause() and
 * stop() act only for the gid that is playing, so calls for another book are ignored. release()
 * shuts the engine down, and a later play() builds a new one.
 */
package ttsengine;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import telrevo.TelreVoHelper;

/**
 * Reads chapter text aloud with the platform's text-to-speech, one book at a time.
 */
public class TtsEngine {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    private static TtsEngine sInstance;
    private TextToSpeech tts;
    private boolean ttsReady;
    private String pendingContent;
    private String pendingCid;
    private ProgressListener progressListener;
    public final List<String> installedModels = new ArrayList<>();
    /**
     * -1 means that no book is playing.
     */
    public long playingGid = -1L;
    public String playingCid;
    /**
     * Holds one of STATE_IDLE, STATE_PLAYING or STATE_PAUSED.
     */
    public int state = STATE_IDLE;

    /** Told how the install of voice models goes. */
    public interface InstallListener {
        void onInstallStart();

        void onInstallFinish(boolean success);
    }

    /** Told how far the reading of the book got. */
    public interface ProgressListener {
        void onProgress(long progress);
    }

    public static synchronized TtsEngine getInstance() {
        if (sInstance == null) {
            sInstance = new TtsEngine();
        }
        return sInstance;
    }

    /** The platform engine brings its own voices: the models are only recorded as installed. */
    public void installModels(List models, InstallListener listener) {
        if (listener != null) {
            listener.onInstallStart();
        }
        // Each model is stored by its String.valueOf form and added once, so repeats within the
        // list or across calls are skipped. The listener calls bracket this loop and always report
        // success.
        for (Object m : models) {
            if (!installedModels.contains(String.valueOf(m))) {
                installedModels.add(String.valueOf(m));
            }
        }
        if (listener != null) {
            listener.onInstallFinish(true);
        }
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void play(long gid, String title, String content, String cid) {
        // The book and state are recorded before the empty check, so empty or null content still
        // leaves state PLAYING with this gid and cid. Nothing is spoken and no progress is
        // reported.
        playingGid = gid;
        playingCid = cid;
        state = STATE_PLAYING;
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (tts == null) {
            // Reset because the engine is new and its init callback has not run yet.
            ttsReady = false;
            Context context = TelreVoHelper.getAppContext();
            tts = new TextToSpeech(context, status -> {
                ttsReady = status == TextToSpeech.SUCCESS;
                // Speaks the parked text only if init succeeded and nothing paused, stopped or
                // released playback in the meantime; release nulls tts. The parked text is dropped
                // either way.
                if (ttsReady && tts != null && pendingContent != null && state == STATE_PLAYING) {
                    tts.speak(pendingContent, TextToSpeech.QUEUE_FLUSH, null, pendingCid);
                }
                pendingContent = null;
                pendingCid = null;
            });
        }
        // Before init completes, the text is parked; a second play() in that window overwrites it,
        // so only the latest chapter is spoken. QUEUE_FLUSH drops anything already queued.
        if (ttsReady) {
            tts.speak(content, TextToSpeech.QUEUE_FLUSH, null, cid);
        } else {
            pendingContent = content;
            pendingCid = cid;
        }
        if (progressListener != null) {
            progressListener.onProgress(0L);
        }
    }

    public void pause(long gid) {
        // Only a playing state moves to PAUSED; pausing while idle, or for another gid, does
        // nothing.
        if (gid == playingGid && state == STATE_PLAYING) {
            if (tts != null) {
                tts.stop();
            }
            state = STATE_PAUSED;
        }
    }

    public void stop(long gid) {
        if (gid == playingGid) {
            if (tts != null) {
                tts.stop();
            }
            state = STATE_IDLE;
            // Resetting to -1 means later pause or stop calls are ignored for any gid other than
            // -1.
            playingGid = -1L;
        }
    }

    /**
     * Shuts the engine down and drops the progress listener. playingGid and playingCid are kept,
     * and the next play() builds a fresh engine.
     */
    public void release() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        state = STATE_IDLE;
        progressListener = null;
    }

    public int getState() {
        return state;
    }
}
