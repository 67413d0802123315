package anim;

/**
 * The current values of an indicator animation; each animation fills the fields it animates.
 */
public class AnimationValue {
    public int color;
    /**
     * Each Reverse field belongs to the previously selected dot and animates opposite to its
     * partner field.
     */
    public int colorReverse;
    public int radius;
    public int radiusReverse;
    public int stroke;
    public int strokeReverse;
    public int coordinate;
    public int coordinateReverse;
    public int rectStart;
    public int rectEnd;
    public int width;
    public int height;
}
