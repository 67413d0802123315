/*
 * Abstract hook for app-level actions from the reader menu. Each newly constructed subclass
 * replaces the static mInstance.
 */
package app.reader2;

import com.baidu.searchbox.reader.view.ReaderMenu;

public abstract class AppHolder {

    public static AppHolder mInstance;

    public AppHolder() {
        mInstance = this;
    }

    public abstract void showChangeSrcView();

    public abstract void updateReaderMenu(ReaderMenu menu);

    public abstract int getBrightnessLevel();

    public abstract void enableOfflineBtn();

    public abstract void finishActivity();

}
