package app.cache;

import tts.dialog.TtsDialogListener;

/**
 * The pay dialog on screen, kept so that a finished payment can close it.
 */
public final class CommentCache {
    /**
     * Static, so the dialog and its Context stay reachable until this is set to null.
     */
    public static TtsDialogListener payDialog;

    private CommentCache() {
    }
}
