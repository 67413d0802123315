package composition;

/**
 * Supplies the bitmaps of a vector animation's image assets in place of the bundled ones.
 */
public interface ErrorViewHolder {
}
