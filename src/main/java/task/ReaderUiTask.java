/*
 * Looks the action up by name in the reader controller that ActivityHolder holds and executes it
 * with no arguments.
 */
package task;

import app.reader.render.ReaderAction;
import app.reader2.ActivityHolder;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

import reader.controller.ReaderController;

/**
 * On the UI thread: turns to the next page for read-aloud through the reader's "nextPageVoice"
 * action.
 */
public class ReaderUiTask implements Runnable {
    public final VoiceBookControllerImpl controller;
    public final FBReader activity;

    public ReaderUiTask(VoiceBookControllerImpl controller, FBReader activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        ReaderController readerCore = (ReaderController) ActivityHolder.instance;
        // With no reader controller registered there is nothing to turn, and the task ends
        // quietly.
        if (readerCore == null) {
            return;
        }
        ReaderAction action = (ReaderAction) readerCore.actions.get("nextPageVoice");
        // A controller without a nextPageVoice action is skipped in the same way.
        if (action != null) {
            action.execute(new Object[0]);
        }
    }
}
