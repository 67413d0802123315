// Stands in for the e-book engine's platform library base (outside code): the one instance of
// the platform side, its screen and resource queries, and the orientation setting.
package org.geometerplus.zlibrary.core.library;

import android.graphics.drawable.Drawable;

import java.util.List;

import filesystem.ResourceFile;

import org.geometerplus.zlibrary.core.options.StringOption;

// Callers cast app.reader2.AppHolder.mInstance to AndroidLibrary (a ZLibrary): once AppHolder
// compiles (it needs com.baidu.searchbox.reader.view.ReaderMenu), this class extends it.
public abstract class ZLibrary {
    private static ZLibrary ourImplementation;

    private final StringOption orientationOption = new StringOption("Orientation", "portrait");

    public static ZLibrary Instance() {
        return ourImplementation;
    }

    protected ZLibrary() {
        ourImplementation = this;
    }

    /** "portrait" or "landscape". */
    public StringOption getOrientationOption() {
        return orientationOption;
    }

    public abstract ResourceFile createResourceFile(String path);

    public abstract ResourceFile createResourceFile(ResourceFile parent, String name);

    public abstract void showChangeSrcView();

    public abstract int getBrightnessLevel();

    public abstract void enableOfflineBtn();

    public abstract void finishActivity();

    public abstract int getScreenBrightness();

    public abstract void setScreenBrightness(int percent);

    public abstract String getCurrentTimeString();

    public abstract int getDisplayDPI();

    public abstract int getPixelWidth();

    public abstract int getPixelHeight();

    public abstract String getVersionName();

    public abstract String getFullVersionName();

    public abstract boolean supportsAllOrientations();

    public abstract List<String> defaultLanguageCodes();

    public abstract String getResourceString(int id);

    public abstract int getDimensionPixelSize(int id);

    public abstract Drawable getResourceDrawable(int id);
}
