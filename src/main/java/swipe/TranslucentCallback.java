package swipe;

/**
 * Told whether the activity under a sliding panel is translucent.
 */
public interface TranslucentCallback {

    /**
     * isTranslucent is the new state of the activity under the panel.
     */
    void setTranslucent(boolean isTranslucent);
}
