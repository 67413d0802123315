package action;

import android.app.Activity;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

/**
 * What tapping an own-network ad does; the render that shows the ad follows its state.
 */
public abstract class AdAction {

    public interface StateCallback {
        void onStateChange(String newState);
    }

    public final SjmDspAdItemData adItemData;
    public StateCallback stateCallback;
    private String state = "idle";

    public AdAction(SjmDspAdItemData adItemData) {
        this.adItemData = adItemData;
    }

    public String getState() {
        return state;
    }

    public void setState(String newState) {
        state = newState;
        if (stateCallback != null) {
            stateCallback.onStateChange(newState);
        }
    }

    /** Starts the action; the state becomes "started". */
    public void execute(Activity activity) {
        launchMiniProgram(activity);
        setState("started");
    }

    /** The action itself, e.g. opening the ad's mini program. */
    public abstract void launchMiniProgram(Activity activity);

    /** The text of the ad's action button. */
    public abstract String getActionText();
}
