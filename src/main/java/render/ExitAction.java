package render;

import app.reader.render.ReaderAction;

import reader.controller.ReaderController;

/**
 * The "exit" action: the paged reader leaves as its leave routine does (saves the position, then
 * the add-to-shelf guide for a book not on the shelf, else it closes).
 */
public class ExitAction extends ReaderAction {
    public ExitAction(ReaderController controller) {
        super(controller);
    }

    /**
     * Any payload is ignored; only the voice playback of host.ttsManager is stopped.
     */
    @Override
    public void perform(Object... payload) {
        host.ttsManager.stopVoicePlayback();
    }
}
