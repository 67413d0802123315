package animation3;

/**
 * Hears that an animated property has a new value.
 */
public interface AnimationListener {
    /**
     * BaseKeyframe.setProgress calls this when the progress value changes.
     */
    void onAnimationUpdate();
}
