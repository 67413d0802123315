/*
 * Accepts font file names ending in .ttf or .otf in any letter case and rejects names starting
 * with a dot, so Serif.TTF passes but .cache.otf fails.
 */
package app.reader.view;

import java.io.File;
import java.io.FilenameFilter;

public final class FontFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File file, String filename) {
        boolean startsWithDot = filename.startsWith(".");
        if (startsWithDot) {
            return false;
        }
        String lowerFilename = filename.toLowerCase();
        return lowerFilename.endsWith(".ttf") || lowerFilename.endsWith(".otf");
    }
}
