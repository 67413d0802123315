/*
 * Holds a glyph's character string with its size and width; carriageReturn is a shared, mutable
 * static string.
 */
package animation.model;

public class Glyph {
  public final String character;
  public final float size;
  public final float width;

  public static String carriageReturn = "\r";

  public Glyph(String character, float size, float width) {
    this.character = character;
    this.width = width;
    this.size = size;
  }
}
