package bd;

import gc.BooleanPreference;

/**
 * The page header's settings: whether it shows the chapter title and the reading progress.
 */
public class ReadingOptions {
    /**
     * Both default to on and share the Options group with the footer settings.
     */
    public final BooleanPreference showTitle = new BooleanPreference("Options", "HeaderShowTitle", true);
    public final BooleanPreference showProgress = new BooleanPreference("Options", "HeaderShowProgress", true);
}
