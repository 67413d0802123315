/*
 * Process-wide state for text-to-speech time limits. It keeps daily free listening time and reward
 * time in the NOVEL_SP_READER preferences and derives a play status from them and the speech
 * settings. It also runs a countdown whose ticks reach TtsStateListener, which fans progress and
 * status out to registered listeners. A date-change receiver is registered at construction when a
 * controller activity exists, and speaker details are sent to the reader messenger as JSON.
 */
package app.reader.render;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import app.novel.reader.ReaderHelper;
import app.reader2.ActivityHolder;
import app.reading.progress.ReaderManager;
import app.tts2.TtsEngineHolder;
import store.LastPageStore;
import store.TtsConfig;
import io.CountdownTimer;
import io.SpeechSettings;
import io.TtsListener;
import org.json.JSONException;
import org.json.JSONObject;
import app.task.TaskDispatcher;
import reader.controller.ReaderController;
import reader.controller.TtsReceiver;

public class TtsManager {
    /**
     * Lazily created singleton; it is volatile so that the double-checked locking in getInstance
     * publishes a fully built object.
     */
    public static volatile TtsManager instance;
    public BroadcastReceiver receiver;
    public TtsListener listener;
    public Context context;
    public LastPageStore lastPageStore;
    public List listeners;
    /**
     * Replaced on each startCountdown; cancelCountdown detaches its listener before cancelling it.
     */
    public CountdownTimer countdownTimer;
    /**
     * Holds the last totalTime reported through TtsStateListener.onProgress.
     */
    public int progress = 0;
    public boolean aiRole = false;
    public boolean ready = false;
    /**
     * Set by cancelCountdown and cleared once a new countdown starts; while it is set, progress
     * ticks are dropped.
     */
    public boolean cancelled = false;

    public TtsManager() {
        listener = new TtsStateListener(this);
        receiver = new TtsReceiver(this);
        // When ActivityHolder holds no controller, no receiver is registered and context stays
        // null, yet every preference method below dereferences context.
        ReaderController app = (ReaderController) ActivityHolder.instance;
        if (app != null) {
            context = app.appContext;
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_DATE_CHANGED));
        }
        lastPageStore = ReaderManager.getInstance(context).launcher;
        listeners = new ArrayList();
    }

    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passing true reads today's free time, which defaults to the configured daily total, itself
     * defaulting to 300. Passing false reads the reward time, which defaults to -1.
     */
    public int getFreeTimeLeft(boolean shouldCheckDate) {
        if (shouldCheckDate) {
            int maxSeconds = (int) context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_free_total_left_time", 300);
            return context.getSharedPreferences("NOVEL_SP_READER", 0).getInt("key_tts_multi_roles_free_total_left_time", maxSeconds);
        }
        return context.getSharedPreferences("NOVEL_SP_READER", 0).getInt("key_tts_multi_roles_reward_total_left_time", -1);
    }

    /**
     * Only a timer that exists and has not finished is cancelled. Setting cancelled and clearing
     * the listener first keep late ticks from reaching TtsStateListener.
     */
    public void cancelCountdown() {
        CountdownTimer timer = countdownTimer;
        if (timer != null && !timer.finished) {
            cancelled = true;
            countdownTimer.listener = null;
            countdownTimer.cancel();
        }
    }

    /**
     * The old timer is cancelled right away, while the new one is created later, when
     * TaskDispatcher runs CountdownStartTask.
     */
    public void startCountdown(long seconds, int interval) {
        cancelCountdown();
        TaskDispatcher.post(new CountdownStartTask(this, seconds, interval));
    }

    /**
     * A listener equal to one already registered is ignored.
     */
    public void addListener(TtsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes every listener whose runtime class name equals that of cls, so all instances of that
     * class go at once; null does nothing.
     */
    public void removeListener(Class cls) {
        if (cls == null) {
            return;
        }
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            TtsListener listener = (TtsListener) iterator.next();
            if (cls.getName().equals(listener.getClass().getName())) {
                iterator.remove();
            }
        }
    }

    /**
     * apply() writes to disk asynchronously, but reads in this process see the new value at once.
     */
    public void putInt(String key, int value) {
        context.getSharedPreferences("NOVEL_SP_READER", 0).edit()
                .putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        context.getSharedPreferences("NOVEL_SP_READER", 0).edit()
                .putBoolean(key, value).apply();
    }

    /**
     * Passing true stores into the daily free-time key and false into the reward-time key; these
     * are the same keys that getFreeTimeLeft reads.
     */
    public void saveLeftTime(boolean shouldCheckDate, int progress) {
        putInt(shouldCheckDate
                        ? "key_tts_multi_roles_free_total_left_time"
                        : "key_tts_multi_roles_reward_total_left_time",
                progress);
    }

    /**
     * Returns 0 when offline (if checked), disabled or silent; 101 for a free role; otherwise 102,
     * or 1, 2 or 103 once free time is used up.
     */
    public int getPlayStatus(boolean checkBlocked) {
        TtsConfig config;
        int status = 0;
        // With checkBlocked, offline speech returns 0 at once; without checkBlocked the offline
        // state is not checked at all.
        if (!checkBlocked || !SpeechSettings.isOffline()) {
            config = getSettingsInfo();
            boolean isSpeaking = TtsEngineHolder.getInstance().isSpeaking();
            // The speaking state is written onto whichever config getSettingsInfo returned.
            config.speaking = isSpeaking;
            if (!config.enabled || !isSpeaking) {
                return 0;
            }
            // Holds the last hand-picked type: 1 after saveLastSelectType(true), 0 after
            // saveLastSelectType(false), and -1 when unset or reset.
            int preferBackground = context.getSharedPreferences("NOVEL_SP_READER", 0).getInt("key_tts_last_hand_select_type", -1);
            if (config.freeRole) {
                // With checkBlocked, a free role gives 101 only for type 1, or for a type other
                // than 0 or 1 when SpeechSettings.getSelectType() is -1; the negated ternary is
                // just that comparison. Type 0 gives 0.
                if (checkBlocked) {
                    if (preferBackground == 1) {
                        status = 101;
                    } else {
                        if (preferBackground != 0) {
                            if (!(-1 == SpeechSettings.getSelectType() ? false : true)) {
                                status = 101;
                            }
                        }
                    }
                } else {
                    status = 101;
                }
                return status;
            }
            long currentTimeMillis = System.currentTimeMillis();
            long freeLastDate = context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_roles_free_last_date", 0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(freeLastDate);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(currentTimeMillis);
            status = 102;
            // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR, so this compares calendar days.
            // The stored date defaults to 0, so the very first call also counts as a new day and
            // keeps status 102.
            if (calendar.get(1) != calendar2.get(1) || calendar.get(6) != calendar2.get(6)) {
                // a new day: reset the daily free time and the reward time
                context.getSharedPreferences("NOVEL_SP_READER", 0).edit().putLong("key_tts_multi_roles_free_last_date", currentTimeMillis).apply();
                putInt("key_tts_multi_roles_free_total_left_time", (int) context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_free_total_left_time", 300));
                putInt("key_tts_multi_roles_reward_total_left_time", -1);
            } else if (getFreeTimeLeft(true) <= 0) {
                int freeTimeLeft = getFreeTimeLeft(false);
                if (freeTimeLeft == -1) {
                    status = 1;
                } else if (freeTimeLeft == 0) {
                    status = 2;
                } else {
                    status = 103;
                }
            }
            // Applies the same gating as the free-role branch: type 1 keeps the status, type 0
            // gives 0, and any other type keeps it only when getSelectType() is -1.
            if (checkBlocked) {
                if (preferBackground == 1) {
                    return status;
                } else if (preferBackground != 0) {
                    if (!(-1 == SpeechSettings.getSelectType() ? false : true)) {
                        return status;
                    }
                }
                return 0;
            }
            return status;
        }
        return 0;
    }

    /**
     * Falls back to a new TtsConfig when there is no store or the store has no config, so callers
     * never receive null.
     */
    public TtsConfig getSettingsInfo() {
        TtsConfig config = null;
        if (lastPageStore != null) {
            config = lastPageStore.getTtsConfig();
        }
        return config == null ? new TtsConfig() : config;
    }

    /**
     * Records the user's explicit choice as 1 for AI voice and 0 otherwise; getPlayStatus reads it
     * back.
     */
    public void saveLastSelectType(boolean isAiVoice) {
        putInt("key_tts_last_hand_select_type", isAiVoice ? 1 : 0);
    }

    public void setAiRole(boolean aiRole) {
        this.aiRole = aiRole;
        // Selecting the AI role also calls SpeechSettings.setOffline(false); clearing it
        // changes nothing else.
        if (aiRole) {
            SpeechSettings.setOffline(false);
        }
    }

    public boolean isAiCheckboxChecked() {
        return context.getSharedPreferences("NOVEL_SP_READER", 0).getBoolean("key_tts_ai_checkbox_checked", false);
    }

    public void resetLastSelectType() {
        putInt("key_tts_last_hand_select_type", -1);
    }

    /**
     * Does nothing without a reader messenger. The speaker is AIrole when aiRole is set, otherwise
     * a label from mustPay and the offline flag. A JSONException keeps the fields already put, and
     * the object is still sent.
     */
    public void sendSpeakerInfo(boolean mustPay) {
        LastPageStore messenger = ReaderHelper.getReaderMessenger();
        if (messenger == null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ttsSpeaker", aiRole ? "AIrole" : util.ReaderHelper.getSelectManLabel(mustPay, SpeechSettings.isOffline()));
            jSONObject.put("ttsSpeed", SpeechSettings.getSpeed());
            jSONObject.put("isLegal", mustPay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        messenger.setTtsStatData(jSONObject);
    }
}
