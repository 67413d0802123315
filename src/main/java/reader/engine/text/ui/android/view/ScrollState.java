package reader.engine.text.ui.android.view;

/**
 * What a page turn is doing; automatic is set for the animated states, which move by themselves.
 */
public enum ScrollState {
    NoScrolling(false),
    ManualScrolling(false),
    AnimatedScrollingForward(true),
    AnimatedScrollingBackward(true);

    public final boolean automatic;

    ScrollState(boolean automatic) {
        this.automatic = automatic;
    }
}
