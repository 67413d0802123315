/*
 * Connects a seek bar, the shared reader UI handle kept in ReaderState, and the voice controllers
 * for spoken playback. A lazily built singleton keeps progress and duration in seconds and mirrors
 * them to the handle as index, max and time strings, with seconds times 1000 giving the millis
 * that formatTime takes. Work from JSON or from user seeks is posted to an executor as the task
 * classes in this package. The static pendingPosition and resumeOnStart are set by play callbacks
 * and read when an activity resumes. Construction subscribes to reader events and registers a
 * network processor, which release unregisters.
 */
package app.tts;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import telrevo.TelreVoHelper;

import callbacks.WebActionHandler;

import com.baidu.searchbox.novel.reader.tts.processor.NetworkProcessor;

import bus.EventBus;
import common.StringChecks;

import app.reading.progress.ReadProgress;
import app.reading.player.PlayState;

import org.json.JSONObject;

import comment.CommentCache;

import app.rewardvideo.NovelStatUtils;

import statistics.StatsManager;

import text.StringUtils;

import novel.util.DensityUtils;
import novel.util.NovelUtil;

import novel.voice.AudioFocusListener;
import novel.voice.ReaderState;
import novel.voice.VoiceController;

public class TtsPlayer implements SeekBar.OnSeekBarChangeListener {
    /**
     * getInstance creates it on first use, with double-checked locking on the class.
     */
    public static TtsPlayer sInstance;

    /**
     * Seconds; setProgress keeps progress at or below duration but does not raise values below
     * zero.
     */
    public int progress = 0;
    public int duration = 0;
    /**
     * onStartTrackingTouch clears it, and no method in this class sets it back.
     */
    public boolean tracking = true;
    /**
     * Epoch millis of the last accepted skip; it starts at 0, so the first skip passes.
     */
    public long lastSkipTime;
    public String currentId = null;
    /**
     * startPlayback sets it and onActivityResumed reads it.
     */
    public boolean pendingSkip = false;

    /**
     * Stays -1 until onPlayStart stores its extra argument.
     */
    public static int pendingPosition = -1;

    public static boolean resumeOnStart;

    /**
     * JSON keys and the category value used by reportStats.
     */
    public String idKey = "id";
    public String categoryKey = "category";
    public String bizKey = "novel";

    public NetworkProcessor networkProcessor;

    public boolean paused = false;

    public TtsPlayer() {
        app.bus.BusHolder.getInstance().sendWithCallback(this, readerevent.ReaderEvent.class, new app.callback2.CallbackWrapper(new PlayerRef(this)));
        // Fields start null in a new instance, so the processor is created here on each
        // construction.
        if(networkProcessor == null) {
            networkProcessor = new NetworkProcessor(TelreVoHelper.getAppContext());
        }
        networkProcessor.register();
    }

    public static TtsPlayer getInstance() {
        if (sInstance == null) {
            synchronized (TtsPlayer.class) {
                if (sInstance == null) {
                    sInstance = new TtsPlayer();
                }
            }
        }
        return sInstance;
    }

    public void playFromJson(final String json) {
        NovelStatUtils.postToExecutor(new PlayFromJsonTask(this, json));
    }

    /**
     * Returns index unchanged; PlayFromJsonTask does not use the result.
     */
    public static int resolveIndex(app.tts.TtsPlayer player, int index) {
        return index;
    }

    /**
     * Prepares a fresh start by marking a skip pending, clearing the id and zeroing progress,
     * before asking for audio focus.
     */
    public static void startPlayback(app.tts.TtsPlayer player) {
        player.pendingSkip = true;
        player.currentId = null;
        player.setProgress(0);
        // Request audio focus once; the result is kept in the shared focus state.
        novel.voice.AudioFocusState state = novel.voice.AudioFocusHolder.focusState;
        // Focus is requested only while not already held; focused becomes true only when
        // requestAudioFocus returns 1, so a refusal lets a later call try again.
        if (!state.focused) {
            if (state.audioManager == null) state.audioManager = ((AudioManager) TelreVoHelper.getAppContext().getSystemService(Context.AUDIO_SERVICE));
            // The manager and listener are each created once and then reused from the shared
            // state.
            if (state.listener == null) state.listener = new AudioFocusListener(state, null);
            state.focused = state.audioManager.requestAudioFocus(state.listener, 3, 1) == 1;
        }
    }


    /**
     * Non-numeric or null text, and the literal -1, leave duration unchanged; for example, "90"
     * sets duration to 90 and the hint to formatTime(90000).
     */
    public void setDurationFromString(String durationStr) {
        int durationInt = -1;
        try {
            durationInt = Integer.parseInt(durationStr);
        } catch (Exception e) {

        }
        if (durationInt == -1) {
            return;
        }
        WebActionHandler webHandler = ReaderState.getInstance().player;
        this.duration = durationInt;
        if (webHandler != null) {
            webHandler.setMaxProgress(this.duration);
            webHandler.setHint(CommentCache.formatTime(this.duration * 1000));
        }
    }


    /**
     * Works like setDurationFromString but takes an int; only -1 is rejected, so other negatives
     * are stored.
     */
    public void setDurationSeconds(int durationSec) {
        if (durationSec == -1) {
            return;
        }
        WebActionHandler webHandler = ReaderState.getInstance().player;
        this.duration = durationSec;
        if (webHandler != null) {
            webHandler.setMaxProgress(this.duration);
            webHandler.setHint(CommentCache.formatTime(this.duration * 1000));
        }
    }


    /**
     * Shows progress clamped to duration without changing the field; for example, progress 120
     * with duration 100 displays 100. force also sends max and hint again.
     */
    public void refreshProgressView(boolean force) {
        WebActionHandler webHandler = ReaderState.getInstance().player;
        int progress = this.progress;
        int i = this.duration;
        if (progress > i) {
            progress = i;
        }
        if (webHandler != null) {
            webHandler.setIndex(progress);
            webHandler.setStatus(CommentCache.formatTime(progress * 1000));
            if (force) {
                webHandler.setMaxProgress(this.duration);
                webHandler.setHint(CommentCache.formatTime(this.duration * 1000));
            }
        }
    }


    /**
     * Clamps first and acts only on a change, so repeating a value sends nothing to the handler.
     * For example, with duration 60 and a current id, setProgress(75) stores 60 and switches the
     * handler's item to PAUSE.
     */
    public void setProgress(int progress) {
        WebActionHandler webHandler = ReaderState.getInstance().player;
        if (progress > this.duration) {
            progress = this.duration;
        }
        if (this.progress != progress) {
            this.progress = progress;
            if (webHandler != null) {
                webHandler.setIndex(this.progress);
                webHandler.setStatus(CommentCache.formatTime(this.progress * 1000));
            }
            if ((!StringChecks.isEmpty(this.currentId)) && (this.progress >= this.duration) && webHandler != null) {
                webHandler.setSelectedItem(PlayState.PAUSE);
            }
        }
    }


    public static String getCurrentId(TtsPlayer self) {
        return self.currentId;
    }


    public void checkAndPlay(String json) {
        NovelStatUtils.postToExecutor(new PlayCheckTask(this, json));
    }

    public void play() {
        ReaderState.getInstance().playState = PlayState.PLAYING;
        StatsManager.getInstance().pause();
        app.tts2.VoiceController.getInstance().pausePlayback();
    }


    /**
     * pause and stop differ only in the state written and in whether StatsManager is started or
     * resumed; both call pauseSpeech.
     */
    public void pause() {
        ReaderState.getInstance().playState = PlayState.PAUSE;
        StatsManager.getInstance().start();
        app.tts2.VoiceController.getInstance().pauseSpeech();
    }


    public void stop() {
        ReaderState.getInstance().playState = PlayState.STOP;
        StatsManager.getInstance().resume();
        app.tts2.VoiceController.getInstance().pauseSpeech();
    }


    /**
     * Unregisters the processor registered by the constructor; registration happens only at
     * construction.
     */
    public void release() {
        networkProcessor.unregister();
    }


    // Skip requests within one second of the previous one are ignored.
    public void playNext() {
        if (System.currentTimeMillis() - lastSkipTime > 1000L) {
            lastSkipTime = System.currentTimeMillis();
            EventBus.getInstance().post("READER_MSG_PLAY_NEXT", null);
        }
    }


    /**
     * Shares lastSkipTime with playNext, so a previous-request soon after a next-request is also
     * dropped; for example, with requests at 0 ms and 800 ms, only the first posts.
     */
    public void playPrevious() {
        if (System.currentTimeMillis() - lastSkipTime > 1000L) {
            lastSkipTime = System.currentTimeMillis();
            EventBus.getInstance().post("READER_MSG_PLAY_PREVIOUS", null);
        }
    }

    /**
     * Static, so the flag holds for every instance and for onActivityResumed.
     */
    public void setAutoResume(boolean resume) {
        resumeOnStart = resume;
    }


    /**
     * Divides by five with truncation, the same rate SeekTask uses going the other way; for
     * example, 12 gives 2.
     */
    public int toTimeStep(int step) {
        return step / 5;
    }


    /**
     * A null currentId leaves the id key out, because org.json's put removes a key when given
     * null.
     */
    public void reportStats() {
        JSONObject data = new JSONObject();
        try {
            data.put(idKey, currentId);
            data.put(categoryKey, bizKey);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        if (fromUser) {
            NovelStatUtils.postToExecutor(new SeekTask(this, progress));

            WebActionHandler webHandler = ReaderState.getInstance().player;
            if (webHandler != null) {
                String current = CommentCache.formatTime(progress * 1000);
                String total = CommentCache.formatTime(duration * 1000);
                webHandler.showResult(progress, duration, StringUtils.join(current, "/", total));


            }
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = false;
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Returns early for read info of type 4; otherwise it keeps extra as the pending position,
     * sets resumeOnStart and refreshes the comment cache. what, arg1, arg2 and activity are not
     * read.
     */
    public void onPlayStart(int what, int extra, int arg1, int arg2, Activity activity) {
        ReadProgress info = ReaderState.getInstance().getReadBookInfo();
        if (info != null && info.type == 4) {
            return;
        }
        pendingPosition = extra;
        resumeOnStart = true;
        CommentCache.refreshCache();

    }


    /**
     * Clears resumeOnStart before the early return, so a txt-format book still loses the flag but
     * skips the refresh.
     */
    public void onPlayFinished() {
        resumeOnStart = false;
        ReaderState state = ReaderState.getInstance();
        if (state.isBookFormatTxt()) {
            return;
        }
        if (NovelUtil.isFbReaderActive()) {
            CommentCache.refreshCache();
        }
    }


    public void onActivityCreated(Activity i) {
    }

    public void onActivityStarted(Activity activity) {
    }

    /**
     * Syncs the cache first, then continues only while the voice controller is resumed. Without
     * resumeOnStart, it continues only when the read info is type 4 and the cache is ready; with
     * it, those checks are skipped.
     */
    public void onActivityResumed(Activity activity) {
        CommentCache.syncState();
        VoiceController vc = VoiceController.getInstance();
        if (vc.isResumed) {
            if (!resumeOnStart) {
                ReadProgress info = ReaderState.getInstance().getReadBookInfo();
                if (!(info != null && info.type == 4) || !CommentCache.isCacheReady()) {
                    return;
                }
            }
            if (pendingSkip) {
                TelreVoHelper.getAppContext();
                DensityUtils.dpToPx(20.0f);
                ReaderState.getInstance().getReadBookInfo();
            }
        }
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onAttach(Context context) {
    }

    /**
     * Detaching only syncs the comment cache.
     */
    public void onDetach(Context context) {
        CommentCache.syncState();
    }

    public void onUpdate(boolean updated, boolean error) {
    }


}
