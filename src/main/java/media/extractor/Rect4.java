package media.extractor;

/**
 * Immutable. The constructor order is top, bottom, left, right, and no relation between the edges
 * is checked.
 */
public final class Rect4 {

  /** The top coordinate. */
  public final int top;
  /** The bottom coordinate. */
  public final int bottom;
  /** The left coordinate. */
  public final int left;
  /** The right coordinate. */
  public final int right;

  /**
   * @param top The top coordinate.
   * @param bottom The bottom coordinate.
   * @param left The left coordinate.
   * @param right The right coordinate.
   */
  public Rect4(int top, int bottom, int left, int right) {
    this.top = top;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
  }
}
