/*
 * Immutable font description with family, style and name; the constructor takes style before name.
 */
package animation.keypath;

public class FontInfo {
    public final String family;
    public final String name;
    public final String style;

    public FontInfo(String family, String style, String name, float ascent) {
        this.family = family;
        this.style = style;
        this.name = name;
    }
}
