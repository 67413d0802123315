/*
 * Lazily created single holder of a ToneMenuView. createToneMenuView builds the view and stores
 * it, and showToneMenu only acts once a view exists, posting a bus event when the view accepts a
 * primary click.
 */
package reader.tone;

import telrevo.TelreVoHelper;

import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

import bus.EventBus;

public class ToneMenuManager {

    public ToneMenuView menuView;

    public static ToneMenuManager instance;

    /**
     * Builds the instance on first call and returns the same one afterwards.
     */
    public static ToneMenuManager getInstance() {
        if (instance == null) {
            instance = new ToneMenuManager();
        }
        return instance;
    }

    public void showToneMenu(boolean isShown) {
        // Ignored when isShown is false or createToneMenuView has not run.
        if (isShown && menuView != null) {
            if (menuView.onPrimaryClick()) {
                EventBus.getInstance().post("READER_MSG_SHOW_TONE_MENU", "true");
            }
        }
    }

    public ToneMenuView createToneMenuView() {
        // Replaces any earlier view and uses the application context from TelreVoHelper.
        menuView = new ToneMenuView(TelreVoHelper.getAppContext());
        return menuView;
    }

}
