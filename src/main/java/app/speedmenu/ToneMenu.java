package app.speedmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.render.TtsManager;
import app.tts2.VoiceController;
import app.voice.VoiceMessages;
import io.SpeechSettings;

import io.TtsListener;

import reader.tone.ToneMenuManager;

/**
 * The state of the read-aloud tone menu: the voice chosen, whether the AI multi-role trial was
 * earned by a reward, and the free time left, which the read-aloud countdown keeps up to date.
 */
public class ToneMenu implements TtsListener {
    /** The menu that listens to the countdown. */
    public static ToneMenu current;
    /**
     * The same object as current once created; current is public and can be pointed elsewhere.
     */
    private static ToneMenu instance;

    public RewardDialogCallback dialogCallback;
    private String toneText = "";
    private boolean rewarded;
    /**
     * -1 means no free time is shown; reset puts it back.
     */
    private int freeSeconds = -1;
    private int freeState;
    private CompoundButton switchView;

    /**
     * The first call creates the menu, makes it current and registers it with TtsManager just
     * once; later calls return the same menu.
     */
    public static synchronized ToneMenu getInstance() {
        if (instance == null) {
            instance = new ToneMenu();
            current = instance;
            TtsManager.getInstance().addListener(instance);
        }
        return instance;
    }

    /** The chosen voice, sent as JSON with its "name" or as the name itself. */
    public void updateSynthesizerData(String content) {
        String name = content;
        try {
            // JSON without "name" keeps the whole content. Non-JSON text throws and stays the
            // name. Null content ends as an empty toneText.
            name = new JSONObject(content).optString("name", content);
        } catch (JSONException | NullPointerException e) {
            // plain text: the name itself
        }
        toneText = name != null ? name : "";
    }

    public String getToneText() {
        return toneText;
    }

    /** The tone rows by their tags; a row's place is the voice (speaker) it chooses. */
    private static final String[] TONE_ROWS = {"rl_tone_high_male", "rl_tone_high_female",
            "rl_tone_normal_male", "rl_tone_normal_female", "rl_tone_high_male_low",
            "rl_tone_high_female_low", "rl_tone_normal_male_low", "rl_tone_normal_female_low"};

    /**
     * Shown: the rows of the shown tone menu choose the voice, which is stored and then spoken with
     * from the page being read. Hidden: the menu closes.
     */
    public void setToneMenuVisible(boolean visible) {
        ToneMenuManager manager = ToneMenuManager.getInstance();
        if (!visible) {
            if (manager.menuView != null) {
                manager.menuView.dismiss();
            }
            return;
        }
        // The menu view's tag holds its content view. Without it, or without the select view, no
        // row is wired.
        View content = manager.menuView != null ? (View) manager.menuView.getTag() : null;
        View select = content != null ? content.findViewWithTag("tone_select_view") : null;
        // Each tag in TONE_ROWS must exist under the select view, because the row is used without
        // a null check.
        for (int i = 0; select != null && i < TONE_ROWS.length; i++) {
            View row = select.findViewWithTag(TONE_ROWS[i]);
            // The row's index is the speaker value: rl_tone_normal_male, index 2, stores speaker
            // "2".
            String speaker = String.valueOf(i);
            row.setOnClickListener(tapped -> {
                SpeechSettings.setValue("speaker", speaker);
                updateSynthesizerData(rowText(tapped));
                VoiceMessages.getInstance().updateToneTextMessage(toneText);
                VoiceController.getInstance().pausePlayback();
            });
        }
    }

    /** The label of a tone row. */
    private static String rowText(View row) {
        // Only direct children are searched, and the first TextView wins. A non-ViewGroup row, or
        // one with no TextView, gives "".
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            if (((ViewGroup) row).getChildAt(i) instanceof TextView) {
                return ((TextView) ((ViewGroup) row).getChildAt(i)).getText().toString();
            }
        }
        return "";
    }

    /** The switch of the AI multi-role voice follows whether the trial was earned. */
    public static void refreshViews(ToneMenu menu) {
        if (menu.switchView != null) {
            menu.switchView.setChecked(menu.rewarded);
        }
    }

    public static void setRewarded(ToneMenu menu, boolean rewarded) {
        menu.rewarded = rewarded;
    }

    /** The free seconds left, and which time they count (102 free time, otherwise reward time). */
    public static void showFreeTime(ToneMenu menu, int seconds, int state) {
        menu.freeSeconds = seconds;
        menu.freeState = state;
    }

    public static CompoundButton getSwitchView(ToneMenu menu) {
        return menu.switchView;
    }

    @Override
    public void onProgress(int playState, int totalTime) {
        // The countdown's totalTime becomes the free seconds, and playState says which time they
        // count.
        showFreeTime(this, totalTime, playState);
    }

    /** The time is up: the trial ends. */
    @Override
    public void onStatus(int playState) {
        showFreeTime(this, 0, playState);
        // rewarded is cleared before refreshViews, so the AI switch shows unchecked.
        rewarded = false;
        refreshViews(this);
    }

    /** An AI voice trial waits to start; active while it runs. */
    public boolean pending;
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The trial did not start: no free time is shown. */
    public void reset() {
        // Uses the same -1 as the initial freeSeconds.
        showFreeTime(this, -1, 0);
    }

    /** Closes the tone menu and ends the trial. */
    public void stopMenu() {
        pending = false;
        active = false;
        setToneMenuVisible(false);
    }
}
