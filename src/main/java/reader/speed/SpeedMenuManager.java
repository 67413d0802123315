/*
 * Keeps one shared manager, made on the first getInstance call, that builds the read-aloud speed
 * menu view on request.
 */
package reader.speed;

import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;

import app.runtime2.AppRuntime;

/**
 * Holds the read-aloud speed menu.
 */
public class SpeedMenuManager {

    public static SpeedMenuManager instance;
    public SpeedMenuView menuView;

    public static SpeedMenuManager getInstance() {
        if (instance == null) {
            instance = new SpeedMenuManager();
        }
        return instance;
    }

    /**
     * Each call builds a new view with the app context and stores it in menuView in place of the
     * one before.
     */
    public SpeedMenuView getMenuView() {
        return menuView = new SpeedMenuView(AppRuntime.getAppContext());
    }
}
