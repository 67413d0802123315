package readercallback;

/**
 * Told what the user chose in the multi-role voice dialog.
 */
public interface TtsCallback {
    /**
     * enabled is true when the user turned multi-role voices on in the dialog.
     */
    void onResult(boolean enabled);
}
