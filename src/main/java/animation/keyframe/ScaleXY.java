package animation.keyframe;

/**
 * A scale pair; 1 by 1 is the identity.
 */
public class ScaleXY {
    public final float scaleX;
    public final float scaleY;

    /** No scaling. */
    public ScaleXY() {
        this(1f, 1f);
    }

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public String toString() {
        // Example: a scale of 1.0 by 2.0 prints as 1.0x2.0.
        return scaleX + "x" + scaleY;
    }
}
