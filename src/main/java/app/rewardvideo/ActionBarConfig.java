package app.rewardvideo;

/**
 * Holds the action bar (or the host object carrying it) that a title template is applied to.
 */
public class ActionBarConfig {
    /**
     * applyActionBarTemplate passes this to AppRuntime.setActionBarTemplate without a type check.
     */
    public Object actionBarHolder;
}
