/*
 * Caches a map of the fonts found in the configured fonts directory. It rescans only when no scan
 * has been made yet or a rescan is forced, and rebuilds the map only when the set of font files
 * has changed.
 */
package app.reader.view;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.geometerplus.fbreader.Paths;

public abstract class FontListLoader {
	public static Map fontMap;
	public static Set fontFiles;
	public static long lastScanTime;
	public static final HashMap cache = new HashMap();

	public static Map getFontMap(boolean forceRescan) {
		long now = System.currentTimeMillis();
		// Ignore forced rescans requested within a second of the previous call
		if (forceRescan && now < lastScanTime + 1000) {
			forceRescan = false;
		}
		lastScanTime = now;

		if (fontFiles == null || forceRescan) {
			Set foundFiles = new HashSet();
			FontFileFilter fontFilter = new FontFileFilter();
			File fontsDir = new File(Paths.FontsDirectoryOption().getValue());
			File[] files = fontsDir.listFiles(fontFilter);

			if (files != null) {
				foundFiles.addAll(Arrays.asList(files));
			}

			if (!foundFiles.equals(fontFiles)) {
				fontFiles = foundFiles;
				FontMapBuilder loader = new FontMapBuilder();
				fontMap = loader.build(fontFiles);
			}
		}

		// build(null) supplies a map when no directory scan has produced one.
		if (fontMap == null) {
			FontMapBuilder loader = new FontMapBuilder();
			fontMap = loader.build(null);
		}

		return fontMap;
	}
}
