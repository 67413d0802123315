// Stands in for the e-book engine's directory settings (outside code): the books, fonts, temp and
// cache directories under one root, which a provider may give.
package org.geometerplus.fbreader;

import android.os.Environment;

import java.io.File;

import org.geometerplus.zlibrary.core.options.StringOption;

public final class Paths {
    /** Gives the root directory. */
    public interface RootPathProvider {
        String getPath();
    }

    private static RootPathProvider provider;
    private static StringOption booksOption;
    private static StringOption fontsOption;
    private static StringOption tempOption;

    private Paths() {
    }

    public static synchronized void setPathProvider(RootPathProvider pathProvider) {
        provider = pathProvider;
        booksOption = null;
        fontsOption = null;
        tempOption = null;
    }

    private static String root() {
        String path = provider != null ? provider.getPath() : null;
        if (path == null || path.length() == 0) {
            path = new File(Environment.getExternalStorageDirectory(), "novel").getPath();
        }
        return path;
    }

    public static synchronized StringOption BooksDirectoryOption() {
        if (booksOption == null) {
            booksOption = new StringOption("BooksDirectory", root() + File.separator + "Books");
        }
        return booksOption;
    }

    public static synchronized StringOption FontsDirectoryOption() {
        if (fontsOption == null) {
            fontsOption = new StringOption("FontsDirectory", root() + File.separator + "Fonts");
        }
        return fontsOption;
    }

    public static synchronized StringOption TempFilesDirectoryOption() {
        if (tempOption == null) {
            tempOption = new StringOption("TempFilesDirectory", root() + File.separator + "Temp");
        }
        return tempOption;
    }

    public static String cacheDirectory() {
        return BooksDirectoryOption().getValue() + File.separator + ".cache";
    }

    /** The path of a file named by a key in the directory; characters a file name can't hold become '_'. */
    public static String getFileName(String directory, String key) {
        return directory + File.separator + key.replaceAll("[/\\\\:*?\"<>|]", "_");
    }
}
