package reader.engine.text.ui.android.view;

/**
 * What a page turn is doing.
 */
public enum ScrollState {
    NoScrolling,
    ManualScrolling,
    AnimatedScrollingForward,
    AnimatedScrollingBackward
}
