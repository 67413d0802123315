/*
 * Declares callbacks for a dialog's primary click, secondary click and dismissal.
 */
package tts.dialog;

public interface TtsDialogListener {
    boolean onPrimaryClick();
    void onSecondaryClick();
    void dismiss();
}
