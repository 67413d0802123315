package animation.model;

/**
 * An animation's timeline: its first and last frame and its frame rate.
 */
public class Composition {
    public float startFrame;
    public float endFrame;
    public float frameRate;

    public float getDurationFrames() {
        // Example: frames 10 to 70 give 60 frames.
        return endFrame - startFrame;
    }
}
