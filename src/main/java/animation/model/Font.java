package animation.model;

/**
 * Only family, name and style are stored, and none of them can change.
 */
public class Font {
  public final String family;
  public final String name;
  public final String style;

  // The ascent is accepted but not kept.
  public Font(String family, String name, String style, float ascent) {
    this.family = family;
    this.name = name;
    this.style = style;
  }
}
