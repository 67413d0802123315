package animation.model;

/**
 * The transform of a layer: anchor, position, scale, rotation, opacity and the start and end
 * opacity. Position, rotation and the start and end opacity may be null.
 */
public class Layer {
    public final AnimatableTransform anchor;
    public final AnimatablePosition position;
    public final AnimatableScale scale;
    public final AnimatableFloat rotation;
    public final AnimatableRotation opacity;
    public final AnimatableFloat startOpacity;
    public final AnimatableFloat endOpacity;

    /**
     * Only stores references; nothing is checked or defaulted here, so a null anchor, scale or
     * opacity passes straight to whoever reads the layer.
     */
    public Layer(AnimatableTransform anchor, AnimatablePosition position, AnimatableScale scale,
            AnimatableFloat rotation, AnimatableRotation opacity, AnimatableFloat startOpacity,
            AnimatableFloat endOpacity) {
        this.anchor = anchor;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }
}
