package reader.animation;

/**
 * The direction of a flung page.
 */
public enum AnimationDirection {
    rightToLeft,
    up
}
