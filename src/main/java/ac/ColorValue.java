package ac;

/**
 * A colour of the reader's theme, as its alpha, red, green and blue parts and as one ARGB value.
 */
public final class ColorValue {
    public final int alpha;
    public final int red;
    public final int green;
    public final int blue;
    /** The ARGB value. */
    public final int value;

    public ColorValue(int alpha, int red, int green, int blue) {
        this.alpha = alpha & 0xFF;
        this.red = red & 0xFF;
        this.green = green & 0xFF;
        this.blue = blue & 0xFF;
        this.value = (this.alpha << 24) | (this.red << 16) | (this.green << 8) | this.blue;
    }

    /** The colour of an ARGB value. */
    public ColorValue(int argb) {
        this(argb >>> 24, argb >> 16, argb >> 8, argb);
    }
}
