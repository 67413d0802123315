/*
 * Refreshes the main menu's voice state and lets the reader's voice player resume via
 * resumeAfterMenu. Nothing runs when the controller or its menu view is null. The resume step also
 * needs the static ActivityHolder instance and its voicePlayManager.
 */
package app.novel.reader;

import com.baidu.searchbox.reader.view.MainMenuView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader2.ActivityHolder;
import reader.controller.ReaderController;

public final class MenuDismissRunnable implements Runnable {
    public final MenuController reader;

    public MenuDismissRunnable(MenuController menuController) {
        this.reader = menuController;
    }

    @Override
    public void run() {
        if (this.reader != null && this.reader.menuView != null) {
            // Other menu view types skip the voice-state update but still reach the resume step.
            if (this.reader.menuView instanceof MainMenuView) {
                ((MainMenuView) this.reader.menuView).updateVoiceState();
            }
            // ActivityHolder.instance is cast to ReaderController; a null instance skips resuming.
            ReaderController listController = (ReaderController) ActivityHolder.instance;
            if (listController != null) {
                VoicePlayManager voicePlayManager = listController.voicePlayManager;
                if (voicePlayManager != null) {
                    voicePlayManager.resumeAfterMenu();
                }
            }
        }
    }
}
