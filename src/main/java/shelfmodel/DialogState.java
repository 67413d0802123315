package shelfmodel;

/**
 * Whether a shelf dialog is up, so that no second one opens over it.
 */
public enum DialogState {
    INSTANCE;

    /**
     * This is a count, not a flag: two dialogs shown need two dismissals.
     */
    private int showing;

    public synchronized boolean isDialogShowing() {
        return showing > 0;
    }

    public synchronized void onDialogShown() {
        showing++;
    }

    public synchronized void onDialogDismissed() {
        // An extra dismissal never takes the count below zero.
        if (showing > 0) {
            showing--;
        }
    }
}
