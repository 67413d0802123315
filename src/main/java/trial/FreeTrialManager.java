package trial;

import android.app.Activity;

import app.reader.render.TtsManager;
import novel.core.entity.TtsEntity;
import tts2.TtsDialogs;

/**
 * Whether the chosen voice may still play for free, and the free-trial offer shown when not.
 */
public class FreeTrialManager {

    private static final FreeTrialManager INSTANCE = new FreeTrialManager();

    /** The offer from the server, or null. */
    public TtsEntity currentTrial;

    public static FreeTrialManager getInstance() {
        return INSTANCE;
    }

    /** True when the free and rewarded time of the chosen voice are both used up. */
    public boolean needsUnlock(boolean checkBlocked) {
        int status = TtsManager.getInstance().getPlayStatus(checkBlocked);
        // Play statuses 1 and 2 both count as locked. Any other status lets the voice play.
        return status == 1 || status == 2;
    }

    public void showUnlockDialog(Activity activity) {
        // currentTrial may be null here when the server sent no offer.
        TtsDialogs.showDialogWithTag(activity, currentTrial, "tts_free");
    }
}
