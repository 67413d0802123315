/*
 * Lazy supplier of a tab item's icon view; get returns Object, so callers cast the result to
 * ImageView.
 */
package app.hometabs;

public interface IconProvider {
    Object get();
}
