/*
 * One character's shape list for a given font family and style, with the height argument stored as
 * size.
 */
package animation.keypath;

import java.util.List;

public class Glyph {
    public final char character;
    public final String fontFamily;
    public final String fontStyle;
    public final List shapes;
    public final double size;

    public Glyph(List shapes, char character, double width, double height, String fontFamily, String fontStyle) {
        this.shapes = shapes;
        this.character = character;
        this.size = height;
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
    }

    /**
     * Computes ((c*31)+familyHash)*31+styleHash with int overflow; for example 'A' (65) gives 2015
     * before the family hash is added. A null family or style throws NullPointerException.
     */
    public static int computeHash(char character, String fontFamily, String fontStyle) {
        return (((((0 + character) * 31) + fontFamily.hashCode()) * 31) + fontStyle.hashCode());
    }

    @Override
    public int hashCode() {
        return computeHash(this.character, this.fontStyle, this.fontFamily);
    }
}
