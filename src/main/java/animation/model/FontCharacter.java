/*
 * Holds one character's shapes and width for a font family and style. hashCode depends only on the
 * character, family and style, so computeHash can produce the same hash from those three values
 * without an instance.
 */
package animation.model;

import java.util.List;

public class FontCharacter {
  public final List shapes;
  public final char character;
  public final double width;
  public final String style;
  public final String fontFamily;

  // The size is accepted but not kept.
  public FontCharacter(List shapes, char character, double size,
      double width, String style, String fontFamily) {
    this.shapes = shapes;
    this.character = character;
    this.width = width;
    this.fontFamily = fontFamily;
    this.style = style;
  }

  /**
   * Folds in the char, then the family, then the style, multiplying by 31 at each step; a null
   * family or style throws NullPointerException.
   */
  public static int computeHash(char c, String fontFamily, String style) {
    int result = c;
    result = 31 * result + fontFamily.hashCode();
    result = 31 * result + style.hashCode();
    return result;
  }

  @Override public int hashCode() {
    return computeHash(character, fontFamily, style);
  }
}
