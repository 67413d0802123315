/*
 * Holds the shared NovelConfigManager, created once when this class is first loaded.
 */
package app.config4;

public abstract class DefaultHolder {
    public static final NovelConfigManager DEFAULT = new NovelConfigManager(null);
}
