package reader.engine.text.ui.android.view;

/**
 * What a page animation is doing.
 */
public enum AnimationState {
    ManualScrolling,
    AnimatedScrollingForward
}
