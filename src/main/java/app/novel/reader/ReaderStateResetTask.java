package app.novel.reader;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Clears the pending state of a menu controller and posts
 * a follow-up runnable to the reader's UI thread.
 */
public class ReaderStateResetTask {

    /**
     * Reference to the MenuController that will have its state reset.
     */
    public final MenuController controller;

    /**
     * Constructs a new reader state reset task for the given controller.
     *
     * @param controller The menu controller whose state will be reset.
     */
    public ReaderStateResetTask(MenuController controller) {
        this.controller = controller;
    }

    /**
     * Clears the pending state and, if a reader is attached,
     * runs the retry runnable on its UI thread.
     */
    public void resetState() {
        // Reset the pending state.
        controller.pendingState = null;

        // pendingState is already cleared before the retry is posted; with no reader attached,
        // clearing is the only effect.
        FBReader reader = controller.reader;
        if (reader != null) {
            reader.getActivity().runOnUiThread(new ErrorPageRetryRunnable(this));
        }
    }
}
